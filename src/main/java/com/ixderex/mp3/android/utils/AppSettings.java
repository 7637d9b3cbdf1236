/*
 * Wraps the context's default SharedPreferences in typed getters and setters. Every setter puts
 * values through one shared Editor and commits at once. Each getter supplies its own default when
 * a key is missing. List-valued settings (search history, music directory filter) are stored as
 * one string: joinStrings builds it and splitStrings reads it back. Listener registration goes
 * straight to the preferences object, and addListener and removeListener also keep a list of weak
 * references to the listeners.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AppSettings {
    /**
     * Used for search history. joinStrings appends it after every entry, so a stored history
     * always ends with it, and splitStrings hands it to String.split as a regular expression.
     */
    public static final String LINE_SEPARATOR = ";\n";
    /**
     * Used for the music directory filter, with the same join and split rules as LINE_SEPARATOR.
     */
    public static final String LIST_SEPARATOR = ";";
    
    /**
     * Returned by getMusicSizeFilter when no value has been stored.
     */
    public static final long   DEFAULT_MUSIC_SIZE_FILTER  = 500L;
	/**
	 * Fallback for both getBaiduMp3Version and getLatestVersion when their keys are unset.
	 */
	public static final String DEFAULT_VERSION            = "1.6.0";

    public static final boolean DEBUG                     = false;
    public static final String  KEY_APP_VERSION           = "baidu_mp3_version";
    public static final String  KEY_LATEST_VERSION        = "latest_version";
    public static final String  KEY_AUTO_DOWNLOAD_LYRIC   = "auto_download_lyric";
    public static final String  KEY_AUTO_DOWNLOAD_LYRIC_PATH = "auto_download_lyric_path";
    public static final String  KEY_AUTO_DOWNLOAD_IMAGE   = "auto_download_image";
    public static final String  KEY_AUTO_DOWNLOAD_PLAY    = "auto_download_play";
    public static final String  KEY_MUSIC_SIZE_FILTER     = "music_size_filter";
    public static final String  KEY_MUSIC_DIRECTORY_FILTER= "music_directory_filter";
    public static final String  KEY_MUSIC_AUTOCLOSE_FILTER= "music_autoclose_filter";
    public static final String  KEY_TOTAL_CACHE_SIZE      = "total_cache_size";
    public static final String  KEY_RECENTLY_ADDED_DAYS   = "recently_added_days";
    public static final String  KEY_USER_LOGIN_STATUS     = "user_login_status";
    public static final String  KEY_USER_LOGIN_BDUSS      = "user_login_bduss";
    public static final String  KEY_USER_LOGIN_PTOKEN     = "user_login_ptoken";
    public static final String  KEY_USER_LOGIN_STOKEN     = "user_login_stoken";
    public static final String  KEY_USER_NAME             = "user_name";
    public static final String  KEY_USER_NICKNAME         = "user_nickname";
    public static final String  KEY_USER_PWD              = "user_pwd";
	public static final String  KEY_FIRST_LAUNCH          = "first_launch";
    public static final String  KEY_DOWNLOAD_DIRECTORY    = "download_directory";
    /**
     * Fallback for getRecentlyAddedDays.
     */
    public static final int     DEFAULT_RECENT_DAYS       = 14;
    public static final String  KEY_SEARCH_HISTORY        = "search_history";
    
    public static final int     LOGIN_STATUS_LOGGED_OUT   = 0;
    public static final int     LOGIN_STATUS_LOGGED_IN    = 1;
    /**
     * Computed once when the class loads. getDownloadDirectory falls back to it until
     * setDownloadDirectory stores a non-empty value.
     */
    public static final String  DEFAULT_DOWNLOAD_DIR      = StorageUtils.getDefaultDownloadDirectory();
    
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static AppSettings  instance;
    private SharedPreferences prefs;
    /**
     * Obtained once in the constructor and shared by all setters. Each setter commits right after
     * its puts, so nothing is left pending between calls.
     */
    private SharedPreferences.Editor editor;
    
    /**
     * Raw list holding WeakReference wrappers of listeners passed to addListener. Entries are
     * matched by referent identity in removeListener.
     */
    private ArrayList listeners = new ArrayList();

    public AppSettings(Context ctx) {
        prefs   = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor  = prefs.edit();
    }

    /**
     * Removes every tracked weak reference whose referent is this exact listener object and
     * returns true if at least one was removed. It unregisters the listener from the preferences
     * in every case, even when it was null or not tracked.
     */
    public synchronized boolean removeListener(OnSharedPreferenceChangeListener listener) {
        boolean rval = false;
        if(listener != null) {
            for(Iterator it = listeners.iterator(); it.hasNext(); ) {
                if(((WeakReference)it.next()).get() == listener) {
                    it.remove();
                    rval = true;
                }
            }
        }
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
        return rval;
    }

    /**
     * A null listener returns false and registers nothing. Otherwise the listener is wrapped in a
     * new WeakReference and registered with the preferences, and the method returns the result of
     * adding the wrapper to the list.
     */
    public synchronized boolean addListener(OnSharedPreferenceChangeListener listener) {
        boolean rval = false;
        if(listener != null) {
            WeakReference wr = new WeakReference(listener);
            if(!listeners.contains(wr)) {
                rval = listeners.add(wr);
            }
            
            prefs.registerOnSharedPreferenceChangeListener(listener);
        }
        return rval;
    }
    
    /**
     * The first caller's context builds the instance. Contexts passed on later calls are ignored.
     */
    public static synchronized AppSettings getInstance(Context ctx) {
        if(instance == null) {
            instance = new AppSettings(ctx);
        }
        return instance;
    }

    /**
     * Registers only with the preferences and does not touch the weak-reference list, so
     * removeListener will report false for a listener added here.
     */
    public void registerListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // A missing key gives "" rather than null.
        return prefs.getString(key, "");
    }
    
    public long getTotalCacheSize() {
        return prefs.getLong(KEY_TOTAL_CACHE_SIZE, 0);
    }

    public void setTotalCacheSize(long cacheSize) {
        editor.putLong(KEY_TOTAL_CACHE_SIZE, cacheSize);
        editor.commit();
    }
    
    public int getRecentlyAddedDays () {
        return prefs.getInt(KEY_RECENTLY_ADDED_DAYS, DEFAULT_RECENT_DAYS);
    }

    public void setRecentlyAddedDays(int days) {
        editor.putInt(KEY_RECENTLY_ADDED_DAYS, days);
        editor.commit();
    }
    
    public boolean isFirstLaunch() {
        // Stored as an int, and a missing key counts as 1. The method returns true until
        // markLaunched stores 0.
        return prefs.getInt(KEY_FIRST_LAUNCH, 1) == 1;
    }
    
    public void markLaunched() {
        editor.putInt(KEY_FIRST_LAUNCH, 0);
        editor.commit();
    }
    
    /**
     * Values that StringUtils.isEmpty rejects are dropped, so the stored or default directory
     * stays in place.
     */
    public void setDownloadDirectory(String dir) {
        if(!StringUtils.isEmpty(dir)) {
            editor.putString(KEY_DOWNLOAD_DIRECTORY, dir);
            editor.commit();
        }
    }
    
    public String getDownloadDirectory() {
        return prefs.getString(KEY_DOWNLOAD_DIRECTORY, DEFAULT_DOWNLOAD_DIR);
    }

    public String getBaiduMp3Version() {
    	return prefs.getString(KEY_APP_VERSION, DEFAULT_VERSION);
    }
    public void setAutoDownloadLyricPath(String path) {
        // A null or empty path is ignored and the previous value is kept.
        if (path == null || path.length() == 0) {
            return;
        }
        editor.putString(KEY_AUTO_DOWNLOAD_LYRIC_PATH, path);
        editor.commit();
    }
    
    public int getLoginStatus() {
        // With no stored status, the user reads as LOGIN_STATUS_LOGGED_OUT.
        return prefs.getInt(KEY_USER_LOGIN_STATUS, LOGIN_STATUS_LOGGED_OUT);
    }
    
    public void setLoginStatus(int loginStatus) {
        editor.putInt(KEY_USER_LOGIN_STATUS, loginStatus);
        editor.commit();
    }
    
    public void setLoginBduss(String bduss) {
        editor.putString(KEY_USER_LOGIN_BDUSS, bduss);
        editor.commit();
    }
    
    /**
     * All three tokens are put first and then saved by a single commit.
     */
    public void saveLoginCredentials(String bduss, String ptoken, String stoken) {
        editor.putString(KEY_USER_LOGIN_BDUSS, bduss);
        editor.putString(KEY_USER_LOGIN_PTOKEN, ptoken);
        editor.putString(KEY_USER_LOGIN_STOKEN, stoken);
        editor.commit();
    }
    
    public void setUserName(String name) {
        editor.putString(KEY_USER_NAME, name);
        editor.commit();
    }
    
    public String getLoginBduss() {
        return prefs.getString(KEY_USER_LOGIN_BDUSS, "");
    }
    
    public String getLoginPtoken() {
        return prefs.getString(KEY_USER_LOGIN_PTOKEN, "");
    }
    
    public String getLoginStoken() {
        return prefs.getString(KEY_USER_LOGIN_STOKEN, "");
    }
    
    public String getUserName(){
        return prefs.getString(KEY_USER_NAME, "");
    }
    
    public String getUserNickname(){
    	return prefs.getString(KEY_USER_NICKNAME, "");
    }
    
    public String getUserPwd(){
    	return prefs.getString(KEY_USER_PWD, "");
    }
    
    public String getLatestVersion() {
    	return prefs.getString(KEY_LATEST_VERSION, DEFAULT_VERSION);
    }

    public void setLatestVersion(String version) {
    	// A null or empty version is ignored, so getLatestVersion keeps returning the previous
    	// value or DEFAULT_VERSION.
    	if (version == null || version.length() == 0) {
    		return;
    	}
        editor.putString(KEY_LATEST_VERSION, version);
        editor.commit();
    }
    
    public boolean isAutoDownloadLyric() {
        // Lyric and image auto-download default to on, while auto-play after download defaults to
        // off.
        return prefs.getBoolean(KEY_AUTO_DOWNLOAD_LYRIC, true);
    }
    
    public void setAutoDownloadLyric(boolean autoDownload){
        editor.putBoolean(KEY_AUTO_DOWNLOAD_LYRIC, autoDownload);
        editor.commit();
    }
    
    public boolean isAutoDownloadImage() {
        return prefs.getBoolean(KEY_AUTO_DOWNLOAD_IMAGE, true);
    }
    
    public void setAutoDownloadImage(boolean autoDownload){
    	editor.putBoolean(KEY_AUTO_DOWNLOAD_IMAGE, autoDownload);
    	editor.commit();
    }

    public boolean isAutoDownloadPlay() {
        return prefs.getBoolean(KEY_AUTO_DOWNLOAD_PLAY, false);
    }
    
    public void setAutoDownloadPlay(boolean autoDownload){
    	editor.putBoolean(KEY_AUTO_DOWNLOAD_PLAY, autoDownload);
    	editor.commit();
    }

    public long getMusicSizeFilter() {
        return prefs.getLong(KEY_MUSIC_SIZE_FILTER, DEFAULT_MUSIC_SIZE_FILTER);
    }
    
    public void setMusicSizeFilter(long size) {
        editor.putLong(KEY_MUSIC_SIZE_FILTER, size);
        editor.commit();
    }
    
    public void clearSearchHistory() {
        // Stores "". splitStrings turns that into null, so getSearchHistory returns null
        // afterwards, not an empty list.
        editor.putString(KEY_SEARCH_HISTORY, "");
        editor.commit();
    }
    /**
     * Example: ["a","b"] is stored as "a;\nb;\n". A null or empty list is stored as "".
     */
    public void setSearchHistory(ArrayList keywords) {
        String keyList = joinStrings(keywords, LINE_SEPARATOR);
        editor.putString(KEY_SEARCH_HISTORY, keyList);
        editor.commit();
    }
    
    /**
     * Returns null when nothing is stored. Otherwise it returns the non-empty entries in stored
     * order.
     */
    public ArrayList getSearchHistory() {
        String keyList = prefs.getString(KEY_SEARCH_HISTORY, "");
        return splitStrings(keyList, LINE_SEPARATOR);
    }
    
    public ArrayList getMusicDirectoryFilter() {
        String directoryList = prefs.getString(KEY_MUSIC_DIRECTORY_FILTER, "");
        return splitStrings(directoryList, LIST_SEPARATOR);
    }
    
    /**
     * Returns the stored filter directories that also appear in requestedDirs, in stored order.
     * Example: stored "/x;/y;" with requested ["/y","/z"] gives ["/y"]. The result is null if
     * either side is empty or nothing matches.
     */
    public ArrayList retainMusicDirectories(ArrayList requestedDirs) {
        String directoryList = prefs.getString(KEY_MUSIC_DIRECTORY_FILTER, "");
        ArrayList rval = splitStrings(directoryList, LIST_SEPARATOR);
        return intersectStrings(requestedDirs, rval);
    }
    
    public void setMusicDirectoryFilter(ArrayList directories) {
        String directoryList = joinStrings(directories, LIST_SEPARATOR);
        editor.putString(KEY_MUSIC_DIRECTORY_FILTER, directoryList);
        editor.commit();
    }
    
    /**
     * Every element is followed by the separator, including the last one. Example: ["a","b"] with
     * ";" gives "a;b;". A null or empty list gives "". Elements are cast to String, and a null
     * element is appended by StringBuilder as "null".
     */
    public static String joinStrings(ArrayList strings, String separator) {
        if(strings == null || strings.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for(Iterator it = strings.iterator(); it.hasNext(); ) {
            String string = (String)it.next();
            sb.append(string);
            sb.append(separator);
        }
        return sb.toString();
    }

    /**
     * Returns null when str or separator is null or empty. The separator is used as a regular
     * expression, String.split drops trailing empty pieces, and the loop also skips empty pieces
     * in the middle. Example: "a;;b;" with ";" gives ["a","b"]. The do/while(false) lets each
     * check exit with break.
     */
    public static ArrayList splitStrings(String str, String separator) {
        ArrayList rval = null;

        do {
            if(str == null || str.length() == 0) {
                break;
            }
            
            if(separator == null || separator.length() == 0) {
                break;
            }
            String[] array = str.split(separator);
            if(str == null || array.length == 0) {
                break;
            }
            
            rval = new ArrayList();
            
            for(int i=0; i<array.length; i++) {
                String word = array[i];
                if(word == null || word.length() == 0) {
                    continue;
                } 
                
                rval.add(word);
            }
        } while(false);
        
        return rval;
    }

    /**
     * Walks string2 in order and keeps each non-empty entry that string1 contains, using equals.
     * Duplicates in string2 are kept as many times as they occur. Example: string1 ["a","b"] and
     * string2 ["b","c","b"] give ["b","b"]. The result is null if either list is null or empty, or
     * if no entry matches.
     */
    public static ArrayList intersectStrings(ArrayList string1, ArrayList string2) {
        ArrayList rval = null;

        do {
            if(string1 == null || string1.size() == 0) {
                break;
            }
            
            if(string2 == null || string2.size() == 0) {
                break;
            }
            
            rval = new ArrayList();
            
            for(Iterator it = string2.iterator() ; it.hasNext() ;) {
                String dir = (String)it.next();
                if(dir == null || dir.length() == 0) {
                    continue;
                } 
                
                if(string1.contains(dir)) {
                    rval.add(dir);
                }
            }

            // An empty result is turned into null, so callers never get an empty list from this
            // method.
            if(rval.size() == 0) {
                rval = null;
            } 
        } while(false);
        
        return rval;
    }
    
    /**
     * Builds one flag per fullList entry, true where checkedList contains that entry. Example:
     * full ["a","b","c"] with checked ["c"] gives [false,false,true]. A null fullList or an empty
     * one gives null, and a null checkedList gives all false.
     */
    public static boolean [] toCheckedArray(ArrayList fullList, ArrayList checkedList) {
        boolean rval [] = null;
        
        do {
            if(fullList == null || fullList.size() == 0) {
                break;
            }

            final int size = fullList.size(); 
            rval = new boolean [size];
            for(int i=0; i<size; i++) {
                String dir = (String)fullList.get(i);

                if(checkedList != null && checkedList.contains(dir)) {
                    rval[i] = true;
                } else {
                    rval[i] = false;
                }
            } // end for            
        } while(false);
        
        return rval;
    }
    
}
