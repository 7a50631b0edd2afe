package ads.dialog;

import android.view.View;

/**
 * Forwards ad image taps to InterstitialDialog.onAdClicked as an ad click.
 */
class InterstitialAdClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialAdClickListener(InterstitialDialog dialog2) {
		this.dialog = dialog2;
	}
	@Override
	public void onClick(View v) {
		dialog.onAdClicked();
	}
}
