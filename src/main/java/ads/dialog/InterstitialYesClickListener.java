/*
 * Treats the interstitial's Yes button as an ad click through onAdClicked, the same as tapping the
 * image; the dialog is not dismissed.
 */
package ads.dialog;

import android.view.View;

class InterstitialYesClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialYesClickListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onAdClicked();
	}
}
