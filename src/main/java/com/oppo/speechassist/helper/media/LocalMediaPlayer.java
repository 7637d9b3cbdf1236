/*
 * Drives an external music playback service through its AIDL interface as a MediaPlayerController.
 * bindService resolves the service that answers a fixed action, starts it, and binds through
 * serviceConnection. The LocalPlayerServiceConnection callbacks then set the service field,
 * register statusReceiver and post messages to handler. Until service is set, transport methods do
 * nothing and queries return 0, false or null; remote failures are caught and the default is kept.
 * stop unregisters the receiver and unbinds, pausing first when asked.
 */
package com.oppo.speechassist.helper.media;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.RemoteException;

import com.oppo.music.IMediaPlaybackService;
import com.oppo.speechassist.util.Logger;

import java.util.List;

public final class LocalMediaPlayer implements MediaPlayerController {
    private final String tag = "MediaAudioLocalPlayer";
    final Context context;
    /**
     * Written by the connection callbacks; null means not connected, and every remote call checks
     * it first.
     */
    IMediaPlaybackService service = null;
    /**
     * True from the bind request until stop or a disconnect; keeps a second bind from starting
     * while one is pending.
     */
    boolean isBinding = false;
    /**
     * Guards the receiver so it is registered and unregistered at most once per connection cycle.
     */
    boolean isReceiverRegistered = false;
    final BroadcastReceiver statusReceiver;
    final Handler handler;
    /**
     * Starts true, cleared by onServiceDisconnected and set again by release; isLoading reports
     * it.
     */
    boolean firstConnect = true;
    /**
     * Built with a reference back to this player so its callbacks can write the fields above.
     */
    final ServiceConnection serviceConnection = new LocalPlayerServiceConnection(this);
    
    public LocalMediaPlayer(Context context, BroadcastReceiver receiver,
            Handler handler) {

    	this.context = context;
        this.statusReceiver = receiver;
        this.handler = handler;
    }

    @Override
    public boolean isLoading() {
        return firstConnect;
    }

    @Override
    public void release() {
        firstConnect = true;
    }

    @Override
    public void play() {
        Logger.debug(tag, "play......");
        if (service != null) {
            try {
                service.play();
            } catch (Exception e) {
                // Failed to play
            }
        }
    }

    @Override
    public void pause() {
        if (service != null) {
            try {
                service.pause();
            } catch (Exception e) {
                // Failed to pause
            }
        }
    }

    @Override
    public void prev() {
        if (service != null) {
            try {
                service.prev();
            } catch (Exception e) {
                // Failed to go previous
            }
        }
    }

    @Override
    public void next() {
        if (service != null) {
            try {
                service.next();
            } catch (Exception e) {
                // Failed to go next
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;
        if (service != null) {
            try {
                position = service.position();
            } catch (Exception e) {
                // Failed to get position
            }
        }
        return position;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        if (service != null) {
            try {
                duration = service.duration();
            } catch (Exception e) {
                // Failed to get duration
            }
        }
        return duration;
    }

    @Override
    public void seekTo(long msec) {
        if (service != null) {
            try {
                service.seek(msec);
            } catch (Exception e) {
                // Failed to seek to
            }
        }
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (service != null) {
            try {
                isPlaying = service.isPlaying();
            } catch (Exception e) {
                // Failed to check the playstate
            }
        }
        return isPlaying;
    }

    @Override
    public void setPlaylist(List songlist, int position) {
        long[] ids = null;
        if (service != null) {
            // Every list element must be a SongInfo, or the cast throws; position is passed to the
            // service unchanged as the start index.
            ids = new long[songlist.size()];
            for (int i = 0; i < songlist.size(); i++) {
            	ids[i] = ((SongInfo)songlist.get(i)).songId;
            }
            try {
                service.open(ids, position);
            } catch (Exception e) {
                // Failed to open playlist
            }
        }
    }

    @Override
    public boolean bindService() {
    	Logger.debug(tag, "doBindService......mIsBinder: " + isBinding);
        // Returns true without binding when already connected, when a bind is pending, or when
        // context is null; it returns false only if no service answers the action or bindService
        // refuses.
        if (service == null && !isBinding && context != null) {
            Intent i = new Intent("com.oppo.music.startplaybackservice");
            // Service intents must be explicit from Android 5 on: the package of the service that
            // answers the action is named.
            ResolveInfo resolved = context.getPackageManager().resolveService(i, 0);
            if (resolved == null) {
                return false;
            }
            i.setPackage(resolved.serviceInfo.packageName);
            // Starting the service as well as binding keeps it running after this client unbinds.
            context.startService(i);
            // Set before the bind call and rolled back if the bind fails.
            isBinding = true;
            if (!context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE)) {
                service = null;
                isBinding = false;
                return false;
            }
        }
        return true;
    }

    @Override
    public void stop(boolean isStopPlaying) {
    	Logger.debug(tag, "onDetachedFromWindow......");
    	if (isReceiverRegistered) {
        	context.unregisterReceiver(statusReceiver);
        	isReceiverRegistered = false;
        }
        // isBinding covers a bind that has been requested but has not connected yet, so it is
        // still unbound.
        if (service != null || isBinding) {
            if (isStopPlaying) {
                // Playback halts before unbinding.
                pause();
            }
        	context.unbindService(serviceConnection);
        	service = null;
        	isBinding = false;
        }
    }
    
    @Override
    public void showPlaybackScreen() {
        // Opens the music app's playback activity by explicit component; NEW_TASK is required when
        // context is not an Activity.
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.oppo.music",
                "com.oppo.music.MediaPlaybackActivity"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public long getPlayedTime() {
        // Always 0; the local service is not asked for played time.
        return 0;
    }

	@Override
	public long getAudioId() {
        // Stays 0 when not connected or the remote call fails.
        long id = 0;
		try {
			if (service != null) {
				id = service.getAudioId();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public String getCurrentTitle() {
		String title = null;
		try {
			if (service != null) {
				title = service.getTrackName();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return title;
	}

	@Override
	public String getCurrentArtist() {
		String artist = null;
		try {
			if (service != null) {
				artist = service.getArtistName();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return artist;
	}
}
