/*
 * Exercises the playback service through its AIDL interface as a client in another process would.
 * The service is built with Robolectric, and the binder from its onBind is wrapped in a plain
 * Binder that only forwards transactions. Stub.asInterface over that wrapper yields a proxy, so
 * every argument and result is marshalled through Parcels. The first test reaches the proxy
 * through a real bindService call and drives playback. The second applies asInterface by hand and
 * checks that long arrays survive the trip in both directions.
 */
package com.oppo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's bind to the Music service, then calls through Stub.Proxy as for a binder in another process. */
@RunWith(RobolectricTestRunner.class)
public class IMediaPlaybackServiceTest {

    @Test
    public void proxyDrivesBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.oppo.music.startplaybackservice");
        // The action must resolve to a service declared in the manifest, or the bindService call
        // below would have nothing to bind.
        assertNotNull(app.getPackageManager().resolveService(bind, 0));
        IBinder local = Robolectric.buildService(MediaPlaybackService.class, bind).create().get().onBind(bind);
        // Another process sees only a binder that forwards transactions, never the local object.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                try {
                    // Forwarding by transact hides the local Stub: this Binder has no attached
                    // interface, so asInterface cannot find a local object and builds a proxy.
                    return local.transact(code, data, reply, flags);
                } catch (Exception e) {
                    // This override declares no checked exceptions, so the RemoteException that
                    // transact may throw is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        };
        // From here on, a bindService for this component receives the forwarding binder instead of
        // the service's own.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.oppo.music", "com.oppo.music.MediaPlaybackService"), remote);
        // The anonymous connection can capture only effectively final locals, so a one-slot array
        // carries the proxy out.
        final IMediaPlaybackService[] got = new IMediaPlaybackService[1];
        app.bindService(new Intent(bind).setPackage(app.getPackageName()), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                got[0] = IMediaPlaybackService.Stub.asInterface(service);
            }
            public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected is posted to the main looper, so the looper must be idled before
        // got[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        IMediaPlaybackService service = got[0];
        assertNotNull(service);
        // A proxy rather than the Stub itself shows that the calls really cross the binder.
        assertFalse(service instanceof IMediaPlaybackService.Stub);
        assertNull(IMediaPlaybackService.Stub.asInterface(null));

        String path = "/sdcard/Music/a.mp3";
        // Gives the shadow player a track at this path with a duration of 60000 ms and a
        // preparation delay of 0, so opening it can succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        service.openfile(path);
        // Idled so that any work the service posted to the main looper has run before its state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertEquals("a.mp3", service.getTrackName());
        assertEquals(60000, service.duration());
        // seek returns the requested 30000; position is read only after the looper has run.
        assertEquals(30000, service.seek(30000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, service.position());
        service.pause();
        assertFalse(service.isPlaying());
        service.play();
        assertTrue(service.isPlaying());
        // A null result must come back through the reply Parcel as null.
        assertNull(service.getCueSheet());
    }

    @Test
    public void queueCallsCarryArraysBothWays() throws Exception {
        // onBind is called directly here, so the intent needs no action.
        IBinder local = Robolectric.buildService(MediaPlaybackService.class).create().get().onBind(new Intent());
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                try {
                    return local.transact(code, data, reply, flags);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        IMediaPlaybackService service = IMediaPlaybackService.Stub.asInterface(remote);
        service.enqueue(new long[] {4, 5, 6}, 0);
        // The queue 4, 5, 6 becomes 6, 4, 5 when the item at index 2 moves to index 0.
        service.moveQueueItem(2, 0);
        // Removing track 5 reports one entry removed, which leaves 6, 4.
        assertEquals(1, service.removeTrack(5, true));
        long[] q = service.getQueue();
        assertEquals(2, q.length);
        assertEquals(6, q[0]);
        assertEquals(4, q[1]);
    }
}
