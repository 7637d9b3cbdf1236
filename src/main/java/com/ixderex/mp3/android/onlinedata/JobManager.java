package com.ixderex.mp3.android.onlinedata;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobManager {

    private final int maxPoolSize = 8;

    ThreadPoolExecutor executor;

    private final int MSG_ADD_JOB = 1;

    private final int MSG_STOP = 2;

    public final int MSG_TIMEOUT = 3;

    Handler handler;

    static private JobManager instance;

    WeakHashMap runningJobs = new WeakHashMap();

    /**
     * 构造函数。
     */
    private JobManager() {
        // 2 core threads, up to 8, idle extras exit after 3 s, and a queue of 3. With 8 running
        // and 3 waiting, the next job goes to JobRejectionHandler.
        this.executor = new ThreadPoolExecutor(2, this.maxPoolSize, 3, TimeUnit.SECONDS,
                new ArrayBlockingQueue(3), new JobRejectionHandler(this));
        this.handler = new JobMessageHandler(this);
    }

    /**
     * 将一个任务放入线程池队列。
     * 
     * @param job 要执行的任务
     */
    final void enqueue(Job job) {
        if (job != null) {
            ManagedJob jr = new ManagedJob(this, job);

            // 为任务的执行设定一个时间限制
            Message msg = this.handler.obtainMessage(this.MSG_TIMEOUT, jr);
            // The timeout message is posted before execute, so the clock starts when the job is
            // queued, not when it begins running.
            this.handler.sendMessageDelayed(msg, job.getMaxTime());
            // 将要执行的任务放到正在执行列表当中
            // The key is the ManagedJob itself, held weakly, so the entry lasts while the queue, a
            // worker or the timeout message still holds the job.
            this.runningJobs.put(jr, job);

            this.executor.execute(jr);
        }
    }

    /**
     * 关闭线程池，并取消正在执行列表中的任务。
     */
    final void shutdown() {
        // Removes cancelled tasks from the work queue before the running ones are cancelled.
        this.executor.purge();

        if (!this.runningJobs.isEmpty()) {
            Iterator ite = this.runningJobs.keySet().iterator();
            while (ite.hasNext()) {
                Object key = ite.next();
                ManagedJob rjob = (ManagedJob) key;
                if (rjob != null) {
                    rjob.cancel();
                }
                this.executor.remove(rjob);
            }
            this.runningJobs.clear();
        }

        // Interrupts threads still running and discards queued tasks.
        this.executor.shutdownNow();
    }

    /**
     * 获取一个JobManager实例，每次只能有一个JobManager存在，除非调用stop方法。
     */
    public static JobManager getInstance() {
        if (instance == null) {
            // Only synchronize when creating a new one.
            synchronized (JobManager.class) {
                if (instance == null) {
                    instance = new JobManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通过handler发送一个Job。
     * 
     * @param job
     * @return boolean job发送成功返回true，否则返回false
     */
    public boolean addJob(Job job) {
        boolean b = true;
        if (job == null) {
            b = false;
        } else {
            Message msg = this.handler.obtainMessage(this.MSG_ADD_JOB, job);
            // Returns true once the message is posted; the job reaches the pool later, on the
            // handler's thread.
            this.handler.sendMessage(msg);
        }
        return b;
    }

    /**
     * 通过handler发送一个消息，停止JobManager。
     */
    private void sendStopMessage() {
        this.handler.sendEmptyMessage(this.MSG_STOP);
    }

    /**
     * 停止JobManager并且移除它，以节约资源。
     */
    public static void stop() {
        JobManager manager = JobManager.getInstance();
        // The static reference is cleared right after this post, so a getInstance call made before
        // STOP is handled builds a second manager.
        manager.sendStopMessage();
        // we want to fully release this JobManager after the STOP message
        // has been handled
        instance = null;
    }

}
