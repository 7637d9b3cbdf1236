/*
 * Builds the media cards from views inflated by layout resource id, and each card reads its inputs
 * from session attributes. Scenes 1 to 3 first call showText with the MediaListView name on the
 * session state. Scene 1 fills a local track list from MediaDownloadInfo, and scene 2 builds a
 * player from the ID3 list, play engine and index attributes. Scenes 3 and 4 both start a loading
 * search view under different names, and any other scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.media.MediaAudioPlayView;
import com.oppo.speechassist.helper.media.MediaAudioServer;
import com.oppo.speechassist.helper.media.MediaLoadInfo;
import com.oppo.speechassist.helper.media.MediaLocalListView;
import com.oppo.speechassist.helper.media.MediaSearchView;
import com.oppo.speechassist.main.ListTouchListener;
import com.oppo.speechassist.session.Session;

import java.util.List;

public final class MusicViewCreator implements ViewCreator {

    @Override
    public final ViewCreatorResult createView(int index, Session session,Context context) {
		ViewCreatorResult viewCreatorResult = null;
		View view = null;
    	if (index == 1) {
			markListTab(session);
			view = LayoutInflater.from(context).inflate(
					2130903073, null);
			final MediaLocalListView localListView = (MediaLocalListView) view
					.findViewById(R.id.media_audio_listview);
			localListView.setOnTouchListener(new ListTouchListener(session
					.getState()));
			MediaLoadInfo myinfo = (MediaLoadInfo) session
					.getAttribute("MediaDownloadInfo");
			// The MediaDownloadInfo attribute must be set before scene 1; if it is null, reading
			// its fields throws NullPointerException.
			localListView.initialize(myinfo.tracks, myinfo.durationSec,
					myinfo.title, myinfo.artist, myinfo.trackNumber, session);
			viewCreatorResult = new ViewCreatorResult();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("MediaListView");

		} else if (index == 2) {
			markListTab(session);
			// Scene 2 calls showText twice, first with the list name through markListTab and then
			// with the play name.
			session.getState().showText("MediaPlayView", 0);
			MediaAudioPlayView playView = (MediaAudioPlayView) LayoutInflater.from(context).inflate(
					2130903076, null);
			playView.initialize(context,
					(List) session
							.getAttribute("MediaID3Info"),
					(MediaAudioServer) session
							.getAttribute("MediaPlayEgine"),
					(Integer) session
							.getAttribute("Index"));
			// setTag(Object) stores no_remove as the view's plain tag, while the keyed tag on the
			// next line carries the request type, so neither overwrites the other.
			playView.setTag("no_remove");
			playView.setTag(R.id.tag_request_type, "media_audio");
			viewCreatorResult = new ViewCreatorResult();
			viewCreatorResult.setView(playView);
			viewCreatorResult.setViewName("MediaPlayView");
		} else if (index == 3) {
			markListTab(session);
			view = createSearchView(session, context);
			viewCreatorResult = new ViewCreatorResult();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("MediaLoadFirstView");
		} else if (index == 4) {
			view = createSearchView(session, context);
			viewCreatorResult = new ViewCreatorResult();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("MediaLoadHintView");
		}
		return viewCreatorResult;
    }

	/**
	 * The inflated search view starts loading before it is returned, so scenes 3 and 4 both get a
	 * view that is already loading.
	 */
	private static View createSearchView(Session session, Context context) {
		MediaSearchView view = (MediaSearchView) LayoutInflater.from(context).inflate(
				2130903077, null);
		view.startLoading(session, context);
		return view;
	}

	/**
	 * Scenes 1, 2 and 3 call this, and scene 4 skips it.
	 */
	private static void markListTab(Session session) {
		session.getState().showText("MediaListView", 0);
	}
}
