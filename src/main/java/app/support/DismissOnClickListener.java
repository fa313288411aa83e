/*
 * Turns a click into a dismiss notification: it calls the wrapped dismiss listener with the stored
 * dialog, but does not itself dismiss that dialog, and does nothing when no listener was given.
 */
package app.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

public final class DismissOnClickListener implements OnClickListener {
	public final DialogInterface.OnDismissListener dismissListener;
	public final Dialog dialog;

	public DismissOnClickListener(DialogInterface.OnDismissListener dismissListener, Dialog dialog) {
		this.dismissListener = dismissListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss(this.dialog);
		}
	}
}
