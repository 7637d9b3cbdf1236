/*
 * Runs one HTTP download or upload on a background thread and streams the response body to an
 * OnHttpTransListener callback. A start method fills the transfer fields and starts the thread.
 * run then builds a fresh client, sends the request from createRequest, checks the status and
 * headers, reports onStart, and passes each buffer to onBuffer until EOF gives onFinish. A failure
 * sets an error code; while retries remain, run calls itself again after a delay, and otherwise
 * onError reports the code. cancel, usually called from another thread, sets a flag and aborts the
 * live request.
 */
package com.iflytek.http.impl;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * proxy and credentials are read only when run builds the client, so set them before calling a
 * start method.
 */
final class HttpTransferThread extends Thread{
	/** 利用回调对象监听整个数据过程 */
	private OnHttpTransListener listener;
	private HttpHost proxy;			//设置的代理
	
	/** 已重试次数 */
	private int retryCount;
	private boolean cancelled;		//标记是否取消
	
	/** 请求类型(下载/断点续传/上传) */
	private int requestType;
	
	/** 数据传输参数 */
	private int maxRetries;
	private int retryDelay;
	private int bufferSize;
	private String url;
	private long offset;
	private String etag;
	private byte[] postData;
	private File file;
	
	private Credentials credentials;		//帐号认证类型
	private HttpClient httpClient;			//请求客户端
	private HttpRequestBase request;		//请求请求基类
	
	private Context context;		
	
	/**
	 * The listener is required because run calls it on every outcome; a null context only skips
	 * the wake lock.
	 */
	public HttpTransferThread(Context context, OnHttpTransListener listener){
		this.context = context;
		
		this.listener = listener;
		
		if(this.listener == null)
			throw new NullPointerException("the OnHttpTransListener object can not be null");
	}
	
	public final void setProxy(HttpHost proxy) {
		this.proxy = proxy;
	}
	
	public final void setCredentials2(Credentials credentials) {
		this.credentials = credentials;
	}
	
	public final void startDownload(String url, int maxRetries, int retryDelay){
		resumeDownload(url, 0, null, maxRetries, retryDelay);
	}
	
	/**
	 * Resets retryCount so each new transfer gets the full maxRetries budget. A positive
	 * resumeOffset makes createRequest send a Range header and makes run demand status 206 instead
	 * of 200.
	 */
	public final void resumeDownload(String url, long resumeOffset, String etag, int maxRetries, int retryDelay){
		//把相关参数置位
		this.requestType = 1;
		this.url = url;
		this.bufferSize = 4096;
		this.maxRetries = maxRetries;
		this.retryDelay = retryDelay;
		this.offset = resumeOffset;
		this.retryCount = 0;
		this.etag = etag;
		ensureStarted();
	}

	/**
	 * Leaves offset as it was, so with the default 0, run expects 200 and reads the response body
	 * through the same loop as a download.
	 */
	public final void startUpload(String url, byte[] uploadData, int maxRetries, int retryDelay) {
		//把相关参数置位
		this.requestType = 2;
		this.url = url;
		this.bufferSize = 4096;
		this.maxRetries = maxRetries;
		this.retryDelay = retryDelay;
		this.postData = uploadData;
		this.retryCount = 0;
		ensureStarted();
	}

	/**
	 * The flag stops run before execute and between reads. abort interrupts a blocked execute or
	 * read, and the resulting failure is neither retried nor reported because finally checks the
	 * flag.
	 */
	public final void cancel() {
		cancelled = true;
		if(request != null && !request.isAborted()) {
			request.abort();
		}
	}
	
	private void ensureStarted() {
		if (!isAlive()) {
			start();
		}
	}
	
