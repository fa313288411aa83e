/*
 * Shows the end-of-game dialog for a solved deal. It picks a portrait or landscape layout, fills
 * in the player's score, time and moves, and fills in best values. Random games take those best
 * values from the local best record, while other types use a scoreboard fetched on a background
 * thread. Button clicks set flags and, except for the leaderboard button, dismiss the dialog. The
 * dismiss listener sends those flags to analytics and may open the rating guide based on the total
 * win count. setupViews looks views up through the dialog, so it runs only after show().
 */
package app.game;

import app.analytics.EventTracker;
import app.rating.CrashReporterHolder;
import app.daily.DailyCalendar;
import app.proto.ScoreEntry;
import app.proto.ScoreboardResponse;
import solitaire.topchart.ui.ChartType;
import solitaire.topchart.ui.TopChartHelper;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import solitaire.score.db.BestRecord;
import solitaire.score.db.BestRecordDao;
import app.log.PressEffectListener;
import app.config.Configuration2;
import app.util.AppUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.daily.DailyActivity;
import com.norrara.solitaire.rating.RatingGuideActivity;
import com.norrara.solitaire.topchart.TopChartActivity;
import com.norrara.solitaire.topchart.TopChartItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance is the click listener for all four buttons wired in setupViews.
 */
public class CongratulationDialog implements View.OnClickListener {

    public MainActivity activity;

    public AlertDialog dialog;

    /**
     * Set when the leaderboard button is tapped, and read only by the dismiss listener for
     * analytics.
     */
    public boolean openedLeaderboards = false;

    /**
     * Like doneClicked, this is set in onClick before the dismiss call, so the analytics event in
     * the dismiss listener sees it.
     */
    public boolean newDealClicked = false;

    public boolean doneClicked = false;

    /**
     * Placeholders shown until a best value is known. The local record or the fetch thread
     * overwrites them, and the same text is then put on the views.
     */
    public String bestScoreText = "-";
    public String bestTimeText = "-";
    public String bestMoveText = "-";

    /**
     * Assigned in setupViews. The best-value code in the constructor and the fetch thread write to
     * these views, so setupViews must run first.
     */
    public TextView scoreBestView;
    public TextView timeBestView;
    public TextView moveBestView;


    public GameState state;

    /**
     * One shared press-effect listener attached to every button.
     */
    public PressEffectListener touchListener = new PressEffectListener();

