/*
 * Defines the remote control surface of a playback service and both ends of its binder transport.
 * A caller gets an implementation from Stub.asInterface: in the service's own process that is the
 * Stub subclass itself, and elsewhere it is a Proxy that packs each call into a Parcel under the
 * interface token and a numeric code. Stub.onTransact checks the token, unpacks the arguments in
 * the same order, calls the matching method and writes an exception header followed by any result.
 * The Proxy's write order, onTransact's read order and the code table together form the wire
 * format, so they must change together.
 */
package com.oppo.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oppo.media.OppoCueSheet;

/**
 * Playback interface of the Music application's service (com.oppo.music), bound through the
 * action com.oppo.music.startplaybackservice.
 */
public interface IMediaPlaybackService extends IInterface {
    /**
     * Every method declares RemoteException because through a Proxy each one is a blocking binder
     * transaction, which fails when the service process has died or the transaction cannot be
     * delivered.
     */
    void openfile(String path) throws RemoteException;
    /**
     * Marshalled exactly like openfile but under its own code. The Proxy sends it with flag 0 like
     * every other method, so a remote caller still waits for the service's reply.
     */
    void openfileAsync(String path) throws RemoteException;
    /**
     * On the wire this is a length-prefixed long array followed by an int. A null list crosses as
     * length -1 and arrives as null.
     */
    void open(long[] list, int position) throws RemoteException;
    int getQueuePosition() throws RemoteException;
    int getQueueLength() throws RemoteException;
    boolean isPlaying() throws RemoteException;
    void stop() throws RemoteException;
    void pause() throws RemoteException;
    void play() throws RemoteException;
    void prev() throws RemoteException;
    void next() throws RemoteException;
    long duration() throws RemoteException;
    long position() throws RemoteException;
    long seek(long pos) throws RemoteException;
    String getTrackName() throws RemoteException;
    String getAlbumName() throws RemoteException;
    int getAlbumId() throws RemoteException;
    String getArtistName() throws RemoteException;
    int getArtistId() throws RemoteException;
    /**
     * Uses the same layout as open, long array then int, under a different code.
     */
    void enqueue(long[] list, int action) throws RemoteException;
    long[] getQueue() throws RemoteException;
    void moveQueueItem(int from, int to) throws RemoteException;
    void setQueuePosition(int index) throws RemoteException;
    String getPath() throws RemoteException;
    long getAudioId() throws RemoteException;
    void setShuffleMode(int shufflemode) throws RemoteException;
    int getShuffleMode() throws RemoteException;
    int removeTracks(int first, int last) throws RemoteException;
    int removeTracksFromNowPlaylist(long[] list) throws RemoteException;
    /**
     * The proxy writes the long id first and then b as 1 or 0.
     */
    int removeTrack(long id, boolean b) throws RemoteException;
    void setRepeatMode(int repeatmode) throws RemoteException;
    int getRepeatMode() throws RemoteException;
    int getMediaMountedCount() throws RemoteException;
    void fadeOutPause() throws RemoteException;
    void fadeInPlay() throws RemoteException;
    boolean isOneShot() throws RemoteException;
    void resetAfterEncrypt() throws RemoteException;
    void resetAfterEncryptForManualScanning() throws RemoteException;
    void afterDeleteWhenMarkable(boolean b) throws RemoteException;
    String getMIMEType() throws RemoteException;
    void sensorChanged(boolean b) throws RemoteException;
    boolean isCue() throws RemoteException;
    /**
     * The only method whose result is a Parcelable. It crosses as a presence int followed, when
     * that int is 1, by the sheet's own parcel layout, so the result may be null.
     */
    OppoCueSheet getCueSheet() throws RemoteException;
    int getCurCueTrackIndex() throws RemoteException;
    void openCueTrack(int index) throws RemoteException;

