/*
 * Closes the interstitial immediately from the close button. It calls the listener's onAdClose
 * when one is set, then dismisses, without waiting for the minimum-display delay that the No
 * button and back key respect.
 */
package ads.dialog;

import android.view.View;

class InterstitialCloseClickListener implements View.OnClickListener {
	final InterstitialDialog dialog;
	InterstitialCloseClickListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if ( dialog.listener != null ) { 
			dialog.listener.onAdClose(); 
		}    			
		dialog.dismiss();
	}
}
