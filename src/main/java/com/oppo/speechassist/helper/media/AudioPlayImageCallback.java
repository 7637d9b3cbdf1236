/*
 * Puts a loaded cover image into the audio play view's cover ImageView, or the bundled default
 * audio icon when loading gave no bitmap; the item identifier is not used.
 */
package com.oppo.speechassist.helper.media;

import android.graphics.Bitmap;

import com.oppo.speechassist.R;

final class AudioPlayImageCallback implements ImageLoadCallback{
	
	final MediaAudioPlayView view;

	AudioPlayImageCallback(MediaAudioPlayView view){
		this.view = view;
	}
	
	@Override
	public final void onBitmapLoaded(Integer itemIdentifier, Bitmap bitmap) {
		if(bitmap!=null){
			view.coverView.setImageBitmap(bitmap);
		}else{
			view.coverView.setImageResource(R.drawable.media_audio_dialog_icon);
		}
	}
}
