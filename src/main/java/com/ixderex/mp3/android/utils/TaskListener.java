/*
 * Receives a Task's lifecycle callbacks. Task.call reports completion, error or cancellation
 * through it.
 */
package com.ixderex.mp3.android.utils;

public interface TaskListener {
    public void onTaskStart(Task task);
    public void onTaskProgress(Task sender, long progress, long total);
    public void onTaskComplete(Task sender, Object result);
    public void onTaskError(Task sender, Throwable e);
    public void onTaskCancelled(Task sender, Object result);
}
