/*
 * Callbacks for one interstitial: shown, clicked through and closed.
 */
package ads.dialog;

/**
 * Events of an interstitial dialog.
 */
public interface AdListener2 {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
