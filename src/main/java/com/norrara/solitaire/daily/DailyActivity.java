/*
 * Daily challenge calendar screen. onCreate sets up a MaterialCalendarView whose seven decorators
 * style each day from the static sets and checks in DailyCalendar, then wires the action buttons.
 * Selecting a day or changing the month runs updateSelectedDate, which either refreshes the day
 * panel or reverts a selection that is not allowed. Results go back to the caller: a played day is
 * returned under dailyDate, and a RESULT_OK from the top chart is passed through unchanged. Data
 * is reloaded by starting DailyLoader, and when the screen is opened from a notification the
 * server time is synced first.
 */
package com.norrara.solitaire.daily;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import app.core.ServerTimeSync;
import app.achieve.AchieveUtil;
import app.daily.DailyCalendar;
import app.daily.DailyDao;
import app.daily.DailyLoader;
import app.daily.DailyRecord;
import app.daily.DayState;
import app.daily.HeaderUpdater;
import app.daily.ReminderHelper;
import app.daily.ReviewClickListener;
import app.daily.SharedFlags;
import app.databinding.DailyBaseBinding;
import app.support.Logger;
import app.log.PressEffectListener;
import app.util.AppUtils;
import app.device.DeviceInfo;
import app.config.Configuration2;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.achieve.AchieveActivity;
import com.norrara.solitaire.topchart.TopChartActivity;

import java.util.Calendar;
import java.util.Date;

