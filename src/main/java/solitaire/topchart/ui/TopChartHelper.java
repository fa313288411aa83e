package solitaire.topchart.ui;

import app.game.GameState;
import app.util.AppUtils;

import app.daily.DailyCalendar;
import app.proto.ScoreEntry;
import app.proto.ScoreboardResponse;
import app.support.DeviceInfoProvider;
import app.support.Logger;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.topchart.TopChartItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopChartHelper {

    /**
     * Shared state read by both chart fragments and BestRecordThread. A non-null day means the
     * daily chart.
     */
    public static CalendarDay selectedDay = null;

    public static String gameId = null;

    /**
     * communicate with the server and provide top chart items.
     *
     * @param chartType   top chart ranked by score or move.
     * @param gameId      gameId
     * @param calendarDay the day selected if any.
     * @return List of top chart item. if get none from server return null.
     */
    public static List<TopChartItem> fetchChart(ChartType chartType, String gameId, CalendarDay calendarDay) {
        // The category is "daily" only when a day is given, otherwise "general". The formatted
        // day, or null, is the third argument.
        ScoreboardResponse resp = AppUtils.fetchScoreboard(
                formatDay(calendarDay) != null ? "daily" : "general", gameId, formatDay(calendarDay), null);
        Logger.info("向服务器查询排行榜信息: chartType = " + chartType + " ,gameId = " + gameId + " ,calendarDay = " + DailyCalendar.formatDay(calendarDay));
        if (resp != null) {
            List<TopChartItem> itemList = buildChartItems(chartType, resp);
            Logger.info("获取: chartType = " + chartType + " 排行榜成功！大小为" + itemList.size());
            return itemList;
        } else {
            return null;
        }
    }

    /**
     * Returns null for null, so callers can use a non-null result as the daily flag.
     */
    public static String formatDay(CalendarDay calendarDay) {
        if (calendarDay == null) {
            return null;
        }
        return DailyCalendar.formatDay(calendarDay);
    }

    /**
     * transform the response from the server into top chart items of the ranking specified as chartType.
     *
     * @param chartType ranking to read from the response.
     * @param response  result fetched from the server.
     * @return list of top chart item.
     */
    public static List<TopChartItem> buildChartItems(ChartType chartType, ScoreboardResponse response) {
        List<TopChartItem> itemList = new ArrayList<>();

        ScoreEntry[] listOfData = null;
        if (chartType == ChartType.Score) {
            listOfData = response.scoreItems;
        } else if (chartType == ChartType.Move) {
            listOfData = response.moveItems;
        }
        // A missing array is treated as an empty ranking. Ranks are numbered from 1 in the order
        // the server sent them.
        List<ScoreEntry> list = listOfData == null ? new ArrayList<>() : Arrays.asList(listOfData);
        int seqNO = 1;
        for (ScoreEntry data : list) {
            TopChartItem item = new TopChartItem();
            item.chartNO.set(seqNO + "");
            item.nikeName.set(data.nickname);
            if (chartType == ChartType.Score) {
                item.value.set(data.score + "");
            } else if (chartType == ChartType.Move) {
                item.value.set(data.moves + "");
            }
            seqNO++;
            itemList.add(item);
        }
        return itemList;
    }

    public static void padChartItems(List<TopChartItem> items) {

        // 10 rows when a game id is set, 25 otherwise. For example, with a game id and 7 items,
        // ranks 8 to 10 are added as dash rows.
        final int ITEM_SIZE = gameId != null ? 10 : 25;

        // Lists already at or above the size are left unchanged, not truncated. The list must be
        // mutable.
        if (ITEM_SIZE - items.size() < 1) {
            return;
        }

        for (int i = items.size() + 1; i <= ITEM_SIZE; i++) {
            TopChartItem item = new TopChartItem();
            item.chartNO.set(i + "");
            item.nikeName.set("――");
            item.value.set("――");
            items.add(item);
        }

    }

    public static boolean submitScore(int gameType, String gameId, CalendarDay selectedDay, long costTime, int moves, int score) {
        ScoreEntry data = new ScoreEntry();
        data.score = score;
        // Milliseconds are truncated to whole seconds, so 83950 becomes 83.
        data.costTime = (int) (costTime / 1000L);
        data.moves = moves;
        data.nickname = AppUtils.fetchNickname();
        data.deviceId = DeviceInfoProvider.getInstance().getDeviceId();
        // Only the daily game type selects "daily". The day string is sent whenever selectedDay is set,
        // whatever the category.
        String category = gameType == GameState.GAME_TYPE_DAILY ? "daily" : "general";
        String additionalInfo = TopChartHelper.formatDay(selectedDay);

        Logger.info("向服务器提交分数信息: category = " + category + " ,gameId = " + gameId + " ,additionalInfo = " + additionalInfo
                + " ,score = " + data.score + " ,costTime = " + data.costTime + " ,moves = " + data.moves + " ,nickname = " + data.nickname);

        ScoreboardResponse resp = AppUtils.fetchScoreboard(category, gameId, additionalInfo, data);
        // Returns true only when a response arrives with code 0; no response gives false.
        if (resp == null) {
            return false;
        }
        Logger.info("提交返回码:" + resp.code);
        return resp.code == 0 ? true : false;
    }

}
