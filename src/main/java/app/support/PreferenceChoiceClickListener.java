/*
 * On a click, runs the optional wrapped listener, saves under prefKey the value matching the
 * checked radio button through Configuration2, logs it, and then dismisses the dialog.
 */
package app.support;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import app.config.Configuration2;

import java.util.List;

public final class PreferenceChoiceClickListener implements OnClickListener {
	public final OnClickListener clickListener;
	public final List radioButtons;
	public final String prefKey;
	public final String[] values;
	public final Dialog dialog;

	public PreferenceChoiceClickListener(OnClickListener clickListener, List radioButtons, String prefKey, String[] values, Dialog dialog) {
		this.clickListener = clickListener;
		this.radioButtons = radioButtons;
		this.prefKey = prefKey;
		this.values = values;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.clickListener != null) {
			this.clickListener.onClick(v);
		}
		// Button i is paired with values[i], so values needs at least as many entries as there are
		// buttons. If several buttons are checked, the last one wins; buttons 0 and 2 would store
		// values[2].
		for (int i = 0; i < this.radioButtons.size(); i++) {
			if (((RadioButton) this.radioButtons.get(i)).isChecked()) {
				Configuration2.getInstance().setString(this.prefKey, this.values[i]);
				Logger.warn(""+this.prefKey + "=" + this.values[i]);
			}
		}
		this.dialog.dismiss();
	}
}