    public CongratulationDialog(final MainActivity activity) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Solitaire_Dialog_Transparent_Background);

        // Orientation chooses both the layout here and the background drawable in setupViews.
        int orientation = activity.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.setView(R.layout.dialog_congratulation_landscape);
        } else {
            builder.setView(R.layout.dialog_congratulation);
        }
        this.dialog = builder.create();
        // Together with setCancelable(false), neither an outside tap nor the back key closes the
        // dialog, so only the buttons dismiss it.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.show();

        // Captured once. The dismiss listener reads SolitaireGame.instance.gameState again at the moment
        // it runs.
        this.state = SolitaireGame.instance.gameState;

        setupViews(orientation);

        // Random games read the local record stored under game id random. Every other type asks
        // the scoreboard instead.
        if (state.gameType == GameState.GAME_TYPE_RANDOM) {
            BestRecord best = BestRecordDao.findByGameId("random");
            // With no stored record, the placeholders stay.
            if (best != null) {
                bestScoreText = String.valueOf(best.maxScore);
                // formatTime takes milliseconds, and minUseTime is passed to it unchanged.
                bestTimeText = GameState.formatTime(best.minUseTime);
                bestMoveText = String.valueOf(best.minMoveCount);

                scoreBestView.setText(bestScoreText);
                timeBestView.setText(bestTimeText);
                moveBestView.setText(bestMoveText);
            }
        } else {
            // 从排行榜中获取最好成绩
            new Thread() {
                @Override
                public void run() {
                    String dealId = state.dealId;
                    // Only daily games pass a day. The category is daily when formatDay gives a
                    // non-null string, and general otherwise.
                    CalendarDay day = (state.gameType == GameState.GAME_TYPE_DAILY) ? SolitaireGame.instance.dailyChallenge : null;
                    String category = TopChartHelper.formatDay(day) != null ? "daily" : "general";
                    ScoreboardResponse response = AppUtils.fetchScoreboard(category, dealId, TopChartHelper.formatDay(day), null);
                    // Skips every update if the dialog was closed while the request was running.
                    if (!dialog.isShowing()) {
                        return;
                    }
                    // A null response or a non-zero code leaves all placeholders in place.
                    if (response != null && response.code == 0) {
                        List<TopChartItem> scoreItems = TopChartHelper.buildChartItems(ChartType.Score, response);
                        List<TopChartItem> moveItems = TopChartHelper.buildChartItems(ChartType.Move, response);

                        // 取所有记录中最短的非零用时（秒）
                        int minTime = Integer.MAX_VALUE;
                        if (response.code == 0) {
                            ArrayList<ScoreEntry> list = new ArrayList<>();
                            list.addAll(Arrays.asList(response.scoreItems));
                            list.addAll(Arrays.asList(response.moveItems));

                            for (ScoreEntry item : list) {
                                int timeForRank = item.costTime;
                                if (timeForRank != 0 && timeForRank < minTime) {
                                    minTime = item.costTime;
                                }
                            }
                        }

                        if (!scoreItems.isEmpty()) {
                            // The first built score item is taken as the best score.
                            bestScoreText = scoreItems.get(0).value.get();
                            // Time is only updated inside the score branch, so an empty score list
                            // keeps the time placeholder even if a time was found.
                            if (minTime > 0 && minTime < Integer.MAX_VALUE) {
                                bestTimeText = GameState.formatTime(minTime * 1000);
                            }
                            // The fields are written on this worker thread and then posted to the
                            // UI thread, because views may only be changed there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    scoreBestView.setText(bestScoreText);
                                    timeBestView.setText(bestTimeText);
                                }
                            });
                        }
                        if (!moveItems.isEmpty()) {
                            // The first built move item is taken as the best move count.
                            bestMoveText = moveItems.get(0).value.get();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    moveBestView.setText(bestMoveText);
                                }
                            });
                        }
                    }
                }
            }.start();

        }

        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventTracker.trackCongratulation(SolitaireGame.instance.gameState.gameType, openedLeaderboards, newDealClicked, doneClicked);

                // Wins are summed over the draw-1 and draw-3 statistics.
                StatisticsData data1 = AppUtils.loadConfig(DrawMode.Draw1);
                StatisticsData data3 = AppUtils.loadConfig(DrawMode.Draw3);
                int win = data1.wonGames + data3.wonGames;

                CrashReporterHolder holder = CrashReporterHolder.getInstance();
                boolean show = false;
                // 仅对从 Google Play 安装、未崩溃过且未显示过评分引导的用户，按胜局数间隔显示
                if (!Configuration2.getInstance().getBooleanSetting("had_shown_rating_guide")
                        && Configuration2.getInstance().getIntSetting("client_crash_count") <= 0
                        && TextUtils.equals("com.android.vending",
                        GameApp.instance.getPackageManager().getInstallerPackageName(holder.context.getPackageName()))) {
                    // The interval is 10 once rating_not_really is set, and 5 otherwise. With 5,
                    // wins of 5, 10 and 15 show the guide, and 0 wins never does.
                    int interval = Configuration2.getInstance().getBooleanSetting("rating_not_really") ? 10 : 5;
                    if (win != 0 && win % interval == 0) {
                        show = true;
                    }
                }
                if (show) {
                    AppUtils.reportEvent("event_rate_first_dialog");
                    Intent intent = new Intent(activity, RatingGuideActivity.class);
                    // Reuses a guide activity already at the top of the stack instead of stacking
                    // another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            }
        });

        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim_Congratulation);
        }
    }

    /**
     * Configures the views only when every lookup succeeded. It also assigns the three best-value
     * view fields that the constructor and the fetch thread write to afterwards.
     */
    public final void setupViews(int orientation) {
        View layoutBg = this.dialog.findViewById(R.id.layout_bg);

        TextView txtTitle = (TextView) this.dialog.findViewById(R.id.txt_title);

        View leaderboardsBtn = this.dialog.findViewById(R.id.congratulation_leaderboards);
        Button btnDone = (Button) this.dialog.findViewById(R.id.congratulation_btn_done);
        Button btnNewDeal = (Button) this.dialog.findViewById(R.id.congratulation_btn_new_deal);
        Button btnSingleDone = (Button) this.dialog.findViewById(R.id.congratulation_btn_single_done);

        TextView scoreYouView = (TextView) this.dialog.findViewById(R.id.score_you);
        scoreBestView = (TextView) this.dialog.findViewById(R.id.score_best);

        TextView timeYouView = (TextView) this.dialog.findViewById(R.id.time_you);
        timeBestView = (TextView) this.dialog.findViewById(R.id.time_best);

        TextView moveYouView = (TextView) this.dialog.findViewById(R.id.move_you);
        moveBestView = (TextView) this.dialog.findViewById(R.id.move_best);

        TextView txtWin = (TextView) this.dialog.findViewById(R.id.txt_win);
        TextView txtSolved = (TextView) this.dialog.findViewById(R.id.txt_solved);

        if (layoutBg != null && btnSingleDone != null && btnDone != null && btnNewDeal != null &&
                leaderboardsBtn != null &&
                txtWin != null && txtSolved != null && scoreYouView != null && scoreBestView != null &&
                timeYouView != null && timeBestView != null && moveYouView != null && moveBestView != null &&
                txtTitle != null) {

            leaderboardsBtn.setOnTouchListener(touchListener);
            btnSingleDone.setOnTouchListener(touchListener);
            btnDone.setOnTouchListener(touchListener);
            btnNewDeal.setOnTouchListener(touchListener);
            btnDone.setOnClickListener(this);
            btnNewDeal.setOnClickListener(this);
            leaderboardsBtn.setOnClickListener(this);
            btnSingleDone.setOnClickListener(this);

            int resId;
            String txt;
            // Random, winnable, Vegas and daily games show only the single Done button and hide
            // Done and New Deal. Daily games also show the leaderboard button, and Vegas reuses
            // the random background. The default case leaves visibility as the layout sets it and
            // shows an empty subtitle.
            switch (state.gameType) {
                case GameState.GAME_TYPE_RANDOM:
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        resId = R.drawable.congratulation_random_bg_landscape;
                    } else {
                        resId = R.drawable.congratulation_random_bg;
                    }
                    btnSingleDone.setVisibility(View.VISIBLE);
                    btnDone.setVisibility(View.GONE);
                    btnNewDeal.setVisibility(View.GONE);
                    txt = this.activity.getResources().getString(R.string.congratulation_solved_random, state.solvedCount);
                    break;
                case GameState.GAME_TYPE_WINNABLE:
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        resId = R.drawable.congratulation_winning_bg_landscape;
                    } else {
                        resId = R.drawable.congratulation_winning_bg;
                    }
                    btnSingleDone.setVisibility(View.VISIBLE);
                    btnDone.setVisibility(View.GONE);
                    btnNewDeal.setVisibility(View.GONE);
                    txt = this.activity.getResources().getString(R.string.congratulation_solved_winning, state.dealId);
                    break;
                case GameState.GAME_TYPE_VEGAS:
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        resId = R.drawable.congratulation_random_bg_landscape;
                    } else {
                        resId = R.drawable.congratulation_random_bg;
                    }
                    btnSingleDone.setVisibility(View.VISIBLE);
                    btnDone.setVisibility(View.GONE);
                    btnNewDeal.setVisibility(View.GONE);
                    txt = this.activity.getResources().getString(R.string.congratulation_solved_vegas, state.solvedCount);
                    break;
                case GameState.GAME_TYPE_DAILY:
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        resId = R.drawable.congratulation_daily_bg_landscape;
                    } else {
                        resId = R.drawable.congratulation_daily_bg;
                    }
                    leaderboardsBtn.setVisibility(View.VISIBLE);
                    btnSingleDone.setVisibility(View.VISIBLE);
                    btnDone.setVisibility(View.GONE);
                    btnNewDeal.setVisibility(View.GONE);
                    // The subtitle names the daily challenge day held by SolitaireGame.instance.
                    String dayText = DailyCalendar.formatDay(SolitaireGame.instance.dailyChallenge);
                    txt = this.activity.getResources().getString(R.string.congratulation_solved_daily, dayText);
                    break;
                default:
                    resId = R.drawable.congratulation_random_bg;
                    txt = "";
            }
            layoutBg.setBackgroundResource(resId);
            txtSolved.setText(txt);

            scoreYouView.setText(String.valueOf(state.score));
            // state.time is in milliseconds, so 83000 shows as 1:23.
            timeYouView.setText(GameState.formatTime(state.time));
            moveYouView.setText(String.valueOf(state.moves));

            // At this point these are still the placeholders. Real best values arrive after
            // setupViews returns.
            scoreBestView.setText(bestScoreText);
            timeBestView.setText(bestTimeText);
            moveBestView.setText(bestMoveText);

            // With a stored record, beating its maxScore shows the new-record text. With no
            // record, every type except Vegas counts as a new record.
            BestRecord gameRecord = SolitaireGame.instance.gameRecord;
            if (gameRecord != null) {
                if (state.score > gameRecord.maxScore) {
                    txtWin.setText(this.activity.getResources().getString(R.string.congratulation_info_new_record));
                } else {
                    txtWin.setText(this.activity.getResources().getString(R.string.congratulation_info_win));
                }
            } else {
                if (state.gameType == GameState.GAME_TYPE_VEGAS) {
                    txtWin.setText(this.activity.getResources().getString(R.string.congratulation_info_win));
                } else {
                    txtWin.setText(this.activity.getResources().getString(R.string.congratulation_info_new_record));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Done and New Deal only set their flag before the shared dismiss below. The leaderboard
        // button returns early, so the dialog stays open behind the chart.
        switch (v.getId()) {
            case R.id.congratulation_btn_done:
                doneClicked = true;
                break;
            case R.id.congratulation_btn_new_deal:
                newDealClicked = true;
                break;
            case R.id.congratulation_btn_single_done:
                doneClicked = true;
                // Only non-random, non-winnable, non-Vegas types (here, daily) go back to the
                // daily calendar.
                if (state.gameType != GameState.GAME_TYPE_RANDOM
                        && state.gameType != GameState.GAME_TYPE_WINNABLE
                        && state.gameType != GameState.GAME_TYPE_VEGAS) {
                    // A non-null today lets the calendar open at once. Otherwise the time is
                    // synced first, and the calendar opens only on success; on failure a toast is
                    // shown.
                    if (DailyCalendar.today != null) {
                        Intent dailyIntent = new Intent(activity, DailyActivity.class);
                        dailyIntent.putExtra("anim", true);
                        dailyIntent.putExtra("animCalendar", SolitaireGame.instance.dailyChallenge);
                        // Request code 1 routes the calendar's result back to the activity's
                        // onActivityResult.
                        activity.startActivityForResult(dailyIntent, 1);
                    } else {
                        DailyCalendar.syncTime(new DailyCalendar.TimeCallback() {
                            @Override
                            public void onResult(boolean success) {
                                // The sync result is posted to the UI thread before starting the
                                // activity or showing the toast.
                                activity.runOnUiThread(() -> {
                                    if (success) {
                                        Intent dailyIntent = new Intent(activity, DailyActivity.class);
                                        dailyIntent.putExtra("anim", true);
                                        dailyIntent.putExtra("animCalendar", SolitaireGame.instance.dailyChallenge);
                                        activity.startActivityForResult(dailyIntent, 1);
                                    } else {
                                        AppUtils.showToast(activity, "Unable to Receive Daily Challenge. Please check your network connection and try again later.", Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.congratulation_leaderboards:
                activity.startActivity(TopChartActivity.createIntentForDay(activity, SolitaireGame.instance.dailyChallenge));

                openedLeaderboards = true;
                return;
        }
        // Exceptions from dismiss are caught and logged, so a failed dismiss does not crash the
        // click handler.
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
