/*
 * Routes taps on the interstitial's ad image to onAdClicked, which opens the ad, notifies the
 * listener and tracks the click.
 */
package ads.dialog;

import android.view.View;

class InterstitialAdClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialAdClickListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.onAdClicked();
	}
}
