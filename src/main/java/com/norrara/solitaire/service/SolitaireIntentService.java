/*
 * Runs scheduled daily-challenge checks on the IntentService worker thread and posts a
 * notification. onHandleIntent compares the intent action with two declared actions. A null intent
 * or any other action goes on to ServerTimeSync.syncServerTime, whose callback decides whether to
 * notify. When the callback's flag is true, its timestamp becomes a calendar day, DailyDao is
 * queried, and the notification is posted only if no record exists for that day. When the flag is
 * false, the notification is posted anyway. showDailyChallengeNotification builds a platform
 * Notification from a template plus API-level checks, and a tap opens SplashActivity.
 */
package com.norrara.solitaire.service;

import app.core.ServerTimeSync;
import app.daily.DailyCalendar;
import app.daily.DailyDao;
import app.support.Logger;

import androidx.core.app.NotificationCompat;
import app.util.AppUtils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.SplashActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SolitaireIntentService extends IntentService {
    /**
     * Action and extra keys that onHandleIntent compares against; a null intent or any other
     * action skips both branches.
     */
    private static final String ACTION_FOO = "com.lbe.solitaire.service.action.FOO";
    private static final String ACTION_BAZ = "com.lbe.solitaire.service.action.BAZ";

    private static final String EXTRA_PARAM1 = "com.lbe.solitaire.service.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.lbe.solitaire.service.extra.PARAM2";

    /**
     * The name passed to IntentService is used for its worker thread.
     */
    public SolitaireIntentService() {
        super("SolitaireIntentService");
    }

    /**
     * IntentService delivers queued intents here one at a time on its worker thread, and stops
     * itself once the queue is empty.
     */
    public void onHandleIntent(Intent intent) {
        if(intent != null) {
            final String action = intent.getAction();
            if (ACTION_FOO.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                throw new UnsupportedOperationException("Not yet implemented");
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                throw new UnsupportedOperationException("Not yet implemented");
            }
        }
        Logger.warn("执行了定时任务 ... ");
        ServerTimeSync.syncServerTime(new ServerTimeSync.TimeCallback() {
            @Override
            public void onResult(boolean alreadyChallenge, long dailyTimeStamp) {
                if (alreadyChallenge) {
                    // The timestamp is reduced to a CalendarDay so the lookup is keyed on that
                    // date, converted by DailyCalendar.toLocalTime. A null result from
                    // DailyDao.findByTime means nothing is stored for that day.
                    final CalendarDay day = com.prolificinteractive.materialcalendarview.CalendarDay.from(new Date(dailyTimeStamp));
                    if(DailyDao.findByTime(DailyCalendar.toLocalTime(day.getDate().getTime(),"判断通知日期"))==null){
                        Logger.info("本日尚未挑战成功，开始显示通知 ...");
                        // Both branches post with id 1, so a later post replaces an earlier daily
                        // notification instead of adding another.
                        showDailyChallengeNotification(SolitaireIntentService.this,1);
                    }else{
                        Logger.warn("当日已挑战成功，放弃显示通知 ...");
                    }
                }else{
                    Log.e("Solitaire", Logger.formatMessage(null,"本日挑战信息无法获取，仍然显示通知 ..."));
                    showDailyChallengeNotification(SolitaireIntentService.this,1);
                }
            }
        });
    }
    /**
     * Static so any Context can call it; posting under an id already in use replaces that
     * notification.
     */
    public static void showDailyChallengeNotification(Context context, int notificationId){
        CharSequence title = AppUtils.getAppLabel(context);
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("source","notification");
        // Asks the splash to open the daily screen.
        intent.putExtra("ACTION_NAME", "SHOW_DAILY");
        // CLEAR_TASK asks that the task holding the splash screen be cleared before it starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
        final ArrayList<NotificationCompat.Action> wearableActions = new ArrayList<>();
        // A fresh Notification serves as a template. Only when, audioStreamType, icon and flags
        // are changed, and the builder chain below copies the rest of its fields.
        Notification template = (new Notification());
        template.when = System.currentTimeMillis();
        template.audioStreamType = -1;
        ArrayList<String> people = new ArrayList<String>();
        template.icon = R.drawable.menu_daily;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        // A bitmap that exceeds the compat maximum is scaled by the smaller of the two ratios,
        // keeping its aspect ratio. With a 100x100 maximum, a 200x100 icon gets ratio min(0.5,
        // 1.0) = 0.5 and becomes 100x50. Math.max(1, …) keeps a zero-sized bitmap from dividing by
        // zero.
        if (largeIcon != null) {
            // Resizing applies only below API 27; from API 27 on, the decoded icon is passed as
            // is.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                Resources res = context.getResources();
                int maxWidth = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
                if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                    double ratio = Math.min(maxWidth / (double) Math.max(1, largeIcon.getWidth()),
                            maxHeight / (double) Math.max(1, largeIcon.getHeight()));
                    largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * ratio),
                            (int) Math.ceil(largeIcon.getHeight() * ratio), true);
                }
            }
        }
        // Auto-cancel is set on the template and read back by setAutoCancel below, so tapping the
        // notification removes it.
        template.flags |= Notification.FLAG_AUTO_CANCEL;
        // 5 * 1024 = 5120 characters; a longer title or text keeps only its first 5120 characters.
        final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
        if (title != null && title.length() > MAX_CHARSEQUENCE_LENGTH) {
            title = title.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        final String contentText = "Your Daily Challenge Is Ready";
        CharSequence text = contentText;
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            text = text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT: if a matching pending intent already exists,
        // its extras are replaced with this intent's instead of a new one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        ArrayList<Notification> wearPages = new ArrayList<>();
        Bundle extras = new Bundle();
        Notification notification;
        Notification.Builder builder;
        // The builder constructor that takes a channel id exists only from API 26, so older
        // versions use the single-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, (String) null);
        } else {
            builder = new Notification.Builder(context);
        }
        // Apart from when, icon and flags, the values read from the template are the defaults of a
        // new Notification; for example, contentView, vibrate and deleteIntent are null.
        builder.setWhen(template.when)
                .setSmallIcon(template.icon, template.iconLevel)
                .setContent(template.contentView)
                .setTicker(template.tickerText, null)
                .setVibrate(template.vibrate)
                .setLights(template.ledARGB, template.ledOnMS, template.ledOffMS)
                .setOngoing((template.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((template.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((template.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(template.defaults)
                .setContentTitle(title)
                .setContentText(text)
                .setContentInfo(null)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(template.deleteIntent)
                .setFullScreenIntent(null, (template.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(0)
                .setProgress(0, 0, false);
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);
        for (NotificationCompat.Action action : actions) {
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(0, null, null);
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                actionBuilder.setAllowGeneratedReplies(false);
            }
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(0);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its content
        // there.
        builder.setCategory(null).setColor(0).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                .setSound(template.sound, template.audioAttributes);
        for (String person : people) {
            builder.addPerson(person);
        }
        Bundle carExtras = null;
        if (wearableActions.size() > 0) {
            if (carExtras == null) {
                carExtras = new Bundle();
            }
            Bundle wearableBundle = carExtras.getBundle("android.car.EXTENSIONS");
            if (wearableBundle == null) {
                wearableBundle = new Bundle();
            }
            Bundle actionExtrasMap = new Bundle();
            for (int i = 0; i < wearableActions.size(); i++) {
                String key = Integer.toString(i);
                NotificationCompat.Action action = wearableActions.get(i);
                Bundle actionExtras = action.getExtras();
                actionExtrasMap.putBundle(key, actionExtras);
            }
            wearableBundle.putBundle("invisible_actions", actionExtrasMap);
            carExtras.putBundle("android.car.EXTENSIONS", wearableBundle);
            extras.putBundle("android.car.EXTENSIONS", wearableBundle);
        }
        // From API 24 the extras come from carExtras here; below that, the extras bundle is
        // applied just before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setShortcutId(null).setTimeoutAfter(0)
                    .setGroupAlertBehavior(0);
            if (!TextUtils.isEmpty(null)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        // The O and N branches build the same way; only versions below N get setExtras(extras)
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = builder.build();
        } else  {
            builder.setExtras(extras);
            notification = builder.build();
        }
        notificationManager.notify(notificationId,notification);
    }
}
