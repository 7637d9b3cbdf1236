/*
 * Holds one lyric line's text with start and end times, both 0 when not given; only the end time
 * can change after construction.
 */
package com.ixderex.mp3.android.onlinedata;

public class LyricSentence
{
  String text = "";
  private long fromTime;
  private long toTime;

  public LyricSentence(String text)
  {
    this(text, 0L, 0L);
  }

  public LyricSentence(String text, long fromTime)
  {
    this(text, fromTime, 0L);
  }

  public LyricSentence(String text, long fromTime, long toTime)
  {
    this.text = text;
    this.fromTime = fromTime;
    this.toTime = toTime;
  }

  public long getFromTime()
  {
    return this.fromTime;
  }

  public String getText()
  {
    return this.text;
  }

  public long getToTime()
  {
    return this.toTime;
  }

  /**
   * Unboxes its argument, so passing null throws NullPointerException.
   */
  public void setToTime(Long toTime)
  {
    this.toTime = toTime.longValue();
  }
}
