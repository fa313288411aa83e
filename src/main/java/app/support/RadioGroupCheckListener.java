/*
 * Makes a list of radio buttons act as one group: when one becomes checked, it unchecks every
 * other; the unchecked callbacks that follow pass isChecked false and do nothing.
 */
package app.support;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.List;

public final class RadioGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final List radioButtons;

	public RadioGroupCheckListener(List radioButtons) {
		this.radioButtons = radioButtons;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (Object rb : radioButtons) {
				if (rb != buttonView) {
					((RadioButton) rb).setChecked(false);
				}
			}
		}
	}
}
