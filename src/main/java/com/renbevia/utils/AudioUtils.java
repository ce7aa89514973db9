package com.renbevia.utils;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtils {

    /**
     * The stream volumes are the device's, so the application's manager is asked whichever screen calls.
     */
    private static AudioManager get(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMusicStremVolume(Context context) {
        return get(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Flags 0: the change shows no volume panel and plays no sound.
     */
    public static void setMusicStreamVolume(Context context, int volume) {
        get(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public static void muteMusicStreamVolume(Context context) {
        // The earlier level is lost unless the caller stored it beforehand.
        setMusicStreamVolume(context, 0);
    }
}
