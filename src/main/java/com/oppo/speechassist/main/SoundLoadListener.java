/*
 * Plays the end sound once SoundPool finishes loading it. It acts only for the sample id stored in
 * playSoundId and a status of 0, which SoundPool uses for success.
 */
package com.oppo.speechassist.main;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPlayer owner; // for outer access

    SoundLoadListener(SoundPlayer  player) {
        this.owner = player;
    }

	@Override
	public final void onLoadComplete(SoundPool paramSoundPool, int sampleId, int paramInt2) {
		if ((sampleId == owner.playSoundId) && (paramInt2 == 0)) {
			owner.playSound(owner.playSoundId);
		}
	}

}
