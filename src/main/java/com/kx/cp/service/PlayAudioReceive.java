/*
 * Turns the notification's playCp, upCp and nextCp broadcasts into PlayEvent posts on EventBus,
 * leaving PlayService to act on them; other actions are ignored.
 */
package com.kx.cp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * 对音频的操作，下一曲，上一曲
 */
public class PlayAudioReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("playCp".equals(action)) {
            // The play button toggles: it posts pause while PlayService reports playing, otherwise
            // isPlay, which the service checks again itself.
            if (PlayService.isPlay()) {
                EventBus.getDefault().post(new PlayEvent(PlayEvent.pause));
            } else {
                EventBus.getDefault().post(new PlayEvent(PlayEvent.isPlay));
            }
        } else if ("upCp".equals(action)) {
            EventBus.getDefault().post(new PlayEvent(PlayEvent.up));
        } else if ("nextCp".equals(action)) {
            EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
        }
    }

}
