/*
 * Opens the privacy screen from the interstitial's More button, which is only wired when the
 * consent manager allows it.
 */
package ads.dialog;

import android.view.View;

class InterstitialMoreClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialMoreClickListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.openPrivacy();
	}
}
