/*
 * Builds a looping frame animation from three microphone images, shown in the order 3, 2, 1, 2 for
 * 30, 40, 50 and 40 ms. One loop therefore takes 160 ms and flows back into its first frame.
 */
package com.oppo.speechassist.main;

import com.oppo.speechassist.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Looping animation drawable for the loading state.
 */
public final class LoadingAnimationDrawable extends AnimationDrawable {

	private Context context;

    public LoadingAnimationDrawable(Context context) {
		this.context = context;
        Resources res = this.context.getResources();
        Drawable first = res.getDrawable(R.drawable.main_microphone_no_volume_1);
        Drawable second = res.getDrawable(R.drawable.main_microphone_no_volume_2);
        Drawable third = res.getDrawable(R.drawable.main_microphone_no_volume_3);
        addFrame(third, 30);
        addFrame(second, 40);
        addFrame(first, 50);
        addFrame(second, 40);
        setOneShot(false);
	}
}
