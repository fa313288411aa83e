/*
 * Sends game analytics through one tracker, created on the first getInstance call, whose client is
 * initialized with the app instance and a fixed key. GameApp.instance must therefore already be
 * set by then. The static track methods start from game(), which puts deal_id and game_type in a
 * new map. Each adds its own keys and passes the map to logEvent, which copies it into a
 * JSONObject for the client. User properties take the same route through setUserProperties, and
 * attribution data is first copied into an Object-valued map.
 */
package app.analytics;

import app.session.ActivityTrackingClient;

import com.amplitude.api.Identify;
import com.norrara.solitaire.GameApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics: events and user properties go to the analytics client, and the game's
 * milestones are logged as events with their deal, game type and results.
 */
public class EventTracker {

    /**
     * Passed as the second argument of client.initialize in the constructor.
     */
    private static final String API_KEY = "solitaire";

    private static EventTracker instance;

    /**
     * Built by the field initializer, which runs before the constructor body, so initialize is
     * called on an object that already exists.
     */
    public final ActivityTrackingClient client = new ActivityTrackingClient();

    /** User-property operations waiting to be sent; null sends them through setUserProperties. */
    public Identify identify;

    private EventTracker() {
        client.initialize(GameApp.instance, API_KEY, null);
    }

    /**
     * Synchronized so that two threads asking at once still build and initialize only one client.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logEvent(String eventName, Map<String, Object> params) {
        // A null map is forwarded as null, not as an empty object; otherwise the entries are
        // copied into a new JSONObject.
        client.logEvent(eventName, params == null ? null : new JSONObject(params));
    }

    /** Sets the given user properties; null sets none. */
    public void setUserProperties(Map<String, Object> properties) {
        // Null becomes an empty JSONObject, so the client is always handed an object and never
        // null.
        client.setUserProperties(properties == null ? new JSONObject() : new JSONObject(properties));
    }

    public void sendIdentify(Identify identify) {
        client.identify(identify);
    }

    /** The install's attribution data becomes user properties. */
    public void onAttributionData(Map<String, String> data) {
        // A Map<String, String> cannot be passed where a Map<String, Object> is expected, so the
        // entries are copied into a HashMap first; null stays null and ends up as an empty object.
        setUserProperties(data == null ? null : new HashMap<String, Object>(data));
    }

    private static Map<String, Object> game(String dealId, int gameType) {
        // A new map on each call lets every caller add its own keys without touching the
        // parameters of another event.
        Map<String, Object> params = new HashMap<>();
        params.put("deal_id", dealId);
        params.put("game_type", gameType);
        return params;
    }

    public static void trackGameStart(String dealId, int gameType) {
        getInstance().logEvent("event_game_start", game(dealId, gameType));
    }

    public static void trackGameStartMove(String dealId, int gameType) {
        getInstance().logEvent("event_game_start_move", game(dealId, gameType));
    }

    public static void trackGameWin(String dealId, int gameType, long timeMillis) {
        Map<String, Object> params = game(dealId, gameType);
        params.put("time", timeMillis);
        getInstance().logEvent("event_game_win", params);
    }

    public static void trackGameEnd(String dealId, int gameType, CalendarDay day, boolean won, int score,
            long timeMillis, int moves) {
        Map<String, Object> params = game(dealId, gameType);
        // A null day is logged as an empty string, so every end event still carries the day key.
        params.put("day", day == null ? "" : day.toString());
        params.put("won", won);
        params.put("score", score);
        params.put("time", timeMillis);
        params.put("moves", moves);
        getInstance().logEvent("event_game_end", params);
    }

    public static void trackDailyEvent(String eventName, String dealId, int gameType, CalendarDay day) {
        Map<String, Object> params = game(dealId, gameType);
        // Same rule as in trackGameEnd: a missing day becomes "", and the event name is whatever
        // the caller passes.
        params.put("day", day == null ? "" : day.toString());
        getInstance().logEvent(eventName, params);
    }

    public static void trackPlayEndDialog(int choice) {
        Map<String, Object> params = new HashMap<>();
        params.put("choice", choice);
        getInstance().logEvent("event_play_end_dialog", params);
    }

    public static void trackCongratulation(int gameType, boolean openedLeaderboards, boolean newDealClicked,
            boolean doneClicked) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_type", gameType);
        params.put("leaderboards", openedLeaderboards);
        params.put("new_deal", newDealClicked);
        params.put("done", doneClicked);
        getInstance().logEvent("event_congratulation", params);
    }
}
