/*
 * Plays audio in the background from a shared static playlist. onCreate creates the
 * MediaPlayerUtils, plays the row at playIndex, registers the screen and notification-button
 * receivers, and requests audio focus; onStartCommand then puts up the foreground notification.
 * After that, control arrives as PlayEvent posts from the UI, PlayAudioReceive or focus loss,
 * handled in onEventMainThread, which sets state, calls playIndex or pause, refreshes the
 * notification and posts PlayUpdateUIEvent. The playback in onCreate only happens if mData and
 * playIndex were filled before the service started, and onDestroy resets url, albumId and
 * playIndex but keeps mData.
 */
package com.kx.cp.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.kx.cp.R;
import com.kx.cp.entity.DetailsEntity;
import com.kx.cp.ui.MainActivity;
import com.kx.cp.utils.MediaPlayerUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayService extends Service {

    /**
     * Null until onCreate runs; onDestroy closes it but leaves the reference set.
     */
    public static MediaPlayerUtils utils;
    public static Integer albumId = -1;
    /**
     * -1 means no row is selected, and playIndex() then matches nothing.
     */
    public static int playIndex = -1;
    public static List<DetailsEntity> mData = new ArrayList<>();
    public static String url;//当前播放的资源url

    /**
     * Starts at 1, so isPlay reports true before any track has loaded.
     */
    public static int state = 1;//状态，1为播放状态，2为暂停状态

    private IntentFilter filter = new IntentFilter();//注册广播，监听锁屏事件
    private LockScreenReceiver receiver;

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = focusChange -> {
        // Only a permanent focus loss pauses playback; transient losses and ducking are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            PlayEvent event = new PlayEvent(PlayEvent.pause);
            EventBus.getDefault().post(event);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        //注册锁屏广播监听器
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // This field filter covers only screen events, so LockScreenReceiver can be registered and
        // unregistered on its own while playback toggles.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver();

        EventBus.getDefault().register(this);
        utils = new MediaPlayerUtils();
        // On completion the player advances, wrapping to the first row, and then posts nextAuto.
        utils.setPlayOk(player -> {
            playAudioNext();
            PlayEvent event = new PlayEvent(PlayEvent.nextAuto);
            EventBus.getDefault().post(event);
        });
        // Plays the current index at once; with the default of -1 this does nothing.
        playIndex();

        //禁用系统的键盘锁
        KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard stays disabled for the life of the service; onDestroy re-enables it through
        // this same kl handle.
        kl = km.newKeyguardLock("");
        kl.disableKeyguard();

        audioReceive = new PlayAudioReceive();
        // A separate local filter for the notification buttons, whose actions match those
        // PlayAudioReceive checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("playCp");
        filter.addAction("upCp");
        filter.addAction("nextCp");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(audioReceive, filter);
        requestAudioFocus();
    }

    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The same listener instance is passed to abandonAudioFocus in onDestroy, which is how
            // the system matches the release to this request.
            audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rebuilds the notification on every start command, so repeated starts replace it with
        // fresh views.
        setNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    private NotificationManager manager;
    private Notification notification;
    private final int NOTIFICATION_ID = 10001;
    private PlayAudioReceive audioReceive;
    private KeyguardManager.KeyguardLock kl;

    private void setNotification() {
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.yuan_logo)
                .setOngoing(true);
        // Notification channels exist only from Android O; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_01";
            String CHANNEL_NAME = "我是渠道名字";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Intent openIntent = new Intent(this, MainActivity.class);
        // Tapping the notification body opens MainActivity; FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE);

        builder.setContent(getRemoteViews());
        builder.setContentIntent(pendingIntent);
        notification = builder.build();
        // 设置为前台服务
        setNotificationUi();
        // setNotificationUi has already filled in the title and icon and called startForeground;
        // this call still posts the notification when its try block bails out, for example on an
        // out-of-range playIndex.
        startForeground(NOTIFICATION_ID, notification);
    }

    private RemoteViews getRemoteViews() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.g_notification_play);
        // All three PendingIntents share request code 0 but differ in action, so the system keeps
        // them apart.
        PendingIntent playIntent = PendingIntent.getBroadcast(this, 0, new Intent("playCp"), PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.iv_details_yp_play, playIntent);
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0, new Intent("nextCp"), PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.iv_details_yp_next, nextIntent);
        PendingIntent upIntent = PendingIntent.getBroadcast(this, 0, new Intent("upCp"), PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.iv_details_yp_up, upIntent);
        return views;
    }

    /**
     * 播放下一曲
     */
    private void playAudioNext() {
        // Wraps forward: with 3 rows, index 2 goes to 0 and index 0 to 1; on an empty list size-1
        // is -1, so the index becomes 0 and playIndex() finds no row.
        if (playIndex < mData.size() - 1) {
            playIndex = playIndex + 1;
        } else {
            playIndex = 0;
        }
        playIndex();
    }

    /**
     * 播放上一曲
     */
    private void playAudioUp() {
        // Wraps backward: with 3 rows, index 0 or -1 goes to 2; on an empty list this yields -1,
        // which playIndex() ignores.
        if (playIndex > 0) {
            playIndex = playIndex - 1;
        } else {
            playIndex = mData.size() - 1;
        }
        playIndex();
    }

    public void playIndex() {
        // Scanning for the matching row instead of indexing directly means an index outside
        // 0..size-1 matches nothing and skips the UI updates too.
        for (int i = 0; i < mData.size(); i++) {
            if (i == playIndex) {
                url = mData.get(i).url;
                // status 1 marks VIP-only rows: for non-VIP users the player pauses and state
                // becomes 2 instead of loading the url, though url still records the row.
                if (mData.get(i).status == 1 && !SPUtils.isVip()) {
                    state = 2;
                    utils.pause();
                    Toaster.toast("该资源需要VIP才能播放哦~");
                } else {
                    utils.initUrl(mData.get(i).url);
                }
                // Both branches post updateUi and refresh the notification, so the UI also
                // reflects the blocked case.
                EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.updateUi));
                setNotificationUi();
                break;
            }
        }
    }

    //更新标题，是否播放
    private void setNotificationUi() {
        // notification is null until onStartCommand has run, so events before that change state
        // but not the notification.
        if (notification != null) {
            try {
                // A fresh RemoteViews re-attaches the button intents along with the new title and
                // icon.
                notification.contentView = getRemoteViews();
                //更新标题
                notification.contentView.setTextViewText(R.id.tv_details_yp_name, mData.get(playIndex).name);
                if (isPlay()) {
                    notification.contentView.setImageViewResource(R.id.iv_details_yp_play, R.drawable.jixu);
                } else {
                    notification.contentView.setImageViewResource(R.id.iv_details_yp_play, R.drawable.zanting);
                }
                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();//取消注册广播接收者

        // manager is assigned only in setNotification, so this relies on onStartCommand having run
        // at least once.
        manager.cancel(NOTIFICATION_ID);
        unregisterReceiver(audioReceive);
        if (utils != null) {
            utils.pause();
            utils.close();
        }
        // Resets the cursor but leaves mData, utils and state as they are, so a later start sees
        // the old list with playIndex at -1.
        url = "";
        albumId = -1;
        playIndex = -1;
        EventBus.getDefault().unregister(this);
        //使系统的键盘锁有效
        kl.reenableKeyguard();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mAudioFocusChangeListener);

        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //往后台添加监听器，锁屏
    private void registerReceiver() {
        // The null check makes registration idempotent, so play, up and next can call it on every
        // event without registering twice.
        if (receiver == null) {
            receiver = new LockScreenReceiver();
            registerReceiver(receiver, filter);
        }
    }

    //移除后台监听器
    private void unregisterReceiver() {
        // Clearing the field lets registerReceiver create and register a new receiver on the next
        // play.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Runs on the main thread whichever thread posted the event, so all player calls here happen
     * on one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayEvent playEvent) {
        if (PlayEvent.play.equals(playEvent.flag)) {
            // Screen-event listening is tied to playback: play, up and next register
            // LockScreenReceiver, and pause unregisters it.
            state = 1;
            registerReceiver();
            playIndex();
        } else if (PlayEvent.pause.equals(playEvent.flag)) {
            state = 2;
            utils.pause();
            unregisterReceiver();
            setNotificationUi();
            EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.updateUi));
        } else if (PlayEvent.up.equals(playEvent.flag)) {
            state = 1;
            registerReceiver();
            playAudioUp();
        } else if (PlayEvent.next.equals(playEvent.flag)) {
            state = 1;
            registerReceiver();
            playAudioNext();
        } else if (PlayEvent.close.equals(playEvent.flag)) {
            state = 2;
            // The list is cleared before stopping; onDestroy then resets the index and releases
            // the player once this handler returns.
            mData.clear();
            Intent intent = new Intent(getApplicationContext(), PlayService.class);
            stopService(intent);
            setNotificationUi();
            EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.updateUi));
        } else if (PlayEvent.isPlay.equals(playEvent.flag)) {
            //判断是播放还是暂停
            if (isPlay()) {
                // Same toggle check PlayAudioReceive makes, applied here to the service's own
                // state.
                state = 2;
                utils.pause();
                unregisterReceiver();
                setNotificationUi();
                EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.updateUi));
            } else {
                state = 1;
                registerReceiver();
                playIndex();
            }
        }
    }

    /**
     * Reads only the state flag, not the player, so it reports the last requested mode.
     */
    public static boolean isPlay() {
        return state == 1;
    }
}
