/*
 * On each click, calls the wrapped listener if one was given and afterwards dismisses the dialog
 * in every case, null listener included.
 */
package app.support;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public final class ClickDismissListenerS implements OnClickListener {
	public final OnClickListener clickListener;
	public final Dialog dialog;

	public ClickDismissListenerS(OnClickListener clickListener, Dialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			this.clickListener.onClick(v);
		}
		dialog.dismiss();
	}
}
