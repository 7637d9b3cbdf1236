/*
 * SoundPlayer posts this with a delay after it starts a sound; running it just calls the stored
 * listener's onPlayCompleted.
 */
package com.oppo.speechassist.main;

final class CompletionRunnable implements Runnable {

    final SoundPlayer owner; // for outer access.
    private final SoundCompletedListener callback;

    CompletionRunnable(SoundPlayer player, SoundCompletedListener callback) {
        this.owner = player;
        this.callback = callback;
    }
    
	@Override
	public final void run() {
		this.callback.onPlayCompleted();
	}

}