public class DailyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily;
    }

    /**
     * Typed view of the base binding. The decorators and listeners all read the calendar through
     * it, so it must be set before any of them run.
     */
    public DailyBaseBinding dailyBinding = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dailyBinding = (DailyBaseBinding)binding;
        AppUtils.reportEvent("event_daily_show");
        // DailyCalendar.today is static and is filled from server time only when still unset, so a
        // value set earlier is kept.
        if(DailyCalendar.today == null) {
            DailyCalendar.today = CalendarDay.from(new Date(ServerTimeSync.getServerTimeMillis()));
        }
        // Only days of the shown month are drawn or clickable, and the library's own top bar is
        // hidden.
        dailyBinding.calendarBinding.calendarView.setAllowClickDaysOutsideCurrentMonth(false);
        dailyBinding.calendarBinding.calendarView.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        dailyBinding.calendarBinding.calendarView.setTopbarVisible(false);

        // Clearing first keeps decorators from stacking when onCreate runs again. Each status has
        // a selected and an unselected decorator, and the split inside shouldDecorate means at
        // most one of a pair applies to a given day.
        dailyBinding.calendarBinding.calendarView.removeDecorators();
        dailyBinding.calendarBinding.calendarView.addDecorators(
                new UndoneDecorator(true),
                new UndoneDecorator(false),
                new ResolvedDecorator(true),
                new ResolvedDecorator(false),
                new OnTimeResolvedDecorator(true),
                new OnTimeResolvedDecorator(false),
                new ComingSoonDecorator()
        );
        dailyBinding.calendarBinding.calendarView.setWeekDayLabels(new String[]{"Sun","Mon","Tue","Wed","Thu","Fri","Sat"});
        dailyBinding.calendarBinding.calendarView.setTileWidth(dailyBinding.calendarBinding.calendarView.getWidth() / 7);
        dailyBinding.calendarBinding.calendarView.setDynamicHeightEnabled(true);

        // Both day taps and month changes refresh the panel from whatever day is currently
        // selected.
        dailyBinding.calendarBinding.calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, final CalendarDay date, boolean selected) {
                updateSelectedDate();
            }
        });

        dailyBinding.calendarBinding.calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                updateSelectedDate();
            }
        });

        dailyBinding.actionBinding.playButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                CalendarDay dailyDate = dailyBinding.calendarBinding.calendarView.getSelectedDate();
                // Until the calendar has loaded and selected a day there is nothing to play.
                if (dailyDate == null) {
                    return;
                }
                // Without a network the day is not returned and an info dialog is shown instead.
                // With a network, the selected CalendarDay goes back to the caller as extra
                // dailyDate with RESULT_OK, and this screen closes.
                if(DeviceInfo.isNetworkAvailable(GameApp.appContext)) {
                    Intent data = new Intent();
                    data.putExtra("dailyDate", dailyDate);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    Logger.info("尝试开始" + dailyDate.toString() + "每日挑战牌局成功，回退到主页面");
                }else {
                    AppUtils.showInfoDialog(DailyActivity.this,"Ok","Daily Challenge","Unable to Receive Daily Challenge. Please check your network connection and try again later.");
                    Logger.info("尝试开始" + dailyDate.toString() + "每日挑战牌局失败！");
                }
            }
        });
        dailyBinding.actionBinding.markResolvedButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (dailyBinding.calendarBinding.calendarView.getSelectedDate() == null) {
                    return;
                }
                // A manual record for the selected day, marked resolved but not on time, keyed by
                // the day's Date in epoch milliseconds.
                DailyRecord record = new DailyRecord();
                record.time = dailyBinding.calendarBinding.calendarView.getSelectedDate().getDate().getTime();
                record.resolved = true;
                record.onTime = false;
                // When saveRecord returns false a toast is shown; the calendar is reloaded either
                // way.
                if(!DailyCalendar.saveRecord(record)) {
                    Toast.makeText(DailyActivity.this, "标记失败，已获取更高级成绩！", Toast.LENGTH_SHORT).show();
                }
                loadDailyData(DailyActivity.this);
            }
        });

        dailyBinding.actionBinding.markOnTimeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (dailyBinding.calendarBinding.calendarView.getSelectedDate() == null) {
                    return;
                }
                // Same as the mark-resolved button but marked on time, and here the return value
                // of saveRecord is not checked.
                DailyRecord record = new DailyRecord();
                record.time = dailyBinding.calendarBinding.calendarView.getSelectedDate().getDate().getTime();
                record.resolved = true;
                record.onTime = true;
                DailyCalendar.saveRecord(record);
                loadDailyData(DailyActivity.this);
            }
        });
        dailyBinding.actionBinding.topChartButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Request code 1 is the code that onActivityResult forwards. The selected date is
                // passed without a null check.
                startActivityForResult(TopChartActivity.createIntentForDay(DailyActivity.this, dailyBinding.calendarBinding.calendarView.getSelectedDate()), 1);
            }
        });

        dailyBinding.actionBinding.trophyButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DailyActivity.this, AchieveActivity.class);
                startActivity(intent);
            }
        });

        dailyBinding.actionBinding.backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Routed through onBackPressed so that this button and the system back key set the
               // same result.
               onBackPressed();
            }
        });

        dailyBinding.headerBinding.titleText.setText("Daily Challenge");
        dailyBinding.headerBinding.helpButton.setImageResource(R.drawable.daily_instruction_icon);
        dailyBinding.headerBinding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showGuideDialog(DailyActivity.this);
            }
        });

        // The switch starts from the stored daily_reminder_enabled setting.
        dailyBinding.actionBinding.reminderSwitch.setChecked(Configuration2.getInstance().getBooleanSetting("daily_reminder_enabled"));
        dailyBinding.actionBinding.reminderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the new state when the click arrives. Switching on
                // opens the time picker, and cancelling the picker turns the setting and the
                // switch off again and cancels the reminder. Switching off stores false, reports
                // the event and cancels the reminder.
                if(dailyBinding.actionBinding.reminderSwitch.isChecked()) {
                    ReminderHelper.showTimePicker(dailyBinding, new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Configuration2.getInstance().setBoolean("daily_reminder_enabled",false);
                            dailyBinding.actionBinding.reminderSwitch.setChecked(false);
                            ReminderHelper.cancelReminder();
                        }
                    });
                }else{
                    Configuration2.getInstance().setBoolean("daily_reminder_enabled",false);
                    AppUtils.reportEvent("event_daily_cancel_notify");
                    ReminderHelper.cancelReminder();
                }
            }
        });

        Intent intent = getIntent();
        // When the screen is opened from a notification, the server time is synced before loading.
        // The callback's work runs through runOnUiThread because it touches views and dialogs. On
        // failure, a dialog that cannot be cancelled closes the screen when Ok is pressed.
        if(intent!=null && "notification".equals(intent.getStringExtra("source"))) {
            DailyCalendar.syncTime(new DailyCalendar.TimeCallback(){
                @Override
                public void onResult(final boolean success) {
                    DailyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(success) {
                                loadDailyData(DailyActivity.this);
                            }else {
                                AppUtils.showInfoDialogWithListeners(DailyActivity.this,"Ok",new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                },null,"Daily Challenge","Unable to Receive Daily Challenge. Please check your network connection and try again later.")
                                        .setCancelable(false);
                            }
                        }
                    });
                }
            });
            // Returning here means the press effects and the first-visit dialog below are not set
            // up on the notification path.
            return;
        }else {
            new DailyLoader(this).start();
        }
        // A single listener gives every action button and both month arrows the same press effect.
        PressEffectListener pressEffectListener = new PressEffectListener();
        dailyBinding.actionBinding.playButton.setOnTouchListener(pressEffectListener);
        dailyBinding.actionBinding.topChartButton.setOnTouchListener(pressEffectListener);
        dailyBinding.actionBinding.trophyButton.setOnTouchListener(pressEffectListener);
        dailyBinding.actionBinding.backButton.setOnTouchListener(pressEffectListener);
        dailyBinding.headerBinding.helpButton.setOnTouchListener(pressEffectListener);
        dailyBinding.actionBinding.reminderSwitch.setOnTouchListener(pressEffectListener);
        dailyBinding.calendarBinding.previousButton.setOnTouchListener(pressEffectListener);
        dailyBinding.calendarBinding.nextButton.setOnTouchListener(pressEffectListener);


        // The welcome dialog shows while daily_first_enter is true. The flag is cleared right
        // after, so the dialog appears only once.
        if(Configuration2.getInstance().getBooleanSetting("daily_first_enter")) {
            AppUtils.showInfoDialog(DailyActivity.this,"Ok","Daily Challenge","Hola! Welcome to play some new deal every day! Play and deal on the calendar for the Daily Challenge, and come back each day for a new challenge.");
            Configuration2.getInstance().setBoolean("daily_first_enter", false);
        }
    }



    /**
     * Each call starts a new DailyLoader; the mark buttons use it to redraw from fresh data.
     */
    public static void loadDailyData(DailyActivity activity) {
        new DailyLoader(activity).start();
    }

    /**
     * Returns null unless the launch intent has anim set to true, carries an animCalendar day, and
     * that day is not yet in completedDays. The medal is computed from the counter both before and
     * after counting this day, and only a resolved record adds one. Example: if count gives bronze
     * and count + 1 gives silver, hasNote is true, hour is the gained-bronze image and minute is
     * the silver animation. An unresolved day uses the same count twice, so the two levels match
     * and hasNote stays false.
     */
    public static DayState createAnimationInfo(DailyActivity activity) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getBooleanExtra("anim", false)
                && intent.getParcelableExtra("animCalendar") != null) {

            CalendarDay val = intent.getParcelableExtra("animCalendar");
            if(!DailyCalendar.completedDays.contains(val)) {
                DayState info = new DayState();
                info.day = val;
                SharedFlags.Counter counter = SharedFlags.current;
                // The lookup uses the day's time after conversion by toLocalTime, not its raw
                // epoch value.
                DailyRecord record = DailyDao.findByTime(DailyCalendar.toLocalTime(val.getDate().getTime(), "动画日期"));
                // The day counts as resolved only when the counter has not found it and the stored
                // record is resolved. startHour and endHour then hold the star animation and the
                // selected background, in either the on-time or the plain variant.
                if(!counter.found && record.resolved){
                    info.resolved = true;
                    if(record.onTime){
                        info.onTime = true;
                        info.startHour = R.drawable.daily_anim_ontime_resolved_star;
                        info.endHour = R.drawable.daily_calendar_ontime_resolved_selected_bg;
                    }else{
                        info.onTime = false;
                        info.startHour = R.drawable.daily_anim_resolved_star;
                        info.endHour = R.drawable.daily_calendar_resolved_selected_bg;
                    }
                }

                String oldLevel = AchieveUtil.medalFor(val, counter.count);
                String newLevel = AchieveUtil.medalFor(val, info.resolved ? counter.count + 1 : counter.count);
                if(!newLevel.equals(oldLevel)) {
                    info.hasNote = true;
                }

                if("bronze".equals(oldLevel)) {
                    info.hour = R.drawable.daily_gained_bronze;
                }else if("silver".equals(oldLevel)) {
                    info.hour = R.drawable.daily_gained_silver;
                }else if("gold".equals(oldLevel)) {
                    info.hour = R.drawable.daily_gained_gold;
                }else if("none".equals(oldLevel)) {
                    info.hour = R.drawable.daily_ongoing_cup;
                }

                // If newLevel matches none of the three medals, minute and backgroundRes are not
                // set here.
                if("bronze".equals(newLevel)) {
                    info.minute = R.drawable.daily_anim_bronze;
                    info.backgroundRes = R.drawable.daily_gained_bronze;
                }else if("silver".equals(newLevel)) {
                    info.minute = R.drawable.daily_anim_silver;
                    info.backgroundRes = R.drawable.daily_gained_silver;
                }else if("gold".equals(newLevel)) {
                    info.minute = R.drawable.daily_anim_gold;
                    info.backgroundRes =R.drawable.daily_gained_gold;
                }
                return info;
            }
        }
        return null;
    }

    /**
     * 更新顶部信息
     */
    public void updateSelectedDate(){
        CalendarDay date = dailyBinding.calendarBinding.calendarView.getSelectedDate();
        if (date == null) {
            return ;
        }
        // A marked day may not stay selected. The selection goes back to the last accepted day, or
        // to today when none has been accepted, and a dialog says when the next deal arrives.
        if(DailyCalendar.isMarkedDay(date)){
            if(DailyCalendar.selectedDay == null) {
                dailyBinding.calendarBinding.calendarView.setSelectedDate(DailyCalendar.today);
            }else{
                dailyBinding.calendarBinding.calendarView.setSelectedDate(DailyCalendar.selectedDay);
            }
            // The context of the binding's root view is this activity, cast back for use by the
            // dialogs.
            DailyActivity context = (DailyActivity)dailyBinding.getRoot().getContext();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ServerTimeSync.getServerTimeMillis());
            // Hours are counted from the server hour with minutes ignored: at 15:40 this gives 24
            // - 15 = 9.
            int hours = 24 - calendar.get(Calendar.HOUR_OF_DAY);
            // With the reminder on, the dialog quotes the stored reminder time. Otherwise it
            // offers Notify Me through ReviewClickListener.
            if (Configuration2.getInstance().getBooleanSetting("daily_reminder_enabled")) {
                AppUtils.showInfoDialog(context, "Ok", "Daily Challenge", "A new deal will be available in " + hours + " hours ,we will notify you at " + ReminderHelper.formatTime(Configuration2.getInstance().getIntSetting("daily_reminder_hour"), Configuration2.getInstance().getIntSetting("daily_reminder_minute")));
            }else {
                AppUtils.showQueryDialog(context,"Not Now","Notify Me",null,new ReviewClickListener(dailyBinding),null,"Daily Challenge","A new deal will be available in " +  hours + " hours ,would you like to notify you?");
            }

        }else{
            // Set only after the isMarkedDay check, so the revert above restores a day that passed it
            // here.
            DailyCalendar.selectedDay = date;
            // The Today label shows only when the day equals the cached DailyCalendar.today.
            if(date.equals(DailyCalendar.today)) {
                dailyBinding.actionBinding.todayLabel.setText("Today");
            }else{
                dailyBinding.actionBinding.todayLabel.setText("");
            }
            dailyBinding.actionBinding.dateText.setText(AchieveUtil.monthName(date.getMonth()) + " "+ date.getDay());
            // The checks run in this order and the first match sets the button and status. A day
            // that matches none of them keeps the texts from the previous selection.
            if(DailyCalendar.isResolvedDay(date)){
                dailyBinding.actionBinding.playButton.setText("Play");
                dailyBinding.actionBinding.playButton.setBackgroundResource(R.drawable.daily_play_bg);
                dailyBinding.actionBinding.statusText.setText("Unresolved");
                dailyBinding.actionBinding.statusStar.setImageResource(R.drawable.daily_date_unresolved_star);
            }else if(DailyCalendar.selectedDays.contains(date)){
                dailyBinding.actionBinding.playButton.setText("Replay");
                dailyBinding.actionBinding.playButton.setBackgroundResource(R.drawable.daily_replay_bg);
                dailyBinding.actionBinding.statusText.setText("Resolved");
                dailyBinding.actionBinding.statusStar.setImageResource(R.drawable.daily_date_resolved_star);
            }else if(DailyCalendar.disabledDays.contains(date)) {
                dailyBinding.actionBinding.playButton.setText("Replay");
                dailyBinding.actionBinding.playButton.setBackgroundResource(R.drawable.daily_replay_bg);
                dailyBinding.actionBinding.statusText.setText("Resolved");
                dailyBinding.actionBinding.statusStar.setImageResource(R.drawable.daily_date_resolved_star);
            }

        }
        // The decorators depend on the current selection, so every day is re-evaluated after any
        // change.
        dailyBinding.calendarBinding.calendarView.invalidateDecorators();
    }

    /**
     * Only a RESULT_OK from the top chart (request code 1) is passed on with its data, after which
     * this screen closes. Other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1  && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Always reports RESULT_OK with an empty intent, so a caller tells a back press from a played
     * day by the missing dailyDate extra, not by the result code.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Starts a new HeaderUpdater for this activity with the given DayState.
     */
    public static void startAnimation(DailyActivity activity, DayState animInfo) {
        new HeaderUpdater(activity,animInfo).start();
    }

    /**
     * Insets every side of the drawable by 2 dp, which leaves a gap between neighbouring day
     * tiles.
     */
    public static Drawable createInsetDrawable(Drawable d) {
        return  new InsetDrawable(d, AppUtils.dpToPx(2.0F));
    }

    /**
     * Styles marked days in bold with the coming-soon colour, except the day that is currently
     * selected. The day number stays visible.
     */
    public class ComingSoonDecorator implements DayViewDecorator {

        public ComingSoonDecorator() {
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if( dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)){
                return false;
            }
            return DailyCalendar.isMarkedDay(day);
        }

        @Override
        public void decorate(DayViewFacade g) {
            g.addSpan(new StyleSpan(Typeface.BOLD));
            g.addSpan(new ForegroundColorSpan(GameApp.instance.getResources().getColor(R.color.daily_calender_comming)));
        }
    }

    /**
     * With selected set to true it decorates only selected days, and with false only unselected
     * ones. Each day in DailyCalendar.selectedDays therefore gets the matching one of the two
     * backgrounds.
     */
    public class ResolvedDecorator implements DayViewDecorator {
        public boolean selected = false;
        public ResolvedDecorator(boolean selected) {
            this.selected = selected;
        }
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if(selected && !dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)){
                return false;
            }else if(!selected && dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)) {
                return false;
            }
            return  DailyCalendar.selectedDays.contains(day);
        }

        @Override
        public void decorate(DayViewFacade g) {
            if(selected) {
                g.setBackgroundDrawable(createInsetDrawable(getResources().getDrawable(R.drawable.daily_calendar_resolved_selected_bg)));
            }else{
                g.setBackgroundDrawable(createInsetDrawable(GameApp.instance.getResources().getDrawable(R.drawable.daily_calendar_resolved_bg)));
            }
            // The transparent text span hides the day number, so only the background shows.
            g.addSpan(new ForegroundColorSpan(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * Uses the same selected/unselected split as ResolvedDecorator, applied to days in
     * DailyCalendar.disabledDays with the on-time backgrounds.
     */
    public class OnTimeResolvedDecorator implements DayViewDecorator {
        public boolean selected = false;
        public OnTimeResolvedDecorator(boolean selected) {
            this.selected = selected;
        }
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if(selected && !dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)){
                return false;
            }else if(!selected && dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)) {
                return false;
            }
            return  DailyCalendar.disabledDays.contains(day);
        }
        @Override
        public void decorate(DayViewFacade g) {
            if(selected) {
                g.setBackgroundDrawable(createInsetDrawable(getResources().getDrawable(R.drawable.daily_calendar_ontime_resolved_selected_bg)));
            }else{
                g.setBackgroundDrawable(createInsetDrawable(GameApp.instance.getResources().getDrawable(R.drawable.daily_calendar_ontime_resolved_bg)));
            }
            g.addSpan(new ForegroundColorSpan(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * Same selection split, for days that DailyCalendar.isResolvedDay accepts. Unlike the resolved
     * variants, the day number stays visible.
     */
    public class UndoneDecorator implements DayViewDecorator {
        public boolean selected = false;
        public UndoneDecorator(boolean selected) {
            this.selected = selected;
        }
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if(selected && !dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)){
                return false;
            }else if(!selected && dailyBinding.calendarBinding.calendarView.getSelectedDates().contains(day)) {
                return false;
            }
            return DailyCalendar.isResolvedDay(day);
        }

        @Override
        public void decorate(DayViewFacade g) {
            // Both variants show the number in bold; the selected one uses its own background and
            // text colour.
            if(selected) {
                g.setBackgroundDrawable(createInsetDrawable(GameApp.instance.getResources().getDrawable(R.drawable.daily_calendar_undone_selected_bg)));
                g.addSpan(new ForegroundColorSpan(GameApp.instance.getResources().getColor(R.color.daily_calender_undone_selected)));
                g.addSpan(new StyleSpan(Typeface.BOLD));
            }else{
                g.setBackgroundDrawable(createInsetDrawable(GameApp.instance.getResources().getDrawable(R.drawable.daily_calendar_default_bg)));
                g.addSpan(new ForegroundColorSpan(GameApp.instance.getResources().getColor(R.color.daily_calender_undone_unselected)));
                g.addSpan(new StyleSpan(Typeface.BOLD));
            }


        }
    }
}
