/*
 * Holds the confirm, nickname and close buttons of the top charts action layout. A concrete
 * binding maps them from its view tree and passes them in; this base binds no data itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the buttons under the top charts.
 */
public abstract class TopChartsActionBase extends ViewDataBinding {
    public final Button confirmButton;
    public final Button nickNameButton;
    public final Button closeButton;

    public TopChartsActionBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button confirmButton
            , Button nickNameButton
            , Button closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.nickNameButton = nickNameButton;
        this.closeButton = closeButton;
    }
}
