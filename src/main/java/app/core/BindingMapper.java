/*
 * Resolves a layout resource id, together with the tag on an inflated root view, to the
 * data-binding class for that layout, and maps tags back to layout ids. Two lookup tables share
 * the work: layoutIds turns a resource id into a small internal id that drives the switch in
 * getDataBinder, and LayoutTagMap turns a tag string into a resource id for getLayoutId. Both
 * tables are filled in static initializers. Layouts with a landscape variant accept two tags, and
 * each tag yields its own binding class.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.ActivityAchieveBinding;
import app.databinding.ActivityAchieveLandBinding;
import app.databinding.ActivityAchieveLayoutActionBinding;
import app.databinding.ActivityTopChartsLandBinding;
import app.databinding.ActivityTopChartsLayoutActionBinding;
import app.databinding.ActivityTopChartsLayoutPagerBinding;
import app.databinding.ActionItemBinding;
import app.databinding.AdRecyclerHeaderBinding;
import app.databinding.AchieveRecyclerBinding;
import app.databinding.BgItemLayoutBinding;
import app.databinding.CalendarBinding;
import app.databinding.CardDialogBinding;
import app.databinding.CardStatBinding;
import app.databinding.ChallengeItemBinding;
import app.databinding.CommonItemRowBinding;
import app.databinding.CompleteBinding;
import app.databinding.DailyLayoutAltBinding;
import app.databinding.DailyLayoutBinding;
import app.databinding.HeaderLayoutCommonBinding;
import app.databinding.HeaderLayoutCommonLeftBinding;
import app.databinding.HeaderLayoutWithTwoTitleBinding;
import app.databinding.HelperTextBinding;
import app.databinding.InsetLayoutBinding;
import app.databinding.ItemAchieveBinding;
import app.databinding.MyScoreItemBinding;
import app.databinding.NicknameEditBinding;
import app.databinding.RadioItemBinding;
import app.databinding.RecyclerCardLayoutBinding;
import app.databinding.RuleItemBinding;
import app.databinding.SaveListLayoutBinding;
import app.databinding.ScoreListFragmentBinding;
import app.databinding.SectionTitleBinding;
import app.databinding.StatisticItemBinding;
import app.databinding.StatisticSectionBinding;
import app.databinding.TimePickerDialogBinding;
import app.databinding.TitleImageItemBinding;
import app.databinding.TopChartItemRowBinding;
import app.databinding.TopChartsBinding;
import app.databinding.ViewPagerDialogBinding;
import app.databinding.WebPageLayoutBinding;

import com.livemu.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper
{
    /**
     * Internal ids run 1 to 37 without gaps. 0 must stay unused, because SparseIntArray.get
     * returns 0 for a missing key and getDataBinder(DataBindingComponent, View, int) treats 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYACHIEVE = 1;
    /**
     * These values are private and read only by the layoutIds entries and the switch cases, so
     * renumbering keeps working as long as each value stays positive and distinct.
     */
    private static final int LAYOUT_ACTIVITYACHIEVELAYOUTACTION = 2;
    /**
     * This id is paired with CardStatBinding in the switch. Binding class names here often do not
     * follow layout names, so trace a layout through its case rather than by name.
     */
    private static final int LAYOUT_ACTIVITYACHIEVELAYOUTDETAIL = 3;
    private static final int LAYOUT_ACTIVITYACHIEVELAYOUTTROPHYS = 4;
    private static final int LAYOUT_ACTIVITYBGSELECT = 5;
    private static final int LAYOUT_ACTIVITYDAILY = 6;
    private static final int LAYOUT_ACTIVITYDAILYLAYOUTACTION = 7;
    private static final int LAYOUT_ACTIVITYDAILYLAYOUTCALENDAR = 8;
    private static final int LAYOUT_ACTIVITYRULE = 9;
    private static final int LAYOUT_ACTIVITYSETTING = 10;
    private static final int LAYOUT_ACTIVITYSTATISTICS = 11;
    private static final int LAYOUT_ACTIVITYTOPCHARTS = 12;
    private static final int LAYOUT_ACTIVITYTOPCHARTSLAYOUTACTION = 13;
    private static final int LAYOUT_ACTIVITYTOPCHARTSLAYOUTPAGER = 14;
    private static final int LAYOUT_ACTIVITYWEB = 15;
    private static final int LAYOUT_BGSELECTLAYOUT = 16;
    private static final int LAYOUT_DIALOGGUIDELAYOUT = 17;
    private static final int LAYOUT_DIALOGSINGLECHOICE = 18;
    private static final int LAYOUT_DIALOGTIMEPICKER = 19;
    private static final int LAYOUT_FRAGMENTBASECHART = 20;
    private static final int LAYOUT_FRAGMENTBASECHARTLAYOUTMYSCORE = 21;
    private static final int LAYOUT_HEADERLAYOUTCOMMON = 22;
    private static final int LAYOUT_HEADERLAYOUTCOMMONLEFT = 23;
    private static final int LAYOUT_HEADERLAYOUTWITHSINGLEACTION = 24;
    private static final int LAYOUT_HEADERLAYOUTWITHTWOTITLE = 25;
    private static final int LAYOUT_INSETLAYOUT = 26;
    private static final int LAYOUT_ITEMACHIEVE = 27;
    private static final int LAYOUT_ITEMCHART = 28;
    private static final int LAYOUT_ITEMCOMMON = 29;
    private static final int LAYOUT_ITEMCOMMONSINGLECHOICE = 30;
    private static final int LAYOUT_ITEMGUIDEITEM = 31;
    private static final int LAYOUT_ITEMRULE = 32;
    private static final int LAYOUT_ITEMSECTIONTITLE = 33;
    private static final int LAYOUT_ITEMSTATISTICSECTION = 34;
    /**
     * The mixed-case name is used as it stands in both the put and the case label, so both must be
     * renamed together.
     */
    private static final int LAYOUT_ITEMSTATisticValue = 35;
    private static final int LAYOUT_NICKLAYOUT = 36;
    /**
     * The highest id, 37, equals the number of layouts and the capacity given to layoutIds.
     */
    private static final int LAYOUT_TOAST = 37;

    /**
     * Keyed by R.layout resource id, with the internal ids above as values. SparseIntArray keeps
     * its keys sorted and finds them by binary search. The initial capacity of 37 matches the 37
     * entries put below, so filling it needs no growth.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(37);

    static {
        // Adding a layout takes four matching edits: a constant, an entry here, a case in getDataBinder(DataBindingComponent,
        // View, int), and each of its tags in LayoutTagMap.
        layoutIds.put(R.layout.activity_achieve, LAYOUT_ACTIVITYACHIEVE);
        layoutIds.put(R.layout.activity_achieve_layout_action, LAYOUT_ACTIVITYACHIEVELAYOUTACTION);
        layoutIds.put(R.layout.activity_achieve_layout_detail, LAYOUT_ACTIVITYACHIEVELAYOUTDETAIL);
        layoutIds.put(R.layout.activity_achieve_layout_trophys, LAYOUT_ACTIVITYACHIEVELAYOUTTROPHYS);
        layoutIds.put(R.layout.activity_bg_select, LAYOUT_ACTIVITYBGSELECT);
        // activity_daily is one of three layouts whose landscape file shares this resource id. One
        // entry covers both, and the tag picks the binding later.
        layoutIds.put(R.layout.activity_daily, LAYOUT_ACTIVITYDAILY);
        layoutIds.put(R.layout.activity_daily_layout_action, LAYOUT_ACTIVITYDAILYLAYOUTACTION);
        layoutIds.put(R.layout.activity_daily_layout_calendar, LAYOUT_ACTIVITYDAILYLAYOUTCALENDAR);
        layoutIds.put(R.layout.activity_rule, LAYOUT_ACTIVITYRULE);
        layoutIds.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        layoutIds.put(R.layout.activity_statistics, LAYOUT_ACTIVITYSTATISTICS);
        layoutIds.put(R.layout.activity_top_charts, LAYOUT_ACTIVITYTOPCHARTS);
        layoutIds.put(R.layout.activity_top_charts_layout_action, LAYOUT_ACTIVITYTOPCHARTSLAYOUTACTION);
        layoutIds.put(R.layout.activity_top_charts_layout_pager, LAYOUT_ACTIVITYTOPCHARTSLAYOUTPAGER);
        layoutIds.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        layoutIds.put(R.layout.bg_select_layout, LAYOUT_BGSELECTLAYOUT);
        layoutIds.put(R.layout.dialog_guide_layout, LAYOUT_DIALOGGUIDELAYOUT);
        layoutIds.put(R.layout.dialog_single_choice, LAYOUT_DIALOGSINGLECHOICE);
        layoutIds.put(R.layout.dialog_time_picker, LAYOUT_DIALOGTIMEPICKER);
        layoutIds.put(R.layout.fragment_base_chart, LAYOUT_FRAGMENTBASECHART);
        layoutIds.put(R.layout.fragment_base_chart_layout_myscore, LAYOUT_FRAGMENTBASECHARTLAYOUTMYSCORE);
        layoutIds.put(R.layout.header_layout_common, LAYOUT_HEADERLAYOUTCOMMON);
        layoutIds.put(R.layout.header_layout_common_left, LAYOUT_HEADERLAYOUTCOMMONLEFT);
        layoutIds.put(R.layout.header_layout_with_single_action, LAYOUT_HEADERLAYOUTWITHSINGLEACTION);
        layoutIds.put(R.layout.header_layout_with_two_title, LAYOUT_HEADERLAYOUTWITHTWOTITLE);
        layoutIds.put(R.layout.inset_layout, LAYOUT_INSETLAYOUT);
        layoutIds.put(R.layout.item_achieve, LAYOUT_ITEMACHIEVE);
        layoutIds.put(R.layout.item_chart, LAYOUT_ITEMCHART);
        layoutIds.put(R.layout.item_common, LAYOUT_ITEMCOMMON);
        layoutIds.put(R.layout.item_common_single_choice, LAYOUT_ITEMCOMMONSINGLECHOICE);
        layoutIds.put(R.layout.item_guide_item, LAYOUT_ITEMGUIDEITEM);
        layoutIds.put(R.layout.item_rule, LAYOUT_ITEMRULE);
        layoutIds.put(R.layout.item_section_title, LAYOUT_ITEMSECTIONTITLE);
        layoutIds.put(R.layout.item_statistic_section, LAYOUT_ITEMSTATISTICSECTION);
        layoutIds.put(R.layout.item_statistic_value, LAYOUT_ITEMSTATisticValue);
        layoutIds.put(R.layout.nick_layout, LAYOUT_NICKLAYOUT);
        // A resource id put twice would keep only its last value; each layout appears once here.
        layoutIds.put(R.layout.toast, LAYOUT_TOAST);
    }

    /**
     * Builds the binding for one inflated root view in three steps: map layoutId through
     * layoutIds, require a non-null tag on the view, then compare the tag with the exact strings
     * its case accepts. A listed layout with an unexpected tag throws instead of returning null,
     * so a null result means only that layoutId is not listed.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        // An id not put above comes back as 0, the default of SparseIntArray.get, and leads
        // straight to the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only after the id is known, so views from unlisted layouts need not
            // carry one.
            final Object tag = view.getTag();
            if (tag == null) {
                // A null tag throws for any listed layout, before any case is tried.
                throw new RuntimeException("view must have a tag");
            }
            // Tags follow the form folder/name_0, for example layout/item_rule_0. The equals test
            // compares the whole string, so a tag that differs in folder, name or suffix falls
            // through to the throw at the end of its case.
            switch(localizedLayoutId) {
                // Landscape is tested before portrait here. The two tags differ, so the order of
                // the tests cannot change the result: layout-land/activity_achieve_0 gives
                // ActivityAchieveLandBinding and layout/activity_achieve_0 gives
                // ActivityAchieveBinding.
                case LAYOUT_ACTIVITYACHIEVE: {
                    if ("layout-land/activity_achieve_0".equals(tag)) {
                        return new ActivityAchieveLandBinding(component, view);
                    }
                    if ("layout/activity_achieve_0".equals(tag)) {
                        return new ActivityAchieveBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_achieve is invalid. Received: " + tag);
                }
                // Only the portrait tag is accepted, giving ActivityAchieveLayoutActionBinding.
                // Any other tag, a landscape one for example, reaches the throw, whose message
                // ends with the tag received.
                case LAYOUT_ACTIVITYACHIEVELAYOUTACTION: {
                    if ("layout/activity_achieve_layout_action_0".equals(tag)) {
                        return new ActivityAchieveLayoutActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_achieve_layout_action is invalid. Received: " + tag);
                }
                // The binding class here is CardStatBinding, whose name does not follow the
                // layout's. The exception text names the layout activity_achieve_layout_detail,
                // not the class.
                case LAYOUT_ACTIVITYACHIEVELAYOUTDETAIL: {
                    if ("layout/activity_achieve_layout_detail_0".equals(tag)) {
                        return new CardStatBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_achieve_layout_detail is invalid. Received: " + tag);
                }
                // Resolves to RecyclerCardLayoutBinding. As in each single-tag case, a mismatch
                // throws instead of returning null, so a wrong tag is never mistaken for an
                // unknown layout.
                case LAYOUT_ACTIVITYACHIEVELAYOUTTROPHYS: {
                    if ("layout/activity_achieve_layout_trophys_0".equals(tag)) {
                        return new RecyclerCardLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_achieve_layout_trophys is invalid. Received: " + tag);
                }
                // The activity_bg_select layout gives SaveListLayoutBinding. The similarly named
                // bg_select_layout has its own case further down and its own tag.
                case LAYOUT_ACTIVITYBGSELECT: {
                    if ("layout/activity_bg_select_0".equals(tag)) {
                        return new SaveListLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bg_select is invalid. Received: " + tag);
                }
                // Portrait is tested before landscape here, the reverse of the activity_achieve
                // case, with the same effect: layout/activity_daily_0 gives DailyLayoutBinding and
                // layout-land/activity_daily_0 gives DailyLayoutAltBinding.
                case LAYOUT_ACTIVITYDAILY: {
                    if ("layout/activity_daily_0".equals(tag)) {
                        return new DailyLayoutBinding(component, view);
                    }
                    if ("layout-land/activity_daily_0".equals(tag)) {
                        return new DailyLayoutAltBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_daily is invalid. Received: " + tag);
                }
                // activity_daily_layout_action resolves to ChallengeItemBinding, and no landscape
                // tag is accepted for it.
                case LAYOUT_ACTIVITYDAILYLAYOUTACTION: {
                    if ("layout/activity_daily_layout_action_0".equals(tag)) {
                        return new ChallengeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_daily_layout_action is invalid. Received: " + tag);
                }
                // activity_daily_layout_calendar resolves to CalendarBinding. A view tagged for
                // any other layout, even a sibling such as activity_daily_layout_action, throws
                // here, because the internal id has already fixed which tag is expected.
                case LAYOUT_ACTIVITYDAILYLAYOUTCALENDAR: {
                    if ("layout/activity_daily_layout_calendar_0".equals(tag)) {
                        return new CalendarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_daily_layout_calendar is invalid. Received: " + tag);
                }
                // activity_rule resolves to CompleteBinding, another binding whose class name
                // differs from its layout name.
                case LAYOUT_ACTIVITYRULE: {
                    if ("layout/activity_rule_0".equals(tag)) {
                        return new CompleteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rule is invalid. Received: " + tag);
                }
                // activity_setting resolves to AdRecyclerHeaderBinding. The comparison is
                // case-sensitive, so layout/Activity_setting_0 would throw.
                case LAYOUT_ACTIVITYSETTING: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new AdRecyclerHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                // activity_statistics resolves to AchieveRecyclerBinding, and only for its single
                // portrait tag.
                case LAYOUT_ACTIVITYSTATISTICS: {
                    if ("layout/activity_statistics_0".equals(tag)) {
                        return new AchieveRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
                }
                // The third layout with two variants: layout/activity_top_charts_0 gives
                // TopChartsBinding and layout-land/activity_top_charts_0 gives
                // ActivityTopChartsLandBinding, so each orientation gets its own class.
                case LAYOUT_ACTIVITYTOPCHARTS: {
                    if ("layout/activity_top_charts_0".equals(tag)) {
                        return new TopChartsBinding(component, view);
                    }
                    if ("layout-land/activity_top_charts_0".equals(tag)) {
                        return new ActivityTopChartsLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_top_charts is invalid. Received: " + tag);
                }
                // activity_top_charts_layout_action has its own resource id, so it is bound here
                // and not by the activity_top_charts case.
                case LAYOUT_ACTIVITYTOPCHARTSLAYOUTACTION: {
                    if ("layout/activity_top_charts_layout_action_0".equals(tag)) {
                        return new ActivityTopChartsLayoutActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_top_charts_layout_action is invalid. Received: " + tag);
                }
                // activity_top_charts_layout_pager is likewise bound separately and gives
                // ActivityTopChartsLayoutPagerBinding.
                case LAYOUT_ACTIVITYTOPCHARTSLAYOUTPAGER: {
                    if ("layout/activity_top_charts_layout_pager_0".equals(tag)) {
                        return new ActivityTopChartsLayoutPagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_top_charts_layout_pager is invalid. Received: " + tag);
                }
                // activity_web resolves to WebPageLayoutBinding. A view tagged
                // layout-land/activity_web_0 reaches the throw, since no landscape variant is
                // listed.
                case LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new WebPageLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                // bg_select_layout resolves to BgItemLayoutBinding, separate from the
                // activity_bg_select case above.
                case LAYOUT_BGSELECTLAYOUT: {
                    if ("layout/bg_select_layout_0".equals(tag)) {
                        return new BgItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bg_select_layout is invalid. Received: " + tag);
                }
                // dialog_guide_layout resolves to ViewPagerDialogBinding. The tag must carry the
                // layout/ folder prefix, so dialog_guide_layout_0 alone would throw.
                case LAYOUT_DIALOGGUIDELAYOUT: {
                    if ("layout/dialog_guide_layout_0".equals(tag)) {
                        return new ViewPagerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_guide_layout is invalid. Received: " + tag);
                }
                // dialog_single_choice resolves to CardDialogBinding, while
                // item_common_single_choice further down has its own case and binding.
                case LAYOUT_DIALOGSINGLECHOICE: {
                    if ("layout/dialog_single_choice_0".equals(tag)) {
                        return new CardDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_single_choice is invalid. Received: " + tag);
                }
                // dialog_time_picker resolves to TimePickerDialogBinding for its one tag.
                case LAYOUT_DIALOGTIMEPICKER: {
                    if ("layout/dialog_time_picker_0".equals(tag)) {
                        return new TimePickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_time_picker is invalid. Received: " + tag);
                }
                // fragment_base_chart resolves to ScoreListFragmentBinding.
                // fragment_base_chart_layout_myscore is a separate layout handled by the next
                // case.
                case LAYOUT_FRAGMENTBASECHART: {
                    if ("layout/fragment_base_chart_0".equals(tag)) {
                        return new ScoreListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_chart is invalid. Received: " + tag);
                }
                // fragment_base_chart_layout_myscore resolves to MyScoreItemBinding.
                case LAYOUT_FRAGMENTBASECHARTLAYOUTMYSCORE: {
                    if ("layout/fragment_base_chart_layout_myscore_0".equals(tag)) {
                        return new MyScoreItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_chart_layout_myscore is invalid. Received: " + tag);
                }
                // header_layout_common resolves to HeaderLayoutCommonBinding. Each of the four
                // header layouts has its own case and accepts one tag.
                case LAYOUT_HEADERLAYOUTCOMMON: {
                    if ("layout/header_layout_common_0".equals(tag)) {
                        return new HeaderLayoutCommonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_layout_common is invalid. Received: " + tag);
                }
                // header_layout_common_left resolves to HeaderLayoutCommonLeftBinding.
                case LAYOUT_HEADERLAYOUTCOMMONLEFT: {
                    if ("layout/header_layout_common_left_0".equals(tag)) {
                        return new HeaderLayoutCommonLeftBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_layout_common_left is invalid. Received: " + tag);
                }
                // header_layout_with_single_action resolves to ActionItemBinding, a class name
                // unrelated to the layout name.
                case LAYOUT_HEADERLAYOUTWITHSINGLEACTION: {
                    if ("layout/header_layout_with_single_action_0".equals(tag)) {
                        return new ActionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_layout_with_single_action is invalid. Received: " + tag);
                }
                // header_layout_with_two_title resolves to HeaderLayoutWithTwoTitleBinding.
                case LAYOUT_HEADERLAYOUTWITHTWOTITLE: {
                    if ("layout/header_layout_with_two_title_0".equals(tag)) {
                        return new HeaderLayoutWithTwoTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_layout_with_two_title is invalid. Received: " + tag);
                }
                // inset_layout, internal id 26, resolves to InsetLayoutBinding.
                case LAYOUT_INSETLAYOUT: {
                    if ("layout/inset_layout_0".equals(tag)) {
                        return new InsetLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for inset_layout is invalid. Received: " + tag);
                }
                // item_achieve resolves to ItemAchieveBinding. Item layouts are matched the same
                // way as activity layouts, by the tag on their root view.
                case LAYOUT_ITEMACHIEVE: {
                    if ("layout/item_achieve_0".equals(tag)) {
                        return new ItemAchieveBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achieve is invalid. Received: " + tag);
                }
                // item_chart resolves to TopChartItemRowBinding.
                case LAYOUT_ITEMCHART: {
                    if ("layout/item_chart_0".equals(tag)) {
                        return new TopChartItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chart is invalid. Received: " + tag);
                }
                // item_common resolves to CommonItemRowBinding.
                case LAYOUT_ITEMCOMMON: {
                    if ("layout/item_common_0".equals(tag)) {
                        return new CommonItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_common is invalid. Received: " + tag);
                }
                // item_common_single_choice resolves to RadioItemBinding.
                case LAYOUT_ITEMCOMMONSINGLECHOICE: {
                    if ("layout/item_common_single_choice_0".equals(tag)) {
                        return new RadioItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_common_single_choice is invalid. Received: " + tag);
                }
                // item_guide_item resolves to TitleImageItemBinding.
                case LAYOUT_ITEMGUIDEITEM: {
                    if ("layout/item_guide_item_0".equals(tag)) {
                        return new TitleImageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_guide_item is invalid. Received: " + tag);
                }
                // item_rule resolves to RuleItemBinding. For example, a view tagged
                // layout/item_rule_0 and passed with R.layout.item_rule gets a new RuleItemBinding
                // on each call.
                case LAYOUT_ITEMRULE: {
                    if ("layout/item_rule_0".equals(tag)) {
                        return new RuleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rule is invalid. Received: " + tag);
                }
                // item_section_title resolves to SectionTitleBinding.
                case LAYOUT_ITEMSECTIONTITLE: {
                    if ("layout/item_section_title_0".equals(tag)) {
                        return new SectionTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_section_title is invalid. Received: " + tag);
                }
                // item_statistic_section resolves to StatisticSectionBinding.
                case LAYOUT_ITEMSTATISTICSECTION: {
                    if ("layout/item_statistic_section_0".equals(tag)) {
                        return new StatisticSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_statistic_section is invalid. Received: " + tag);
                }
                // The case label uses the mixed-case constant as it stands; item_statistic_value
                // resolves to StatisticItemBinding.
                case LAYOUT_ITEMSTATisticValue: {
                    if ("layout/item_statistic_value_0".equals(tag)) {
                        return new StatisticItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_statistic_value is invalid. Received: " + tag);
                }
                // nick_layout resolves to NicknameEditBinding.
                case LAYOUT_NICKLAYOUT: {
                    if ("layout/nick_layout_0".equals(tag)) {
                        return new NicknameEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nick_layout is invalid. Received: " + tag);
                }
                // toast, the highest internal id, resolves to HelperTextBinding.
                case LAYOUT_TOAST: {
                    if ("layout/toast_0".equals(tag)) {
                        return new HelperTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toast is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId has no entry in layoutIds, since each listed id has a case
        // that either returns or throws.
        return null;
    }

    /**
     * Handles a layout given as several root views. It returns null for a null or empty array and
     * for an unlisted layoutId. For a listed one it requires the first view to carry a tag,
     * throwing if it does not, and then also returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below is never read from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload; a result of 0 skips the tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the other views are not read.
            final Object tag = views[0].getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Maps a tag string back to its R.layout id. Null and unknown tags both give 0, for example a
     * tag of layout/missing_0. layout-land/activity_daily_0 gives R.layout.activity_daily, the
     * same id as its portrait tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without a map lookup.
        if (tag == null) {
            return 0;
        }
        // Unboxing a null Integer would throw, so the null test comes before the value is
        // returned.
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Reports the mapper of the androidx base adapters library as the one dependency of this
     * mapper. A new list and a new mapper instance are created on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        // A capacity of 1 matches the single entry added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse lookup from tag to layout id. Keep it in step with the tag strings tested in getDataBinder(DataBindingComponent,
     * View, int), or getLayoutId(String) returns 0 for a tag the switch accepts.
     */
    public static class LayoutTagMap
    {
        /**
         * Sized 40 for its 40 entries, 37 layouts plus three landscape tags. HashMap rounds 40 up
         * to a table of 64, whose default resize threshold is 48, so the static block never
         * resizes it.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(40);

        static {
            // Both orientations map to the same layout id, so getLayoutId(String) cannot tell them apart.
            // Only the switch in getDataBinder(DataBindingComponent, View, int) distinguishes them.
            tagToLayoutId.put("layout-land/activity_achieve_0", R.layout.activity_achieve);
            tagToLayoutId.put("layout/activity_achieve_0", R.layout.activity_achieve);
            tagToLayoutId.put("layout/activity_achieve_layout_action_0", R.layout.activity_achieve_layout_action);
            tagToLayoutId.put("layout/activity_achieve_layout_detail_0", R.layout.activity_achieve_layout_detail);
            tagToLayoutId.put("layout/activity_achieve_layout_trophys_0", R.layout.activity_achieve_layout_trophys);
            tagToLayoutId.put("layout/activity_bg_select_0", R.layout.activity_bg_select);
            tagToLayoutId.put("layout/activity_daily_0", R.layout.activity_daily);
            // activity_daily's landscape tag comes after its portrait one, unlike
            // activity_achieve; for a map the order makes no difference.
            tagToLayoutId.put("layout-land/activity_daily_0", R.layout.activity_daily);
            tagToLayoutId.put("layout/activity_daily_layout_action_0", R.layout.activity_daily_layout_action);
            tagToLayoutId.put("layout/activity_daily_layout_calendar_0", R.layout.activity_daily_layout_calendar);
            tagToLayoutId.put("layout/activity_rule_0", R.layout.activity_rule);
            tagToLayoutId.put("layout/activity_setting_0", R.layout.activity_setting);
            tagToLayoutId.put("layout/activity_statistics_0", R.layout.activity_statistics);
            tagToLayoutId.put("layout/activity_top_charts_0", R.layout.activity_top_charts);
            // The third landscape tag, again mapped to the same id as its portrait form.
            tagToLayoutId.put("layout-land/activity_top_charts_0", R.layout.activity_top_charts);
            tagToLayoutId.put("layout/activity_top_charts_layout_action_0", R.layout.activity_top_charts_layout_action);
            tagToLayoutId.put("layout/activity_top_charts_layout_pager_0", R.layout.activity_top_charts_layout_pager);
            tagToLayoutId.put("layout/activity_web_0", R.layout.activity_web);
            tagToLayoutId.put("layout/bg_select_layout_0", R.layout.bg_select_layout);
            tagToLayoutId.put("layout/dialog_guide_layout_0", R.layout.dialog_guide_layout);
            tagToLayoutId.put("layout/dialog_single_choice_0", R.layout.dialog_single_choice);
            tagToLayoutId.put("layout/dialog_time_picker_0", R.layout.dialog_time_picker);
            tagToLayoutId.put("layout/fragment_base_chart_0", R.layout.fragment_base_chart);
            tagToLayoutId.put("layout/fragment_base_chart_layout_myscore_0", R.layout.fragment_base_chart_layout_myscore);
            tagToLayoutId.put("layout/header_layout_common_0", R.layout.header_layout_common);
            tagToLayoutId.put("layout/header_layout_common_left_0", R.layout.header_layout_common_left);
            tagToLayoutId.put("layout/header_layout_with_single_action_0", R.layout.header_layout_with_single_action);
            tagToLayoutId.put("layout/header_layout_with_two_title_0", R.layout.header_layout_with_two_title);
            tagToLayoutId.put("layout/inset_layout_0", R.layout.inset_layout);
            tagToLayoutId.put("layout/item_achieve_0", R.layout.item_achieve);
            tagToLayoutId.put("layout/item_chart_0", R.layout.item_chart);
            tagToLayoutId.put("layout/item_common_0", R.layout.item_common);
            tagToLayoutId.put("layout/item_common_single_choice_0", R.layout.item_common_single_choice);
            tagToLayoutId.put("layout/item_guide_item_0", R.layout.item_guide_item);
            tagToLayoutId.put("layout/item_rule_0", R.layout.item_rule);
            tagToLayoutId.put("layout/item_section_title_0", R.layout.item_section_title);
            tagToLayoutId.put("layout/item_statistic_section_0", R.layout.item_statistic_section);
            // The key uses the lowercase resource name while the matching constant keeps its mixed
            // case. Views are compared against the tag string, not the constant name.
            tagToLayoutId.put("layout/item_statistic_value_0", R.layout.item_statistic_value);
            tagToLayoutId.put("layout/nick_layout_0", R.layout.nick_layout);
            tagToLayoutId.put("layout/toast_0", R.layout.toast);
        }
    }
}
