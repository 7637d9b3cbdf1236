/*
 * Holds song tag text, with the title fixed at construction and the other fields set one by one
 * through setters. Title has no setter, so it changes only by building a new TagData.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class TagData implements ParseResult {
	private String album;
	private String artist;
	private String comment;
	private String genre;
	/**
	 * The only constructor overwrites this empty default, so getTitle returns exactly what was
	 * passed, null included.
	 */
	private String title = "";
	private String track;
	private String year;

	public TagData(String paramString) {
		this.title = paramString;
	}

	/**
	 * Unset fields such as track stay null until their setter runs.
	 */
	public String getTrack() {
		return track;
	}

	public void setTrack(String paramString) {
		this.track = paramString;
	}

	public String getTitle() {
		return this.title;
	}

	public void setArtist(String paramString) {
		this.artist = paramString;
	}

	public String getArtist() {
		return this.artist;
	}

	public void setAlbum(String paramString) {
		this.album = paramString;
	}

	public String getAlbum() {
		return this.album;
	}

	public void setGenre(String paramString) {
		this.genre = paramString;
	}

	public String getGenre() {
		return this.genre;
	}

	public void setYear(String paramString) {
		this.year = paramString;
	}

	public String getYear() {
		return this.year;
	}

	public void setComment(String paramString) {
		this.comment = paramString;
	}

	public String getComment() {
		return this.comment;
	}

}
