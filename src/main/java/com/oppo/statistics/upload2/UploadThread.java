/*
 * Works through a queue of upload requests on one background thread. Each request is a
 * CodeMessage: its code picks a handler, and for codes 1 and 2 its message gives a network tag.
 * Most handlers follow the same pattern. They stamp a last-upload marker in StatePrefs if it is
 * unset and upload stored records through DataUploader when the network allows. On success they
 * clear the records and refresh the marker, and they purge records that have waited too long. A
 * single instance is shared through getInstance or newInstance, producers enqueue with addMessage,
 * and run drains the queue one message at a time.
 */
package com.oppo.statistics.upload2;

import android.content.Context;

import com.oppo.statistics.config.EventStore;
import com.oppo.statistics.config.PageVisitStore;
import com.oppo.statistics.model.CodeMessage;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.time.NetworkUtil;
import com.oppo.statistics.upload.DataUploader;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;
import java.util.TimeZone;

public class UploadThread extends Thread
{
		private Context context = null;

		/**
		 * The message being handled; it stays at the head of the queue until its handler returns.
		 */
		private CodeMessage currentTask;

		/**
		 * volatile so the double-checked null tests in getInstance and newInstance see a fully
		 * built instance.
		 */
		private static volatile UploadThread instance = null;

		/**
		 * Guarded by synchronizing on the queue object itself in addMessage and run; setQueue
		 * replaces it without that lock.
		 */
		private Queue queue = new LinkedList();

		UploadThread(Context context)
		{
			this.context = context;
			this.queue = new LinkedList();
		}

		UploadThread(Context context, Queue queue)
		{
			this.context = context;
			this.queue = queue;
		}

		/**
		 * A Thread can only be started once. Clearing the instance lets the next newInstance build
		 * a fresh one after a run has ended.
		 */
		public static void clearInstance()
		{
			instance = null;
		}

		public Queue getMessageQueue()
		{
			return this.queue;
		}

		public static UploadThread getInstance(Context context)
		{
			if (instance == null)
			{
				synchronized (UploadThread.class)
				{
					if (instance == null)
					{
						instance = new UploadThread(context);
					}
				}
			}
			return instance;
		}

		/**
		 * The queue argument is used only when no instance exists yet; otherwise the existing
		 * thread and its own queue come back unchanged.
		 */
		public static UploadThread newInstance(Context context, Queue queue)
		{
			if (instance == null)
			{
				synchronized (UploadThread.class)
				{
					if (instance == null)
					{
						instance = new UploadThread(context, queue);
					}
				}
			}
			return instance;
		}

		/**
		 * Chooses whether to upload by the network classes named in the tag. A tag with WIFI, 3G
		 * and 2G uploads on any available network, WIFI alone needs Wi-Fi, and WIFI with 3G also
		 * accepts 3G. For example, START+3G+WIFI on a 3G link fails the first two tests and
		 * uploads through the third.
		 */
		private void uploadEvent(String tag)
		{

			StatePrefs.setUploading(this.context, true, tag);

			// A zero upload time means none was recorded yet, so the seven-day age checks below
			// count from now rather than from 0.
			if (StatePrefs.getUploadTime(this.context) == 0L)
			{
				StatePrefs.setUploadTime(this.context, System.currentTimeMillis());
			}

			boolean isuccess = false;

			if ((tag.contains("WIFI")) && (tag.contains("3G")) && (tag.contains("2G")) && (NetworkUtil.isNetworkAvailable(this.context)))
			{
				isuccess = DataUploader.uploadEventRecord(this.context, tag);
			}
			else if ((tag.contains("WIFI")) && (NetworkUtil.isWifi(this.context)))
			{
				isuccess = DataUploader.uploadEventRecord(this.context, tag);
			}
			else if ((tag.contains("WIFI")) && (tag.contains("3G")) && (NetworkUtil.isMobile3G(this.context)))
			{
				isuccess = DataUploader.uploadEventRecord(this.context, tag);
			}
			// nothing uploaded for more than a week
			else if (System.currentTimeMillis() - StatePrefs.getUploadTime(this.context) > 604800000L)
			{
				// Discards this tag's events and those of the four fixed tags, then resets the
				// clock so the age check after it cannot fire again.
				EventStore.clearEvents(this.context, tag);

				EventStore.clearEvents(this.context, "START+2G+3G+WIFI");

				EventStore.clearEvents(this.context, "TIMELY+2G+3G+WIFI");

				EventStore.clearEvents(this.context, "START+3G+WIFI");

				EventStore.clearEvents(this.context, "START+WIFI");

				StatePrefs.setUploadTime(this.context, System.currentTimeMillis());
			}

			if (isuccess)
			{
				EventStore.flushEvents(this.context, tag);

				StatePrefs.setUploadTime(this.context, System.currentTimeMillis());
			}
			else if (System.currentTimeMillis() - StatePrefs.getUploadTime(this.context) > 604800000L)
			{
				EventStore.clearEvents(this.context, tag);

				StatePrefs.setUploadTime(this.context, System.currentTimeMillis());
			}

			StatePrefs.setUploading(this.context, false, tag);
		}

