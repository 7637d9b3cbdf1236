/*
 * Runs music requests through Main as a user would. AppHost.greeted gives the main screen, and say
 * feeds it a recognition result built by musicResult and checks the spoken reply. find and texts
 * walk the visible view tree to reach the cards that appear. A library song ends in a player card
 * that drives a bound MediaPlaybackService, while a song missing from the library ends in a list
 * filled from a local catalogue server reached through HTTP proxy properties.
 */
package com.oppo.speechassist.helper.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderex.server.MusicCatalogueServer;
import com.oppo.music.IMediaPlaybackService;
import com.oppo.music.MediaPlaybackService;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Music by voice from Main's speak button (film requests go the same way): the local library and
 * the Music app, then online search.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicCatalogueServer server;

    @After
    public void stopServer() {
        // Only the online test sets server; the others leave it null and need no cleanup.
        if (server != null) {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Builds the recognition result XML; a null song or singer leaves out its element, so song
     * null with a singer gives an object holding only the singer element.
     */
    static String musicResult(String focus, String raw, String tip, String song, String singer) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version><rawtext>" + raw
                + "</rawtext><status>success</status><desc>ok</desc><result><focus>" + focus + "</focus><action>"
                + "<operation>play</operation><channel>default</channel><tip>" + tip + "</tip></action><object>"
                + (song == null ? "" : "<song>" + song + "</song>")
                + (singer == null ? "" : "<singer>" + singer + "</singer>") + "</object></result></biz_result>";
    }

    /** The views of the given type on Main's screen, in order. */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // A view counts only while shown, but the walk still descends into every child, depth
        // first with parents before children.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** AppHost.say, then the reply must have been spoken. */
    static void say(Main main, String document, String reply) {
        AppHost.say(main, document);
        assertTrue(AppHost.spoken().toString(), AppHost.spoken().contains(reply));
    }

    static List<String> texts(Main main) {
        List<String> texts = new ArrayList<>();
        for (TextView t : find(main.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            texts.add(t.getText().toString());
        }
        return texts;
    }

    /** The online client keeps singletons holding the app of the test that made them; each test has its own app. */
    static void forgetOnlineClient() throws Exception {
        // Each name is a class under the onlinedata package; the one prefixed with ../ resolves to
        // the sibling utils package, because the replace drops onlinedata/../ before slashes turn
        // into dots. A name that does not resolve makes Class.forName throw and the test fail.
        for (String name : new String[] {"OnlineManagerEngine", "OnlineDataLogger", "UrlLogger", "LyricManager",
                "LogDatabase", "OnlineSearchDataManager", "OnlineSongDetailsDataManager", "OnlineTopListDataManager",
                "OnlineCustomDataManager", "OnlineAlbumDataManager", "OnlineSingerDataManager", "OnlineRadioDataManager",
                "../utils/ChannelManager"}) {
            Class<?> c = Class.forName(("com/ixderex/mp3/android/onlinedata/" + name)
                    .replace("onlinedata/../", "").replace('/', '.'));
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Only static, non-final fields are reset, and only those typed as the class
                // itself, Context, a type named UrlLogger or SQLiteDatabase, so nothing tied to an
                // earlier test's application stays reachable through them.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (t == c || t == Context.class || t.getSimpleName().equals("UrlLogger") || t == SQLiteDatabase.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void songInTheLibraryPlaysOnTheMusicAppFromThePlayerCard() throws Exception {
        SeededMediaProvider.rows.clear();
        Robolectric.setupContentProvider(SeededMediaProvider.class, "media");
        // Two songs by the same singer, with ids 1 and 2; the first request below asks for the one
        // with id 2.
        SeededMediaProvider.seed(1, "晴天", "周杰伦", "/sdcard/Music/晴天.mp3", true);
        SeededMediaProvider.seed(2, "稻香", "周杰伦", "/sdcard/Music/稻香.mp3", true);
        for (String path : new String[] {"/sdcard/Music/晴天.mp3", "/sdcard/Music/稻香.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        IMediaPlaybackService music = IMediaPlaybackService.Stub.asInterface(
                Robolectric.setupService(MediaPlaybackService.class).onBind(null));
        // Binding with this action and package gets the in-process service's binder, so its audio
        // id and playing state can be read directly.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.oppo.music.startplaybackservice").setPackage(app.getPackageName()),
                new ComponentName(app, MediaPlaybackService.class), music.asBinder());

        Main main = AppHost.greeted();
        say(main, musicResult("film", "我想听周杰伦的稻香", "正在播放稻香", "稻香", "周杰伦"), "正在播放稻香");
        AppHost.idleUntil(() -> !find(main.getWindow().getDecorView(), MediaAudioPlayView.class,
                new ArrayList<MediaAudioPlayView>()).isEmpty(), 5);
        MediaAudioPlayView card = find(main.getWindow().getDecorView(), MediaAudioPlayView.class,
                new ArrayList<MediaAudioPlayView>()).get(0);
        // The condition never holds, so this idles for the full bound of 2 before the service is
        // checked, giving the card time for its delayed start.
        AppHost.idleUntil(() -> false, 2);
        // Id 2 is the requested song, so the card passed the right track to the service.
        assertEquals(2L, music.getAudioId());
        assertTrue(music.isPlaying());
        card.findViewById(R.id.media_audio_playview_bt).performClick();
        assertFalse(music.isPlaying());

        // A second song from the library plays too.
        say(main, musicResult("music", "播放晴天", "正在播放晴天", "晴天", null), "正在播放晴天");
        // Without a singer, the second request must still find the song with id 1 and switch the
        // service to it.
        AppHost.idleUntil(() -> false, 2);
        assertEquals(1L, music.getAudioId());
        assertTrue(music.isPlaying());
    }

    @Test
    public void songNotInTheLibraryIsFoundOnlineAndListed() throws Exception {
        // Clears the online client's cached singletons first, then points HTTP at the local server
        // on the port start(0) returns.
        forgetOnlineClient();
        server = new MusicCatalogueServer(new File("stubs/data/music-catalogue.xml"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));

        Main main = AppHost.greeted();
        say(main, musicResult("music", "我想听周杰伦的歌", "为您搜索周杰伦的歌", null, "周杰伦"), "为您搜索周杰伦的歌");
        // The no-artist message must already be on screen right after the reply, before any online
        // list appears.
        assertTrue(texts(main).contains(app.getString(R.string.media_no_artist)));
        View screen = main.getWindow().getDecorView();
        assertTrue(AppHost.idleUntil(() -> !find(screen, MediaLocalListView.class,
                new ArrayList<MediaLocalListView>()).isEmpty(), 20));
        MediaLocalListView list = find(screen, MediaLocalListView.class, new ArrayList<MediaLocalListView>()).get(0);
        // The catalogue yields two songs for this singer, in this order, each with its album name
        // and picture URL parsed.
        assertEquals(2, list.adapter.getCount());
        SongInfo first = (SongInfo) list.items.get(0);
        assertEquals("晴天", first.songName);
        assertEquals("叶惠美", first.albumName);
        assertEquals("http://img.music.example/s/1001.jpg", first.picUrl);
        // The album art arrives in the background, so the check waits for it, bounded by 10.
        assertTrue(AppHost.idleUntil(() -> first.albumArt != null, 10));
        assertEquals("稻香", ((SongInfo) list.items.get(1)).songName);
    }

    @Test
    public void onlineSongOpenedAfterAPauseStartsFromItsBeginning() {
        List<SongInfo> songs = new ArrayList<>();
        for (String url : new String[] {"http://music.example/1001.mp3", "http://music.example/1002.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(200000, 0));
            SongInfo song = new SongInfo();
            song.url = url;
            songs.add(song);
        }
        MedaiAudioMediaPlayer player = new MedaiAudioMediaPlayer(null, null, null);
        player.open(songs, 0);
        ShadowLooper.idleMainLooper();
        player.play();
        // Advancing the looper 60 s moves the first song's position well past zero before the
        // pause.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        player.pause();
        // Opening the second song after a pause must not carry over the first song's 60 s
        // position, so its position after play must be 0.
        player.open(songs, 1);
        ShadowLooper.idleMainLooper();
        player.play();
        ShadowLooper.idleMainLooper();
        assertEquals(0L, player.getCurrentPosition());
    }
}
