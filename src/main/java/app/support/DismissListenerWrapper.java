/*
 * Forwards a dialog's dismiss event to the wrapped listener when one was given; with a null
 * listener the event is simply ignored.
 */
package app.support;

import android.content.DialogInterface;

public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {
	public final DialogInterface.OnDismissListener dismissListener;

	public DismissListenerWrapper(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss(dialog);
		}
	}
}
