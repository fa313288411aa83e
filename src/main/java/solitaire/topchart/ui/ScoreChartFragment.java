/*
 * Chart page ranked by score.
 */
package solitaire.topchart.ui;

import com.norrara.solitaire.topchart.TopChartItem;

import java.util.List;

/**
 * score top chart ranked
 */
public class ScoreChartFragment extends TopChartFragment {

    @Override
    public List<TopChartItem> loadChartItems(String gameId) {
        // Fetches the score ranking for TopChartHelper's current game and day; the result is null
        // when the server gives no response.
        return TopChartHelper.fetchChart(ChartType.Score, TopChartHelper.gameId, TopChartHelper.selectedDay);
    }

    @Override
    public ChartType getChartType() {
        return ChartType.Score;
    }

}
