/*
 * Builds MusicViewCreator cards from session attributes and checks them. Kind 1 gives a list card
 * over a seeded media store, which pages ten rows at a time and then continues with online
 * results. Kind 2 gives a player card that sets up its player after a delay, pauses and resumes
 * around phone calls, and drives a bound playback service. tracks() seeds the store and reads the
 * rows back through MediaHelper, and seedStore empties the store before each test.
 */
package com.oppo.speechassist.helper.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.oppo.music.IMediaPlaybackService;
import com.oppo.music.MediaPlaybackService;
import com.ixderex.server.MusicCatalogueServer;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.card.MusicViewCreator;
import com.oppo.speechassist.engine.impl.DefaultSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MusicViewCreator's list card (paging) and player card (driving the Music app's service). */
@RunWith(RobolectricTestRunner.class)
public class MusicCardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The anonymous subclass sets the request in its instance initializer; JUnit builds a new test
     * instance per test, so every test gets a fresh session.
     */
    private final DefaultSession session = new DefaultSession() {{
        setRequest(new Recorder().of(CardHost.class));
    }};

    @Before
    public void seedStore() {
        // The rows are static and outlive a test, so they are cleared before the provider is
        // registered for the media authority.
        SeededMediaProvider.rows.clear();
        Robolectric.setupContentProvider(SeededMediaProvider.class, "media");
    }

    /**
     * Seeds n tracks with ids 1 to n and gives each path a 200000 ms duration in ShadowMediaPlayer
     * so it can be prepared; for n = 3 the store holds Song 1 to Song 3.
     */
    private List tracks(int n) {
        for (int i = 1; i <= n; i++) {
            String path = "/sdcard/Music/t" + i + ".mp3";
            SeededMediaProvider.seed(i, "Song " + i, "Ann", path, true);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        List list = new ArrayList();
        new MediaHelper(app).searchMedia(null, null, list);
        return list;
    }

    @Test
    public void listCardShowsTenRowsWithTheirAlbumArtAndPagesOnToTheEnd() {
        // The media store's thumbnail of song 1 (the other songs have none).
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG served as song 1's thumbnail, the only one registered, so only the first row
        // can get album art.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/all/audio/audio_thumb/1"), () -> new ByteArrayInputStream(png.toByteArray()));
        MediaLoadInfo info = new MediaLoadInfo();
        info.tracks.addAll(tracks(25));
        info.durationSec = 25;
        session.putAttribute("MediaDownloadInfo", info);
        View card = new MusicViewCreator().createView(1, session, app).getView();
        MediaLocalListView list = (MediaLocalListView) card.findViewById(R.id.media_audio_listview);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(card);
        list.adapter.loadVisibleImages();
        SongInfo first = (SongInfo) list.items.get(0);
        assertTrue(AppHost.idleUntil(() -> first.albumArt != null, 10));
        assertEquals(10, list.adapter.getCount());
        // The arguments are first visible 0, 10 visible and 10 in total, so the last loaded row is
        // on screen and the listener loads the next ten, giving 20.
        new MediaListScrollListener(list).onScroll(list, 0, 10, 10);
        assertEquals(20, list.adapter.getCount());
        assertTrue(list.hasMore);
        // A further append stops at the 25 seeded tracks, and with nothing left hasMore turns
        // false.
        list.appendItems(list.items);
        assertEquals(25, list.adapter.getCount());
        assertFalse(list.hasMore);
    }

    @Test
    public void pagingPastTheLastLocalRowAddsTheFirstOnlinePage() throws Exception {
        // The online client caches objects tied to an earlier test's application, so they are
        // cleared before this test uses it.
        MusicJobTest.forgetOnlineClient();
        MusicCatalogueServer server = new MusicCatalogueServer(new File("stubs/data/music-catalogue.xml"));
        // Both properties route plain HTTP through the local catalogue server on the port start(0)
        // returns; the finally block clears them so later tests are unaffected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        try {
            MediaLoadInfo info = new MediaLoadInfo();
            info.tracks.addAll(tracks(12));
            info.durationSec = 12;
            info.artist = "周杰伦";
            session.putAttribute("MediaDownloadInfo", info);
            MediaLocalListView list = (MediaLocalListView) new MusicViewCreator().createView(1, session, app)
                    .getView().findViewById(R.id.media_audio_listview);
            new MediaListScrollListener(list).onScroll(list, 0, 10, 10);
            // Scrolling past the 12 local rows adds the online page in the background: 12 local
            // plus 2 online gives 14, and the first online song lands at index 12.
            assertTrue(AppHost.idleUntil(() -> list.adapter.getCount() == 14, 10));
            assertEquals("晴天", ((SongInfo) list.items.get(12)).songName);
            assertEquals(0, list.getFooterViewsCount());
            // Clicking the first online row must switch the session to the online engine and store
            // its list position, 12, as Index.
            list.performItemClick(null, 12, 12);
            assertEquals(MediaAudioServer.MEDIA_AUDIO_SERVER_ONLINE, session.getAttribute("MediaPlayEgine"));
            assertEquals(12, session.getAttribute("Index"));
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void onlinePlayerCardPlaysOnTheAppsOwnPlayerPausesForACallAndStopsListeningWhenGone() {
        SongInfo song = new SongInfo();
        song.songName = "晴天";
        song.quality = "0";
        song.url = "http://music.example/1001.mp3";
        // The URL gets a 200000 ms duration so the shadow player can prepare and play it without a
        // network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(200000, 0));
        List songs = new ArrayList();
        songs.add(song);
        session.putAttribute("MediaID3Info", songs);
        session.putAttribute("Index", 0);
        session.putAttribute("MediaPlayEgine", MediaAudioServer.MEDIA_AUDIO_SERVER_ONLINE);
        MediaAudioPlayView card = (MediaAudioPlayView) new MusicViewCreator().createView(2, session, app).getView();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(card);
        // Going past one second lets the card's delayed setup run; the next test shows that a card
        // removed within that second sets up no player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(card.player instanceof OnlineMediaPlayer);
        assertTrue(card.player.isPlaying());
        card.findViewById(R.id.media_audio_playview_bt).performClick();
        assertFalse(card.player.isPlaying());
        card.findViewById(R.id.media_audio_playview_bt).performClick();
        assertTrue(card.player.isPlaying());

        // A ringing call pauses the player and the return to idle resumes it, so the card reacts
        // to call state while attached.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(card.player.isPlaying());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(card.player.isPlaying());

        // Replacing the content detaches the card; after earlier broadcasts are cleared, a new
        // ringing state must produce none, which shows the card stopped reacting once gone.
        screen.setContentView(new View(screen));
        shadowOf(app).clearBroadcastIntents();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void playerCardGoneWithinASecondSetsUpNoPlayer() {
        session.putAttribute("MediaID3Info", tracks(3));
        session.putAttribute("Index", 1);
        session.putAttribute("MediaPlayEgine", MediaAudioServer.MEDIA_AUDIO_SERVER_LOCAL);
        MediaAudioPlayView card = (MediaAudioPlayView) new MusicViewCreator().createView(2, session, app).getView();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(card);
        // The card is detached before its delayed setup runs, so once the second has passed it
        // must still have no player.
        screen.setContentView(new View(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(card.player);
    }

    @Test
    public void playerCardDrivesTheMusicAppsService() throws Exception {
        session.putAttribute("MediaID3Info", tracks(3));
        session.putAttribute("Index", 1);
        session.putAttribute("MediaPlayEgine", MediaAudioServer.MEDIA_AUDIO_SERVER_LOCAL);
        MediaPlaybackService music = Robolectric.setupService(MediaPlaybackService.class);
        IMediaPlaybackService service = IMediaPlaybackService.Stub.asInterface(music.onBind(null));
        // Bind requests for MediaPlaybackService get this service's binder, so the card talks to a
        // service instance in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), service.asBinder());

        MediaAudioPlayView card = (MediaAudioPlayView) new MusicViewCreator().createView(2, session, app).getView();
        assertEquals("media_audio", card.getTag(R.id.tag_request_type));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // Index 1 is the second seeded track, whose id is 2; next moves to id 3 and prior back to
        // id 2.
        assertEquals(2L, service.getAudioId());
        assertTrue(service.isPlaying());
        card.findViewById(R.id.media_audio_playview_bt).performClick();
        assertFalse(service.isPlaying());
        card.findViewById(R.id.media_audio_next_bt).performClick();
        assertEquals(3L, service.getAudioId());
        card.findViewById(R.id.media_audio_prior_bt).performClick();
        assertEquals(2L, service.getAudioId());
        SeekBar bar = card.findViewById(R.id.media_audio_playview_progressbar);
        // Progress 500 is expected to seek to 100000 ms, half of the 200000 ms duration set in
        // tracks(); fromUser is true, as for a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100000L, service.position());
    }
}
