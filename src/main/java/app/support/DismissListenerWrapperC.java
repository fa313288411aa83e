/*
 * Relays the dismiss event and its dialog to the wrapped listener if one exists; a null wrapped
 * listener makes the dismiss event a no-op.
 */
package app.support;

import android.content.DialogInterface;

public final class DismissListenerWrapperC implements DialogInterface.OnDismissListener {
	public final DialogInterface.OnDismissListener dismissListener;

	public DismissListenerWrapperC(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onDismiss(DialogInterface intr) {
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss(intr);
		}
	}
}
