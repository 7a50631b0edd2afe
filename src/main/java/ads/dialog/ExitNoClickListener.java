/*
 * Dismisses the exit dialog when No is tapped, without calling the exit listener.
 */
package ads.dialog;

import android.view.View;

class ExitNoClickListener implements View.OnClickListener {
	final ExitDialog dialog;
	ExitNoClickListener(ExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
