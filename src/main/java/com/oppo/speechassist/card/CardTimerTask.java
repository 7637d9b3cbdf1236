/*
 * Undoes what createButtonView set up, running on the handler thread: with closeOnClick it cancels
 * the pending margin task, hides and detaches the close button and removes it from the card; with
 * autoClose it dismisses the card. Both can apply.
 */
package com.oppo.speechassist.card;

import android.view.View;

final class CardTimerTask implements Runnable {
    final CardTimerCallback callback;

    CardTimerTask(CardTimerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.closeOnClick) {
            callback.handler.removeCallbacks(callback.postTimerRunnable);
            callback.view.setVisibility(View.GONE);
            callback.view.setOnClickListener(null);
            callback.card.removeFromContainer(callback.view);
        }
        if (callback.autoClose) {
            callback.card.dismiss();
        }
    }
}
