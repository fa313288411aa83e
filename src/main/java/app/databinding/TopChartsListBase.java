package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for a list part of the top charts screen. No layout fills it: TopChartsBinding
 * passes null.
 */
public abstract class TopChartsListBase extends ViewDataBinding {

    public TopChartsListBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
