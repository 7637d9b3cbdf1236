/*
 * Parses LRC lyrics, from a string or a UTF-8 file, into a list of timed sentences sorted by start
 * time. A regex finds each bracket tag on a line; every valid time tag yields a sentence with the
 * text that follows it, ar, ti, al and by tags fill fields, and an offset tag sets either
 * offsetInfo's offset or the public offset. After sorting, each sentence ends 1 ms before the next
 * starts, and the last ends from the song length in offsetInfo. The ParserHandler is told onInit,
 * onComplete and onError; the text constructor and load both parse at once.
 */
package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.utils.Mp3Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析lrc格式的歌词内容或本地歌词文件
 */
public class Lyric {

    /** 歌词文件 */
    private File file;

    /**
     * Raw lyric text, set only by the text constructor and setText; load leaves it unchanged.
     */
    private String text;

    /** 记录歌词是否已加载完成 */
    private boolean loaded = false;

    Mp3Logger log = Mp3Logger.getLogger("Lyric");

    /**
     * 歌词中的句子集合
     * <p>
     * 格式：每个元素为一个LyricSentence类型。
     */
    private ArrayList sentences = new ArrayList();

    /**
     * 整体歌词偏移量
     */
    public int offset = 0;

    /** 当前句子索引 */
    private int currentIndex = -1;

    // offset info.
    private LyricOffsetInfo offsetInfo;

    public static final String TAG_ARTIST = "ar";// 艺术家

    public static final String TAG_TITLE = "ti";// 歌曲名

    public static final String TAG_ALBUM = "al";// 所属专辑

    public static final String TAG_BY = "by";// 歌词制作人

    /**
     * The only tag constant the parser reads, in parseTime and parseOffset, compared ignoring
     * case; the other four tags are matched through local copies in parseTime.
     */
    public static final String TAG_OFFSET = "offset";// 整体偏移量

    /**
     * Lazily matches the text between [ and ] without the brackets, so [00:12.50][ti:Song] yields
     * 00:12.50 and then ti:Song.
     */
    private static final Pattern TIMESTAMP_PATTERN = Pattern.compile("(?<=\\[).*?(?=\\])");

    /**
     * 解析事件回调
     */
    ParserHandler handler;

    /** 构造函数，新建LyricOffsetInfo并注册处理事件 */
    public Lyric(ParserHandler h) {
        // A fresh LyricOffsetInfo starts with offset 0, so offset tags in the text are honored,
        // and length 0, so the last sentence ends at Long.MAX_VALUE.
        this.offsetInfo = new LyricOffsetInfo();
        this.handler = h;
    }

    /**
     * 构造函数，直接使用输入的offsetInfo并注册处理事件
     */
    public Lyric(LyricOffsetInfo offsetInfo, ParserHandler h) {
        // offsetInfo is used as given: a nonzero offset makes the parser ignore offset tags, and
        // its length sets the last sentence's end.
        this.offsetInfo = offsetInfo;
        this.handler = h;
    }

    /**
     * 歌词内容解析构造函数
     * 
     * @param text 文件内容
     * @param offsetInfo
     * @param h
     */
    public Lyric(String text, LyricOffsetInfo offsetInfo, ParserHandler h) {
        // This constructor parses at once and calls onComplete, as load(File) does.
        this.offsetInfo = offsetInfo;
        this.handler = h;
        this.text = text;
        parse(text); // 解析
        loaded = true; // 标记为已加载
        if (handler != null) {
            handler.onComplete(this);
        }
    }

