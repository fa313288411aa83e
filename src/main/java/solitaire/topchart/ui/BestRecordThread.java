/*
 * Fills the player's own best score, move count and time into the chart fragment and, when it is
 * present, into the activity's score header. The record is looked up by TopChartHelper.selectedDay
 * when that is set, otherwise by TopChartHelper.gameId; with neither set, nothing is shown. The
 * lookup and every view update run inside one Runnable posted to the UI thread, so this thread
 * only schedules that work.
 */
package solitaire.topchart.ui;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.topchart.TopChartActivity;

import app.daily.DailyCalendar;
import solitaire.score.db.BestRecord;
import solitaire.score.db.BestRecordDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BestRecordThread extends Thread {

    public final TopChartFragment fragment;

    public BestRecordThread(TopChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment must still be attached here, because getActivity() is used without a check.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BestRecord recordBest = null;
                CalendarDay selectedDay = TopChartHelper.selectedDay;
                if (selectedDay != null) {
                    recordBest = BestRecordDao.findByCalendar(DailyCalendar.formatDay(selectedDay));
                } else {
                    String gameId = TopChartHelper.gameId;
                    if (gameId != null) {
                        recordBest = BestRecordDao.findByGameId(gameId);
                    }
                }

                TopChartActivity at = (TopChartActivity) fragment.getActivity();
                // Only scores above zero are shown, which also hides the MIN_VALUE default.
                if (recordBest != null && recordBest.maxScore > 0) {
                    fragment.binding.myScoreLayout.timeTv.setText("" + recordBest.maxScore);
                    if (at.topChartsBinding.myScore != null) {
                        at.topChartsBinding.myScore.timeTv.setText("" + recordBest.maxScore);
                    }
                }
                // Zero and the MAX_VALUE default both mean no recorded move count.
                if (recordBest != null && recordBest.minMoveCount > 0 && recordBest.minMoveCount != Integer.MAX_VALUE) {
                    fragment.binding.myScoreLayout.movesTv.setText("" + recordBest.minMoveCount);
                    if (at.topChartsBinding.myScore != null) {
                        at.topChartsBinding.myScore.movesTv.setText("" + recordBest.minMoveCount);
                    }
                }
                if (recordBest != null && recordBest.minUseTime > 0 && recordBest.minUseTime != Long.MAX_VALUE) {
                    // The time is in milliseconds and is formatted in GMT so no zone offset is
                    // added. For example, 754000 ms shows as 12:34. 65000 ms shows as 1:05 here
                    // and as 01:05 in the header. Minutes wrap at each hour, so 3700000 ms shows
                    // as 1:40.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
                    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    fragment.binding.myScoreLayout.winsTv.setText(timeFormat.format(new Date(recordBest.minUseTime)));
                    if (at.topChartsBinding.myScore != null) {
                        SimpleDateFormat longTimeFormat = new SimpleDateFormat("mm:ss");
                        longTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        at.topChartsBinding.myScore.winsTv.setText(longTimeFormat.format(new Date(recordBest.minUseTime)));
                    }
                }
            }
        });
    }

}
