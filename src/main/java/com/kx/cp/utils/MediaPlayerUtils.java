/*
 * Playback begins in the prepared callback rather than in initUrl, and the prepared flag gates
 * both resume and pause.
 */
package com.kx.cp.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One MediaPlayer for the audio lessons: a new url is prepared and started, the current one resumes.
 */
public class MediaPlayerUtils {

    private final MediaPlayer player = new MediaPlayer();
    private String url;
    private boolean prepared;

    public MediaPlayerUtils() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
        });
    }

    public void setPlayOk(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void initUrl(String url) {
        // A repeat of the same url resumes only once prepared; if that url is still preparing, the
        // code falls through and restarts preparation.
        if (url.equals(this.url) && prepared) {
            player.start();
            return;
        }
        this.url = url;
        prepared = false;
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void close() {
        // After release the player can't be used again, so this object would have to be replaced.
        player.release();
    }
}
