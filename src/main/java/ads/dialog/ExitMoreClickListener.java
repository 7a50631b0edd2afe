/*
 * Forwards taps on the exit dialog's More button to openPrivacy, which shows the consent manager's
 * privacy screen.
 */
package ads.dialog;

import android.view.View;

class ExitMoreClickListener implements View.OnClickListener {
	final ExitDialog dialog;
	ExitMoreClickListener(ExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.openPrivacy();
	}
}
