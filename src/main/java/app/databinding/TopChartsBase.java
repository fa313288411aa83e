/*
 * Holds the top charts layout's bindings for an action bar, a two-title header, a charts list and
 * a pager, plus the chart type, the last-position flag and an optional best-record card. The
 * constructor stores each included binding and makes this binding its container, and setStatistic
 * is left to the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import solitaire.topchart.ui.ChartType;

public abstract class TopChartsBase extends ViewDataBinding {
    // variables
    public ChartType mStatistic;
    /**
     * Last-position flag set through setVariable.
     */
    public Boolean mIsLast;

    /**
     * The best record's card, where a layout has one beside the charts; null in portrait.
     */
    public MyScoreBinding myScore;

    // views
    public final TopChartsActionBase actionLayout;
    public final HeaderTwoTitlesBase headerLayout;
    public final TopChartsListBase chartsLayout;
    public final TopChartsPagerBase pagerLayout;

    public TopChartsBase(Object _bindingComponent, View _root, int _localFieldCount
            , TopChartsActionBase actionLayout, HeaderTwoTitlesBase headerLayout, TopChartsListBase chartsLayout
            , TopChartsPagerBase pagerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        // Each included binding gets this binding as its container, so their rebind requests are
        // forwarded here.
        setContainedBinding(this.actionLayout);
        this.headerLayout = headerLayout;
        setContainedBinding(this.headerLayout);
        this.chartsLayout = chartsLayout;
        setContainedBinding(this.chartsLayout);
        this.pagerLayout = pagerLayout;
        setContainedBinding(this.pagerLayout);
    }
    /**
     * Implementations decide whether storing a chart type also schedules a rebind.
     */
    public abstract void setStatistic(ChartType Item);
}
