/*
 * Runs the online music client's managers against a MusicCatalogueServer loaded from a data file,
 * reached by setting http.proxyHost and http.proxyPort so that the client's HTTP requests go to it
 * as their proxy. The server starts once for the class on a free port. setUp points the proxy at
 * it, clears the client's static singletons and builds a fresh OnlineManagerEngine for the test's
 * application. Synchronous calls are asserted directly; asynchronous ones are awaited with
 * waitUntil, which idles the main looper so callbacks posted to it can run, and tearDown idles for
 * a while so one test's background work settles before the next starts.
 */
package com.ixderex.mp3.android.onlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.DiyalbumLisItemSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.NewSongItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioChannelSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultSong;
import com.ixderex.mp3.android.onlinedata.xml.type.SongDetail;
import com.ixderex.mp3.android.onlinedata.xml.type.SongUrlDetail;
import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongsData;
import com.ixderex.mp3.android.utils.ChannelManager;
import com.ixderex.server.MusicCatalogueServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online client's public calls against the catalogue server stand-in, reached as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicClientTest {
    /**
     * Shared by every test in the class; created in startServer and stopped in stopServer.
     */
    private static MusicCatalogueServer server;
    private static int port;
    private Application app;
    private OnlineManagerEngine engine;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MusicCatalogueServer(new File("stubs/data/music-catalogue.xml"));
        // Port 0 lets the server choose a free port, which start returns and setUp writes into the
        // proxy port property.
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The proxy properties are JVM-wide, so they are cleared after the class to keep later
        // test classes from using the proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void setUp() throws Exception {
        // Set again for each test because blankQueryAndServerDownGiveNull changes the port to an
        // unreachable one.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        app = RuntimeEnvironment.getApplication();
        // The client keeps singletons holding the Context of the app that made them; each test has its own app.
        for (Class<?> c : new Class<?>[] {OnlineManagerEngine.class, OnlineDataLogger.class, UrlLogger.class,
                LyricManager.class, LogDatabase.class, ChannelManager.class, OnlineSearchDataManager.class,
                OnlineSongDetailsDataManager.class, OnlineTopListDataManager.class, OnlineCustomDataManager.class,
                OnlineAlbumDataManager.class, OnlineSingerDataManager.class, OnlineRadioDataManager.class}) {
            // A field is cleared only when it is static, not final, and typed as the class itself,
            // Context, UrlLogger or SQLiteDatabase; each getInstance then builds a new object
            // bound to this test's application.
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (t == c || t == Context.class || t == UrlLogger.class || t == SQLiteDatabase.class)) {
                    // setAccessible lets private static fields be written by reflection.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Created after the reset, so the engine and every manager it hands out bind to this
        // test's application.
        engine = OnlineManagerEngine.getInstance(app);
    }

    @After
    public void tearDown() {
        // The condition is always false, so this only runs the main looper for 300 ms before the
        // next test.
        waitUntil(() -> false, 300);
    }

    /** Idles the main looper while background tasks run, until the condition holds or the time is up. */
    private static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Running the main looper's pending messages is what delivers results posted back from
            // worker threads; sleeping alone would leave them queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports false, as a timeout does.
                return false;
            }
        }
        return false;
    }

    private boolean installLogReceived() {
        // Scans every request URL the server logged for an install action with pid 121.
        for (String url : server.getLogRequests()) {
            if (url.startsWith("http://nsclick.example/v.gif?pid=121") && url.contains("action=install")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchSongParsesReplyIntoSongs() {
        // A query of page 0 with 10 per page; two songs are expected, the first with id 1001,
        // title, author and album filled from the reply.
        SearchResultData result = engine.getOnlineSearchDataManager(app).searchSongSync("周杰伦", 0, 10);
        assertEquals(2, result.mItems.size());
        SearchResultSong song = (SearchResultSong) result.mItems.get(0);
        assertEquals("1001", String.valueOf(song.mSongId));
        assertEquals("晴天", song.mTitle);
        assertEquals("周杰伦", song.mAuthor);
        assertEquals("叶惠美", song.mAlbumTitle);
    }

    @Test
    public void searchPageIsZeroBased() {
        // Page 1 with one song per page gives the second song, which shows that pages count from
        // 0.
        SearchResultData result = engine.getOnlineSearchDataManager(app).searchSongSync("周杰伦", 1, 1);
        assertEquals(1, result.mItems.size());
        assertEquals("稻香", ((SearchResultSong) result.mItems.get(0)).mTitle);
        // A negative page asks for the first song only.
        result = engine.getOnlineSearchDataManager(app).searchSongSync("周杰伦", -1, 10);
        assertEquals(1, result.mItems.size());
        assertEquals("晴天", ((SearchResultSong) result.mItems.get(0)).mTitle);
    }

    @Test
    public void blankQueryAndServerDownGiveNull() {
        OnlineSearchDataManager search = engine.getOnlineSearchDataManager(app);
        // A query of only spaces returns null.
        assertNull(search.searchSongSync("   ", 0, 10));
        // Port 1 leaves the proxy unreachable; a new OnlineDataController is built after the
        // change, and both calls return null instead of throwing.
        System.setProperty("http.proxyPort", "1");
        OnlineDataController unreachable = new OnlineDataController(app);
        assertNull(unreachable.searchResults("周杰伦", 0, 10));
        assertNull(unreachable.getSongDetail(1001));
    }

    @Test
    public void searchSongAsyncCallsListener() {
        final List<SearchResultData> got = new ArrayList<SearchResultData>();
        engine.getOnlineSearchDataManager(app).searchSongAsync("Yesterday", 0, 10,
                new OnlineSearchDataManager.OnlineSearchDataResultListener() {
                    public void onGetSearchSuggestionComplete(ArrayList suggestions) { }
                    public void onSearchAlbumPictureComplete(String pictureLink) { }
                    public void onSearchLyricComplete(String lyricLink) { }
                    public void onSearchSingerPhotoComplete(String photoLink) { }
                    public void onSearchSongComplete(SearchResultData data) { got.add(data); }
                });
        // The listener is called back through the main looper, so waitUntil has to idle it; the
        // wait lasts up to 10 seconds.
        waitUntil(() -> !got.isEmpty(), 10000);
        assertEquals(1, got.size());
        assertEquals("The Beatles", ((SearchResultSong) got.get(0).mItems.get(0)).mAuthor);
    }

    @Test
    public void songDetailGivesPicturesAndFileSize() {
        SongDetail detail = engine.getOnlineSongDetailsDataManager(app).getSongDetailSync(1001);
        assertEquals("http://img.music.example/s/1001.jpg", detail.mPicSmall);
        // The file size comes as text, the byte count exactly as the reply gives it.
        assertEquals("4380000", ((SongUrlDetail) detail.getItems().get(0)).mFileSize);
    }

    @Test
    public void suggestionsLyricLinkAndPictures() {
        OnlineSearchDataManager search = engine.getOnlineSearchDataManager(app);
        ArrayList words = search.getSearchSuggestionSync("周");
        assertTrue(words.contains("周杰伦"));
        assertEquals("http://music.example/data2/lrc/1001.lrc", search.searchLyricSync("晴天", "周杰伦"));
        // A song without a lyric gives null rather than an empty link.
        assertNull(search.searchLyricSync("Yesterday", "The Beatles"));
        assertEquals("http://img.music.example/artist/jay.jpg", search.searchSingerPhotoSync("周杰伦"));
        assertEquals("http://img.music.example/b/32.jpg", search.searchAlbumPictureSync("魔杰座", "周杰伦"));
    }

    @Test
    public void lyricFileIsDownloadedAndParsed() throws Exception {
        File dir = new File(app.getCacheDir(), "lyric");
        // The lyric is saved as "title-artist.lrc" in the given directory, and the absolute path
        // of that file is returned.
        String path = engine.getLyricManager(app).getLyricFile("晴天", "周杰伦", dir.getPath());
        assertEquals(new File(dir, "晴天-周杰伦.lrc").getAbsolutePath(), path);
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("故事的小黄花"));
        final List<Lyric> parsed = new ArrayList<Lyric>();
        // Parsing finishes asynchronously and reports through the handler, hence the wait below.
        engine.getLyricManager(app).parseLyricFile(path, new Lyric.ParserHandler() {
            public boolean onInit() { return true; }
            public boolean onComplete(Lyric lyric) { parsed.add(lyric); return true; }
            public boolean onError(int errorCode) { return false; }
        });
        waitUntil(() -> !parsed.isEmpty(), 10000);
        Lyric lyric = parsed.get(0);
        assertEquals(2, lyric.getSentenceCount());
        assertEquals("从出生那年就飘着", lyric.getSentenceContent(1));
        // The first sentence ends 1 ms before the second starts, so the second begins at 5500 ms.
        assertEquals(5499L, lyric.getSentence(0).getToTime());
    }

    @Test
    public void topListAndNewSongs() {
        TopListSongsData top = engine.getOnlineTopListDataManager(app)
                .getTopListSync(app, OnlineTopListDataManager.EXTRA_TYPE_HOT_SONGS, 0, 10);
        assertEquals(2, top.getItems().size());
        assertEquals("Yesterday", ((TopListSongData) top.getItems().get(1)).mTitle);
        List items = engine.getOnlineCustomDataManager(app).getNewSongExpressListSync(app, 10).getItems();
        assertEquals(2, items.size());
        assertEquals("稻香", ((NewSongItemData) items.get(0)).mTitle);
    }

    @Test
    public void recommendedListsAndAlbums() {
        OnlineCustomDataManager custom = engine.getOnlineCustomDataManager(app);
        // The code "d1" of the first recommended list is then used to fetch that list's songs.
        OfficialDiyListItemData diy = (OfficialDiyListItemData) custom.getRecommendAlbumListSync(app, 0, 10).getItems().get(0);
        assertEquals("d1", diy.mCode);
        List diySongs = custom.getRecommendAlbumSongListSync(app, "d1").getSongItems();
        assertEquals("Yesterday", ((DiyalbumLisItemSongData) diySongs.get(1)).mTitle);
        OnlineAlbumDataManager albums = engine.getOnlineAlbumDataManager(app);
        AlbumListItemData album = (AlbumListItemData) albums.getAlbumListSync(app, 0, 10).getItems().get(1);
        assertEquals("魔杰座", album.mTitle);
        AlbumListItemData info = albums.getAlbumSongListSync(app, 31);
        assertEquals("晴天", ((AlbumListItemSongData) info.getItems().get(0)).mTitle);
    }

    @Test
    public void singersAndTheirAlbumsAndSongs() {
        OnlineSingerDataManager singers = engine.getOnlineSingerDataManager(app);
        HotArtistItemData jay = (HotArtistItemData) singers.getHotSingerListSync(app, 0, 10).getItems().get(0);
        assertEquals("周杰伦", jay.mName);
        // The album list is keyed by mArtistId and the song list by mTingUid; both come as text
        // and are parsed to int.
        List albums = singers.getSingerAlbumListSync(app, Integer.parseInt(jay.mArtistId), 0, 10).getItems();
        assertEquals(2, albums.size());
        assertEquals("叶惠美", ((HotArtistAlbumItemData) albums.get(0)).mTitle);
        List songs = singers.getSingerSongListSync(app, Integer.parseInt(jay.mTingUid), 0, 10).getItems();
        assertEquals("稻香", ((HotArtistSongItemData) songs.get(1)).mTitle);
    }

    @Test
    public void radioCatalogAndChannels() {
        OnlineRadioDataManager radio = engine.getOnlineRadioDataManager(app);
        RadioItemData pop = (RadioItemData) radio.getRadioListSync().getItems().get(0);
        RadioChannelData channel = (RadioChannelData) pop.getItems().get(0);
        assertEquals("华语金曲", channel.mName);
        // The channel id comes as text and is parsed to long; this call passes 10 then 0, while
        // the artist call below passes 0 then 10.
        List songs = radio.getPublicChannelListSync(Long.parseLong(channel.mChannelId), 10, 0).getItems();
        assertEquals("稻香", ((RadioChannelSongData) songs.get(1)).mSongTitle);
        List artistSongs = radio.getArtistChannelListSync(57, 0, 10).getItems();
        assertEquals("Yesterday", ((RadioChannelSongData) artistSongs.get(0)).mSongTitle);
    }

    @Test
    public void channelFallsBackToDefault() {
        // With no other channel found for the application, the default "1413b" is returned.
        assertEquals("1413b", ChannelManager.getInstance(app).getChannel());
    }

    @Test
    public void usageLogIsSentToServer() {
        // The test makes no call here: it only waits up to 10 seconds for the server to log the
        // install request the client sends by itself.
        assertTrue(waitUntil(this::installLogReceived, 10000));
    }

    @Test
    public void usageLogIsKeptWhenOffline() {
        // With no active network the logger cannot send, and the log must instead be stored in the
        // local logdatas table checked below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new File(app.getFilesDir() + "first_launch").delete();
        OnlineDataLogger.getInstance(app).sendInstallLog();
        SQLiteDatabase db = app.openOrCreateDatabase("baidu_log", 0, null);
        Cursor c = db.rawQuery("select action, log_data from logdatas", null);
        assertTrue(c.moveToFirst());
        // The first stored row must carry the action "action=share" and non-empty log data.
        assertEquals("action=share", c.getString(0));
        assertTrue(c.getString(1).length() > 0);
        c.close();
    }
}
