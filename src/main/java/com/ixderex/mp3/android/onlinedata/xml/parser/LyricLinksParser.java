/*
 * Parses a lyric search result into a Folder of Detail entries by walking pull-parser events once;
 * parse() hands straight to parseLyricLinks(). Two flags steer the walk. inPages, set by a pages
 * start tag, routes total and rn_num into the folder's subtitle and summary. inLyric, set by an
 * lrcys_list start tag, lets each lrcy element become a Detail that is added on its end tag. A
 * query element outside both sections gives the folder title, and with debug on every event is
 * logged at debug level.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.Detail;
import com.ixderex.mp3.android.onlinedata.xml.type.Folder;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @ClassName: LyricLinksParser
 * @Description: 歌词链接列表解析
 */
public class LyricLinksParser extends XmlParserBase {
    /** 调试开关 */
    private final boolean debug = true;
    /** LOG头标 */
    private final String tag = "LyricLinksParser";

    private boolean flag;

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        return parseLyricLinks(parser);
    }

    /**
     * @Title: log
     * @Description: 调试输出
     * 
     * @param msg
     *            要输出的信息
     */
    private void log(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    protected Folder parseLyricLinks(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        Folder lyricLinksData = new Folder();
        try {
            // 返回事件类型
            int evtType = parser.getEventType();
            // The first loop pass uses the event type read above while the parser already stands
            // on the root start tag; the START_DOCUMENT case breaks, so that root tag is not
            // inspected.
            parser.nextTag();
            boolean inLyric = false;
            boolean inPages = false;
            Detail lyricItemData = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inLyric:" + inLyric);
                    // inLyric is tested first, so while it is set the pages, total and query tags
                    // are not recognised.
                    if (inLyric) {
                        if (lyricItemData != null) {
                            // Children map as song to name, singer to url and lrclink to
                            // description; nextText() leaves the parser on each child's end tag,
                            // which next() then skips.
                            if (tagName.equalsIgnoreCase("song")) {
                                lyricItemData.name = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("singer")) {
                                lyricItemData.url = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("lrclink")) {
                                lyricItemData.description = parser.nextText();
                            }
                        } else if (tagName.equalsIgnoreCase("lrcy")) {
                            lyricItemData = new Detail();
                        }
                    }
                    else {
                        // Inside pages only total and rn_num are read; query, pages and lrcys_list
                        // tags are ignored until the pages element closes.
                        if(inPages){
                            if(tagName.equalsIgnoreCase("total"))
                            {
                                lyricLinksData.subtitle = parser.nextText();
                            }else if(tagName.equalsIgnoreCase("rn_num"))
                            {
                                lyricLinksData.summary = parser.nextText();
                            }
                        }else if(tagName.equalsIgnoreCase("query"))
                        {
                            lyricLinksData.title = parser.nextText();
                        }else if(tagName.equalsIgnoreCase("pages"))
                        {
                            inPages = true;
                        }else if (tagName.equalsIgnoreCase("lrcys_list")) {
                            // Only the lrcys_list start tag turns inLyric on, so lrcy tags seen
                            // before it create no entries.
                            inLyric = true;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inLyric:" + inLyric);
                    if(inLyric)
                    {
                        // Closing lrcys_list ends lyric mode; closing an lrcy adds its Detail and
                        // clears it, so the next lrcy starts fresh.
                        if(tagName.equalsIgnoreCase("lrcys_list"))
                        {
                            inLyric = false;
                        }else   if (tagName.equalsIgnoreCase("lrcy")) {
                            if (lyricItemData != null) {
                                lyricLinksData.addItem(lyricItemData);
                            }
                            lyricItemData = null;
                        }
                    }else if(inPages)
                    {
                        // inPages is cleared here only when no lyric list is open, because the
                        // inLyric branch is taken first.
                        if(tagName.equalsIgnoreCase("pages"))
                        {
                            inPages = false;
                        }
                    }
                    break;

                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                // 跳到下一个元素
                evtType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // The exception is printed and swallowed, so a malformed document still yields the
            // Folder built so far.
            e.printStackTrace();
        }
        return lyricLinksData;
    }
}