		/**
		 * Uses the same network choice as uploadEvent, but on the tag prefixed with pagevisit_,
		 * with page-visit records and their own upload time.
		 */
		private void uploadPageVisit(String tag)
		{
			tag = "pagevisit_" + tag;

			StatePrefs.setUploading(this.context, true, tag);

			if (StatePrefs.getPageUploadTime(this.context) == 0L)
			{
				StatePrefs.setPageUploadTime(this.context, System.currentTimeMillis());
			}

			boolean isuccess = false;

			if ((tag.contains("WIFI")) && (tag.contains("3G")) && (tag.contains("2G")) && (NetworkUtil.isNetworkAvailable(this.context)))
			{
				isuccess = DataUploader.uploadLogRecord(this.context, tag);
			}
			else if ((tag.contains("WIFI")) && (NetworkUtil.isWifi(this.context)))
			{
				isuccess = DataUploader.uploadLogRecord(this.context, tag);
			}
			else if ((tag.contains("WIFI")) && (tag.contains("3G")) && (NetworkUtil.isMobile3G(this.context)))
			{
				isuccess = DataUploader.uploadLogRecord(this.context, tag);
			}

			if (isuccess)
			{
				PageVisitStore.flushPageVisits(this.context, tag);

				StatePrefs.setPageUploadTime(this.context, System.currentTimeMillis());
			}

			// Unlike uploadEvent, this age check runs whether or not an upload was tried; right
			// after a success the time was just reset, so it cannot fire then.
			if (System.currentTimeMillis() - StatePrefs.getPageUploadTime(this.context) > 604800000L)
			{
				PageVisitStore.clearPageVisits(this.context, tag);

				StatePrefs.setPageUploadTime(this.context, System.currentTimeMillis());
			}

			StatePrefs.setUploading(this.context, false, tag);
		}

