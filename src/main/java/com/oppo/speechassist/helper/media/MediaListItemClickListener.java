/*
 * Starts playback of the tapped row. It stores the whole item list, the tapped index and an engine
 * choice in the session, then calls postView on the session's state.
 */
package com.oppo.speechassist.helper.media;

import android.view.View;
import android.widget.AdapterView;

import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

final class MediaListItemClickListener implements AdapterView.OnItemClickListener {
    final MediaLocalListView listView;
    final Session dispatcher;
    final int serverStartIndex;

    MediaListItemClickListener(MediaLocalListView mediaLocalListView, int oldCount, Session session) {
        super();
        listView = mediaLocalListView;
        serverStartIndex = oldCount;
        dispatcher = session;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Logger.debug("MediaListView", "onItemClick......:" + position);
        // Rows at or after serverStartIndex use the online engine, e.g. with serverStartIndex 12
        // position 12 plays online and 11 plays locally.
        MediaAudioServer playEngine = position >= serverStartIndex ? MediaAudioServer.MEDIA_AUDIO_SERVER_ONLINE : MediaAudioServer.MEDIA_AUDIO_SERVER_LOCAL;
        
        dispatcher.putAttribute("MediaID3Info", listView.items);
        dispatcher.putAttribute("Index", position);
        dispatcher.putAttribute("MediaPlayEgine", playEngine);
        dispatcher.getState().postView(2, 4, dispatcher);
    }
}
