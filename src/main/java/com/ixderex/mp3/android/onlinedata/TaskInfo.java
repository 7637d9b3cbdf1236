/*
 * Mutable holder for a task's name, text, time, status, error code and expiry time; error code and
 * expiry start at -1 and status at 0.
 */
package com.ixderex.mp3.android.onlinedata;

public class TaskInfo
{
  public String name;
  private long time;
  private String text;
  public int errorCode = -1;
  public long expireTime = -1L;
  public int status = 0;

  public long getExpireTime()
  {
    return this.expireTime;
  }

  public String getText()
  {
    // Null text reads as an empty string.
    if (this.text == null)
      return "";
    return this.text;
  }

  public int getStatus()
  {
    return this.status;
  }

  public long getTime()
  {
    return this.time;
  }

  public void setTime(long paramLong)
  {
    this.time = paramLong;
  }

  public void setTextAndTime(String paramString, long paramLong)
  {
    this.text = paramString;
    this.time = paramLong;
  }

  public void setExpireTime(long paramLong)
  {
    this.expireTime = paramLong;
  }

  public void setStatus(int paramInt)
  {
    this.status = paramInt;
  }
}
