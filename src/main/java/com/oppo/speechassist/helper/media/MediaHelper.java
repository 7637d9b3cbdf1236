/*
 * Searches the device's music library for a song title and/or artist and fills a caller-supplied
 * playlist with SongInfo entries. searchMedia queries external audio rows flagged as music and
 * hands the cursor to collectMatches. collectMatches normalises each row's display name, title and
 * artist with stripExtension and removeSeparators before comparing them with the keys. An exact
 * hit ends the search with a single entry; otherwise the artist-matching rows, or failing that
 * every row, are appended, and a RESULT code reports which case happened.
 */
package com.oppo.speechassist.helper.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class MediaHelper {
    /**全部返回结果*/
    public  static int  RESULT_FOUND = 1;
    /**返回结果中有些符合要求*/
    public  static int  RESULT_PARTIAL = 2;
    /**全部不符合要求*/
    public  static int  RESULT_NOT_FOUND = 3;

	private String TAG = "MediaHelper";

	private Context mContext = null;
    private ContentResolver mContentResolver = null;

	public MediaHelper(Context targetContext){
		mContext = targetContext;

		mContentResolver = mContext.getContentResolver();
	}

	/**
	* 查找指定的播放内容
	* @param songname     歌曲名。
	* @param artistsname  艺术家名。
	* @return  0x01:找到符合提供的歌名和艺术家搜索条件的结果
	               0x02:结果中有些符合要求
	               0x03:全部不符合要求
	*/
	public final int searchMedia(String songname, String artistsname, List playlist)
	{    int result = RESULT_NOT_FOUND;
		String[] projection =  { MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.ARTIST,MediaStore.Audio.Media.IS_MUSIC,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.DURATION,MediaStore.Audio.Media.ALBUM,MediaStore.Audio.Media._ID,MediaStore.Audio.Media.ALBUM_ID};
		String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";

		// A null sort order leaves row order to the provider, and the playlist follows that order.
		Cursor cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
		
		Logger.debug(TAG,"openApp......cursor:"+cursor+"song:"+songname);
		
		// A null cursor leaves the playlist untouched and reports RESULT_NOT_FOUND; the cursor is
		// closed only after collectMatches has copied what it needs.
		if(cursor != null)
		{
			result = collectMatches(cursor,playlist,songname,artistsname);
			cursor.close();
		}
		
		return result;
	}

	/**
	* 去掉扩展名。
	* @param str 带扩展名的字符串。
	* @return 无扩展名的字符串。
	*/
	private static String stripExtension(String str)
	{
	         if (str == null)
	        		 return null;
	         // The pos > 0 test keeps names that start with a dot whole, e.g. ".mp3" stays as is,
	         // while "track.01.mp3" becomes "track.01".
	         int pos = str.lastIndexOf(".");
	         if (pos > 0)
	                 return str.substring(0, pos);
	         return str;
	}

    /**
	* 去掉分隔符。
	* @param str 待转换的字符串。
	* @return 转换后的字符串。
	*/
	private static String removeSeparators(String str)
	{
		// Every occurrence of these four characters is removed, e.g. "My - Song_2+" becomes
		// "MySong2".
		String sp[] = {" ","+","-","_"};

		if(str!=null)
		{
			for(int i = 0;i<sp.length;i++)
			{
			    String s = sp[i];
			    int pos = -1;

			    if(str != null && s!=null)
				{
					// indexOf rescans from the start after each removal, so the loop ends once no
					// separator is left.
					for(;(pos = str.indexOf(s)) >= 0; )
					{
						String head = str.substring(0, pos);
						String tail = str.substring(pos+1, str.length());

						str = head+tail;
					}
				}
			}
		}

		return str;
	}

    /**
     * Returns RESULT_FOUND, RESULT_PARTIAL or RESULT_NOT_FOUND; an empty cursor returns
     * RESULT_NOT_FOUND and adds nothing. Comparisons are case-sensitive equals or contains on the
     * normalised row values, and the playlist is appended to, not cleared.
     */
    private int collectMatches(Cursor cursor,List playlist,String songKey,String artistKey)
    {
		int index = 0;
		SongInfo song = null;
		List SameAristList = new ArrayList();
		List UnMatchedList = new ArrayList();
		int result = RESULT_NOT_FOUND;
		
		if (cursor.moveToFirst())
		{
		    // With no keys every row is added in cursor order and the result is RESULT_FOUND.
		    if (songKey == null && artistKey == null)
		    {
				index = (int)Math.random()*(cursor.getCount());
				if (cursor.moveToFirst())
				{
                        do
						{
						    addCursorItem(playlist,cursor);
					    }
					    while (cursor.moveToNext());
				}
				result =  RESULT_FOUND;
			}
			else
			{				 
				// Each row is also copied into a SongInfo, so it can wait in one of the two
				// holding lists until the loop ends.
				for (int i=0; i<cursor.getCount(); i++)
				{
					song = new SongInfo();
					
					cursor.moveToPosition(i);
					
					Logger.debug(TAG,"openApp......artist:"+cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
			
					song.url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					song.albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					song.artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					song.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
					song.displayName = stripExtension(song.displayName);
					song.quality = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
					song.songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
					song.songId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
					
					String cItem_name = song.displayName;
					String cItem_title = song.songName;
					String cItem_artist = song.artistName;
					
					// Only the row values are stripped and the keys are used as given, so a key
					// like "Hello World" cannot match the stripped title "HelloWorld".
					cItem_name =  removeSeparators(cItem_name);
					cItem_title =  removeSeparators(cItem_title);
					cItem_artist =  removeSeparators(cItem_artist);
					
					Logger.debug(TAG,"openApp......name:"+cItem_name+"\n"+"title:"+cItem_title+"\n"+"artist:"+cItem_artist);
					if (artistKey != null)
					{
					    // Artist only: any row whose artist contains the key marks the search
					    // partial.
					    if (songKey == null)
						{
					        if (cItem_artist != null && cItem_artist.contains(artistKey))
							{
                                result = RESULT_PARTIAL;
				    		    SameAristList.add(song);
							}
							else
							{
							    UnMatchedList.add(song);
							}
						}
					    else if ( (cItem_name != null && cItem_name.equals(songKey)) || (cItem_title != null && cItem_title.equals(songKey)))
						{
							if (cItem_artist != null && cItem_artist.equals(artistKey))
							{
								addCursorItem(playlist,cursor);
								return RESULT_FOUND;
							}
							else if (cItem_artist != null && cItem_artist.contains(artistKey))
							{
                                result = RESULT_PARTIAL;
				    		    SameAristList.add(song);
							}
							else
							{
							    UnMatchedList.add(song);
							}
					    }
					    else if ( (cItem_name != null && cItem_name.contains(songKey)) || (cItem_title != null && cItem_title.contains(songKey)))
					    {
						    if (cItem_artist != null && cItem_artist.contains(artistKey))
							{
								result = RESULT_PARTIAL;
								SameAristList.add(song);
							}
							else
							{
						        UnMatchedList.add(song);
							}
					    }
					    else
					    {
				            UnMatchedList.add(song);
					    }
				    }
				    else if(songKey != null)
				    {
						if ( (cItem_name != null && cItem_name.contains(songKey)) || (cItem_title != null && cItem_title.contains(songKey)))
					    {
						    addCursorItem(playlist,cursor);
							return RESULT_FOUND;
						}
						else
						{
							UnMatchedList.add(song);
						}
				    }
				}
				// With any partial hit only the held artist matches are appended; otherwise every
				// row was held as unmatched, so a miss still fills the playlist with all rows.
				if (result != RESULT_NOT_FOUND)
				{
				    for (int j=0;j<SameAristList.size();j++)
					{
				        playlist.add(SameAristList.get(j));
				    }					
			    }
				else
				{
				    for (int k=0;k<UnMatchedList.size();k++)
					{
				        playlist.add(UnMatchedList.get(k));
				    }
				}
			}
		}
		return result;
	}
    

	/**
	 * Appends the cursor's current row as a SongInfo, storing the DURATION column in quality; the
	 * caller positions the cursor first.
	 */
	private static void addCursorItem(List playlist, Cursor cursor)
	{
		SongInfo song = null;
		if(cursor != null)
		{
		    song = new SongInfo();

			song.url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			song.albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			song.artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			song.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
			song.displayName = stripExtension(song.displayName);
			song.quality = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            song.songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			song.songId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			playlist.add(song);
		}
	}
}
