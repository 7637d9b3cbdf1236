package com.ixderex.mp3.android.player;

import android.content.Context;

import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.Task;
import com.ixderex.mp3.android.utils.TaskListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads contents from an URL into a file and notifies the
 * {@link TaskListener} when started, progressing, completed or failed. It
 * relies on the existence of the "Content-Length" header to size the file and
 * to show the progress.
 */
public class RangeDownloadTask extends Task implements Runnable {
	private final static Mp3Logger LOG = Mp3Logger
			.getLogger("MusicDownloadTask");

	/**
	 * @param context
	 *            Context running the task.
	 * @param url
	 *            Url to get the contents from.
	 * @param selectPath
	 *            Path of the file where the contents will be stored.
	 * @param listener
	 *            Object to be notified on task events.
	 */
	public RangeDownloadTask(Context context, String url, String selectPath,
			TaskListener listener) {
		super(listener);
		// use the given context; the context field is not assigned yet at this point
		httpClient = HttpUtils.HttpClientFactory.createHttpClient(context);
		this.context = context;
		this.url = url;
		listener2 = listener;
		mSelectPath = selectPath;
		resuming = false;
		started = false;
	}

	/**
	 * Clears the cancelled flag.
	 */
	public void cancel2() {
		cancelled = false;
	}

	/**
	 * Reports a null or empty url as an error unless the task is cancelled. Any exception from
	 * call() also goes to the listener unless cancelled. The connection manager is shut down after
	 * every attempt.
	 */
	@Override
	public void run() {
		if (url == null || url.length() == 0) {
			if (listener2 != null && !cancelled) {
				listener2.onTaskError(this, new Exception(" url is null "));
			}
		} else {

			try {
				call();
			} catch (Exception ex) {
				if (listener2 != null && !cancelled) {
					listener2.onTaskError(this, ex);
				}
			} finally {
				releaseConnection();
			}
		}
	}

	/**
	 * Sets resuming so the next request asks only for bytes past downloadedBytes, and clears started
	 * so that request is made. Then runs call()
	 * on the calling thread, reports errors the same way as run(), and shuts down the connection
	 * manager.
	 */
	public void resume() {
		LOG.error("+++Download task Resume");
		resuming = true;
		started = false;
		try {
			call();
		} catch (Exception ex) {
			if (listener2 != null && !cancelled) {
				listener2.onTaskError(this, ex);
			}
		} finally {
			releaseConnection();
		}
	}

	public void releaseConnection() {
		httpClient.getConnectionManager().shutdown();
	}

	@Override
	public Object doInBackground() throws IOException {
		LOG.verbose("+++get() ---> Enter");
		// Only the first call does any work: started is set here and cleared only by resume(), so
		// other later calls return null at once.
		if (!started) {
			started = true;

			if (url != null && !url.equals("")) {
				HttpGet get = new HttpGet(url);
				if (resuming) {
					// With 51200 bytes already written this sends "bytes=51200-", the rest of the
					// file.
					String rang = "bytes=" + downloadedBytes + "-";
					get.setHeader(RANGE_HEADER, rang);
				} else {
					// onTaskStart is sent only for a fresh download, never when resuming.
					listener2.onTaskStart(this);

				}

				HttpResponse response;
				InputStream in = null;
				RandomAccessFile randomAccessFile = null;
				try {
					response = httpClient.execute(get);
					HttpEntity entity = response.getEntity();
					int sta = response.getStatusLine().getStatusCode();
					long totalCount = entity.getContentLength();
					// A missing (negative) or zero Content-Length ends the attempt with no
					// listener call.
					if (totalCount <= 0) {
						return null;
					}
					totalLength = (206 == sta) ? downloadedBytes + totalCount : totalCount;
					// 403, 405 and any other status of 400 or above are reported as errors and
					// mark the task cancelled. Other statuses are read as content.
					if (403 == sta) {
						get.abort();
						listener2.onTaskError(this, new Throwable(
								"get forbidden url,can't get content!!"));
						cancelled = true;
						return null;
					} else if (405 == sta) {
						get.abort();
						listener2.onTaskError(this, new Throwable(
								"get unvailable url,can't get content!!"));
						cancelled = true;
						return null;

					} else if (sta >= 400) {
						get.abort();
						listener2.onTaskError(this, new Throwable(
								"get url failed with status " + sta));
						cancelled = true;
						return null;
					}

					in = response.getEntity().getContent();

					randomAccessFile = new RandomAccessFile(mSelectPath,
							"rw");

					// The file is sized to the full length up front, so writes can land at any
					// offset.
					randomAccessFile.setLength(totalLength);

					byte[] buf = new byte[BUFFER_SIZE];
					int numread;

					while (!cancelled) {

						// Stops once downloadedBytes reaches totalLength. onTaskComplete is sent
						// only when the stream reports end of data.
						if (!(totalLength > downloadedBytes)) {
							break;
						}

						numread = in.read(buf);
						if (numread < 0) {
							randomAccessFile.close();
							listener2.onTaskComplete(this, null);
							break;
						}

						// write at the current offset so a resumed download continues in place
						randomAccessFile.seek(downloadedBytes);
						randomAccessFile.write(buf, 0, numread);

						downloadedBytes += numread;

						listener2.onTaskProgress(this, downloadedBytes,
								totalLength);
					}
				} catch (IllegalArgumentException e) {
					// Failures end here and mark the task cancelled. I/O failures are also sent
					// to the listener.
					e.printStackTrace();
					get.abort();
					cancelled = true;
				} catch (IOException e) {
					e.printStackTrace();
					get.abort();
					if (!cancelled) {
						listener2.onTaskError(this, e);
					}
					cancelled = true;
				} catch (Exception e) {
					e.printStackTrace();
					get.abort();
					cancelled = true;

				} finally {
					// The file is closed on every exit path, including the early returns.
					if (randomAccessFile != null)
						randomAccessFile.close();
				}
			} else {
				listener2.onTaskError(this, new Throwable("url is null!!"));
			}

		}
		return null;
	}

	public static final String RANGE_HEADER = "RANGE";
	private final static int BUFFER_SIZE = 10 * 1024;
	private final static int KB = 1024;
	private final DefaultHttpClient httpClient;
	private boolean resuming;
	private boolean started;
	private String url;
	private Context context;
	private String mSelectPath;
	public final static String PART_SUFFIX = ".part";
	private TaskListener listener2;

	private long downloadedBytes;

	private long totalLength;

}
