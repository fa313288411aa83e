/*
 * Application subclass that starts process-wide services, restores the saved solitaire game, and
 * tracks foreground time and activity starts. onCreate installs a crash handler and initialises
 * Configuration2 and attribution. It then starts syncStartupData on a worker thread, which sets
 * the event URL, reports every four hours, records version upgrades and extracts the theme. On the
 * main thread it restores the game from the "game" preference, building a fixed guide deal when
 * none is saved. The home-key receiver and the activity lifecycle callbacks share inForeground and
 * pauseTimestamp through setForeground.
 */
package com.norrara.solitaire;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import app.analytics.AttributionManager;
import app.analytics.EventTracker;
import app.api.ApiClient;
import app.config.Configuration2;
import app.config.DefaultConfigSource;
import app.core.CrashReportingHandler;
import app.core.GuideManager;
import app.core.ServerTimeSync;
import app.daily.ReminderHelper;
import app.device.DeviceInfo;
import app.game.Card;
import app.game.GameState;
import app.game.Move;
import app.game.SolitaireGame;
import app.game.SoundManager;
import app.game.status.TimerCounter;
import app.log.Logger;
import app.scoring.ConnectionChecker;
import app.support.SharedPreferencesHelper;
import app.support.ThemeSettings;
import app.ui.startup.InitTask;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.game.CardView;
import com.norrara.solitaire.game.status.StatusItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用入口
 */
public class GameApp extends Application {

