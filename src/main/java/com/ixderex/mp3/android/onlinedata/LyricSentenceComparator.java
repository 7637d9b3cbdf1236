/*
 * Orders LyricSentence objects by start time, earliest first.
 */
package com.ixderex.mp3.android.onlinedata;

import java.util.Comparator;

final class LyricSentenceComparator
  implements Comparator
{
  final Lyric lyric;

  LyricSentenceComparator(Lyric paramLyric)
  {
    this.lyric = paramLyric;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    LyricSentence localLyricSentence1 = (LyricSentence)paramObject1;
    LyricSentence localLyricSentence2 = (LyricSentence)paramObject2;
    // Example: start times 1500 and 2000 give -500, so the first sentence sorts earlier; the long
    // difference is narrowed to int.
    return (int)(localLyricSentence1.getFromTime() - localLyricSentence2.getFromTime());
  }
}
