/*
 * Estimates server time on the device: a fetch records one server timestamp together with the
 * boot-relative clock reading at that moment, and later reads add the time elapsed since then.
 * syncServerTime fetches on a background thread only while nothing is cached, and otherwise
 * answers at once from the stored pair. getServerTimeMillis falls back to the device clock until a
 * fetch succeeds. logTime writes a timestamp in three time zones for diagnosis.
 */
package app.core;

import app.proto.ScoreRecord;
import app.support.Logger;

import app.util.AppUtils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServerTimeSync {
    /**
     * -1 marks that no fetch has succeeded; volatile so the fetch thread's writes are seen by
     * callers on other threads.
     */
    public static volatile long serverTimeMillis = -1;// 由服务器返回的时间基准。
    public static volatile long elapsedBase = -1;// 获取这个服务器时间的时刻，相对于本次开机的时间。

    public static void syncServerTime(final TimeCallback callback) {
        // Once a sync has succeeded, every later call answers from the local clock without a
        // fetch.
        if (serverTimeMillis == -1) {
            Logger.info("当前并未缓存时间，从服务器重新获取!");
            new Thread() {
                @Override
                public void run() {
                    // Up to five attempts, each followed by a 300 ms pause when it fails, so a
                    // full failure waits at least 1.5 s before reporting false.
                    for (int i = 0; i < 5; i++) {
                        try {
                            Logger.info("开始第" + (i + 1) + "次尝试!");
                            ScoreRecord record = AppUtils.fetchCurrentTime();
                            // Only a non-null record with score 0 counts as success; any other
                            // record or an exception moves on to the next attempt.
                            if (record != null && record.score == 0) {
                                // 时间信息获取成功。
                                long timestamp = record.timestamp;
                                logTime(timestamp, "从服务器获取时间信息:" + timestamp + "(" + record.label + ")");
                                recordServerTime(timestamp);
                                if (callback != null) {
                                    // The callback runs on this worker thread, not on the caller's
                                    // thread.
                                    callback.onResult(true, record.timestamp);
                                }
                                return;// 成功，直接返回。
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Logger.error(e);
                        }
                    }
                    // 走到这里都是失败。
                    if (callback != null) {
                        callback.onResult(false, -1);
                    }
                }
            }.start();
        } else {
            Logger.info("当前已缓存时间，从本地计算读取!");
            if (callback != null) {
                // On this path the callback runs synchronously on the caller's thread.
                callback.onResult(true, getServerTimeMillis());
            }
        }
    }

    public static void recordServerTime(long serverTimeMillis) {
        // The base goes first: a reader that sees the new server time also sees its base.
        ServerTimeSync.elapsedBase = SystemClock.elapsedRealtime();
        ServerTimeSync.serverTimeMillis = serverTimeMillis;
        Logger.info("记录时间成功! recordServerTimeMillis = " + ServerTimeSync.serverTimeMillis + " , recordTimeElapse = " + ServerTimeSync.elapsedBase);
    }

    public static long getServerTimeMillis() {
        long recordServerTimeMillis = ServerTimeSync.serverTimeMillis;
        long recordTimeElapse = ServerTimeSync.elapsedBase;
        if (recordServerTimeMillis == -1) {
            return System.currentTimeMillis();
        } else {
            // elapsedRealtime counts from boot, so changes to the device clock do not shift this;
            // server time 1,000,000 recorded at elapsed 5,000 gives 1,003,000 at elapsed 8,000.
            long currentMillis = SystemClock.elapsedRealtime() - recordTimeElapse + recordServerTimeMillis;
            logTime(currentMillis, "通过计算并返回时间! retTime = " + currentMillis);
            return currentMillis;
        }
    }

    public interface TimeCallback {
        void onResult(boolean success, long time);
    }

    public static void logTime(long timestamp, String pre) {
        // The same formatter prints the time in the default zone, then in GMT+8, then in GMT.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        pre += ("  " + timestamp + "\n");
        String time = "TimeZone:" + sdf.getTimeZone().getDisplayName() + "," + "Time:" + sdf.format(new Date(timestamp));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        time += "\n";
        time += "TimeZone:" + sdf.getTimeZone().getDisplayName() + "," + "Time:" + sdf.format(new Date(timestamp));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        time += "\n";
        time += "TimeZone:" + sdf.getTimeZone().getDisplayName() + "," + "Time:" + sdf.format(new Date(timestamp));
        Logger.info(pre + time);
    }
}
