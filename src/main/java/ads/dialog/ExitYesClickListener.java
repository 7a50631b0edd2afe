/*
 * Confirms exit when Yes is tapped: the dialog dismisses itself, then calls its ExitListener if
 * one is set.
 */
package ads.dialog;

import android.view.View;

class ExitYesClickListener implements View.OnClickListener {
	final ExitDialog dialog;
	ExitYesClickListener(ExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.onExitConfirm();
	}
}
