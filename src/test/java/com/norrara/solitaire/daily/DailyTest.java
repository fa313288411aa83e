/*
 * Tests the daily-challenge screens end to end. Covered are choosing days on the calendar, dealing
 * a chosen day into the game, marking days solved and the trophy room, the evening reminder and
 * its notification, the help pager, the rating prompt and the first-game tutorial. Most tests
 * start with openCalendar, which resets the calendar's process-wide state and the Daily table. It
 * then opens the calendar from MainActivity's menu the way a tap would, and leaves the main
 * activity in the main field for tests that need to return results to it.
 */
package com.norrara.solitaire.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.api.StandInTest;
import app.config.Configuration2;
import app.core.ServerTimeSync;
import app.daily.DailyCalendar;
import app.daily.DailyRecord;
import app.game.SolitaireGame;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.livemu.solitaire.R;
import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.achieve.AchieveActivity;
import com.norrara.solitaire.rating.RatingGuideActivity;
import com.norrara.solitaire.service.SolitaireIntentService;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DailyTest extends StandInTest {

    /**
     * Set by openCalendar; tests use it to receive the calendar's result or as the context for
     * intents back into the calendar.
     */
    private MainActivity main;

    /** Opens the calendar from the game's menu, which first asks the server for the day. */
    private DailyActivity openCalendar() throws Exception {
        // The calendar's state lives for the process; each test starts as a new one would.
        DailyCalendar.selectedDay = null;
        // These sets, the selected day and the flags are static, so a previous test's choices
        // would otherwise carry over.
        DailyCalendar.selectedDays.clear();
        DailyCalendar.disabledDays.clear();
        DailyCalendar.completedDays.clear();
        app.daily.SharedFlags.current = null;
        // Empties the saved daily records, so counts such as the month's solved days start at
        // zero.
        app.daily.DailyDao.database.delete("Daily", null, null);
        // Marks the tutorial as seen, so the main screen opens without its guide mask over the
        // menu.
        Configuration2.getInstance().setBoolean("had_shown_guide", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's delayed start-up work run for 2.5 s of looper time before the
        // menu is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.findViewById(R.id.menu_daily).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call on the next line
        // still receives it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The record count stays empty until the calendar has loaded its data, so the wait ends
        // only once the screen is ready.
        idleUntil(() -> daily.dailyBinding.calendarBinding.recordCountText.length() > 0);
        return daily;
    }

    /**
     * Returns the day plusDays from the server's current date, not the device clock, to match what
     * the calendar uses. Calendar.add rolls across months, so -2 on the 1st gives the
     * second-to-last day of the previous month.
     */
    private static CalendarDay today(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerTimeSync.getServerTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return CalendarDay.from(calendar);
    }

    /**
     * Sets the calendar's selection, then calls updateSelectedDate directly so the activity's
     * labels and checks run for that day.
     */
    private static void select(DailyActivity daily, CalendarDay day) {
        daily.dailyBinding.calendarBinding.calendarView.setSelectedDate(day);
        daily.updateSelectedDate();
    }

    @Test
    public void aPastDayIsDealtAndAFutureDayRefused() throws Exception {
        DailyActivity daily = openCalendar();
        assertEquals(today(0), daily.dailyBinding.calendarBinding.calendarView.getSelectedDate());
        assertEquals("Today", daily.dailyBinding.actionBinding.todayLabel.getText().toString());

        // Tomorrow is refused: the selection falls back to today and a dialog is shown.
        select(daily, today(1));
        assertEquals(today(0), daily.dailyBinding.calendarBinding.calendarView.getSelectedDate());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Before the calendar has chosen a day, Play does nothing.
        daily.dailyBinding.calendarBinding.calendarView.clearSelection();
        daily.dailyBinding.actionBinding.playButton.performClick();
        assertFalse(daily.isFinishing());

        // Two days ago has no record, so the status reads Unresolved and Play is allowed.
        select(daily, today(-2));
        assertEquals("Unresolved", daily.dailyBinding.actionBinding.statusText.getText().toString());
        assertTrue("the Play button has room below the calendar", daily.dailyBinding.actionBinding.playButton.getHeight() > 0);
        daily.dailyBinding.actionBinding.playButton.performClick();
        assertTrue(daily.isFinishing());
        Intent result = shadowOf(daily).getResultIntent();
        // Play finishes the calendar with the chosen day as the dailyDate extra.
        assertEquals(today(-2), result.getParcelableExtra("dailyDate"));

        // Hands the result back to main under request code 1, as the framework would when the
        // calendar closes.
        main.onActivityResult(1, Activity.RESULT_OK, result);
        idleUntil(StandInTest::dealt);
        assertEquals(4, SolitaireGame.instance.gameState.gameType);
        // 24 cards left in the stock is the deck minus the 1+2+…+7 = 28 dealt to the tableau, so a
        // full deal took place.
        assertEquals(24, SolitaireGame.instance.stock.getCards().size());
        assertEquals(today(-2), SolitaireGame.instance.dailyChallenge);
    }

    @Test
    public void aDayWonInTheGameIsAnimatedOntoTheCalendar() throws Exception {
        openCalendar();
        CalendarDay day = DailyCalendar.today;
        // What the game's win records for a daily deal, then the congratulation's way back.
        DailyCalendar.saveResult(day, true);
        // The anim and animCalendar extras ask the calendar to animate that day into its completed
        // state.
        Intent back = new Intent(main, DailyActivity.class).putExtra("anim", true).putExtra("animCalendar", day);
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, back).setup().get();
        // The day turns up as completed only after the animation has run on the looper.
        idleUntil(() -> DailyCalendar.completedDays.contains(day));
        // A completed day also becomes unselectable.
        assertTrue(DailyCalendar.disabledDays.contains(day));
    }

    @Test
    public void aSolvedDayIsMarkedAndCountsForTheMonthAndTheTrophyRoom() throws Exception {
        DailyActivity daily = openCalendar();
        CalendarDay yesterday = today(-1);
        select(daily, yesterday);
        // Marking yesterday solved saves it, and the month's record count changes from empty to 1
        // once the save is reflected.
        daily.dailyBinding.actionBinding.markResolvedButton.performClick();
        idleUntil(() -> "1".equals(daily.dailyBinding.calendarBinding.recordCountText.getText().toString()));
        // Selecting the day again makes the status label re-read its record.
        select(daily, yesterday);
        assertEquals("Resolved", daily.dailyBinding.actionBinding.statusText.getText().toString());

        AchieveActivity trophies = Robolectric.buildActivity(AchieveActivity.class).setup().get();
        // Items load after setup, so the test waits for the first one.
        idleUntil(() -> !trophies.items.isEmpty());
        assertTrue("the trophy grid has room", trophies.achieveBinding.listBinding.recyclerView.getHeight() > 0);
        // The first trophy entry is the month of the day just solved; one solved day gives it one
        // star.
        app.achieve.AchieveItem month = (app.achieve.AchieveItem) trophies.items.get(0);
        assertEquals(yesterday.getMonth(), month.day.getMonth());
        assertEquals(1, month.stars);
    }

    @Test
    public void theReminderIsScheduledAndItsNotificationOpensTheDailyScreen() throws Exception {
        DailyActivity daily = openCalendar();
        // Turning the reminder on opens a picker dialog, whose right button confirms it.
        daily.dailyBinding.actionBinding.reminderSwitch.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.dialog_right).performClick();
        assertTrue(Configuration2.getInstance().getBooleanSetting("daily_reminder_enabled"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm fires at 20:00 local time and repeats once a day.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm's pending intent targets SolitaireIntentService, which the test then runs by
        // hand.
        assertEquals(SolitaireIntentService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        SolitaireIntentService service = Robolectric.buildService(SolitaireIntentService.class).create().get();
        // With today not yet solved, one run posts a notification.
        service.onHandleIntent(new Intent());
        idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's intent carries the same SHOW_DAILY action that the splash reads from
        // launch extras.
        assertEquals("SHOW_DAILY", open.getStringExtra("ACTION_NAME"));

        // Clears the first notification, so the emptiness check below sees only what the second
        // run posts.
        notifications.cancelAll();
        DailyRecord solved = new DailyRecord();
        // A resolved record for today: the next service run must post nothing.
        solved.time = today(0).getDate().getTime();
        solved.resolved = true;
        DailyCalendar.saveRecord(solved);
        service.onHandleIntent(new Intent());
        // The calendar opened on the server's time, which is kept, so the check runs at once.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theGuideDialogPagesForwardAndBack() throws Exception {
        DailyActivity daily = openCalendar();
        // The help button opens the guide as an AlertDialog with a four-page ViewPager.
        daily.dailyBinding.headerBinding.helpButton.performClick();
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        guide.findViewById(R.id.rightNavIv).performClick();
        // Idling lets the pager's page change finish before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        guide.findViewById(R.id.leftNavIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theRatingGuideFollowsEveryFifthWin() {
        // Records an installer package for the app before main is built; the fifth-win check below
        // runs under that setting.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        Configuration2.getInstance().setBoolean("had_shown_guide", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs with 4 and then 5 stored wins: after 4 no activity starts, after 5 the rating guide
        // does.
        for (int wins = 4; wins <= 5; wins++) {
            // Stores the win count through the same config key the statistics are read from.
            StatisticsData stats = AppUtils.loadConfig(DrawMode.Draw1);
            stats.wonGames = wins;
            Configuration2.getInstance().setString(DrawMode.Draw1.configKey, new Gson().toJson(stats));
            // Message 6 to main's handler leads to the congratulation dialog being shown, which is
            // dismissed two lines below.
            main.handler.sendEmptyMessage(6);
            shadowOf(Looper.getMainLooper()).idle();
            // Closing the congratulation is what may lead on to the rating guide, so the started
            // activity is checked afterwards.
            main.congratulationDialog.dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (wins == 4) {
                assertNull(next);
            } else {
                assertEquals(RatingGuideActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    /**
     * Reports whether any direct child of the activity's content frame is a MaskView, the overlay
     * the tutorial adds. Masks nested deeper are not found.
     */
    private static boolean masked(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof com.blog.www.guideview.MaskView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTutorialGuidesTheFirstGameOnly() {
        // Starts the tutorial from its first page.
        app.core.GuideManager.shownPage = 1;
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.norrara.solitaire.game.GameView view = first.findViewById(R.id.game_view);
        // The table has to be laid out, here at 1080×1920, before cards have positions to hint and
        // tap.
        com.norrara.solitaire.Screens.layOut(view, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(masked(first));
        // Each page's hinted card, tapped, turns the page; after the last one the tutorial's own
        // auto-finish dialog ends the guide.
        for (int page = 1; page <= app.core.GuideManager.hints.length; page++) {
            // The first hint's source pile and card count identify the card the tutorial points
            // at.
            app.game.Move hint = AppUtils.computeHints(false).get(0);
            java.util.List<app.graphics.CardView2> from = SolitaireGame.instance.findGroupById(hint.from).getChildren();
            // Picks the lowest card of the hinted run: with 5 cards and a count of 2, index 3 is
            // the second card from the top.
            app.graphics.CardView2 card = from.get(from.size() - hint.count);
            // A down then an up at the card's centre, with no movement between, is delivered as a
            // tap.
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                        card.getLeft() + card.getViewSize().x / 2, card.getTop() + card.getViewSize().y / 2, 0));
            }
            // One second lets the move's animation and the page turn finish before the next hint
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals(first.getString(R.string.dialog_leading_auto_complete_message), message.getText().toString());
        // Finishing the guide records it as shown, which keeps it from the next start.
        assertTrue(Configuration2.getInstance().getBooleanSetting("had_shown_guide"));
        assertFalse(masked(first));

        // A second main activity built after the guide finished opens without the mask.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.norrara.solitaire.Screens.layOut(next.findViewById(R.id.game_view), 1080, 1920);
        assertFalse(masked(next));
    }
}
