/*
 * The request text is shown and spoken, the song and artist names are reset, and then they are
 * filled from the first Music parcelable. searchMusic asks MediaHelper to fill results and return
 * a match type, and that decides which view it posts: group 4, view 1 for the download list, view
 * 2 for local play, view 3 for the online search. The fields carry the names and hits from action
 * through searchMusic to searchOnline. Completion is broadcast after every search.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Music;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.helper.media.MediaAudioServer;
import com.oppo.speechassist.helper.media.MediaHelper;
import com.oppo.speechassist.helper.media.MediaLoadInfo;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches media for the recognised artist and song. It plays a random hit when the match is exact
 * or no names were given, and otherwise offers the hits as a download list; names that nothing
 * local matches are searched online.
 */
public final class MusicManager extends Action2
{
	private final String logTag = "MediaManager.class";
	/**
	 * Hits from the latest searchMedia call; replaced with a new list on each search.
	 */
	private List results;
	private MediaHelper searcher;
	private String songName = null;
	private String artistName = null;
	/**
	 * Value returned by searchMedia, compared with RESULT_FOUND and RESULT_NOT_FOUND.
	 */
	private int matchType;
	private int resultCount;
	
	public MusicManager()
	{
	}

	@Override
	public void action(Session session, Context context)
	{
		ActionType actionType = session.getInfo();
		
		switch (actionType)
		{
		default:
			break;
		// ManagerFactory hands film requests here too; they carry the same song and singer.
		case FILM:
		case MUSIC:
			RecognizeResult result = session.getResult();
			searcher = new MediaHelper(context);
			String text;
			if(result!=null && result.getRawText()!=null){
				text = session.getResult().getRawText();
			}else{
				text = context.getResources().getString(R.string.dialog_media_cantElucidate);
			}
			final CardHost cardHost = session.getState();
			context.getResources().getDrawable(R.drawable.media_music_icon);
			cardHost.createButtonView(text ,session, 3);
			session.getEngine().setText(text);
			// The factory reuses one instance, so the names are cleared so that a previous
			// request's song or artist does not leak into this search.
			artistName = null;
			songName = null;
			// Without a result the search runs with both names null.
			if(result==null){
				searchMusic(session, context);
				InteractiveBroadcasts.sendCompleted(context);
				return;
			}
			Parcelable[] parcelables = result.getParcelables();
			if((parcelables != null) && (parcelables.length > 0) && 
					(parcelables[0] instanceof Music))
			{
				Music music = (Music)parcelables[0];
				this.songName = music.getSongName();
				this.artistName = music.getArtistName();
			}
			searchMusic(session, context);
			InteractiveBroadcasts.sendCompleted(context);
			break;
		}
	}

	@Override
	public void release() {
	}

	private void searchMusic(Session session, Context context) {
		this.results = new ArrayList();
		this.matchType = this.searcher.searchMedia(songName, artistName, results);
		Logger.debug(logTag, "action......mIsExact:" + matchType + "size:" + this.results.size());
		// No hits: shows media_no_artist, and searchOnline posts the online view only if some name
		// is known.
		if (this.results.size() == 0){
			String message = context.getResources().getString(R.string.media_no_artist);
			session.getState().createViewWithFlags(message, 1, 0);
			searchOnline(session);
			return;
		}
		// An exact match, or a search with no names at all, skips this block and plays a random
		// hit.
		if (matchType != MediaHelper.RESULT_FOUND && (artistName != null || songName != null)) {
			resultCount = results.size();
			MediaLoadInfo mediaInfo = new MediaLoadInfo();
			for (int i = 0; i < results.size(); i++) {
				mediaInfo.tracks.add(results.get(i));
			}
			mediaInfo.trackNumber = 0;
			// durationSec receives resultCount.
			mediaInfo.durationSec = resultCount;
			mediaInfo.title = songName;
			mediaInfo.artist = artistName;

			if (results.size() > 0 && songName != null && artistName == null
					&&matchType!=MediaHelper.RESULT_NOT_FOUND) {
				session.putAttribute("MediaDownloadInfo", mediaInfo);
				session.getState().postView(1, 4, session);
				return;
			}
			// Inexact hits that are not RESULT_NOT_FOUND open the download list; RESULT_NOT_FOUND
			// shows media_no_download_source and searches online.
			if (results.size() > 0
					&& matchType!=MediaHelper.RESULT_NOT_FOUND) {
				session.putAttribute("MediaDownloadInfo", mediaInfo);
				session.getState().postView(1, 4, session);
				return;
			}else{
				String message = context.getResources().getString(R.string.media_no_download_source);
				session.getState().createViewWithFlags(message, 1, 0);
				searchOnline(session);
				return;
			}
		}
		// Math.random() lies in [0,1), so the index is 0..size-1; for example, 5 hits and 0.73
		// give index 3.
		int i = (int) (Math.random() * results.size());
		session.putAttribute("Index", i);
		session.putAttribute("MediaID3Info", results);
		session.putAttribute("MediaPlayEgine", MediaAudioServer.MEDIA_AUDIO_SERVER_LOCAL);
		session.getState().postView(2, 4, session);
	}

	/** No local song matches the names: the search card (MediaSearchView) looks them up online. */
	private void searchOnline(Session session) {
		// With neither name known nothing is posted, and only the message already shown remains.
		if (artistName != null || songName != null) {
			MediaLoadInfo loadInfo = new MediaLoadInfo();
			loadInfo.title = songName;
			loadInfo.artist = artistName;
			session.putAttribute("MediaLoadInfo", loadInfo);
			session.getState().postView(3, 4, session);
		}
	}
}
