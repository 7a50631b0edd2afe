/*
 * Treats a tap anywhere on the interstitial's ad layout as an ad click by calling onAdClicked; the
 * dialog stays open.
 */
package ads.dialog;

import android.view.View;

class InterstitialLayoutClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialLayoutClickListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.onAdClicked();
	}
}
