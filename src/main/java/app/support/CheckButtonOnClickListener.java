/*
 * Checks the radio button held by the given row binding on every click of the view this is set on,
 * and never unchecks it.
 */
package app.support;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding.RadioRowBinding;

public final class CheckButtonOnClickListener implements OnClickListener {
	public final RadioRowBinding holder;

	public CheckButtonOnClickListener(RadioRowBinding holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.radioButton.setChecked(true);
	}
}
