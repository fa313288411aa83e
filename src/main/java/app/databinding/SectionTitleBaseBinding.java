/*
 * Base binding for a settings section title row: holds the title text view and the
 * SectionTitleItem variable that a subclass sets and reads when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.SectionTitleItem;

public abstract class SectionTitleBaseBinding extends ViewDataBinding {
    public SectionTitleItem item;
    public final TextView titleTv;

    public SectionTitleBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTv) {
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
    }
}