	/**
	 * Service-side base. A service subclasses Stub and implements the interface methods. Because
	 * asBinder returns this, the Stub is itself the Binder handed to clients, and incoming
	 * transactions reach its onTransact, which dispatches to those methods.
	 */
	public static abstract class Stub extends Binder implements IMediaPlaybackService{
	/**
	 * The descriptor is the interface token: the constructor, asInterface and every
	 * enforceInterface call must use this exact string, or calls from the other side are rejected.
	 */
	private static final String DESCRIPTOR = "com.oppo.music.IMediaPlaybackService";
    /**
     * Each code must match the one the calling side sends for the same method. The numbers are
     * part of the wire format, so renumbering, or reusing one for another method, breaks callers
     * built against the old table.
     */
    static final int TRANSACTION_afterDeleteWhenMarkable = 39;
    /**
     * The codes run from 1, which equals IBinder.FIRST_CALL_TRANSACTION, to 45 with no gaps or
     * repeats. They are numbered in the order the interface declares its methods, while this list
     * is alphabetical. The next free code is 46.
     */
    static final int TRANSACTION_duration = 12;
    static final int TRANSACTION_enqueue = 20;
    static final int TRANSACTION_fadeInPlay = 35;
    static final int TRANSACTION_fadeOutPause = 34;
    static final int TRANSACTION_getAlbumId = 17;
    static final int TRANSACTION_getAlbumName = 16;
    static final int TRANSACTION_getArtistId = 19;
    static final int TRANSACTION_getArtistName = 18;
    static final int TRANSACTION_getAudioId = 25;
    static final int TRANSACTION_getCueSheet = 43;
    static final int TRANSACTION_getCurCueTrackIndex = 44;
    static final int TRANSACTION_getMIMEType = 40;
    static final int TRANSACTION_getMediaMountedCount = 33;
    static final int TRANSACTION_getPath = 24;
    static final int TRANSACTION_getQueue = 21;
    static final int TRANSACTION_getQueueLength = 5;
    static final int TRANSACTION_getQueuePosition = 4;
    static final int TRANSACTION_getRepeatMode = 32;
    static final int TRANSACTION_getShuffleMode = 27;
    static final int TRANSACTION_getTrackName = 15;
    static final int TRANSACTION_isCue = 42;
    static final int TRANSACTION_isOneShot = 36;
    static final int TRANSACTION_isPlaying = 6;
    static final int TRANSACTION_moveQueueItem = 22;
    static final int TRANSACTION_next = 11;
    static final int TRANSACTION_open = 3;
    static final int TRANSACTION_openCueTrack = 45;
    static final int TRANSACTION_openfile = 1;
    static final int TRANSACTION_openfileAsync = 2;
    static final int TRANSACTION_pause = 8;
    static final int TRANSACTION_play = 9;
    static final int TRANSACTION_position = 13;
    static final int TRANSACTION_prev = 10;
    static final int TRANSACTION_removeTrack = 30;
    static final int TRANSACTION_removeTracks = 28;
    static final int TRANSACTION_removeTracksFromNowPlaylist = 29;
    static final int TRANSACTION_resetAfterEncrypt = 37;
    static final int TRANSACTION_resetAfterEncryptForManualScanning = 38;
    static final int TRANSACTION_seek = 14;
    static final int TRANSACTION_sensorChanged = 41;
    static final int TRANSACTION_setQueuePosition = 23;
    static final int TRANSACTION_setRepeatMode = 31;
    static final int TRANSACTION_setShuffleMode = 26;
    static final int TRANSACTION_stop = 7;

	public Stub(){
		// Registering this object under the descriptor lets queryLocalInterface find it in the
		// same process. The literal must stay equal to DESCRIPTOR.
		this.attachInterface(this, "com.oppo.music.IMediaPlaybackService");
	}
	
	/**
	 * Returns null for a null binder. In the same process it returns the service object itself, so
	 * calls skip parceling. Otherwise it wraps the binder in a proxy.
	 */
	public static IMediaPlaybackService asInterface(IBinder iBinder){
        IMediaPlaybackService proxy = null;
        IInterface local = null;
		if (iBinder==null) {
            proxy = null;
        } else {
            // For a binder from another process queryLocalInterface returns null, which leads to
            // the Proxy branch.
            local = iBinder.queryLocalInterface("com.oppo.music.IMediaPlaybackService");
            // A local object that does not implement this interface gets a proxy instead of a
            // failed cast.
            if (local!=null && (local instanceof IMediaPlaybackService)){
                proxy = (IMediaPlaybackService)local;
            } else {
                // The proxy keeps the raw binder, and each of its calls becomes one transaction on
                // it.
                proxy = new Proxy(iBinder);
            }
        }
        return proxy;
	}
	
