// Stand-in for the external Music application's playback service (package com.oppo.music, bound
// with the action com.oppo.music.startplaybackservice). It plays the tracks it is given with
// MediaPlayer: a file path (openfile) or a queue of MediaStore audio ids (open).
package com.oppo.music;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;

import com.oppo.media.OppoCueSheet;

import java.io.IOException;

public class MediaPlaybackService extends Service {
    private final MediaPlayer player = new MediaPlayer();
    private long[] queue = new long[0];
    private int queuePos = -1;
    private int shuffleMode;
    private int repeatMode;
    private String path;
    private String title;
    private String artist;
    private String album;
    private boolean prepared;

    private final IMediaPlaybackService.Stub binder = new IMediaPlaybackService.Stub() {
        public void openfile(String p) { playPath(p, null, null, null); }
        public void openfileAsync(String p) { playPath(p, null, null, null); }
        public void open(long[] list, int position) { queue = list == null ? new long[0] : list; playAt(position); }
        public int getQueuePosition() { return queuePos; }
        public int getQueueLength() { return queue.length; }
        public boolean isPlaying() { return prepared && player.isPlaying(); }
        public void stop() { if (prepared) { player.stop(); prepared = false; } }
        public void pause() { if (prepared && player.isPlaying()) player.pause(); }
        public void play() { if (prepared) player.start(); }
        public void prev() { if (queue.length > 0) playAt((queuePos - 1 + queue.length) % queue.length); }
        public void next() { if (queue.length > 0) playAt((queuePos + 1) % queue.length); }
        public long duration() { return prepared ? player.getDuration() : -1; }
        public long position() { return prepared ? player.getCurrentPosition() : -1; }
        public long seek(long pos) { if (!prepared) return -1; player.seekTo((int) pos); return pos; }
        public String getTrackName() { return title; }
        public String getAlbumName() { return album; }
        public int getAlbumId() { return -1; }
        public String getArtistName() { return artist; }
        public int getArtistId() { return -1; }
        // The action argument is ignored and the list always goes on the end of the queue, whereas
        // the real service uses the action to choose where the tracks go and whether playback
        // starts.
        public void enqueue(long[] list, int action) {
            long[] q = new long[queue.length + list.length];
            System.arraycopy(queue, 0, q, 0, queue.length);
            System.arraycopy(list, 0, q, queue.length, list.length);
            queue = q;
        }
        public long[] getQueue() { return queue; }
        public void moveQueueItem(int from, int to) {
            long id = queue[from];
            int step = from < to ? 1 : -1;
            for (int i = from; i != to; i += step) queue[i] = queue[i + step];
            queue[to] = id;
        }
        public void setQueuePosition(int index) { playAt(index); }
        public String getPath() { return path; }
        public long getAudioId() { return queuePos >= 0 && queuePos < queue.length ? queue[queuePos] : -1; }
        // Shuffle and repeat modes are only stored and reported back; unlike the real service,
        // they never change which track next, prev or the end of a track leads to.
        public void setShuffleMode(int m) { shuffleMode = m; }
        public int getShuffleMode() { return shuffleMode; }
        public int removeTracks(int first, int last) {
            if (first < 0 || last >= queue.length || first > last) return 0;
            long[] q = new long[queue.length - (last - first + 1)];
            System.arraycopy(queue, 0, q, 0, first);
            System.arraycopy(queue, last + 1, q, first, queue.length - last - 1);
            queue = q;
            return last - first + 1;
        }
        public int removeTracksFromNowPlaylist(long[] list) {
            int n = 0;
            for (long id : list) n += removeTrack(id, false);
            return n;
        }
        public int removeTrack(long id, boolean b) {
            for (int i = 0; i < queue.length; i++) if (queue[i] == id) return removeTracks(i, i);
            return 0;
        }
        public void setRepeatMode(int m) { repeatMode = m; }
        public int getRepeatMode() { return repeatMode; }
        public int getMediaMountedCount() { return 1; }
        public void fadeOutPause() { pause(); }
        public void fadeInPlay() { play(); }
        public boolean isOneShot() { return false; }
        public void resetAfterEncrypt() { }
        public void resetAfterEncryptForManualScanning() { }
        public void afterDeleteWhenMarkable(boolean b) { }
        public String getMIMEType() { return path == null ? null : path.endsWith(".mp3") ? "audio/mpeg" : "audio/*"; }
        public void sensorChanged(boolean b) { }
        public boolean isCue() { return false; }
        public OppoCueSheet getCueSheet() { return null; }
        public int getCurCueTrackIndex() { return -1; }
        public void openCueTrack(int index) { }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sendBroadcast(new Intent("com.oppo.music.playbackservicecreate"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    private void playAt(int index) {
        if (index < 0 || index >= queue.length) return;
        queuePos = index;
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, queue[index]);
        String p = uri.toString();
        String t = null, a = null, al = null;
        Cursor c = getContentResolver().query(uri, new String[] {MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) { p = c.getString(0); t = c.getString(1); a = c.getString(2); al = c.getString(3); }
            c.close();
        }
        playPath(p, t, a, al);
    }

    private void playPath(String p, String t, String a, String al) {
        path = p;
        title = t != null ? t : p == null ? null : p.substring(p.lastIndexOf('/') + 1);
        artist = a;
        album = al;
        prepared = false;
        player.reset();
        try {
            player.setDataSource(p);
            player.prepare();
            prepared = true;
            // No completion listener is set, so playback stops when this track ends instead of
            // going on to the next queued track as the real service does.
            player.start();
        } catch (IOException | RuntimeException e) {
            prepared = false;
        }
    }
}