		/**
		 * Uploads stored app-start records on any available network and clears them on success.
		 */
		private void handleAppStart()
		{
			// A stored value of "0" means no upload date yet, and stamping the current date starts
			// the age clock.
			if (StatePrefs.getUploadAppStart(this.context).equals("0"))
			{
				StatePrefs.setUploadAppStart(this.context, DateFormatter.currentDateCompact());
			}

			boolean isuccess = false;

			if (NetworkUtil.isNetworkAvailable(this.context))
			{

				if (StatisticsDatabase.loadAppStarts(this.context).size() > 0)
				{
					isuccess = DataUploader.uploadAppStart(this.context);
				}
			}

			if (isuccess)
			{
				StatisticsDatabase.clearAppStarts(this.context);

				StatePrefs.setUploadAppStart(this.context, DateFormatter.currentDateCompact());
			}

			// Compares the current and stored dates with their last two digits dropped; once the
			// current truncated value is larger, pending records are discarded without upload and
			// the date is restamped.
			if (ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadAppStart(this.context)) / 100)
			{

				if (StatisticsDatabase.loadAppStarts(this.context).size() > 0)
				{
					StatisticsDatabase.clearAppStarts(this.context);
					StatePrefs.setUploadAppStart(this.context, DateFormatter.currentDateCompact());
				}

			}
		}

		private void handleActions()
		{
			if (StatePrefs.getUploadActions(this.context).equals("0"))
			{
				StatePrefs.setUploadActions(this.context, DateFormatter.currentDateCompact());
			}

			// A stored date later than the current one resets the marker to "0".
			if (ConvertUtils.getInt(DateFormatter.currentDateCompact()) < ConvertUtils.getInt(StatePrefs.getUploadActions(this.context)))
			{
				StatePrefs.setUploadActions(this.context, "0");
			}

			boolean isuccess = false;

			// Uploads pending actions on Wi-Fi once the truncated current date exceeds the stored
			// one, and also on 3G once it exceeds it by more than one. With a stored truncated
			// value of 5, a current 6 needs Wi-Fi, while a current 7 accepts either network.
			if ((ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadActions(this.context)) / 100 && StatisticsDatabase.loadActions(this.context).size() > 0 && NetworkUtil.isWifi(this.context))
					|| (ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadActions(this.context)) / 100 + 1 && StatisticsDatabase.loadActions(this.context).size() > 0 && (NetworkUtil.isWifi(this.context) || NetworkUtil.isMobile3G(this.context))))
			{
				isuccess = DataUploader.uploadAction(this.context);
			}

			if (isuccess)
			{
				StatisticsDatabase.clearActions(this.context);
				StatePrefs.setUploadActions(this.context, DateFormatter.currentDateCompact());
			}

			// Purges when the gap between the truncated dates (yyyyMMdd), counted in days, is above 7.
			// A gap of 8 days purges, while a gap of 3 does not.
			if (dayIndex(ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100) - dayIndex(ConvertUtils.getInt(StatePrefs.getUploadActions(this.context)) / 100) > 7)
			{

				if (StatisticsDatabase.loadActions(this.context).size() > 0)
				{
					StatisticsDatabase.clearActions(this.context);
					StatePrefs.setUploadActions(this.context, DateFormatter.currentDateCompact());
				}

			}
		}

		/**
		 * Turns a packed yyyyMMdd int into whole days since the epoch in UTC, so differences
		 * across month ends count real days; clear() zeroes the time fields so the division is
		 * exact, and 19700102 maps to 1.
		 */
		private static long dayIndex(int date)
		{
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calendar.clear();
			calendar.set(date / 10000, date / 100 % 100 - 1, date % 100);
			return calendar.getTimeInMillis() / 86400000L;
		}

		/**
		 * Mirrors handleActions for share records, with its own marker, lock and upload call.
		 */
		private void handleShared()
		{
			if (StatePrefs.getUploadShared(this.context).equals("0"))
			{
				StatePrefs.setUploadShared(this.context, DateFormatter.currentDateCompact());
			}

			if (ConvertUtils.getInt(DateFormatter.currentDateCompact()) < ConvertUtils.getInt(StatePrefs.getUploadShared(this.context)))
			{
				StatePrefs.setUploadShared(this.context, "0");
			}

			boolean isuccess = false;

			if ((ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadShared(this.context)) / 100 && StatisticsDatabase.loadShares(this.context).size() > 0 && NetworkUtil.isWifi(this.context))
					|| (ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadShared(this.context)) / 100 + 1 && StatisticsDatabase.loadShares(this.context).size() > 0 && (NetworkUtil.isWifi(this.context) || NetworkUtil.isMobile3G(this.context))))
			{
				isuccess = DataUploader.uploadShared(this.context);
			}

			if (isuccess)
			{
				StatisticsDatabase.clearShares(this.context);
				StatePrefs.setUploadShared(this.context, DateFormatter.currentDateCompact());
			}
			// Same purge rule as for actions: a gap of 8 days purges, 3 does not.
			if (dayIndex(ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100) - dayIndex(ConvertUtils.getInt(StatePrefs.getUploadShared(this.context)) / 100) > 7)
			{

				if (StatisticsDatabase.loadShares(this.context).size() > 0)
				{
					StatisticsDatabase.clearShares(this.context);
					StatePrefs.setUploadShared(this.context, DateFormatter.currentDateCompact());
				}
			}
		}

		/**
		 * Follows handleAppStart: it uploads on any available network and discards pending clicks
		 * once the truncated current date passes the stored one.
		 */
		private void handleSpecialClick()
		{
			if (StatePrefs.getUploadSpecialClick(this.context).equals("0"))
			{
				StatePrefs.setUploadSpecialClick(this.context, DateFormatter.currentDateCompact());
			}

			boolean isuccess = false;

			if (StatisticsDatabase.loadSpecialClicks(this.context).size() > 0)
			{
				if (NetworkUtil.isNetworkAvailable(this.context))
				{
					isuccess = DataUploader.uploadSpecialClick(this.context);
				}
			}

			if (isuccess)
			{
				StatisticsDatabase.clearSpecialClicks(this.context);

				StatePrefs.setUploadSpecialClick(this.context, DateFormatter.currentDateCompact());
			}

			if (ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadSpecialClick(this.context)) / 100)
			{

				if (StatisticsDatabase.loadSpecialClicks(this.context).size() > 0)
				{
					StatisticsDatabase.clearSpecialClicks(this.context);
					StatePrefs.setUploadSpecialClick(this.context, DateFormatter.currentDateCompact());
				}

			}
		}

		/**
		 * Uploads act-location records through uploadGameCenterClick on any network; unlike the
		 * click and download handlers, it purges only after a gap above seven days as counted by
		 * dayIndex.
		 */
		private void handleActLocations()
		{
			if (StatePrefs.getUploadActLocations(this.context).equals("0"))
			{
				StatePrefs.setUploadActLocations(this.context, DateFormatter.currentDateCompact());
			}

			boolean isuccess = false;

			if (StatisticsDatabase.loadActLocations(this.context).size() > 0)
			{
				if (NetworkUtil.isNetworkAvailable(this.context))
				{
					isuccess = DataUploader.uploadGameCenterClick(this.context);
				}
			}

			if (isuccess)
			{
				StatisticsDatabase.clearActLocations(this.context);

				StatePrefs.setUploadActLocations(this.context, DateFormatter.currentDateCompact());
			}
			if (dayIndex(ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100) - dayIndex(ConvertUtils.getInt(StatePrefs.getUploadActLocations(this.context)) / 100) > 7)
			{

				if (StatisticsDatabase.loadActLocations(this.context).size() > 0)
				{
					StatisticsDatabase.clearActLocations(this.context);
					StatePrefs.setUploadActLocations(this.context, DateFormatter.currentDateCompact());
				}
			}
		}

		/**
		 * Same flow as handleSpecialClick, applied to download records with their own marker.
		 */
		private void handleDownloads()
		{
			if (StatePrefs.getUploadDownload(this.context).equals("0"))
			{
				StatePrefs.setUploadDownload(this.context, DateFormatter.currentDateCompact());
			}

			boolean isuccess = false;

			if (StatisticsDatabase.loadDownloads(this.context).size() > 0)
			{
				if (NetworkUtil.isNetworkAvailable(this.context))
				{
					isuccess = DataUploader.uploadDownload(this.context);
				}
			}

			if (isuccess)
			{
				StatisticsDatabase.clearDownloads(this.context);

				StatePrefs.setUploadDownload(this.context, DateFormatter.currentDateCompact());
			}

			if (ConvertUtils.getInt(DateFormatter.currentDateCompact()) / 100 > ConvertUtils.getInt(StatePrefs.getUploadDownload(this.context)) / 100)
			{

				if (StatisticsDatabase.loadDownloads(this.context).size() > 0)
				{
					StatisticsDatabase.clearDownloads(this.context);
					StatePrefs.setUploadDownload(this.context, DateFormatter.currentDateCompact());
				}

			}
		}

		/**
		 * Skips a message the queue already contains; because run keeps the current message at the
		 * head until its handler finishes, a repeat request that arrives during that upload is
		 * dropped rather than queued.
		 */
		public void addMessage(CodeMessage tag)
		{
			synchronized (this.queue)
			{
				if (!this.queue.contains(tag))
				{
					this.queue.offer(tag);
				}
			}
		}

		public void setQueue(Queue queue)
		{
			this.queue = queue;
		}

		@Override
		public void run()
		{
			// Returns at once on a null or empty queue, so the thread ends without work.
			if ((this.queue == null) || (this.queue.size() == 0))
			{
				return;
			}
			try
			{
				synchronized (this.queue)
				{
					// Peeks rather than polls, so the running message stays queued and blocks
					// duplicates in addMessage.
					this.currentTask = (CodeMessage) this.queue.peek();
				}

				while (this.currentTask != null)
				{
					// Codes 3 to 8 ignore the message text and each run under their own
					// StatisticsConstants lock object, so two threads entering through these
					// blocks cannot run the same handler at once; unknown codes are simply
					// removed.
					switch (this.currentTask.getCode())
					{
					case 1:
						uploadEvent(this.currentTask.getMessage());
						break;
					case 2:
						uploadPageVisit(this.currentTask.getMessage());
						break;
					case 3:
						synchronized (StatisticsConstants.EMPTY_BYTES_1)
						{
							handleAppStart();
						}
						break;
					case 4:
						synchronized (StatisticsConstants.EMPTY_BYTES_2)
						{
							handleActions();
						}
						break;
					case 5:
						synchronized (StatisticsConstants.EMPTY_BYTES_5)
						{
							handleShared();
						}
						break;
					case 6:
						synchronized (StatisticsConstants.EMPTY_BYTES_3)
						{
							handleSpecialClick();
						}
						break;
					case 7:
						synchronized (StatisticsConstants.EMPTY_BYTES_4)
						{
							handleActLocations();
						}
						break;
					case 8:
						synchronized (StatisticsConstants.EMPTY_BYTES_6)
						{
							handleDownloads();
						}
						break;
					default:
						break;
					
					}
					synchronized (this.queue)
					{
						// Removes the finished message only now, then looks at the next; the loop
						// ends when the queue is empty.
						this.queue.poll();
						this.currentTask = (CodeMessage) this.queue.peek();
					}
					
					// Logs the thread state after each message.
					StatisticsLogger.logInfo("NearMeStatistics", getState().name() + getState().toString());
				}
			}
			catch (Exception e)
			{
				// An exception stops the loop with the current message still at the head of the
				// queue, since it was not polled.
				StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
			}
		}
	}