	@Override
	public IBinder asBinder() {
		// Proxy.asBinder returns the remote binder instead. On the service side,
		// asInterface(asBinder()) therefore returns this same object.
		return this;
	}

    /*
    No return values:
        openfile(String s)
        openfileAsync(String s)
        open(long[] ll,int i)
        stop();
        pause();
        play();
        prev();
        next();
        enqueue(long[] ll,int i);
        moveQueueItem(int i, int j);
        setQueuePosition(int i);
        setShuffleMode(int i);
        setRepeatMode(int i);
        fadeOutPause();
        fadeInPlay();
        resetAfterEncrypt();
        resetAfterEncryptForManualScanning();
        afterDeleteWhenMarkable(boolean b)
        sensorChanged(boolean b)
        void openCueTrack(int i)
    

    Need to return values :
        return <int>:
            getQueuePosition()
            getQueueLength()
            getAlbumId()
            getArtistId()
            removeTracks(int i, int i2)
            removeTracksFromNowPlaylist(long[] ll)
            removeTrack(long l,boolean b)
            getRepeatMode()
            getMediaMountedCount()
            getShuffleMode();
            getCurCueTrackIndex

        return <long>:
            duration()
            position()
            seek(long l)
            getAudioId()

        return <String>:
            getTrackName()
            getAlbumName()
            getArtistName()
            getPath()
            getMIMEType()

        return <long[]>:
            getQueue()

        return <OppoCueSheet>:
            getCueSheet()

        return <boolean>:
            isPlaying()
            isOneShot()
            isCue()
    */

