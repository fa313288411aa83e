/*
 * Keeps the tab strip and view pager of the top charts layout, which a concrete binding maps and
 * passes in. The base stores them and adds no binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding base for the top charts' tabs and their pages.
 */
public abstract class TopChartsPagerBase extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public TopChartsPagerBase(Object _bindingComponent, View _root, int _localFieldCount
            , TabLayout tabLayout
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
