/*
 * Builds and keeps one ongoing playback notification. Its expanded view is a RemoteViews layout
 * with play, previous, next, expand, remove and mark buttons, and each button fires its own
 * broadcast action. init() must run first: it creates the channel, the RemoteViews and the
 * Notification, and registers a receiver for notification clicks. Before that, and always on API
 * 26 and below, remoteViews stays null and every update method returns without doing anything. The
 * update methods change the shared RemoteViews and re-post the same Notification under id 1, so
 * the newest state replaces the old one. destroy() unregisters the receiver and cancels all of
 * this app's notifications.
 */
package com.example.ffmpeg_test.Util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.ffmpeg_test.MainActivity;
import com.example.ffmpeg_test.R;

import java.io.File;

public class NotifyManager {
    static NotifyManager ins;

    NotificationManager manager;
    /**
     * Built once in init and re-posted by every update. It holds remoteViews as its big content
     * view, so changes made to remoteViews appear on the next notify.
     */
    Notification notification;
    RemoteViews remoteViews;
    boolean mInit = false;

    /**
     * Last file path passed to updateNotificationPlayUI. updateNotificationLyric falls back to
     * this file's name when there is no lyric to show.
     */
    String mStrFile;

    private NotifyManager(Context context) {
        mContext = context;
    }

    /**
     * Creates the singleton lazily on the first call. The context captured then is used for every
     * later system call, and any context passed afterwards is ignored.
     */
    public static NotifyManager getInstance(Context context) {
        if (ins == null) {
            ins = new NotifyManager(context);
        }
        return ins;
    }

    Context mContext;

    public void init() {
        // On API 26 (O) and below init does nothing, so remoteViews and manager stay null and the
        // update methods become no-ops.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            Log.w("12345","sdk not support notification well");
            return;
        }
        // Keeps repeated calls from creating a second channel, RemoteViews or receiver
        // registration. destroy() does not clear this flag, so calling init after destroy also
        // does nothing.
        if (mInit)
            return;
        mInit = true;
        // Must come before the builder below, which captures remoteViews as the big content view.
        initRemoteViews();
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "play_control";
        String channelName = "播放控制";
        int importance = NotificationManager.IMPORTANCE_LOW;
        // Low importance posts without sound. Calling this again with an existing channel id is
        // allowed and does not create a duplicate channel.
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));

        Intent intent;
        PendingIntent pendingIntent;
        // On API 31 and above, tapping the notification opens MainActivity directly through an
        // immutable PendingIntent. Below that, the tap sends the NotificationClickAction
        // broadcast, which the receiver registered in registerNotification turns into a relaunch
        // of the current activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = new Intent(mContext, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = new Intent("NotificationClickAction");
            pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        }
        notification = new NotificationCompat.Builder(mContext, channelId)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // shows on lock screen
                .setAutoCancel(false)
                .setOnlyAlertOnce(true) //All notification alerts (sound, vibrate, ticker, and lights) will be done only the first time the notification will appear in the status bar.
                .setOngoing(true) // cant't remove
                .setCustomBigContentView(remoteViews)
                .build();
        // Registered on every supported version, including API 31 and above, where the content
        // intent does not broadcast.
        registerNotification();
    }

    /**
     * Gives each button a broadcast PendingIntent whose action names its command. All of them use
     * request code 0, but because their actions differ the system keeps them as separate
     * PendingIntents instead of one replacing another.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification);
        Intent intent;
        PendingIntent pendingIntent;

        int flagIntent = 0;
        // an explicit mutability flag is required for api >= 31
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flagIntent = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // 点击播放
        intent = new Intent("PlayCtrolPlay"); //加入数据，区分点击的是哪个项
        intent.putExtra("", 1);
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flagIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, pendingIntent);

        // 点击上一首
        intent = new Intent("PlayCtrolPrev");
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flagIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, pendingIntent);

        // 点击下一首
        intent = new Intent("PlayCtrolNext");
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flagIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, pendingIntent);

        // 点击全屏
        intent = new Intent("PlayCtrolExpand");
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flagIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_expand, pendingIntent);

        // 点击删除A-B点
        intent = new Intent("PlayCtrolRemoveSeg");
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flagIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_remove, pendingIntent);

        // 点击标记A-B点
        intent = new Intent("PlayCtrolMarkSeg");
        pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flagIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_mark_seg, pendingIntent);
    }

    /**
     * Switches the play button icon (pause while playing, play while stopped) and shows the file
     * name of strFile, so /music/a/song.mp3 shows song.mp3. It then loads the album picture and
     * re-posts notification id 1. strFile must be non-null, since new File(null) throws.
     * setOnlyAlertOnce keeps these re-posts silent.
     */
    public void updateNotificationPlayUI(boolean playing, String strFile) {
        // Only init sets remoteViews, and init assigns manager right after it, so this check also
        // guards the manager.notify call below.
        if (remoteViews == null)
            return;
        if (playing) {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.mipmap.icon_pause);
        } else {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.mipmap.icon_play);
        }
        mStrFile = strFile;
        remoteViews.setTextViewText(R.id.tv_notification_song_name, new File(mStrFile).getName());
        Bitmap bm = CommonUtil.getAlbumPicture(mContext, mStrFile, 0);
        remoteViews.setImageViewBitmap(R.id.iv_album_cover, bm);
        manager.notify(1, notification);
    }

    /**
     * Sets the mark button's text to opaque red (ARGB 0xffff0000) while an A-B segment is marked
     * and to white otherwise, then re-posts.
     */
    public void updateNotificationMarkUI(boolean marked) {
        if (remoteViews == null)
            return;
        if (marked) {
            remoteViews.setTextColor(R.id.btn_notification_mark_seg, 0xffff0000);
        } else {
            remoteViews.setTextColor(R.id.btn_notification_mark_seg, Color.WHITE);
        }
        manager.notify(1, notification);
    }

    /**
     * A non-empty lyric line replaces the title text. A null or empty one restores the file name
     * from mStrFile, and if no file has been shown yet the text is left as it is. The notification
     * is re-posted in every case.
     */
    public void updateNotificationLyric(String lrc) {
        if (remoteViews == null)
            return;
        if (lrc != null && lrc.length() > 0) {
            remoteViews.setTextViewText(R.id.tv_notification_song_name, lrc);
        } else if (mStrFile != null) {
            remoteViews.setTextViewText(R.id.tv_notification_song_name, new File(mStrFile).getName());
        }
        manager.notify(1, notification);
    }

    NotificationClickReceiver mReceiverNotify;

    /**
     * Runtime receiver for the click action that the content intent sends below API 31. It stays
     * registered until destroy().
     */
    private void registerNotification() {
        // notification click open activity
        IntentFilter filter = new IntentFilter();
        filter.addAction("NotificationClickAction");//自定义的action
        mReceiverNotify = new NotificationClickReceiver();
        mContext.registerReceiver(mReceiverNotify, filter);
    }

    /**
     * Unregisters the click receiver and removes every notification this app has posted. The
     * singleton and mInit are left set.
     */
    public void destroy() {
        if (mReceiverNotify != null)
            mContext.unregisterReceiver(mReceiverNotify);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Relaunches the class of the activity last made current (MainActivity when there is none),
     * using a launcher intent so an existing task is brought forward.
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = MyActivityManager.getCurrentActivity();
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClass(context, activity != null ? activity.getClass() : MainActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity, and starting an
            // activity from it requires a new task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
