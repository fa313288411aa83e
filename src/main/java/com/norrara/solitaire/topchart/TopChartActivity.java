/*
 * Leader-board screen with one tab and pager page per chart title, opened either for a winnable
 * deal id or for a daily-challenge day. The two intent factories set exactly one of those extras,
 * and onCreate copies both into static TopChartHelper fields before building the tabs, the pager,
 * the header subtitle and the buttons. Tab taps and page swipes are kept in step, and each
 * selection also updates the binding's statistic and the tab backgrounds. The confirm button is
 * shown only when the screen was opened for the game SolitaireGame currently holds, dealt with the
 * current draw-count setting, and it returns RESULT_OK with "show_win" to the caller.
 */
package com.norrara.solitaire.topchart;

import app.util.AppUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.daily.DailyCalendar;
import app.databinding.TopChartsBase;
import app.game.GameState;
import app.game.SolitaireGame;
import solitaire.topchart.ui.ChartPagerAdapter;
import solitaire.topchart.ui.TopChartFragment;
import solitaire.topchart.ui.TopChartHelper;
import app.support.Logger;
import app.support.ThemeSettings;
import app.log.PressEffectListener;

import com.google.android.material.tabs.TabLayout;
import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.solitaire.setting.nickname.NickNameActivity;

public class TopChartActivity extends BaseActivity {

	/**
	 * The day extra is put as an explicit null, cast so the Parcelable overload is chosen, so
	 * onCreate reads no day and takes the game-id branch.
	 */
	public static Intent createIntentForGame(AppCompatActivity activity, String gameId) {
		Intent intent = new Intent(activity, TopChartActivity.class);
		intent.putExtra("Game_ID", gameId);
		intent.putExtra("CalendarDay", (Parcelable) null);
		return intent;
	}

	/**
	 * Game id is put as null, so the subtitle and the confirm-button check use the selected day.
	 */
	public static Intent createIntentForDay(AppCompatActivity activity, CalendarDay selectedDay) {
		Intent intent = new Intent(activity, TopChartActivity.class);
		intent.putExtra("Game_ID", (String) null);
		intent.putExtra("CalendarDay", selectedDay);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_top_charts;
	}

	/**
	 * The number of titles sets the number of tabs and pager pages; index 0 and the last index
	 * choose the left and right selected backgrounds.
	 */
	public String chartTitles[] = { "Best Score", "Fewest Move" };

