package com.zenbeza.tianlong.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zenbeza.tianlong.R;
import com.sd.core.common.PrefsHelper;

/**
 * Plays the alarm sound. Actions: "play" starts the alarm, "stop" ends it, and "mute" applies the
 * "mute" preference to an alarm in progress. A muted app keeps quiet.
 */
public class PlaySoundService extends Service {

    private MediaPlayer player;
    private boolean alarming = false;

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.alarm);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("play".equals(action)) {
            alarming = true;
        } else if ("stop".equals(action)) {
            alarming = false;
        }
        boolean mute = PrefsHelper.getInstance(this).getBoolean("mute", false);
        if (alarming && !mute) {
            if (!player.isPlaying()) {
                player.start();
            }
        } else if (player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
