/*
 * Runs one HTTP GET or POST on an HttpTransferThread and collects the whole response body in
 * memory for an OnHttpRequestListener. post and get clear the cancel flag, take a fresh thread
 * from transferThread and start it. The thread calls back into this object. onStart sizes a byte
 * array from the announced length, onBuffer fills it, and onFinish hands it to the listener.
 * cancel sets mCancel so later callbacks no longer reach the listener.
 */
package com.iflytek.http.impl;

import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.listener.OnHttpRequestListener;

public class HttpSimpleRequestImpl implements OnHttpTransListener,HttpSimpleRequest
{
	static final String TAG="HttpRequest";
	
	private HttpTransferThread mHttpClients;
	private HttpContext mHttpContext;
	private OnHttpRequestListener mListener;
	private int mType;
	
	private long mId;
	private byte[] mKey;
	
	private int mRetryCount;
	private int mRetryInterval;
	private byte[] mContentData;
	private boolean mCancel;
	
	/**
	 * Write offset into mContentData, reset to 0 whenever onStart allocates a new buffer.
	 */
	private int mBytesRead;
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
	
	public HttpSimpleRequestImpl()
	{
		// Uses the current time as id, with type, retry count and interval all 0 and no context.
		this(System.currentTimeMillis(),0,0,0,null);
	}
	
	public HttpSimpleRequestImpl(int nType, int nRetry,int nInterval, HttpContext context)
	{
		this(System.currentTimeMillis(),nType,nRetry,nInterval,context);
	}
	
	public HttpSimpleRequestImpl(long nId,int nType, int nRetry,int nInterval, HttpContext context)
	{
		mId = nId;

		mType = nType;
		mRetryCount = nRetry;
		mRetryInterval = nInterval;

		mHttpContext = context;
		mHttpClients = transferThread();
	}

	/**
	 * A thread runs only once, so once a transfer has started, the next post or get cancels it and
	 * gets a new thread.
	 */
	private HttpTransferThread transferThread()
	{
		if(mHttpClients != null)
		{
			if(mHttpClients.getState() == Thread.State.NEW)
				return mHttpClients;
			mHttpClients.cancel();
		}
		HttpContext context = mHttpContext;
		HttpTransferThread transfer;
		// The context supplies the Android context, proxy host and credentials; without one the
		// thread gets a null context and no proxy is set.
		if(context != null)
		{
			transfer = new HttpTransferThread(context.getContext(), this);
			transfer.setProxy(context.getHttpHost());
			transfer.setCredentials2(context.getUserPasswordCred());
		}else{
			transfer = new HttpTransferThread(null,this);
		} 
		return transfer;
	}

	public void setOnHttpRequestListener(OnHttpRequestListener l)
	{
		this.mListener = l;
	}
	
	public void post(String sUrl, byte[] data)
	{
		// Clearing the flag lets callbacks from this new transfer reach the listener after an
		// earlier cancel.
		mCancel = false;
		mHttpClients = transferThread();
		mHttpClients.startUpload(sUrl, data,mRetryCount,mRetryInterval);
	}
	
	public void get(String sUrl)
	{
		mCancel = false;
		mHttpClients = transferThread();
		mHttpClients.startDownload(sUrl,mRetryCount,mRetryInterval);
	}
	
	public void cancel()
	{
		// The flag is set before the thread is cancelled, so callbacks that arrive while it stops
		// are suppressed.
		mCancel = true;
		mHttpClients.cancel();
	}
	
	public long getId()
	{
		return mId;
	}

	public int getType()
	{
		return mType;
	}

	public byte[] getKey()
	{
		return mKey;
	}

	public void onStart(long nLength, String sUrl, String sContentType,String contentEncoding,String contentLanguage,String contentDisposition)
	{
		// Only a known length that fits an int array gets a buffer; for example 5000 allocates
		// 5000 bytes and restarts the offset at 0.
		if(nLength>0 && nLength<=Integer.MAX_VALUE)
		{
			mContentData = new byte[(int)nLength];
			mBytesRead = 0;
		}
	}
	
	// Returns -1 when no buffer was allocated because the content length was unknown,
	// or when the received data does not fit the announced content length
	public int onBuffer(byte[] buffer,int len)
	{
		if(null!=mContentData)
		{
			// Rejects chunks that would overrun the buffer: with 1000 bytes left, a len of 4096
			// returns -1 and nothing is copied.
			if(buffer==null || len<0 || len>buffer.length || len>mContentData.length-mBytesRead)
				return -1;
			System.arraycopy(buffer, 0, mContentData, mBytesRead, len);
			mBytesRead+=len;
		}else{
			return -1;
		}

		return 0;
	}
	
	public void onFinish()
	{
		// Nothing is reported after cancel or when no listener is set.
		if(!mCancel&&null!=mListener)
		{
			// A response with no allocated buffer is reported as error 901 instead of a result.
			if(null!=mContentData)
				mListener.onResult(mContentData,this);
			else
				mListener.onError(901,this);
		}
	}
	
	public void onError(int errorCode)
	{
		if(!mCancel&&null!=mListener) 
			mListener.onError(errorCode,this);
	}

}
