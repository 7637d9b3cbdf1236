/*
 * Stops the button's microphone animation, enables its engine again, and then runs the button's
 * press handling, in that order.
 */
package com.oppo.speechassist.main;

final class MainButtonStopTask implements Runnable {
	
	final MainButton button;

    MainButtonStopTask(MainButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.micAnimation.stop();
        button.engine.setEnabled(true);
        button.onPress();
    }
    
}