	private HttpRequestBase createRequest() {
		HttpRequestBase ret;
		if(requestType == 1) {
			HttpGet g = new HttpGet(url);
			ret = g;
			// An offset of 1000 sends "Range: bytes=1000-", plus If-Match with the saved ETag, so
			// a server whose copy changed answers with a status other than 206 and run rejects it.
			if (offset > 0) {
				if (etag != null) {
					g.addHeader("If-Match", etag);
				}
				g.addHeader("Range", "bytes=" + this.offset + "-");
			}
		} else {
			HttpPost p = new HttpPost(url);
			ret = p;
			
			try {
				if(requestType == 2)
				{
					ByteArrayEntity bae = new ByteArrayEntity(postData);
					p.setEntity(bae);
				} else {
					InputStreamEntity ie = new InputStreamEntity(new FileInputStream(file), file.length());
					ie.setContentType("binary/octet-stream");
					ie.setChunked(false);
					p.setEntity(ie);
				}
			} catch (FileNotFoundException e) {
			}
		}
		
		return ret;
	}
	
	/**
	 * 格式化获取返回项中的内容类型
	 */
	private static String normalizeContentType(String ct) {
		// " Text/HTML; charset=UTF-8" becomes "text/html"; null input throws inside trim and
		// yields null.
		try {
			ct = ct.trim().toLowerCase(Locale.ENGLISH);
			int idx = ct.indexOf(';');
			if (idx != -1) {
				ct = ct.substring(0, idx);
			}
		} catch (NullPointerException e) {
			ct = null;
		}
		return ct;
	}
	
