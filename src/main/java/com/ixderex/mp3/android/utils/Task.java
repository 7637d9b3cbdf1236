/*
 * Base for background work that can be queued by priority. run calls call, which marks the task
 * running around doInBackground. call then reports to the listener: complete, cancelled or error,
 * depending on the cancelled flag and whether doInBackground threw. cancel only sets the flag, and
 * call checks it after doInBackground returns or throws. compareTo orders tasks by priority and
 * then by creation time.
 */
package com.ixderex.mp3.android.utils;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.Callable;

public abstract class Task implements Comparable, Runnable, Callable {
    protected TaskListener listener;
    protected int priority = 0;
    /**
     * Milliseconds since the epoch at construction, used by compareTo to break ties.
     */
    protected long createdTime;
    protected boolean cancelled;
    protected boolean running;

    public Task(TaskListener listener) {
        this.listener = listener;
        this.createdTime = new Date().getTime();
        this.running = false;
        this.cancelled = false;
    }
    
    public Task(TaskListener listener, int priority) {
        this(listener);
        this.priority = priority;
        this.running = false;
        this.cancelled = false;
    }

    /**
     * Stack traces are printed for exceptions from call, such as one thrown by a listener
     * callback, instead of being passed to the executor.
     */
    public void run() {
        try {
            call();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public Object call() {
        Object result = null;

        do {
            try {
                running = true;
                result = doInBackground();
            } catch (Throwable e) { // very important! DO NOT REMOVE!
                running = false;
                Log.d("Task", "++++call(),Throwable:" + e.toString() + ",isCancel:" + cancelled);
                //if no cancel,to call onTaskError()
                if(!cancelled) {
                    if(listener != null){
                        listener.onTaskError(this, e);
                    }
                }
                break;
            }

            running = false;
            
            // The cancelled flag is read after doInBackground returns, and the result is passed to
            // whichever callback fires.
            if(!cancelled) {
                if(listener != null){
                    listener.onTaskComplete(this, result);
                }
            } else {
                if(listener != null){
                    listener.onTaskCancelled(this, result);
                }
            }
        } while(false);

        return result;
    }

    public abstract Object doInBackground();
    
    /**
     * A null argument gives -1. A lower priority gives -1 and a higher one gives 1. On equal
     * priority, the earlier-created task gives 1 and identical times give 0. Example: A(priority
     * 1, created 100) compared with B(priority 1, created 200) gives 1, so an ascending sort puts
     * B before A.
     */
    public int compareTo(Object o) {
        int rval = -1;
        if(o != null) {
            Task t = (Task)o;
            int priority = t.getPriority();
            long time = t.getCreatedTime();
            
            if(this.priority < priority) {
                // stays -1
            } else if(this.priority > priority) {
                rval = 1;
            } else {
                if(this.createdTime < time) {
                    rval  = 1;
                } else if(this.createdTime == time) {
                    rval  = 0;
                }
            }
        }
        return rval;
    }
    
    public TaskListener getListener() {
        return listener;
    }
    
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public long getCreatedTime() {
        return createdTime;
    }
    
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
    /**
     * Only sets the flag and always returns true. A doInBackground already in progress is not
     * interrupted.
     */
    public boolean cancel() {
        this.cancelled = true;
        return this.cancelled;
    }
    
    public boolean isRunning() { 
        return running; 
    }  
}
