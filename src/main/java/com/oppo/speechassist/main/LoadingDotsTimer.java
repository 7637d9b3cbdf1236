/*
 * Animates dots after a TextView's text. Every 500 ms for up to 80 s, it cuts the text back to its
 * original length and appends the next of four three-character patterns. While the dots run, the
 * line count may only grow, so the view does not shrink back and forth. onFinish restores the text
 * and line count and lets go of the view.
 */
package com.oppo.speechassist.main;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A timer animating loading dots behind the text of a TextView.
 */
final class LoadingDotsTimer extends CountDownTimer {

    private TextView textView;
    private final int originalLength;
    private final int originalLines;
    private int maxLines;

    /** Current dot phase, 0 to 3. */
    private int dotIndex;

    LoadingDotsTimer(TextView textView) {
        // 80000 ms at 500 ms ticks gives about 160 ticks, or 40 cycles of four phases.
        super(80000, 500);
        this.textView = textView;
        // Captured once: restoreText cuts the text to this length, so the text must not become
        // shorter than this while the timer runs.
        originalLength = textView.getText().length();
        originalLines = textView.getLineCount();
        maxLines = originalLines;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (textView == null) {
            return;
        }
        // Each pattern is exactly three characters, a space-padded dot run, so the appended text
        // always has the same length.
        restoreText();
        switch (dotIndex) {
        case 0:
            textView.append(".  ");
            dotIndex++;
            break;
        case 1:
        	dotIndex++;
            textView.append(".. ");
            break;
        case 2:
        	dotIndex++;
            textView.append("...");
            break;
        default:
        	dotIndex = 0;
        	textView.append("   ");
        	break;
        }
        int currentLines = textView.getLineCount();
        // E.g. originalLines 1: if the dots wrap onto a second line, setLines(2) holds that height
        // until onFinish.
        if (currentLines > maxLines) {
            maxLines = currentLines;
            textView.setLines(maxLines);
        }
    }

    /**
     * Removes the added dots by restoring the original text.
     */
    private void restoreText() {
        if (textView != null) {
            CharSequence temp = textView.getText();
            textView.setText(temp.subSequence(0, originalLength));
        }
    }

    @Override
    public final void onFinish() {
        if (textView == null) {
            return;
        }
        restoreText();
        textView.setLines(originalLines);
        // With the view cleared, later ticks and a repeated onFinish do nothing.
        textView = null;
    }

}
