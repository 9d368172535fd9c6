package com.kx.cp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kx.cp.ui.MainActivity;

/**
 * While audio plays, turning the screen off brings the app to the front.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }
}
