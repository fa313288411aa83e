/*
 * Holds the cancel and update text buttons and the nickname edit field of an edit layout as final
 * fields set once by a concrete binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NicknameEditBase extends ViewDataBinding {
    // views
    public final TextView cancelButton;
    public final TextView updateButton;
    public final EditText nicknameEdit;

    public NicknameEditBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView cancelButton, TextView updateButton, EditText nicknameEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.updateButton = updateButton;
        this.nicknameEdit = nicknameEdit;
    }
}