    /**
     * Both are set at the start of onCreate, so they are null before the application is created.
     */
    public static GameApp instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Bound to the main looper, so reportTask runs on the main thread even when it is first posted
     * from the worker thread in syncStartupData.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Logger logger = new Logger(GameApp.class.getSimpleName());

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is looked up by reflection, so it needs no compile-time dependency; if the
        // class is absent or install fails, the exception is swallowed and startup continues.
        try {
            Class multiDex = Class.forName("android.support.multidex.MultiDex");
            Method install = multiDex.getDeclaredMethod("install", Context.class);
            install.invoke(null, GameApp.this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is passed in. Installing this first means crashes anywhere
        // in the rest of onCreate reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this, defaultHandler));

        inForeground = true;
        instance = this;
        appContext = getApplicationContext();

        if (logger.level <= 2) {
            Log.i(logger.tag, "onCreate");
        }

        // Must run before anything calls Configuration2.getInstance(), including syncStartupData
        // on the worker thread and the guide flag set during the restore below.
        Configuration2.init(this, new DefaultConfigSource());

        AttributionManager.getInstance();
        AppsFlyerLib.getInstance().registerConversionListener(this, conversionListener);
        AppsFlyerLib.getInstance().trackEvent(this, null, null);

        // touch the singleton so that it is created early
        SoundManager soundManager = SoundManager.instance;

        // syncStartupData runs concurrently with the rest of onCreate, including the game restore
        // below.
        new Thread() {
            @Override
            public void run() {
                syncStartupData(GameApp.this);
            }
        }.start();

        ApiClient.clearCachedApiList();
        new Thread(new InitTask()).start();

        // register home key
        if (homeKeyReceiver == null) {
            // Created only once and registered for ACTION_CLOSE_SYSTEM_DIALOGS, whose "reason"
            // extra is "homekey" for the home key and "recentapps" for the recents key.
            homeKeyReceiver = new BroadcastReceiver() {
                public String extraKey = "reason";
                public String homeValue = "homekey";
                public String recentAppsValue = "recentapps";

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra(extraKey);
                        // Other reasons and a missing extra are ignored. setForeground(true) runs
                        // only when the flag is false, which logs the time since pauseTimestamp as
                        // "playtime".
                        if (TextUtils.equals(reason, homeValue) || TextUtils.equals(reason, recentAppsValue)) {
                            // 收到：短按和长按 HOME 键同时触发的 Action, 就认为进入后台了
                            if (!GameApp.this.inForeground) {
                                setForeground(true);
                            }
                        }
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);

        lifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the first activity start after a home or recents press clears the flag and
                // stamps pauseTimestamp; later starts find the flag already false.
                if (GameApp.this.inForeground) {
                    setForeground(false);
                }

                // Logged for every activity start, regardless of the flag.
                AppUtils.reportEvent("event_any_start");
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // Goes through the override below, which registers it because its class name does not
        // start with the AppsFlyer package.
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        ReminderHelper.scheduleReminder();

        // restore the saved game; without one, start from the preset guide deal
        SolitaireGame game = SolitaireGame.instance;
        if (game.logger.level <= 2) {
            Log.i(game.logger.tag, "restoreGame");
        }
        JSONObject object = null;
        // Parse failures are printed and leave object null, so a corrupt save is treated the same
        // as no save.
        String savedGame = SharedPreferencesHelper.getInstance().prefs.getString("game", null);
        if (savedGame != null) {
            try {
                object = new JSONObject(savedGame);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object == null) {
            // Guide deal layout: four foundation piles of 1, 5, 3 and 3 cards; seven tableau piles
            // of 5, 4, 3, 2, 2, 0 and 0 cards; 21 stock cards and 3 waste cards, 52 in all.
            JSONArray foundations = new JSONArray();
            JSONArray pile = new JSONArray();
            pile.put(game.createCardJson(3, 1, true));
            foundations.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(1, 1, true));
            pile.put(game.createCardJson(1, 2, true));
            pile.put(game.createCardJson(1, 3, true));
            pile.put(game.createCardJson(1, 4, true));
            pile.put(game.createCardJson(1, 5, true));
            foundations.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(4, 1, true));
            pile.put(game.createCardJson(4, 2, true));
            pile.put(game.createCardJson(4, 3, true));
            foundations.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(2, 1, true));
            pile.put(game.createCardJson(2, 2, true));
            pile.put(game.createCardJson(2, 3, true));
            foundations.put(pile);

            JSONArray tableaus = new JSONArray();
            pile = new JSONArray();
            pile.put(game.createCardJson(3, 13, true));
            pile.put(game.createCardJson(4, 12, true));
            pile.put(game.createCardJson(2, 11, true));
            pile.put(game.createCardJson(4, 10, true));
            pile.put(game.createCardJson(3, 9, true));
            tableaus.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(2, 13, true));
            pile.put(game.createCardJson(1, 12, true));
            pile.put(game.createCardJson(3, 11, true));
            pile.put(game.createCardJson(1, 10, true));
            tableaus.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(1, 9, true));
            pile.put(game.createCardJson(2, 8, true));
            pile.put(game.createCardJson(4, 7, true));
            tableaus.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(1, 7, false));
            pile.put(game.createCardJson(4, 13, true));
            tableaus.put(pile);
            pile = new JSONArray();
            pile.put(game.createCardJson(4, 11, false));
            pile.put(game.createCardJson(2, 4, true));
            tableaus.put(pile);
            // The last two tableau piles start empty, keeping seven entries so the restore loop
            // fills game.tableaus indices 0 to 6.
            tableaus.put(new JSONArray());
            tableaus.put(new JSONArray());

            JSONArray stock = new JSONArray();
            stock.put(game.createCardJson(4, 4, false));
            stock.put(game.createCardJson(3, 4, true));
            stock.put(game.createCardJson(2, 5, false));
            stock.put(game.createCardJson(2, 6, false));
            stock.put(game.createCardJson(3, 6, false));
            stock.put(game.createCardJson(2, 9, false));
            stock.put(game.createCardJson(4, 6, false));
            stock.put(game.createCardJson(2, 7, false));
            stock.put(game.createCardJson(3, 10, false));
            stock.put(game.createCardJson(3, 3, true));
            stock.put(game.createCardJson(4, 9, false));
            stock.put(game.createCardJson(4, 5, false));
            stock.put(game.createCardJson(2, 10, false));
            stock.put(game.createCardJson(4, 8, false));
            stock.put(game.createCardJson(3, 7, false));
            stock.put(game.createCardJson(1, 6, false));
            stock.put(game.createCardJson(3, 5, false));
            stock.put(game.createCardJson(1, 13, false));
            stock.put(game.createCardJson(3, 12, false));
            stock.put(game.createCardJson(1, 11, false));
            stock.put(game.createCardJson(2, 12, false));

            JSONArray waste = new JSONArray();
            waste.put(game.createCardJson(3, 8, true));
            waste.put(game.createCardJson(1, 8, true));
            waste.put(game.createCardJson(3, 2, true));

            JSONArray actions = new JSONArray();
            JSONArray winActions = new JSONArray();
            JSONArray cards = new JSONArray();
            // The fixed card string goes through dailyChallengeStore.parseCards, and each parsed
            // card is stored as JSON under "cards", which the restore step reloads into
            // gameState.cards.
            for (Card card : game.dailyChallengeStore.parseCards("8C 2H 4D JD QS 8H QC 7D 2D KD KC 6S TC 3H 4S TS 3D 5C JC 9D 5S KS 3S 5D AC AS JH KH AH 7H 7S 3C JS 6C 9S 9H 6D 2C 5H 8D 2S QD TH QH 6H 8S 4C 4H 9C 7C AD TD")) {
                cards.put(card.toJson());
            }

            object = new JSONObject();
            try {
                object.put(Card.Zone.FOUNDATION.name(), foundations);
                object.put(Card.Zone.TABLEAU.name(), tableaus);
                object.put(Card.Zone.STOCK.name(), stock);
                object.put(Card.Zone.WASTE.name(), waste);
                object.put("actions", actions);
                object.put("win_actions", winActions);
                object.put("cards", cards);
                // Using guideId as the id makes the restore step below set "had_shown_guide" to
                // false for this deal.
                object.put("id", GuideManager.guideId);
                object.put("deal", GuideManager.guideVersion);
                object.put("draw_count", 1);
                object.put("undo_count", 0);
                object.put("score", 50);
                object.put("time", 180000);
                object.put("moves", 80);
                object.put("over", false);
                // Stores the current dailyChallenge date, so restoring it reads back the same day.
                object.put("daily_date", game.dailyChallenge.getDate().getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A "deal" of 0 or a missing one skips the whole restore, including the guide flag, the
        // scoring mode and the restored flag.
        if (object.optInt("deal", 0) == 0) {
            if (game.logger.level <= 2) {
                Log.i(game.logger.tag, "deal is none");
            }
        } else {
            try {
                String id = object.optString("id");
                // The guide flag is false only for the guide deal itself; any other saved id, or
                // an exception here, marks the guide as already shown.
                if (id != null && GuideManager.guideId.equals(id)) {
                    Configuration2.getInstance().setBoolean("had_shown_guide", false);
                } else {
                    Configuration2.getInstance().setBoolean("had_shown_guide", true);
                }
            } catch (Exception e) {
                app.support.Logger.error(e);
                Configuration2.getInstance().setBoolean("had_shown_guide", true);
            }
            JSONArray foundations = object.optJSONArray(Card.Zone.FOUNDATION.name());
            // Bounded by game.foundations.size(); a saved array with fewer piles passes null for
            // the missing ones.
            for (int i = 0; i < game.foundations.size(); i++) {
                game.restoreGroup(game.foundations.get(i), foundations.optJSONArray(i));
            }
            JSONArray tableaus = object.optJSONArray(Card.Zone.TABLEAU.name());
            // Bounded by the saved array's length, so the save must hold a TABLEAU array no longer
            // than game.tableaus.
            for (int i = 0; i < tableaus.length(); i++) {
                game.restoreGroup(game.tableaus.get(i), tableaus.optJSONArray(i));
            }
            game.restoreGroup(game.stock, object.optJSONArray(Card.Zone.STOCK.name()));
            game.restoreGroup(game.waste, object.optJSONArray(Card.Zone.WASTE.name()));
            JSONArray actions = object.optJSONArray("actions");
            if (actions != null) {
                for (int i = 0; i < actions.length(); i++) {
                    // Saved moves are pushed in array order onto whatever gameState.moveHistory already
                    // holds, because this list is not cleared first.
                    game.gameState.moveHistory.push(Move.fromJson(actions.optJSONObject(i)));
                }
            }
            // Cleared before refilling, so win_actions replace any queued moves rather than adding
            // to them.
            game.actionQueue.clear();
            JSONArray winActions = object.optJSONArray("win_actions");
            if (winActions != null) {
                for (int i = 0; i < winActions.length(); i++) {
                    game.actionQueue.add(Move.fromJson(winActions.optJSONObject(i)));
                }
            }
            game.gameState.cards.clear();
            // A save with a non-zero deal is expected to carry a "cards" array; optJSONArray
            // returns null when it is absent.
            JSONArray cards = object.optJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                game.gameState.cards.add(Card.fromJson(cards.optJSONObject(i)));
            }
            // Keys map onto gameState fields as saved, with "undo_count" feeding hintCount.
            // Missing keys give the opt defaults: an empty id, 0 or false.
            game.gameState.dealId = object.optString("id");
            game.gameState.gameType = object.optInt("deal");
            game.gameState.drawCount = object.optInt("draw_count");
            game.gameState.hintCount = object.optInt("undo_count");
            game.gameState.score = object.optInt("score");
            game.gameState.time = object.optInt("time");
            game.gameState.moves = object.optInt("moves");
            game.gameState.isWon = object.optBoolean("over");
            long dailyDate = object.optLong("daily_date", 0L);
            // A missing or non-positive date keeps the current game.dailyChallenge.
            if (dailyDate > 0L) {
                game.dailyChallenge = CalendarDay.from(new Date(dailyDate));
            }
            game.scoreView.setScore(game.gameState.score);
            game.moveCounterView.setMoves(game.gameState.moves);
            int time = game.gameState.time;
            // A saved time of zero or less leaves the timer untouched. Otherwise its elapsed value
            // and label are restored, and it restarts only for an unfinished game, so a won game
            // shows its final time frozen; the guide deal restores 180000 ms and keeps running.
            if (time > 0) {
                TimerCounter timer = game.timerView;
                timer.elapsedMillis = time;
                StatusItem statusItem = timer.timerItem;
                if (statusItem != null) {
                    statusItem.setValueText(GameState.formatTime(time));
                }
                if (!game.gameState.isWon) {
                    TimerCounter runningTimer = game.timerView;
                    runningTimer.running = true;
                    runningTimer.start();
                }
            }
            // Scoring mode follows the restored deal type; restored is set only on this branch.
            ConnectionChecker.setScoringMode(game.gameState.gameType);
            game.restored = true;
        }

        ServerTimeSync.syncServerTime(null);
    }

    @Override
    public void onTerminate() {
        if (logger.level <= 1) {
            Log.d(logger.tag, "onTerminate");
        }

        super.onTerminate();
    }

    /**
     * Records the report time first, so a restart within the interval delays the next report. It
     * then logs "event_report_build_config" with channel "B1" and reposts itself on mainHandler,
     * so it repeats every getReportIntervalMs() while the process lives.
     */
    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            // 上报用户参数
            long timestamp = System.currentTimeMillis();
            // commit() writes synchronously, so the timestamp is stored before the event is
            // logged.
            Configuration2.getInstance().prefs
                    .edit()
                    .putLong("latest_report_build_config_time", timestamp)
                    .commit();

            HashMap<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty("channel")) {
                params.put("channel", "B1");
            }
            EventTracker.getInstance().logEvent("event_report_build_config", new HashMap<>(params));

            // schedule next run, + 4h
            mainHandler.postDelayed(reportTask, getReportIntervalMs());
        }
    };

    public final long getReportIntervalMs() {
        DeviceInfo.isFeatureEnabled();
        // Always four hours, 14,400,000 ms.
        return TimeUnit.HOURS.toMillis(4);
    }

    /**
     * Static helper run on a worker thread from onCreate; it takes the application explicitly and
     * uses its handler, logger and reportTask.
     */
    public static void syncStartupData(final GameApp self) {
        // 设置事件的上传地址
        String url = ApiClient.getApiUrl(self.getApplicationContext(), "events");
        // A missing or empty URL leaves the tracker's current upload URL in place.
        if (!TextUtils.isEmpty(url)) {
            EventTracker.getInstance().client.setUrl(url);
        }

        // 上报用户参数, 每4小时一次
        long lastTs = Configuration2.getInstance().prefs
                .getLong("latest_report_build_config_time", 0);
        // abs keeps the difference positive if the stored time is ahead of the clock.
        long diffMs = Math.abs(System.currentTimeMillis() - lastTs);

        EventTracker.getInstance().setUserProperties(null);

        // Delay until the next four-hour slot. A report 1 hour ago gives 14,400,000 − 3,600,000 =
        // 10,800,000 ms, while a first run (stored 0) or a report older than four hours posts with
        // no delay.
        long nextMs = diffMs < self.getReportIntervalMs()
                ? (self.getReportIntervalMs() - diffMs) : 0;
        self.mainHandler.postDelayed(self.reportTask, nextMs);

        // 应用版本更新
        final int sLastVer = Configuration2.getInstance().getIntSetting("version_code");
        // A stored version of 0 is treated as the first launch, so first_launch_time is written
        // only then.
        if (sLastVer == 0) {
            long timestamp = System.currentTimeMillis();
            Configuration2.getInstance().prefs
                    .edit()
                    .putLong("first_launch_time", timestamp)
                    .commit();
        }
        // Versions below 3, including a first launch, are set to 3 before the events go out, so
        // later launches skip this block.
        if (sLastVer < 3) {
            Configuration2.getInstance().setInt("version_code", 3);

            final ArrayMap<String, Object> userProperties = new ArrayMap<>(1);
            userProperties.put("old_version", String.valueOf(sLastVer));
            EventTracker tracker = EventTracker.getInstance();
            // With an identify object, the old version is added as a "$set" user property and sent
            // at once, and a setUserProperty payload is built; otherwise the map goes through
            // setUserProperties.
            if (tracker.identify != null) {
                for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
                    tracker.identify.addToUserProperties("$set", entry.getKey(), String.valueOf(entry.getValue()));
                }
                tracker.sendIdentify(tracker.identify);
                AppUtils.buildJsonPayload("setUserProperty", userProperties);
            } else {
                tracker.setUserProperties(userProperties);
            }

            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("old_version", String.valueOf(sLastVer));
            params.put("flavor", "B1");
            params.put("channel", "B1");
            params.put("version_code", String.valueOf(3));
            params.put("version_name", "1.2");
            EventTracker.getInstance().logEvent("event_user_version_upgrade", params);
        }

        // 解压皮肤
        int sLastThemeVer = SharedPreferencesHelper.getInstance().prefs.getInt("theme_version", 0);
        // Theme extraction runs again on every launch until version 2 is stored, which happens
        // only after a successful unzip and rename.
        if (sLastThemeVer != 2) {
            try {
                String zipPath = AppUtils.getFilesDirPath() + "/theme.zip";
                String targetPath = ThemeSettings.themeDir;
                String tempDir = AppUtils.getFilesDirPath() + "/theme_temp";
                AppUtils.deleteRecursively(zipPath);
                AppUtils.copyAssetIfMissing("theme.zip");
                AppUtils.unzipFile(zipPath, tempDir);
                File tempFile = new File(tempDir);
                String[] unzipped = tempFile.list();
                // An empty or unreadable temp directory counts as a failed unzip, and the existing
                // theme directory is deleted only once extracted files are present.
                if (unzipped != null && unzipped.length > 0) {
                    AppUtils.deleteRecursively(targetPath);
                    boolean success = tempFile.renameTo(new File(targetPath));
                    // On a failed rename the method returns without storing the version, so the
                    // next launch retries; by then the old theme directory has already been
                    // deleted.
                    if (!success) {
                        return;
                    }
                } else {
                    if (self.logger.level <= 2) {
                        Log.i(self.logger.tag, "unzip theme failed");
                    }
                    return;
                }

                if (self.logger.level <= 2) {
                    Log.i(self.logger.tag, "unzip theme success");
                }
                SharedPreferencesHelper.getInstance().prefs
                        .edit()
                        .putInt("theme_version", 2)
                        .apply();

                // Every card view gets texture id 0 once the new theme files are in place.
                for (CardView cardView : SolitaireGame.instance.getAllCards()) {
                    cardView.setTextureId(0);
                }

            } catch (Exception e) {
                if (self.logger.level <= 2) {
                    Log.i(self.logger.tag, "unzip theme exception");
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Set in onCreate and passed through the overridden registerActivityLifecycleCallbacks.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        // Filters by class name. Callbacks whose class starts with "com.appsflyer" are never
        // registered, and a "report_activity" event is tracked instead; every other callback is
        // registered normally.
        String callbackName = callback.getClass().getName();

        if (!TextUtils.isEmpty(callbackName) && callbackName.startsWith("com.appsflyer")) {
            AppsFlyerLib.getInstance().trackEvent(this, "report_activity", new HashMap<String, Object>());
        } else {
            super.registerActivityLifecycleCallbacks(callback);
        }
    }

    public BroadcastReceiver homeKeyReceiver;

    /**
     * inForeground starts true. The first activity start sets it false and stamps pauseTimestamp,
     * and a home or recents press sets it back to true.
     */
    public boolean inForeground = true;
    public long pauseTimestamp;

    /**
     * Setting true logs the milliseconds since pauseTimestamp as a string under "playtime" in
     * "event_play_time"; setting false only records the current time. A stamp 90,000 ms before the
     * call logs "90000".
     */
    public void setForeground(boolean foreground) {
        inForeground = foreground;
        if (inForeground) {
            long ms = Math.abs(System.currentTimeMillis() - pauseTimestamp);
            ArrayMap<String, Object> params = new ArrayMap<>(2);
            params.put("playtime", String.valueOf(ms));
            AppUtils.logEvent("event_play_time", params);
        } else {
            pauseTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Install conversion data is logged and forwarded to EventTracker; the three failure and
     * app-open callbacks do nothing.
     */
    public AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
         @Override
         public void onInstallConversionDataLoaded(Map<String, String> map) {
             // AF返回的安装转化数据
             Log.i("AppsFlyer", "onInstallConversionDataLoaded：" + map);
             EventTracker.getInstance().onAttributionData(map);
         }

         @Override
         public void onInstallConversionFailure(String error) {
         }

         @Override
         public void onAppOpenAttribution(Map<String, String> map) {
         }

         @Override
         public void onAttributionFailure(String error) {
         }
     };
}