    /**
     * Any exception ends in onError(0) and loaded stays false. For text with no valid time tag
     * parse has already sent onError(0), and onComplete still follows here; an empty file gives
     * onComplete with no sentences.
     */
    public void load(File file) {
        this.file = file;
        BufferedReader reader = null;
        try {
            // 读取文件为文本
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(new String(line.getBytes(), "UTF-8")).append("\n");
            }
            // 解析
            parse(sb.toString());
            loaded = true; // 标记为已加载
            if (handler != null) {
                handler.onComplete(this);
            }
        } catch (Exception e) {
            log.debug(e.toString());
            if (handler != null) {
                handler.onError(0);
            }
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                log.debug(e.toString());
            }
        }
    }

    /**
     * 开始逐行读取文本
     * 
     * @param text
     */
    public void parse(String text) {
        // Null or blank text returns before onInit, so parse then sends no handler event at all.
        if (text == null || text.trim().equals("")) {
            return;
        }
        if (handler != null) {
            handler.onInit();
        }
        try {
            // sentences is never cleared here, so a second parse adds to the sentences already
            // held.
            BufferedReader reader = new BufferedReader(new StringReader(text));
            String line = null;
            while ((line = reader.readLine()) != null) {
                parseLine(line.trim());
            }
            reader.close();

            // 对每个句子按fromTime进行升序排列
            Collections.sort(sentences, new LyricSentenceComparator(this));

            // onError(0) is the same code load sends for a read failure.
            if (sentences.size() == 0) {// 歌词文件中没有指定时间戳
                if (handler != null) {
                    handler.onError(0);
                }
            } else {
                // 填充每个句子的endTime
                int size = sentences.size();
                // With starts at 1000, 2000 and 5000 ms the first two end at 1999 and 4999. The
                // last ends at 181000 for a 180 s length, or at Long.MAX_VALUE when the length is
                // 0 or offsetInfo is null.
                for (int i = 0; i < size; i++) {
                    LyricSentence next = (i + 1 < size) ? (LyricSentence) sentences.get(i + 1)
                            : null;
                    LyricSentence curr = (LyricSentence) sentences.get(i);
                    if (next != null) {
                        curr.setToTime(Long.valueOf(next.getFromTime() - 1));
                    }
                }
                // 最后一个句子：时长有效时结束时间设为时长+1s，否则设为最大值
                ((LyricSentence) sentences.get(sentences.size() - 1))
                        .setToTime(Long.valueOf(offsetInfo != null && offsetInfo.getLengthInSeconds() != 0L
                                ? offsetInfo.getLengthInSeconds() * 1000L + 1000L
                                : Long.MAX_VALUE));
            }
        } catch (Exception e) {
            // Errors here are only logged; sentences already added stay, and no handler event is
            // sent.
            log.debug(e.toString());
        }
    }

    /**
     * start is the index of the last tag seen and length its inner length, so its closing bracket
     * ends at start + length + 2. Text between that point and the next tag goes to every tag
     * collected so far, which are then cleared; adjacent tags leave no gap, so they pile up and
     * share the text that follows them.
     */
    private void parseLine(String line) {
        if (line.equals("")) {
            return;
        }

        Matcher m = TIMESTAMP_PATTERN.matcher(line);

        List timestamps = new ArrayList();

        int length = -1;
        int now = -1;
        int start = -1;
        int less = -1;
        // For [00:01.00]A[00:02.00]B the first tag is at 0 with length 8; the second is at 11, and
        // 11 - 0 > 10, so A (index 10 to 11) is added at 1000 ms. After the loop B, from index 21,
        // is added at 2000 ms.
        while (m.find()) {
            String t = m.group();
            now = line.indexOf("[" + t + "]");
            if (start != -1 && now - start > length + 2) {
                String str2 = line.substring(length + start + 2, now);
                // 遍历所有滑过的timestamp，都添加这个文本
                for (Iterator iter = timestamps.iterator(); iter.hasNext();) {
                    String timestamp = (String) iter.next();
                    long time = parseTime(timestamp);
                    if (time != -1) {
                        sentences.add(new LyricSentence(str2, time)); // 添加一个句子到sentences列表中
                    }
                }
                timestamps.clear();
            }
            timestamps.add(t);
            start = now;
            length = t.length();
        }
        // A line with no bracket tag is ignored.
        if (timestamps.isEmpty()) {
            return;
        }
        String text;
        try {
            // The text after the last tag starts past its closing bracket; the bound keeps
            // substring within the line.
            if (start + length + 2 > line.length()) {
                less = line.length();
            } else {
                less = start + length + 2;
            }
            // Tag-only lines are tried as an offset only while offsetInfo's offset is 0. Other
            // tags on a line that yields an offset are not passed to parseTime.
            text = line.substring(less);

            // 没有歌词内容时尝试解析整体偏移量
            if (text.equals("") && offsetInfo.getOffset() == 0) {
                // 查找offset标签
                for (Iterator iter = timestamps.iterator(); iter.hasNext();) {
                    String timestamp = (String) iter.next();
                    // A value such as offset:abc makes parseInt throw, and the catch below then
                    // drops the whole line.
                    int mis = parseOffset(timestamp);// 获取offset
                    if (mis != Integer.MAX_VALUE) {
                        // This stores the value with setOffset in the public offset, while an
                        // offset tag on a line with text reaches parseTime and goes into
                        // offsetInfo.
                        setOffset(mis);
                        return; // 已经解析出了offset 退出吧
                    }
                }
            }
            // 遍历所有滑过的timestamp，都添加这个文本
            for (Iterator iter = timestamps.iterator(); iter.hasNext();) {
                String timestamp = (String) iter.next();
                long time = parseTime(timestamp);
                if (time != -1) {
                    sentences.add(new LyricSentence(text, time)); // 添加一个句子到sentences列表中
                }
            }
        } catch (Exception e) {
            // Tags not yet handled on this line are dropped; sentences it already added stay.
            return;
        }
    }

    /**
     * Returns milliseconds, or -1 for info tags and anything malformed, since parse and range
     * errors are caught inside. Two parts: offset (only while offsetInfo's offset is 0), ar, ti,
     * al or by ignoring case, else minutes and seconds, so 03:25 gives 205000. Three parts add
     * hundredths: 01:02.50 gives 62500, and 01:02.345 is rejected since 345 exceeds 99.
     */
    private long parseTime(String timestamp) {
        long time = -1;
        String artistReg = "ar";
        String titleReg = "ti";
        String albumReg = "al";
        String creatorReg = "by";
        // Splitting on both : and . gives offset:-500 two parts and 00:12.34 three.
        String[] arr = timestamp.split("\\:|\\."); // 按照 : 和
                                                   // . 分割

        if (arr.length >= 2) {
            if (arr.length == 2) { // 标签信息，或者分钟，秒
                try {
                    if (offsetInfo.getOffset() == 0 && arr[0].equalsIgnoreCase(TAG_OFFSET)) {
                        int offset = Integer.parseInt(arr[1]);
                        offsetInfo.setOffset(offset);
                        log.debug("++++the offset is：" + offset);
                    } else if (arr[0].equalsIgnoreCase(artistReg)) {
                        // Info tags set fields and leave time at -1, so they never become
                        // sentences.
                        artist = arr[1];
                    } else if (arr[0].equalsIgnoreCase(titleReg)) {
                        title = arr[1];
                    } else if (arr[0].equalsIgnoreCase(albumReg)) {
                        album = arr[1];
                    } else if (arr[0].equalsIgnoreCase(creatorReg)) {
                        creator = arr[1];
                    } else {
                        int minute = Integer.parseInt(arr[0]);
                        int second = Integer.parseInt(arr[1]);
                        // Seconds of 60 or more throw and are caught, giving -1; minutes have no
                        // upper bound.
                        if (minute < 0 || second < 0 || second >= 60) {
                            throw new RuntimeException("数字不合法!");
                        }
                        time = (minute * 60 + second) * 1000L;
                    }
                } catch (Exception e) {
                }
            } else if (arr.length == 3) { // 这个是分钟，秒，和百分之一秒
                try {
                    int minute = Integer.parseInt(arr[0]);
                    int second = Integer.parseInt(arr[1]);
                    int milisecond = Integer.parseInt(arr[2]);
                    if (minute < 0 || second < 0 || second >= 60 || milisecond < 0
                            || milisecond > 99) {
                        throw new RuntimeException("数字不合法!");
                    }
                    time = (minute * 60 + second) * 1000L + milisecond * 10;
                } catch (Exception e) {
                }
            }
        }
        return time;

    }

    private int parseOffset(String timestamp) {
        String offSet = TAG_OFFSET;
        // Integer.MAX_VALUE means the tag is not an offset; only the part before : is compared,
        // ignoring case.
        int offset = Integer.MAX_VALUE;
        String[] arr = timestamp.split("\\:"); // offset:Mis
        if (arr.length == 2) {
            if (arr[0].equalsIgnoreCase(offSet)) {
                offset = Integer.parseInt(arr[1]);
                log.debug("整体的偏移量：" + offset);
            }
        }
        return offset;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////// 下列方法是对外接口
    // ////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public File getFile() {
        return file;
    }

    public long getDuration() {
        // -1 when there is no offsetInfo.
        return offsetInfo != null ? offsetInfo.getDuration() : -1;
    }

    /** 调整offset，在offsetInfo的偏移量基础上增加或减小，而非直接设置某值 */
    public void adjustOffset(int offset) {
        // The base is offsetInfo's offset, not the current offset: with offsetInfo at 200,
        // adjustOffset(-50) sets 150, and a second adjustOffset(-50) sets 150 again. With exactly
        // one sentence nothing changes.
        if (sentences.size() != 1) {
            setOffset(offsetInfo.getOffset() + offset);
        }
    }

    /** 设置offset，该函数用于指定一个offset值 */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** 获取 offset */
    public int getOffset() {
        return offset;
    }

    /** 是否已加载完成 */
    public boolean isLoaded() {
        return loaded;
    }

    /** 当前索引 */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /** 设置歌词文本 */
    public void setText(String text) {
        this.text = text;
    }

    /** 获取歌词文本 */
    public String getText() {
        return text;
    }

    /**
     * 检查当前句子是否是最后一个句子
     * 
     * @return 没有句子或当前为最后一句时返回true
     */
    public boolean isLastSentence() {
        // currentIndex starts at -1; with 3 sentences, -1 + 1 >= 3 is false, while index 2 gives
        // true.
        return sentences.size() == 0 || currentIndex + 1 >= sentences.size();
    }

    /**
     * 检查当前句子是否是第一个句子
     * 
     * @return 没有句子或当前索引不大于0时返回true
     */
    public boolean isFirstSentence() {
        // True at the initial -1 as well as at 0.
        return sentences.size() == 0 || currentIndex <= 0;
    }

    /**
     * 获取歌词的总句子数。
     * 
     * @return 总句子数
     */
    public int getSentenceCount() {
        // On an empty list this returns 0. The count equals
        // getLines().
        String longest = sentences.isEmpty() ? "" : ((LyricSentence) sentences.get(0)).getText();
        int count = 0;
        for (Iterator iter = sentences.iterator(); iter.hasNext();) {
            LyricSentence sentence = (LyricSentence) iter.next();
            String content = sentence.getText();
            count++;
            longest = (content.length() > longest.length()) ? content : longest;
        }
        return count;
    }

    /**
     * 根据index获取歌词句子的内容，index超出范围时返回最后一句，为负时返回空字符串
     * 
     * @return String 歌词行内容
     */
    public String getSentenceContent(int index) {
        // On an empty list any index returns an empty string.
        return index < 0 || sentences.isEmpty() ? "" : (index >= sentences.size() ? ((LyricSentence) sentences
                .get(sentences.size() - 1)).getText() : ((LyricSentence) sentences.get(index))
                .getText());
    }

    /**
     * 根据index获取歌词的句子，index超出范围时返回最后一句，为负时返回null
     * 
     * @return Sentence 歌词句子
     */
    public LyricSentence getSentence(int index) {
        // An index past the end is clamped, so index 5 with 3 sentences returns sentence 2.
        return index < 0 || sentences.isEmpty() ? null : (index >= sentences.size() ? ((LyricSentence) sentences
                .get(sentences.size() - 1)) : ((LyricSentence) sentences.get(index)));
    }

    /**
     * 获取总行数
     * 
     * @return int sentences.size()
     */
    public int getLines() {
        return sentences.size();
    }

    /**
     * 歌词行的集合
     * 
     * @return ArrayList 当前歌词行集合
     */
    public ArrayList getTotalSentences() {
        // Returns the internal list itself, so changes made by the caller alter this lyric's
        // sentences and end times.
        return sentences;
    }

    /** 歌词艺术家，演唱者 */
    private String artist;

    /** 专辑 */
    private String album;

    /** 歌词作者 */
    private String creator;

    /** 歌曲名 */
    private String title;

    /**
     * 歌词解析事件回调
     */
    public interface ParserHandler {
        /**
         * The boolean results of these methods are not read by this class.
         */
        public boolean onInit();// 初始化
        public boolean onComplete(Lyric lyric);// 解析完成
        public boolean onError(int errorCode);// 解析出错
    }

}
