/*
 * Runs MusicManager.action against a local media store that each test fills through
 * SeededMediaProvider, and asks for music through a DefaultSession built by ask. In that session
 * the request is a recording proxy (host) and the controller is another, unread proxy. Each test
 * seeds rows, asks with a song name, a singer, both or neither, and then checks two things: the
 * postView and createViewWithFlags calls recorded on host, and the attributes MusicManager left on
 * the session. The provider's rows are static and cleared before every test, while host belongs to
 * the test instance, so its calls pile up across all asks within one test.
 */
package com.oppo.speechassist.helper.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.MusicManager;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Music;
import com.oppo.speechassist.engine.info.RecognizeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Local music search by voice: MusicManager over MediaHelper and the seeded media store. */
@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {
    /**
     * Robolectric's application context, passed to MusicManager.action as its Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects the calls of every ask in a test. The recorded strings embed the session's
     * toString, so contains checks can tell one ask's posts from another's.
     */
    private final Recorder host = new Recorder();

    @Before
    public void seedStore() {
        // rows is static, so without this clear, rows seeded by an earlier test would still be
        // served.
        SeededMediaProvider.rows.clear();
        // Registers the provider under the "media" authority that MediaStore URIs use, so the
        // store queries MusicManager makes are answered from rows.
        Robolectric.setupContentProvider(SeededMediaProvider.class, "media");
    }

    /**
     * Wraps one Music carrying song and singer (either may be null) in a recognition result, runs
     * MusicManager.action on it synchronously, and returns the session so the test can read its
     * attributes and match it in host's recorded calls.
     */
    private DefaultSession ask(String song, String singer) throws Exception {
        Music music = new Music();
        music.setSong(song);
        music.setSinger(singer);
        RecognizeResult heard = new RecognizeResult();
        heard.setRawText("play");
        heard.setParcelables(new Parcelable[] {music});
        // The double-brace anonymous subclass sets the session up in its initializer. The
        // controller's fresh Recorder is never read.
        DefaultSession session = new DefaultSession() {{
            setRequest(host.of(CardHost.class));
            setController(new Recorder().of(SpeechEngine.class));
            setResult(heard);
            setInfo(ActionType.MUSIC);
        }};
        new MusicManager().action(session, app);
        return session;
    }

    /**
     * Seeds three music rows, two of them by the same artist, plus one non-music row under a
     * ringtone path by that same artist. The expected counts below (3 for the whole library, 2 for
     * the artist) leave that row out.
     */
    private void seedThree() {
        SeededMediaProvider.seed(1, "Blue Sky", "Ann Lee", "/sdcard/Music/Blue Sky.mp3", true);
        SeededMediaProvider.seed(2, "Red Sun", "Ann Lee", "/sdcard/Music/Red Sun.mp3", true);
        SeededMediaProvider.seed(3, "Green Sea", "Bob", "/sdcard/Music/Green Sea.mp3", true);
        SeededMediaProvider.seed(4, "Ann Lee ringtone", "Ann Lee", "/sdcard/Ringtones/r.mp3", false);
    }

    @Test
    public void exactSongAndArtistOpensThePlayerOnThatTrack() throws Exception {
        seedThree();
        // The names are given without their spaces, yet the test expects the seeded track "Red
        // Sun" by that artist to be found.
        DefaultSession session = ask("RedSun", "AnnLee");
        // The recorded string is the method name plus Arrays.toString of its arguments, here 2, 4
        // and this session.
        assertTrue(host.calls.contains("postView[2, 4, " + session + "]"));
        List list = (List) session.getAttribute("MediaID3Info");
        assertEquals(1, list.size());
        assertEquals("Red Sun", ((SongInfo) list.get(0)).songName);
        assertEquals(MediaAudioServer.MEDIA_AUDIO_SERVER_LOCAL, session.getAttribute("MediaPlayEgine"));
    }

    @Test
    public void noNamesPlayOneOfTheWholeLibrary() throws Exception {
        seedThree();
        DefaultSession session = ask(null, null);
        assertTrue(host.calls.contains("postView[2, 4, " + session + "]"));
        // With no names, all three music rows are listed and Index picks one of them; the test
        // only bounds it to 0 to 2.
        assertEquals(3, ((List) session.getAttribute("MediaID3Info")).size());
        int index = (Integer) session.getAttribute("Index");
        assertTrue(index >= 0 && index < 3);
    }

    @Test
    public void songNameAloneMatchesTitlesNotArtists() throws Exception {
        seedThree();
        DefaultSession session = ask("Sea", null);
        List list = (List) session.getAttribute("MediaID3Info");
        assertEquals("Green Sea", ((SongInfo) list.get(0)).songName);
    }

    @Test
    public void artistOnlyGivesTheListCardOfThatArtistsMusic() throws Exception {
        seedThree();
        DefaultSession session = ask(null, "Ann");
        // Artist only: postView is expected with 1 as its first argument instead of 2, and the
        // session carries MediaDownloadInfo rather than a chosen track.
        assertTrue(host.calls.contains("postView[1, 4, " + session + "]"));
        MediaLoadInfo info = (MediaLoadInfo) session.getAttribute("MediaDownloadInfo");
        // Two tracks: the non-music row by the same artist is not counted.
        assertEquals(2, info.tracks.size());
        assertEquals(2, info.durationSec);
        assertEquals("Ann", info.artist);
        // No song was asked for, so no title is set.
        assertNull(info.title);
    }

    @Test
    public void nothingLocalSaysSoAndSearchesTheNamesOnline() throws Exception {
        // Empty store, no names: the test expects no postView with 3 for this session, unlike the
        // named ask that follows.
        DefaultSession none = ask(null, null);
        DefaultSession session = ask("Blue Sky", null);
        // The no-artist text card is expected for the named ask on an empty store.
        assertTrue(host.calls.contains("createViewWithFlags[" + app.getString(R.string.media_no_artist) + ", 1, 0]"));
        assertFalse(host.calls.contains("postView[3, 4, " + none + "]"));
        assertTrue(host.calls.contains("postView[3, 4, " + session + "]"));
        assertEquals("Blue Sky", ((MediaLoadInfo) session.getAttribute("MediaLoadInfo")).title);

        // With the library seeded, a known artist but an unknown song gives the no-download-source
        // text and an online search carrying the artist and no local tracks.
        seedThree();
        session = ask("Yellow", "Bob");
        assertTrue(host.calls.contains("createViewWithFlags[" + app.getString(R.string.media_no_download_source) + ", 1, 0]"));
        assertTrue(host.calls.contains("postView[3, 4, " + session + "]"));
        MediaLoadInfo online = (MediaLoadInfo) session.getAttribute("MediaLoadInfo");
        assertEquals("Bob", online.artist);
        assertEquals(0, online.tracks.size());
    }
}