	/**
	 * 延迟一段时间，如果次数都不超过最大值则返回true,否则返回false
	 */
	private boolean retryAfterDelay() {
		boolean result = true;
		
		// Counts this failure first. With maxRetries 3, failures 1 and 2 sleep and return true,
		// and failure 3 returns false, giving at most three attempts; maxRetries of 0 or 1 never
		// retries.
		retryCount += 1;
		
		if(retryCount < maxRetries)
		{
			try {
				sleep(retryDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	@Override
	public final void run() {
		WakeLock wakeLock = null;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		
		//错误码，0 表示成功
		int errorCode = 0;
		
		//下载数据
		long len = 0;
		//是否需要重新发起请求
		boolean again = false;

		try {
			byte[] buffer = new byte[bufferSize];
			long ioPosition = offset;

			// A partial wake lock keeps the CPU running while the screen is off; finally releases
			// it on every exit.
			if (context != null) {
				PowerManager pm = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"Android/InputMethod_HTTP");
				wakeLock.acquire();
			}

			//初始化客户端
			HttpParams params = new BasicHttpParams();
			
			//是否检测过期的连接
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			//connect连接超时
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			//数据接收的超时，除非接收到新的消息没有超过20秒，否则都认为超时
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			//套接字缓存
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			//禁用重定向跳转
			HttpClientParams.setRedirecting(params, false);
			
			HttpProtocolParams.setUserAgent(params, "Android/InputMethod");
			
			// A new client and connection manager are built on each attempt, and finally shuts
			// them down.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
			DefaultHttpClient client = new DefaultHttpClient(manager , params);
			
			if(proxy != null){
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			
			if(credentials != null){
				client.getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
			}
			httpClient = client;

			// The request is stored in the field so cancel can abort it from another thread.
			request = createRequest();
			
			// 检测是否被取消
			if (cancelled) {
				// Returning here leaves errorCode 0 and again false, so nothing is reported.
				return;
			}

			HttpResponse response = null;
			// 开始http请求
			try {
				response = httpClient.execute(request);
			} catch (IllegalArgumentException e) {
				// 900 marks a request the client rejects outright; 803 marks a network failure.
				errorCode = 900;
				request.abort();
				again = retryAfterDelay();
				return;
			} catch (IOException e) {
				errorCode = 803;
				request.abort();
				again = retryAfterDelay();
				return;
			}

			boolean resume = offset > 0;
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();

			// A redirect stores the resolved URL and re-issues the request to it, counting as a
			// retry; once retries run out it ends with 803.
			if (statusCode == 301 || statusCode == 302 || statusCode == 303
					|| statusCode == 307) {
				Header header = response.getFirstHeader("Location");

				if (header != null) {
					try {
						URI base = new URI(url);
						URI next = base.resolve(new URI(header.getValue()));

						// 记录跳转后的地址，本次请求就此结束
						url = next.toString();
					} catch (URISyntaxException ex) {
						errorCode = 900;
						request.abort();
						again = retryAfterDelay();
						return;
					}
					request.abort();
					errorCode = 803;
					again = retryAfterDelay();
					return;
				}
			}

			// A resumed request must get 206 and a fresh one 200; any other status is retried,
			// with 408 coded 801 and the rest 803.
			if (!(resume && statusCode == 206)
					&& !(!resume && statusCode == 200)) {
				if (statusCode == 408) {
					errorCode = 801;
				} else
					errorCode = 803;
				request.abort();
				again = retryAfterDelay();
				return;
			}

			String contentDisposition = null;
			String contentLocation = null;
			String contentType = null;
			String contentLength = null;
			String etag = null;

			Header contentDispositionHeader = response
					.getFirstHeader("Content-Disposition");
			if (contentDispositionHeader != null) {
				contentDisposition = contentDispositionHeader.getValue();
			}
			Header contentLocationHeader = response
					.getFirstHeader("Content-Location");
			if (contentLocationHeader != null) {
				contentLocation = contentLocationHeader.getValue();
			}
			Header contentTypeHeader = response
					.getFirstHeader("Content-Type");
			if (contentTypeHeader != null) {
				contentType = normalizeContentType(contentTypeHeader
						.getValue());
			}
			Header contentLengthHeader = response
					.getFirstHeader("Content-Length");
			if (contentLengthHeader != null) {
				contentLength = contentLengthHeader.getValue();
			}
			Header etagHeader = response.getFirstHeader("ETag");
			if (etagHeader != null) {
				etag = etagHeader.getValue();
			}

			// len is the full file size: Content-Length 500 after offset 1000 gives 1500. A fresh
			// request without Content-Length leaves 0 and fails with 903; a non-numeric value
			// throws and ends in 807.
			len = (contentLength != null) ? Long.parseLong(contentLength)
					: 0;
			if (ioPosition > 0) {
				len += ioPosition;
			}

			if (len <= 0) {
				errorCode = 903;
				request.abort();
				again = retryAfterDelay();
				return;
			}
			// 回调到应用中的文件长度信息
			listener.onStart(len, contentType, url, etag,
					contentDisposition, contentLocation);

			InputStream entityStream = null;
			try {
				entityStream = response.getEntity().getContent();
			} catch (IOException e) {
				errorCode = 803;
				request.abort();
				again = retryAfterDelay();
				return;
			}

			// ioPosition starts at offset and grows by each chunk accepted by onBuffer.
			for (;;) {

				if (cancelled) {
					return;
				}
				int readBytes = -1;
				try {
					readBytes = entityStream.read(buffer);
				} catch (IOException e) {
					errorCode = 803;
					request.abort();
					again = retryAfterDelay();
					return;
				}

				if (readBytes == -1) { // EOF
					//读完数据之后，检测是否读了整个文件
					if (ioPosition != len) {
						errorCode = 803;
						request.abort();
						again = retryAfterDelay();
						return;
					}
					listener.onFinish();
					return;
				} else {
					// 回调中写入数据，返回成功则一切正常且继续读取，失败则中断退出
					errorCode = listener.onBuffer(buffer, readBytes);
					if (errorCode != 0) {
						if (request != null) {
							request.abort();
						}
						return;
					}
					ioPosition += readBytes;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 807;
			if (request != null) {
				request.abort();
			}
		} finally {
			if (wakeLock != null) {
				wakeLock.release();
			}
			
			if(httpClient != null){
				ClientConnectionManager cc = httpClient.getConnectionManager();
				cc.shutdown();
				httpClient = null;
			}
			// Code 0 covers success and cancellation before execute, and neither reports an
			// error. A pending retry runs again after this run has released its resources.
			if (again && !cancelled) {
				// The recursive call reuses this thread and keeps retryCount, so one retry budget
				// spans all attempts of a transfer.
				run();
			} else if (errorCode != 0) {
				if (!cancelled) {
					listener.onError(errorCode);
				}
			}
		}
	}
	
}
