package com.nordetor.mjczyytbx;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's media player answers getPlaybackParams with null (a native call it does not
 * shadow); a device answers the player's speed settings. Screens that set a reading speed
 * (textbook, dictation) need that: this keeps the last parameters set.
 */
@Implements(MediaPlayer.class)
public class PlaybackSpeedShadow extends ShadowMediaPlayer {
    /**
     * Starts at normal speed and pitch, so a screen that reads the parameters before setting any
     * gets 1.0 instead of null.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1.0f).setPitch(1.0f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        // Keeps the object as given, so the next read returns exactly what was last set.
        this.params = params;
    }
}
