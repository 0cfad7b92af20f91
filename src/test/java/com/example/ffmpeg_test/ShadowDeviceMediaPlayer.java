package com.example.ffmpeg_test;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's media player with the playback parameters a device's player keeps (speed and pitch
 * 1.0 until set); Robolectric's own answers null, where a device never does.
 */
@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().setSpeed(1.0f).setPitch(1.0f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