	public TopChartsBase topChartsBinding = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent caller = getIntent();
		if (caller != null) {
			// These static fields are overwritten on every launch with an intent, so a missing
			// extra stores null rather than keeping the previous value.
			TopChartHelper.gameId = caller.getStringExtra("Game_ID");
			TopChartHelper.selectedDay = (CalendarDay) caller.getParcelableExtra("CalendarDay");
		}
		topChartsBinding = (TopChartsBase) binding;
		topChartsBinding.pagerLayout.tabLayout.setBackgroundResource(R.drawable.chart_tablayout_normal_bg);
		topChartsBinding.pagerLayout.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// With a zero-height indicator, selection shows only through the custom-view backgrounds
		// set in updateTabBackgrounds.
		topChartsBinding.pagerLayout.tabLayout.setSelectedTabIndicatorHeight(0);
		for (int i = 0; i < chartTitles.length; i++) {
			// Each new tab gets the chart_tab_view layout, and its titleTv shows the title at the
			// same index.
			topChartsBinding.pagerLayout.tabLayout.addTab(topChartsBinding.pagerLayout.tabLayout.newTab());
			topChartsBinding.pagerLayout.tabLayout.getTabAt(i).setCustomView(R.layout.chart_tab_view);
			((TextView) topChartsBinding.pagerLayout.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.titleTv)).setText(chartTitles[i]);
		}

		// Run after every tab is added; TabLayout selects the first tab added, so tab 0 starts
		// with the left selected background.
		updateTabBackgrounds();

		// One page per tab, two with the current titles.
		final ChartPagerAdapter pagerAdapter = new ChartPagerAdapter(getSupportFragmentManager(), topChartsBinding.pagerLayout.tabLayout.getTabCount());
		topChartsBinding.pagerLayout.viewPager.setAdapter(pagerAdapter);
		// The binding's statistic starts as page 0's chart type and is replaced in onTabSelected
		// whenever the tab changes.
		topChartsBinding.setStatistic(((TopChartFragment) pagerAdapter.getItem(0)).getChartType());
		topChartsBinding.pagerLayout.viewPager.setPageMargin(AppUtils.dpToPx(4.0F));
		// A swipe selects the matching tab, which runs onTabSelected below, so swiping and tapping
		// end with the same page, statistic and backgrounds.
		topChartsBinding.pagerLayout.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(topChartsBinding.pagerLayout.tabLayout));
		topChartsBinding.pagerLayout.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				topChartsBinding.pagerLayout.viewPager.setCurrentItem(tab.getPosition());
				topChartsBinding.setStatistic(((TopChartFragment) pagerAdapter.getItem(tab.getPosition())).getChartType());
				updateTabBackgrounds();
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// The result reaches the caller only when this button is visible, which the check at the
		// end of onCreate decides.
		topChartsBinding.actionLayout.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent data = new Intent();
				data.putExtra("show_win", true);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		topChartsBinding.actionLayout.nickNameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent nickNameIntent = new Intent(TopChartActivity.this, NickNameActivity.class);
				startActivity(nickNameIntent);
			}
		});

		// Finishing without setResult leaves the caller with the default cancelled result.
		topChartsBinding.actionLayout.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		topChartsBinding.headerLayout.titleText.setText("Leader Boards");
		// A selected day takes precedence over a game id; with neither set the subtitle is left as
		// the layout has it and no event is reported.
		if (TopChartHelper.selectedDay != null) {
			topChartsBinding.headerLayout.subtitleText.setText(new StringBuilder("Game: ").append(DailyCalendar.formatDay(TopChartHelper.selectedDay)).toString());
			AppUtils.reportEvent("event_top_chart_daily_show");
		} else if (TopChartHelper.gameId != null) {
			topChartsBinding.headerLayout.subtitleText.setText(new StringBuilder("Game: ").append(TopChartHelper.gameId).toString());
			AppUtils.reportEvent("event_top_chart_winning_show");
		}

		PressEffectListener pressEffectListener = new PressEffectListener();
		topChartsBinding.actionLayout.confirmButton.setOnTouchListener(pressEffectListener);
		topChartsBinding.actionLayout.nickNameButton.setOnTouchListener(pressEffectListener);
		topChartsBinding.actionLayout.closeButton.setOnTouchListener(pressEffectListener);

		// Logs the ids, days and draw counts that the confirm-button check below compares.
		Logger.info("自动提示条件1 " + "gameIdInChart = " + TopChartHelper.gameId + ",calendarDayInChart  = " + TopChartHelper.selectedDay + ",后台Id = " + SolitaireGame.instance.gameState.dealId + ",后台日期 = " + SolitaireGame.instance.dailyChallenge);
		Logger.info("自动提示条件2 " + "Game初始翻牌数 = " + SolitaireGame.instance.gameState.drawCount + ",当前Game翻牌数  = " + ThemeSettings.getDrawCount());
		// && binds tighter than ||, so this reads (winnable and same game id) or (daily and same
		// day). Both compare against the game currently held by SolitaireGame.
		if ( SolitaireGame.instance.gameState.gameType == GameState.GAME_TYPE_WINNABLE   // 赢牌模式验证
				&& TopChartHelper.gameId != null && TopChartHelper.gameId.equals(SolitaireGame.instance.gameState.dealId) // 检查Id验证
				|| SolitaireGame.instance.gameState.gameType == GameState.GAME_TYPE_DAILY // 每日挑战模式验证
				&& TopChartHelper.selectedDay != null && TopChartHelper.selectedDay.equals(SolitaireGame.instance.dailyChallenge)) {
			// Even for the same game the button stays hidden if the draw count has changed since
			// the deal, for example a game dealt with 3 while the setting is now 1.
			if (SolitaireGame.instance.gameState.drawCount == ThemeSettings.getDrawCount()) {
				topChartsBinding.actionLayout.confirmButton.setVisibility(View.VISIBLE);
			} else {
				topChartsBinding.actionLayout.confirmButton.setVisibility(View.GONE);
			}
		} else {
			topChartsBinding.actionLayout.confirmButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Selected tab 0 gets the left background and the selected last tab the right one; every
	 * unselected tab turns transparent, and with two titles each selected tab falls into one of
	 * the first two cases.
	 */
	public final void updateTabBackgrounds() {
		for (int i = 0; i < chartTitles.length; i++) {
			TabLayout.Tab tab = topChartsBinding.pagerLayout.tabLayout.getTabAt(i);
			if (tab.isSelected()) {
				if (i == 0) {
					tab.getCustomView().setBackgroundResource(R.drawable.chart_left_tab_selected_bg);
				} else if (i == chartTitles.length - 1) {
					tab.getCustomView().setBackgroundResource(R.drawable.chart_right_tab_selected_bg);
				}
			} else {
				tab.getCustomView().setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
}
