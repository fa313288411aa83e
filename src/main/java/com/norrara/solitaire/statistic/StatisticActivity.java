/*
 * Shows game statistics in a vertical list that mixes section headers and name/value rows, each
 * type registered with its own adapter. Data is loaded by a StatisticsThread started through
 * loadStatistics, both when the screen opens and after a reset. The achievements button first
 * syncs time through DailyCalendar and opens AchieveActivity only if the sync succeeds. The reset
 * button asks for confirmation, then removes the stored statistics for both draw modes and the
 * Vegas best score, and reloads.
 */
package com.norrara.solitaire.statistic;

import app.config.Configuration2;
import app.daily.DailyCalendar;
import app.databinding.AchieveRecyclerBase;
import app.log.PressEffectListener;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticSectionAdapter;
import app.ui.statistic.StatisticValueAdapter;
import app.ui.statistic.StatisticsThread;
import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.solitaire.achieve.AchieveActivity;

import app.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;

public class StatisticActivity extends BaseActivity {

    /**
     * Binding for activity_statistics, set in onCreate.
     */
    public AchieveRecyclerBase statisticBinding = null;

    /**
     * Adapter created in onCreate with an empty list.
     */
    public MultiTypeAdapter adapter = null;

    /**
     * Each call starts a new thread, so opening the screen and every confirmed reset each start
     * their own load.
     */
    public static void loadStatistics(StatisticActivity activity) {
        StatisticsThread statisticsThread = new StatisticsThread(activity);
        statisticsThread.start();
    }


    /*/////////////////////////////////////////////////////////////////////*/
    /*///////////////     Overrides   /////////////////////*/
    /*/////////////////////////////////////////////////////////////////////*/

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes activity_statistics produces an AchieveRecyclerBase. Every listener below reads
        // statisticBinding.
        this.statisticBinding = (AchieveRecyclerBase) this.binding;

        /**
         * set up Adapter
         */
        this.adapter = new MultiTypeAdapter(new ArrayList<>(), 1);
        // Header rows are rendered by StatisticSectionAdapter.
        this.adapter.register(StatisticSectionItem.class, new StatisticSectionAdapter());
        // Name/value rows are rendered by StatisticValueAdapter.
        this.adapter.register(StatisticValueItem.class, new StatisticValueAdapter());

        //装载RecyclerView
        this.statisticBinding.recyclerView.setAdapter(this.adapter);
        this.statisticBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.statisticBinding.recyclerView.setHasFixedSize(true);

        /**
         *  button event listener
         */
        //查看成就按钮
        this.statisticBinding.viewAchieveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening achievements waits for the time sync. Its result is posted with
                // runOnUiThread so the intent or toast runs on the main thread, whichever thread
                // delivers it.
                DailyCalendar.syncTime(new DailyCalendar.TimeCallback() {
                    @Override
                    public void onResult(final boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    Intent intent = new Intent(StatisticActivity.this, AchieveActivity.class);
                                    // Marks the launch with the boolean extra fromStatistic set to
                                    // true.
                                    intent.putExtra("fromStatistic", true);
                                    startActivity(intent);
                                } else {
                                    // On a failed sync, only a toast is shown and nothing is
                                    // opened.
                                    Toast.makeText(StatisticActivity.this, "Unable to Receive Daily Challenge. Please check your network connection and try again later.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
        //重置按钮的监听器
        this.statisticBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a confirmation dialog with Cancel and Sure labels. The only non-null
                // listener passed here is the one that clears the statistics.
                AppUtils.showQueryDialog(
                        StatisticActivity.this, "Cancel", "Sure", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the stored statistics for Draw 1 and Draw 3 and the
                                // Vegas max score. Other keys are left unchanged.
                                Configuration2.getInstance().removeKey(DrawMode.Draw1.configKey);
                                Configuration2.getInstance().removeKey(DrawMode.Draw3.configKey);
                                Configuration2.getInstance().removeKey("statistic_info_vegas_max_score");
                                // Reloads so the list shows the cleared values.
                                StatisticActivity.loadStatistics(StatisticActivity.this);
                            }
                        },
                        null, "Statistics", "Are you sure to clear your statistics info ?"
                );
            }
        });
        //返回按钮的监听器
        this.statisticBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is the only action of the back button.
                StatisticActivity.this.finish();
            }
        });

        // Refreshes the still-empty list; rows are loaded afterwards by loadStatistics.
        this.adapter.notifyDataSetChanged();

        //设置标题
        this.statisticBinding.header.titleView.setText("Statistics");

        /**
         *  button touch event
         */
        PressEffectListener pressEffectListener = new PressEffectListener();
        // One press-effect listener is shared by all three buttons.
        this.statisticBinding.viewAchieveButton.setOnTouchListener(pressEffectListener);
        this.statisticBinding.resetButton.setOnTouchListener(pressEffectListener);
        this.statisticBinding.backButton.setOnTouchListener(pressEffectListener);
        //装载数据
        StatisticActivity.loadStatistics(this);
    }
}