	@Override
	public boolean onTransact(int iCode, Parcel data, Parcel reply, int arg3) throws RemoteException {
		// True means the code was handled here. Only the default branch can change it.
		boolean result = true;
		// Each case checks the token, reads arguments in the order the matching Proxy method
		// writes them, calls the method on this object and then writes the reply header before any
		// result. Because writeNoException comes after the call, a method that throws leaves this
		// code writing nothing to the reply.
		switch(iCode){
            case TRANSACTION_openfile:{
                // enforceInterface throws a SecurityException when the parcel's token differs from
                // DESCRIPTOR, so a parcel meant for another interface is never read as a path
                // here.
                data.enforceInterface(DESCRIPTOR);
                String path = data.readString();
                this.openfile(path);
                // The exception header is written before any result, because the caller reads that
                // header first.
                reply.writeNoException();
                break;
            }
            // Same as the openfile case apart from the method called. Only the code the caller
            // sends selects the asynchronous variant.
            case TRANSACTION_openfileAsync:{
                data.enforceInterface(DESCRIPTOR);
                String path = data.readString();
                this.openfileAsync(path);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_open:{
                data.enforceInterface(DESCRIPTOR);
                // Arguments must be read in the order the caller wrote them, list then position. A
                // negative length prefix makes createLongArray return null, so open may get a null
                // list.
                long[] list = data.createLongArray();
                int position = data.readInt();
                this.open(list,position);
                reply.writeNoException();
                break;
            }
            // Queries carry nothing after the token. The proxy reads the int written here with
            // readInt, after readException has consumed the header.
            case TRANSACTION_getQueuePosition:{
                data.enforceInterface(DESCRIPTOR);
                int position = this.getQueuePosition();
                reply.writeNoException();
                reply.writeInt(position);
                break;
            }
            // The length is written as returned; this layer puts no bound on it.
            case TRANSACTION_getQueueLength:{
                data.enforceInterface(DESCRIPTOR);
                int length = this.getQueueLength();
                reply.writeNoException();
                reply.writeInt(length);
                break;
            }
            case TRANSACTION_isPlaying:{
                data.enforceInterface(DESCRIPTOR);
                boolean b = this.isPlaying();
                reply.writeNoException();
                // Booleans travel as an int: 1 for true, 0 for false.
                int retVal = b?1:0;
                reply.writeInt(retVal);
                break;
            }
            // A command with no arguments and no result still gets the exception header, because
            // that is what the proxy's readException waits for.
            case TRANSACTION_stop:{
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_pause:{
                data.enforceInterface(DESCRIPTOR);
                this.pause();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_play:{
                data.enforceInterface(DESCRIPTOR);
                this.play();
                reply.writeNoException();
                break;
            }
            // prev and next differ only in their code and the method they call, and neither
            // carries data beyond the token.
            case TRANSACTION_prev:{
                data.enforceInterface(DESCRIPTOR);
                this.prev();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_next:{
                data.enforceInterface(DESCRIPTOR);
                this.next();
                reply.writeNoException();
                break;
            }
            // Longs travel as 8 bytes. Proxy.duration reads them back with readLong, and a reader
            // that used readInt here would misread the value.
            case TRANSACTION_duration:{
                data.enforceInterface(DESCRIPTOR);
                long duration = this.duration();
                reply.writeNoException();
                reply.writeLong(duration);
                break;
            }
            case TRANSACTION_position:{
                data.enforceInterface(DESCRIPTOR);
                long position = this.position();
                reply.writeNoException();
                reply.writeLong(position);
                break;
            }
            // pos is the only data after the token.
            case TRANSACTION_seek:{
                data.enforceInterface(DESCRIPTOR);
                long pos = data.readLong();
                // seek returns a long that is sent back to the caller as is.
                long result2 = this.seek(pos);
                reply.writeNoException();
                reply.writeLong(result2);
                break;
            }
            case TRANSACTION_getTrackName:{
                data.enforceInterface(DESCRIPTOR);
                String trackName = this.getTrackName();
                reply.writeNoException();
                // A null name is passed to writeString as is. Parcel can carry a null string.
                reply.writeString(trackName);
                break;
            }
            case TRANSACTION_getAlbumName:{
                data.enforceInterface(DESCRIPTOR);
                String albumName = this.getAlbumName();
                reply.writeNoException();
                reply.writeString(albumName);
                break;
            }
            // Album and artist ids cross as ints, while getAudioId uses a long. The width each
            // proxy method reads must match these writes.
            case TRANSACTION_getAlbumId:{
                data.enforceInterface(DESCRIPTOR);
                int albumId = this.getAlbumId();
                reply.writeNoException();
                reply.writeInt(albumId);
                break;
            }
            case TRANSACTION_getArtistName:{
                data.enforceInterface(DESCRIPTOR);
                String artistName = this.getArtistName();
                reply.writeNoException();
                reply.writeString(artistName);
                break;
            }
            case TRANSACTION_getArtistId:{
                data.enforceInterface(DESCRIPTOR);
                int artistId = this.getArtistId();
                reply.writeNoException();
                reply.writeInt(artistId);
                break;
            }
            // Same layout as open: the array first, then the int action.
            case TRANSACTION_enqueue:{
                data.enforceInterface(DESCRIPTOR);
                long[] list = data.createLongArray();
                int i = data.readInt();
                this.enqueue(list,i);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getQueue:{
                data.enforceInterface(DESCRIPTOR);
                long[] result3 = this.getQueue();
                reply.writeNoException();
                // A null queue is written as length -1, which the reader turns back into null.
                reply.writeLongArray(result3);
                break;
            }
            case TRANSACTION_moveQueueItem:{
                data.enforceInterface(DESCRIPTOR);
                // The source index is read before the target, so the caller must write them in
                // that order.
                int from = data.readInt();
                int to = data.readInt();
                this.moveQueueItem(from,to);
                reply.writeNoException();
                break;
            }
            // The index is passed to setQueuePosition as received, with no range check at this
            // layer.
            case TRANSACTION_setQueuePosition:{
                data.enforceInterface(DESCRIPTOR);
                int position = data.readInt();
                this.setQueuePosition(position);
                reply.writeNoException();
                break;
            }
            
            // A null path is written as a null string, and the proxy's readString returns null for
            // it.
            case TRANSACTION_getPath:{
                data.enforceInterface(DESCRIPTOR);
                String path = this.getPath();
                reply.writeNoException();
                reply.writeString(path);
                break;
            }
            
            case TRANSACTION_getAudioId:{
                data.enforceInterface(DESCRIPTOR);
                long audioId = this.getAudioId();
                reply.writeNoException();
                reply.writeLong(audioId);
                break;
            }
            
            // Mode values are passed through unchecked. Their meaning is up to the service's
            // setShuffleMode.
            case TRANSACTION_setShuffleMode:{
                data.enforceInterface(DESCRIPTOR);
                int i = data.readInt();
                this.setShuffleMode(i);
                reply.writeNoException();
                break;
            }
            
            case TRANSACTION_getShuffleMode:{
                data.enforceInterface(DESCRIPTOR);
                int m = this.getShuffleMode();
                reply.writeNoException();
                reply.writeInt(m);
                break;
            }
            case TRANSACTION_removeTracks:{
                data.enforceInterface(DESCRIPTOR);
                int firstIndex = data.readInt();
                int lastIndex = data.readInt();
                // Both indices are passed through as received. Any range check is left to
                // removeTracks.
                int num = this.removeTracks(firstIndex,lastIndex);
                reply.writeNoException();
                reply.writeInt(num);
                break;
            }
            // A null array from the caller arrives here as null and reaches the method as is.
            case TRANSACTION_removeTracksFromNowPlaylist:{
                data.enforceInterface(DESCRIPTOR);
                long[] list = data.createLongArray();
                int num = this.removeTracksFromNowPlaylist(list);
                reply.writeNoException();
                reply.writeInt(num);
                break;
            }
            case TRANSACTION_removeTrack:{
                data.enforceInterface(DESCRIPTOR);
                long id = data.readLong();
                int num = data.readInt();
                // Any nonzero int is read as true, not just 1. The id comes before the flag,
                // matching the caller's write order.
                boolean b = num!=0?true:false;
                num = this.removeTrack(id,b);
                reply.writeNoException();
                reply.writeInt(num);
                break;
            }
            // Like setShuffleMode, the repeat mode int is forwarded unchecked.
            case TRANSACTION_setRepeatMode:{
                data.enforceInterface(DESCRIPTOR);
                int m = data.readInt();
                this.setRepeatMode(m);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getRepeatMode:{
                data.enforceInterface(DESCRIPTOR);
                int num = this.getRepeatMode();
                reply.writeNoException();
                reply.writeInt(num);
                break;
            }
            // The count is written as returned, after the header.
            case TRANSACTION_getMediaMountedCount:{
                data.enforceInterface(DESCRIPTOR);
                int count = this.getMediaMountedCount();
                reply.writeNoException();
                reply.writeInt(count);
                break;
            }
            case TRANSACTION_fadeOutPause:{
                data.enforceInterface(DESCRIPTOR);
                this.fadeOutPause();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_fadeInPlay:{
                data.enforceInterface(DESCRIPTOR);
                this.fadeInPlay();
                reply.writeNoException();
                break;
            }
            // Written as 1 or 0. The proxy maps any nonzero value back to true.
            case TRANSACTION_isOneShot:{
                data.enforceInterface(DESCRIPTOR);
                boolean b = this.isOneShot();
                reply.writeNoException();
                int retVal = b?1:0;
                reply.writeInt(retVal);
                break;
            }
            // The two reset calls carry only the token and differ just in code and target method.
            case TRANSACTION_resetAfterEncrypt:{
                data.enforceInterface(DESCRIPTOR);
                this.resetAfterEncrypt();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_resetAfterEncryptForManualScanning:{
                data.enforceInterface(DESCRIPTOR);
                this.resetAfterEncryptForManualScanning();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_afterDeleteWhenMarkable:{
                data.enforceInterface(DESCRIPTOR);
                // The flag arrives as an int, and any nonzero value means true.
                int num = data.readInt();
                boolean b = num!=0?true:false;
                this.afterDeleteWhenMarkable(b);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getMIMEType:{
                data.enforceInterface(DESCRIPTOR);
                String type = this.getMIMEType();
                reply.writeNoException();
                reply.writeString(type);
                break;
            }

            // Decoded the same way as afterDeleteWhenMarkable: 0 is false and every other int is
            // true.
            case TRANSACTION_sensorChanged:{
                data.enforceInterface(DESCRIPTOR);
                int num = data.readInt();
                boolean b = num!=0?true:false;
                this.sensorChanged(b);
                reply.writeNoException();
                break;
            }

            // The cue track index goes back as a plain int after the header.
            case TRANSACTION_getCurCueTrackIndex:{
                data.enforceInterface(DESCRIPTOR);
                int index = this.getCurCueTrackIndex();
                reply.writeNoException();
                reply.writeInt(index);
                break;
            }

            case TRANSACTION_isCue:{
                data.enforceInterface(DESCRIPTOR);
                boolean b = this.isCue();
                reply.writeNoException();
                int retVal = b?1:0;
                reply.writeInt(retVal);
                break;
            }

            case TRANSACTION_getCueSheet:{
                data.enforceInterface(DESCRIPTOR);
                OppoCueSheet cs = this.getCueSheet();
                reply.writeNoException();
                // A leading 1 or 0 tells the reader whether a cue sheet follows, so a null sheet
                // becomes a bare 0. The flag 1 passed to writeToParcel is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if(cs!=null){
                    reply.writeInt(1);
                    cs.writeToParcel(reply, 1);
                }else{
                    reply.writeInt(0);
                }
                break;
            }

            case TRANSACTION_openCueTrack:{
                data.enforceInterface(DESCRIPTOR);
                // The track index is passed to openCueTrack without a range check here.
                int num = data.readInt();
                this.openCueTrack(num);
                reply.writeNoException();
                break;
            }

            // The framework's interface query carries no token, so it skips enforceInterface and
            // replies with the descriptor alone.
            case INTERFACE_TRANSACTION:{
                // No exception header is written for this code, because the reader expects the
                // descriptor string alone.
                reply.writeString(DESCRIPTOR);
                break;
            }

            default:{
                // Codes not in the table go to Binder, which handles the system codes and returns
                // false for unknown ones, so the caller can tell the call was not handled.
                result = super.onTransact(iCode,data,reply,arg3);
            }
		}
		// True for every code in the table. For any other code it is whatever Binder.onTransact
		// returned.
		return result;
	}


        /**
         * Client side of the interface for a binder in another process: each call writes the
         * token and the arguments in the order onTransact reads them, sends its code and reads
         * the exception header before the result.
         */
        private static class Proxy implements IMediaPlaybackService {
            /**
             * The binder of the remote Stub. Every method sends its transaction through it, and
             * asBinder hands it out.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void openfile(String path) throws RemoteException {
                // Both parcels come from Parcel's pool and go back to it in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first, because enforceInterface in onTransact
                    // reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // Flag 0 makes this a two-way call: transact blocks until the service has run
                    // openfile and filled _reply.
                    mRemote.transact(TRANSACTION_openfile, _data, _reply, 0);
                    // readException consumes the header on success. If the service wrote an
                    // exception in place of the header, readException rethrows it here on the
                    // calling side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openfileAsync(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // Sent with flag 0, the same as openfile, so this call also blocks until the
                    // reply arrives.
                    mRemote.transact(TRANSACTION_openfileAsync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void open(long[] list, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as length -1. Otherwise the length comes first and
                    // the elements follow, then the position int.
                    _data.writeLongArray(list);
                    _data.writeInt(position);
                    mRemote.transact(TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getQueuePosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getQueuePosition, _data, _reply, 0);
                    _reply.readException();
                    // The result is read inside try because finally recycles _reply. After recycle
                    // the parcel belongs to the pool again.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getQueueLength() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getQueueLength, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int becomes true, which matches the 1 or 0 that onTransact
                    // writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token goes out, and only the header comes back.
                    mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prev() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_prev, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void next() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_next, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long duration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_duration, _data, _reply, 0);
                    _reply.readException();
                    // readLong pairs with the writeLong in the duration case. Both sides must use
                    // the same width.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long position() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_position, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long seek(long pos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // pos goes out as a long, and the service's long result comes back in _result.
                    _data.writeLong(pos);
                    mRemote.transact(TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getTrackName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getTrackName, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service wrote a null name, so callers may
                    // receive null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getAlbumName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAlbumName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAlbumId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAlbumId, _data, _reply, 0);
                    _reply.readException();
                    // The album id is read as an int, matching the writeInt on the service side.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getArtistName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getArtistName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getArtistId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getArtistId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void enqueue(long[] list, int action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them: the array, then action.
                    _data.writeLongArray(list);
                    _data.writeInt(action);
                    mRemote.transact(TRANSACTION_enqueue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long[] getQueue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getQueue, _data, _reply, 0);
                    _reply.readException();
                    // createLongArray allocates a new array from the length prefix. A -1 prefix
                    // yields null, so callers may receive a null queue.
                    _result = _reply.createLongArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void moveQueueItem(int from, int to) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // from goes before to. Both are ints, so swapping these writes would move the
                    // wrong item without any error.
                    _data.writeInt(from);
                    _data.writeInt(to);
                    mRemote.transact(TRANSACTION_moveQueueItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setQueuePosition(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single int after the token, read by the setQueuePosition case.
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_setQueuePosition, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPath, _data, _reply, 0);
                    _reply.readException();
                    // A null path written by the service comes back as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long getAudioId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAudioId, _data, _reply, 0);
                    _reply.readException();
                    // The audio id is the one id read as a long.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setShuffleMode(int shufflemode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mode int is sent as given.
                    _data.writeInt(shufflemode);
                    mRemote.transact(TRANSACTION_setShuffleMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getShuffleMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getShuffleMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int removeTracks(int first, int last) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // first before last, the order in which onTransact reads firstIndex and
                    // lastIndex.
                    _data.writeInt(first);
                    _data.writeInt(last);
                    mRemote.transact(TRANSACTION_removeTracks, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int removeTracksFromNowPlaylist(long[] list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as length -1 and reaches the service as null.
                    _data.writeLongArray(list);
                    mRemote.transact(TRANSACTION_removeTracksFromNowPlaylist, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int removeTrack(long id, boolean b) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The long id precedes the flag, because onTransact reads readLong before
                    // readInt.
                    _data.writeLong(id);
                    _data.writeInt(b ? 1 : 0);
                    mRemote.transact(TRANSACTION_removeTrack, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setRepeatMode(int repeatmode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The repeat mode is sent as given, the same as the shuffle mode.
                    _data.writeInt(repeatmode);
                    mRemote.transact(TRANSACTION_setRepeatMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getRepeatMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getRepeatMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMediaMountedCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMediaMountedCount, _data, _reply, 0);
                    _reply.readException();
                    // The count comes back as a plain int after the header.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void fadeOutPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No data beyond the token; fadeInPlay is sent the same way under its own
                    // code.
                    mRemote.transact(TRANSACTION_fadeOutPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void fadeInPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_fadeInPlay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isOneShot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isOneShot, _data, _reply, 0);
                    _reply.readException();
                    // Decoded like isPlaying: any nonzero int is true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void resetAfterEncrypt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same empty request as resetAfterEncryptForManualScanning, sent under a
                    // different code.
                    mRemote.transact(TRANSACTION_resetAfterEncrypt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetAfterEncryptForManualScanning() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_resetAfterEncryptForManualScanning, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void afterDeleteWhenMarkable(boolean b) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0. onTransact accepts any nonzero value as true.
                    _data.writeInt(b ? 1 : 0);
                    mRemote.transact(TRANSACTION_afterDeleteWhenMarkable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMIMEType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMIMEType, _data, _reply, 0);
                    _reply.readException();
                    // May return null when the service has no type to report.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sensorChanged(boolean b) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is the only data after the token, written as 1 or 0.
                    _data.writeInt(b ? 1 : 0);
                    mRemote.transact(TRANSACTION_sensorChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isCue, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 1 or 0, and this reads any nonzero value as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public OppoCueSheet getCueSheet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                OppoCueSheet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCueSheet, _data, _reply, 0);
                    _reply.readException();
                    // The leading int says whether a sheet follows. 0 gives null without reading
                    // further, while a nonzero value hands the rest of the reply to
                    // OppoCueSheet.CREATOR, which has to read exactly what writeToParcel wrote in
                    // onTransact.
                    _result = _reply.readInt() != 0 ? OppoCueSheet.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurCueTrackIndex() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurCueTrackIndex, _data, _reply, 0);
                    _reply.readException();
                    // The index comes back as a plain int after the header.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void openCueTrack(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is sent unchecked, and onTransact also passes it through, so any
                    // range check belongs to the service.
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_openCueTrack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
	}
}
