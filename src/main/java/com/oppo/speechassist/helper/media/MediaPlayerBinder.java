/*
 * Binder that hands out the MedaiAudioMediaPlayer given at construction.
 */
package com.oppo.speechassist.helper.media;

import android.os.Binder;

public final class MediaPlayerBinder extends Binder {
    final MedaiAudioMediaPlayer player;

    public MediaPlayerBinder(MedaiAudioMediaPlayer mp) {
        super();
        player = mp;
    }
}
