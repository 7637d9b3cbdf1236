/*
 * Resolves a channel string and keeps it in a file named from.cfg in the app's files directory,
 * together with the app version code. Building the singleton runs loadChannelInfo. That method
 * reads the saved file if there is one. If there is not, it reads the channel asset with all
 * whitespace removed and saves it with the current version code. When the app version has grown
 * past the saved one, the file is rewritten with the same channel and the new code. getChannel
 * returns the loaded value. If loading failed, it falls back to the asset, and then to
 * DEFAULT_CHANNEL.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelManager {
    public static final String CHANNEL_ASSET_NAME = "channel";
    public static final String FROM_CONFIG_FILE = "from.cfg";
    /**
     * Last fallback, used by getChannel only when no channel info was loaded and the asset cannot
     * be read.
     */
    private static final String DEFAULT_CHANNEL = "1413b";
    private static final String XML_TAG_FROM = "from";
    private static final String XML_TAG_VERSION_CODE = "versionCode";
    private static final String XML_TAG_CHANNEL = "channel";
    private static ChannelManager instance;
    private Context context = null;
    private ChannelInfo channelInfo = null;
    /**
     * Filled by the first successful asset read. Later reads return it without opening the asset
     * again.
     */
    private String cachedChannel = null;
    /**
     * Set at the end of loadChannelInfo, whether loading succeeded or not.
     */
    private boolean initialized = false;

    /**
     * A null context throws IllegalArgumentException. Channel info is loaded during construction,
     * so getInstance does file and asset I/O on its first call.
     */
    private ChannelManager(Context ctx) {
        super();
        
        if(ctx == null) {
            throw new IllegalArgumentException();
        }
        
        context = ctx;
        if(!initialized) {
            loadChannelInfo();
        }
    }

    /**
     * The first caller's context is kept for the life of the singleton.
     */
    public static synchronized ChannelManager getInstance(Context ctx) {
        if(instance == null) {
            instance = new ChannelManager(ctx);
        }
        
        return instance;
    }

    /**
     * Precedence: loaded channel info first, then the asset channel, then DEFAULT_CHANNEL if the
     * asset read throws IOException.
     */
    public String getChannel() {
        String channel = DEFAULT_CHANNEL;
        
        if(channelInfo != null) {
            channel = channelInfo.channel;
        } else {
            
            try {
                channel = readAssetChannel();
            
            } catch(IOException e) {
                channel = DEFAULT_CHANNEL;
            }
            
        }
        return channel;
    }
    
    /**
     * Example: if the saved versionCode is 5 and the app's is 7, the channel is kept and the file
     * is rewritten with 7. If the app's version is 5 or lower, the saved info is used as is. Any
     * exception from reading, parsing, the asset or saving leaves channelInfo null. This includes
     * the case where the asset was read but the save failed.
     */
    public void loadChannelInfo() {
        do {
            try {
                ChannelInfo tmpChannelInfo = readSavedChannelInfo();
            
                if(tmpChannelInfo != null) {
                    int currentVersion = AppVersion.getVersionCode(context);
                    if(currentVersion > tmpChannelInfo.versionCode) {
                        ChannelInfo newChannelInfo = new ChannelInfo(this, tmpChannelInfo.channel, currentVersion);
                        saveChannelInfo(newChannelInfo);
                        channelInfo = newChannelInfo;
                    } else {
                        channelInfo = tmpChannelInfo;
                    }
                } else {
                    // first and foremost, retrieve channel info from assets
                    channelInfo = new ChannelInfo(this, readAssetChannel(), AppVersion.getVersionCode(context));
                    saveChannelInfo(channelInfo);
                }
            
            } catch(Exception e) {
                channelInfo = null;
            }
        
        } while(false);
        
        initialized = true;
    }

    /**
     * Reads as many bytes as available() reports in one read call and decodes them with the
     * platform default charset. An IOException goes to the caller, and the cache is set only after
     * a successful read.
     */
    private String readAssetChannel() throws IOException {
        String channel = null;

        if(cachedChannel == null) {
            
            InputStream is = null;
            
            try {
                is = context.getAssets().open(CHANNEL_ASSET_NAME);
                byte [] buf = new byte [is.available()];
                is.read(buf);
                // \s already matches newline and carriage return, so every whitespace character is
                // removed, including ones inside the text.
                channel = new String(buf).replaceAll("[\\s\n\r]", "");
                cachedChannel = channel;
            } finally {
                if(is != null) {
                    is.close();
                }
            }
        } else {
            channel = cachedChannel;
        }
        
        return channel;
    }

    /**
     * Returns null if the files directory or from.cfg is missing, or if either the from or the
     * versionCode element gave no text. Parser errors and I/O errors are thrown to the caller.
     */
    private ChannelInfo readSavedChannelInfo() throws IOException, XmlPullParserException {
        ChannelInfo cf = null;
        
        do {
            File dir = context.getFilesDir();
            if(dir.exists()) {
                File file = new File(dir, FROM_CONFIG_FILE);
                if(file.exists()) {
                    RandomAccessFile raf = new RandomAccessFile(file, "r");
                    byte [] buf;
                    try {
                        // The whole file is read into memory, and its length is cast to int.
                        buf = new byte [(int)raf.length()];
                        raf.readFully(buf);
                    } finally {
                        raf.close();
                    }
                    String xml = new String(buf);

                    String channel = null;
                    String versionCode = null;

                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser xmlPullParser = factory.newPullParser();
                    xmlPullParser.setInput(new StringReader(xml));

                    boolean on_tag_from = false;
                    boolean on_tag_version_code = false;
                    
                    for(int eventCode=xmlPullParser.next(); eventCode!=XmlPullParser.END_DOCUMENT; eventCode=xmlPullParser.next()) {
                        switch(eventCode) {
                            
                        case XmlPullParser.START_DOCUMENT:
                            break;
                            
                        case XmlPullParser.START_TAG:
                            String tagName = xmlPullParser.getName();
                            
                            if(XML_TAG_FROM.equals(tagName)) {
                                on_tag_from = true;
                            } else if(XML_TAG_VERSION_CODE.equals(tagName)) {
                                on_tag_version_code = true;
                            }
                            break;
                            
                        case XmlPullParser.END_TAG:
                            break;
                            
                        // The first text event after a from or versionCode start tag is taken as
                        // that element's value, and its flag is cleared so later text is not taken
                        // again.
                        case XmlPullParser.TEXT:
                            final String name = xmlPullParser.getText();
                            
                            if(on_tag_from) {
                                channel = name;
                                on_tag_from = false;
                            } else if(on_tag_version_code) {
                                versionCode = name;
                                on_tag_version_code = false;
                            }
                            break;
                        } // end switch
 
                    } // end for

                    if(channel != null && versionCode != null) {
                        // Integer.parseInt throws NumberFormatException for non-numeric text, and
                        // loadChannelInfo's catch-all handles it.
                        cf = new ChannelInfo(this, channel, Integer.parseInt(versionCode));
                    }
                    
                } else {
                    cf = null;
                } // end if
            } // end if

        } while(false);
        
        return cf;
    }

    /**
     * Writes the shape <channel><from>CHANNEL</from><versionCode>N</versionCode></channel>, which
     * readSavedChannelInfo parses back. Nothing is written when channelInfo is null or the files
     * directory does not exist. An existing file is deleted first, and FileWriter uses the
     * platform default charset.
     */
    private void saveChannelInfo(ChannelInfo channelInfo) throws IOException {
        // save config file
        if(channelInfo != null) {
            String xml // write the result to a file in local storage
                = "<?xml version=\"1.0\" encoding=\"utf-8\"?><"+XML_TAG_CHANNEL+"><"+XML_TAG_FROM+">"+channelInfo.channel+"</"+XML_TAG_FROM+"><"+XML_TAG_VERSION_CODE+">"+channelInfo.versionCode+"</"+XML_TAG_VERSION_CODE+"></"+XML_TAG_CHANNEL+">";
            File dir = context.getFilesDir();
            if(dir.exists()) {
                File file = new File(dir, FROM_CONFIG_FILE);
                if(file.exists()) {
                    file.delete();
                }
            
                FileWriter fw = new FileWriter(file);
                try {
                    fw.write(xml);
                } finally {
                    fw.close();
                }
            }
        }
    }

}
