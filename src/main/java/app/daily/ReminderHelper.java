/*
 * Manages the daily reminder stored under the daily_reminder_enabled, daily_reminder_hour and
 * daily_reminder_minute settings. scheduleReminder turns the stored 24-hour time into a repeating
 * daily alarm that starts SolitaireIntentService, and cancelReminder removes it by building the
 * same PendingIntent. showTimePicker shows the stored time on 12-hour pickers using splitHour,
 * pad2 and joinTime. Confirming converts the choice back to a 24-hour value, saves it, switches
 * the reminder on and reschedules the alarm.
 */
package app.daily;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import app.config.Configuration2;
import app.databinding.DailyBaseBinding;
import app.databinding.TimePickerBaseBinding;
import app.support.Logger;
import app.util.AppUtils;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.daily.DailyActivity;
import com.norrara.solitaire.daily.PickerView;
import com.norrara.solitaire.service.SolitaireIntentService;

import app.text.Strings;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderHelper {

    /**
     * Finds the alarm set by scheduleReminder because createAlarmIntent yields an equal
     * PendingIntent both times; the enabled setting is left unchanged.
     */
    public static void cancelReminder() {
        AlarmManager alarmManager = (AlarmManager) GameApp.instance.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(GameApp.instance));
        Logger.warn("闹铃取消成功");
    }

    /**
     * Request code 0 and an Intent naming only the service class make every call refer to the same
     * PendingIntent, which lets a later cancel find it.
     */
    public static PendingIntent createAlarmIntent(Context context) {
        return PendingIntent.getService(context, 0, new Intent(context, SolitaireIntentService.class), 0);
    }


    public static void scheduleReminder() {
        try {
            // With reminders off, it returns before cancelling, so an alarm set earlier stays
            // until cancelReminder runs.
            if (!Configuration2.getInstance().getBooleanSetting("daily_reminder_enabled")) {
                Logger.warn("闹铃未打开，放弃设置");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the
            // first trigger lands exactly on the stored minute of today.
            calendar.set(11, Configuration2.getInstance().getIntSetting("daily_reminder_hour"));
            calendar.set(12, Configuration2.getInstance().getIntSetting("daily_reminder_minute"));
            calendar.set(13, 0);
            calendar.set(14, 0);
            // A time that has already passed today moves to tomorrow (field 5 is DAY_OF_MONTH):
            // setting 08:00 at 09:30 first fires the next morning.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(5, 1);
            }
            AlarmManager alarmManager = (AlarmManager) GameApp.instance.getSystemService(Context.ALARM_SERVICE);
            PendingIntent createAlarmIntent = createAlarmIntent(GameApp.instance);
            alarmManager.cancel(createAlarmIntent);
            // RTC follows wall-clock time without waking the device.
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, createAlarmIntent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Splits a 24-hour value into a 12-hour value and AM or PM: 0 gives 12 AM, 9 gives 9 AM, 12
     * gives 12 PM and 15 gives 3 PM. Values outside 0 to 23 give null.
     */
    public static Object[] splitHour(int hourOfDay) {
        if (hourOfDay == 0) {
            return new Object[]{hourOfDay + 12, "AM"};
        } else if (hourOfDay >= 1 && hourOfDay <= 11) {
            return new Object[]{hourOfDay, "AM"};
        } else if (hourOfDay == 12) {
            return new Object[]{hourOfDay, "PM"};
        } else {
            if (hourOfDay < 13 || hourOfDay > 23) {
                return null;
            }
            return new Object[]{hourOfDay - 12, "PM"};
        }
    }

    /**
     * Adds a leading zero only below 10, so 7 gives 07 and 30 stays 30.
     */
    public static String pad2(int value) {
        return (value < 10 ? "0" : "") + value;
    }

    /**
     * Produces the displayed form, such as 03 : 05 PM, used both for the dialog title and by
     * buildMessage.
     */
    public static String joinTime(String hour, String minute, String apm) {
        return hour + " : " + minute + " " + apm;

    }

    /**
     * Expects hourOfDay from 0 to 23, the range splitHour maps; 13 and 5 give 01 : 05 PM.
     */
    public static String formatTime(int hourOfDay, int minute) {
        int hour = (int) splitHour(hourOfDay)[0];
        String apm = (String) splitHour(hourOfDay)[1];
        return joinTime(ReminderHelper.pad2(hour), ReminderHelper.pad2(minute), apm);
    }

    /**
     * Reads the pickers' current strings, so the title follows each new selection before anything
     * is saved.
     */
    public static String buildMessage(TimePickerBaseBinding timePickerBaseBinding) {

        return Strings.concat("We will notify you everyday at: \n", ReminderHelper.joinTime(timePickerBaseBinding.hourPicker.getSelectedStr(), timePickerBaseBinding.minutePicker.getSelectedStr(), timePickerBaseBinding.apmPicker.getSelectedStr()));
    }

    /**
     * The binding's context must be a DailyActivity because of the cast. The dialog starts from
     * the stored settings, updates its title as the pickers move and saves only when the right
     * button is pressed.
     */
    public static Dialog showTimePicker(final DailyBaseBinding activi, final DialogInterface.OnCancelListener cancelListener) {
        final AppCompatActivity activity = (DailyActivity) activi.getRoot().getContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        final TimePickerBaseBinding dialogContent = (TimePickerBaseBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_time_picker, (ViewGroup) null, false);
        builder.setView(dialogContent.getRoot());
        final Dialog dialog = builder.create();

        dialogContent.titleView.setText("We will notify you everyday at: \n" + ReminderHelper.formatTime(Configuration2.getInstance().getIntSetting("daily_reminder_hour"), Configuration2.getInstance().getIntSetting("daily_reminder_minute")));
        ArrayList<String> hourStrs = new ArrayList<>();
        ArrayList<String> minuteStrs = new ArrayList<>();
        ArrayList<String> apmStrs = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            hourStrs.add(ReminderHelper.pad2(i));
        }

        for (int i = 0; i <= 59; i++) {
            minuteStrs.add(ReminderHelper.pad2(i));
        }
        apmStrs.add("AM");
        apmStrs.add("PM");
        apmStrs.add("AM");
        apmStrs.add("PM");
        apmStrs.add("AM");
        apmStrs.add("PM");
        dialogContent.hourPicker.setData(hourStrs);
        // The stored 24-hour value is shown in 12-hour form, so a stored 0 selects 12 here and AM
        // on the apm picker.
        dialogContent.hourPicker.setSelected(ReminderHelper.pad2((int) ReminderHelper.splitHour(Configuration2.getInstance().getIntSetting("daily_reminder_hour"))[0]));
        dialogContent.hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                dialogContent.titleView.setText(ReminderHelper.buildMessage(dialogContent));
            }
        });
        dialogContent.minutePicker.setData(minuteStrs);
        dialogContent.minutePicker.setSelected(ReminderHelper.pad2(Configuration2.getInstance().getIntSetting("daily_reminder_minute")));
        dialogContent.minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                dialogContent.titleView.setText(ReminderHelper.buildMessage(dialogContent));
            }
        });
        dialogContent.apmPicker.setData(apmStrs);
        dialogContent.apmPicker.setSelected((String) ReminderHelper.splitHour(Configuration2.getInstance().getIntSetting("daily_reminder_hour"))[1]);
        dialogContent.apmPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                dialogContent.titleView.setText(ReminderHelper.buildMessage(dialogContent));
            }
        });
        // Calls the cancel callback directly, because dismiss does not fire the dialog's cancel
        // listener; the callback therefore runs once.
        dialogContent.leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        ((TimePickerBaseBinding) dialogContent).rightButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String hourStr = ((TimePickerBaseBinding) dialogContent).hourPicker.getSelectedStr();
                String apm = ((TimePickerBaseBinding) dialogContent).apmPicker.getSelectedStr();
                if (!(hourStr == null || apm == null)) {
                    Configuration2 configuration = Configuration2.getInstance();
                    // Convert the 12-hour selection to a 24-hour value
                    int hour = Integer.parseInt(hourStr);
                    // 12 AM becomes 0, other AM hours stay as they are, 12 PM stays 12, other PM
                    // hours gain 12 (03 PM gives 15), and any other label stores -1.
                    if (apm.equalsIgnoreCase("AM") && hour == 12) {
                        hour -= 12;
                    } else if ((!apm.equalsIgnoreCase("AM") || hour < 1 && hour > 11)
                            && (!apm.equalsIgnoreCase("PM") || hour != 12)) {
                        if (apm.equalsIgnoreCase("PM") && (hour >= 1 || hour <= 11)) {
                            hour += 12;
                        } else {
                            hour = -1;
                        }
                    }
                    configuration.setInt("daily_reminder_hour", hour);
                }

                String minuteStr = ((TimePickerBaseBinding) dialogContent).minutePicker.getSelectedStr();
                if (minuteStr != null) {
                    Configuration2.getInstance().setInt("daily_reminder_minute", Integer.parseInt(minuteStr));
                }

                Logger.info("用户界面选则为:" + hourStr + ":" + minuteStr + " " + apm + "，最终被存储为:" + Configuration2.getInstance().getIntSetting("daily_reminder_hour") + ":" + Configuration2.getInstance().getIntSetting("daily_reminder_minute"));


                // Enabling has to come before scheduleReminder, which returns early while the
                // setting is off.
                Configuration2.getInstance().setBoolean("daily_reminder_enabled", true);
                // Keeps the screen's switch in step with the setting just written.
                activi.actionBinding.reminderSwitch.setChecked(true);
                ReminderHelper.scheduleReminder();
                // The event logs the 12-hour picker values, not the converted hour, so 03 PM
                // reports hour 3.
                int settingHour = Integer.parseInt(hourStr);
                int settingMinutes = Integer.parseInt(minuteStr);
                ArrayMap<String, Object> bundle = new ArrayMap<>();
                bundle.put("hour", settingHour);
                bundle.put("minute", settingMinutes);
                AppUtils.logEvent("event_daily_set_notify", bundle);

                dialog.dismiss();

            }
        });
        // Cancelling with the back key or by touching outside also reaches the callback, here with
        // the dialog the system passes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 84% of the shorter screen side, so a 1080 by 2340 screen gives 907 pixels.
        params.width = (int) (Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels) * 0.84d);
        window.setAttributes(params);
        return dialog;
    }
}
