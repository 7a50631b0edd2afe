/*
 * Sends the interstitial's No button to onCloseClicked, so the dialog only closes once its display
 * delay has passed.
 */
package ads.dialog;

import android.view.View;

class InterstitialNoClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialNoClickListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onCloseClicked();
	}
}
