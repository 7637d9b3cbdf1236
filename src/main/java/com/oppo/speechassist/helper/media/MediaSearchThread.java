/*
 * Background thread that fetches the next page of online songs for the title and artist held in
 * the view's loadInfo. Several results are appended to loadInfo's tracks and the search view is
 * posted again. Exactly one result is played at once with the online engine, and no results change
 * nothing. Exceptions are printed and dropped.
 */
package com.oppo.speechassist.helper.media;

import android.content.Context;

import com.oppo.speechassist.session.Session;

import java.util.ArrayList;

final class MediaSearchThread extends Thread {
    final MediaSearchView mediaView;
    final Context context;
    final Session dispatcher;

    MediaSearchThread(MediaSearchView mediaSearchView, Context context2, Session session) {
        super();
        mediaView = mediaSearchView;
        context = context2;
        dispatcher = session;
    }

    @Override
    public final void run() {
        try {
            // pageIndex advances before the search, so each run fetches the next page even if an
            // earlier run threw. It counts pages from 1; the search takes them from 0.
            mediaView.loadInfo.trackNumber = mediaView.loadInfo.trackNumber + 1;
            OnlineSearchHelper helper = new OnlineSearchHelper(context);
            ArrayList items = new ArrayList();
            helper.searchSongs(mediaView.loadInfo.title, mediaView.loadInfo.artist, items, mediaView.loadInfo.trackNumber - 1);
            if(items.size() > 1){
            	if(items.size() > 0){
	                // Records the track count before appending, so it marks where the new results
	                // start: 20 old tracks plus 10 new gives 20 here and 30 tracks.
	                mediaView.loadInfo.durationSec = mediaView.loadInfo.tracks.size();
	                for (int i = 0; i < items.size(); i++) {
	                	mediaView.loadInfo.tracks.add(items.get(i));
	                }
	                dispatcher.putAttribute("MediaDownloadInfo", mediaView.loadInfo);
	                dispatcher.getState().postView(1, 4, dispatcher);
            	}
            }else if(items.size() == 1){
            	// Only the single result is handed on, at index 0, not the accumulated tracks.
            	dispatcher.putAttribute("MediaID3Info", items);
            	dispatcher.putAttribute("Index", 0);
            	dispatcher.putAttribute("MediaPlayEgine", MediaAudioServer.MEDIA_AUDIO_SERVER_ONLINE);
            	dispatcher.getState().postView(2, 4, dispatcher);
            	
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
