/*
 * Parses a lyric file on an AsyncTask worker thread by building a Lyric with the given parser
 * handler, setting its text to the path and loading the file at that path. The task result is null
 * and the Lyric is not kept.
 */
package com.ixderex.mp3.android.onlinedata;

import android.os.AsyncTask;

import java.io.File;

final class LyricParseTask extends AsyncTask
{
  private String path;
  private Lyric.ParserHandler parserHandler;
  final LyricManager manager;

  public LyricParseTask(LyricManager paramLyricManager, String paramString, Lyric.ParserHandler paramParserHandler)
  {
    this.manager = paramLyricManager;
    this.path = paramString;
    this.parserHandler = paramParserHandler;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Lyric localLyric = new Lyric(this.parserHandler);
    localLyric.setText(this.path);
    localLyric.load(new File(this.path));
    return null;
  }
}
