/*
 * Holds one song's lyric lines as three parallel lists (text, start time, end time) and maps a
 * playback time to a line index. setInfo clears the lists and then fills all three at once.
 * sentenceCount is only set when the three input arrays agree in length, so getSentenceCount and
 * seekTime see nothing after a failed load. The boundary checks and getSentence read the text
 * list, while seekTime walks the two time lists by index, which relies on all three lists having
 * the same length.
 */
package com.ixderex.mp3.android.onlinedata;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 歌词信息类
 */
public class LyricDecodingInfo {
    /**
     * Number of lines from the last successful setInfo; reset puts it back to zero.
     */
    private int sentenceCount = 0;
    private ArrayList sentences = new ArrayList();
    private ArrayList startTimes = new ArrayList();
    private ArrayList endTimes = new ArrayList();
    /**
     * -1 means no line has been reached yet, and isFirstSentence reports true for it.
     */
    private int currentIndex = -1;

    /**
     * 歌词信息类构造方法 
     *
     */
    public LyricDecodingInfo() {
        reset();
    }
    
    /**
     * 重置歌词信息 
     *
     */
    public void reset() {
        sentences.clear();
        startTimes.clear();
        endTimes.clear();
        sentenceCount = 0;
    }

    /**
     * 设置歌词信息
     * 
     * @param sentences 歌词数组
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return
     */
    public boolean setInfo(String[] sentences, long[] startTime, long[] endTime) {
        int i, sentenceLength = 0, startTimeLength, endTimeLength;
        
        boolean failed = false;

        // Clearing first means a rejected call leaves all lists empty and the count at zero
        // instead of keeping the previous lyric.
        reset();

        if (sentences == null || startTime == null || endTime == null
                || sentences.length == 0) {
            failed = true;
        } else {
            sentenceLength = sentences.length;
            startTimeLength = startTime.length;
            endTimeLength = endTime.length;

            // All three arrays must be the same length; for example 3 lines with only 2 start
            // times returns false with nothing stored.
            if (sentenceLength != startTimeLength
                    || sentenceLength != endTimeLength
                    || startTimeLength != endTimeLength) {
                failed = true;
            } else {
                for (i = 0; i < sentenceLength; i++) {
                    this.sentences.add(sentences[i]);
                }

                for (i = 0; i < sentenceLength; i++) {
                    this.startTimes.add(Long.valueOf(startTime[i]));
                }

                for (i = 0; i < sentenceLength; i++) {
                    this.endTimes.add(Long.valueOf(endTime[i]));
                }
            }
        }

        if (!failed) {
            sentenceCount = sentenceLength;
        }
        return !failed;
    }

    /**
     * 取得当前位置
     * 
     * @return
     */
    public int getCurrentIndex() {
        return currentIndex;
    }
 
    /**
     * 判断是否为最后一个Sentence 
     * 
     * @return
     */
    public boolean isLastSentence() {
        // True on an empty list or when the next index would fall past the end; with 3 lines and
        // index 2, 2+1>=3 gives true.
        return sentences.size()==0 ||  (currentIndex+1)>=sentences.size();
    }
    
    /**
     * 判断是否为第一个Sentence 
     * 
     * @return
     */
    public boolean isFirstSentence() {
        return sentences.size() == 0 || currentIndex <= 0;
    }
    
    /**
     * 取得所有的歌词个数 
     * 
     * @return
     */
    public int countSentences() {
        // Counts lines by walking the whole list, so the result equals the number of stored lines
        // and is 0 when the list is empty.
        int longestIndex=0;
        if(sentences.size()!=0){
            String longestSentence = (String) sentences.get(0);
            for(Iterator  it = sentences.iterator(); it.hasNext();){
                String sentence = (String) it.next();
                if(sentence.length()>longestSentence.length()){
                    longestSentence = sentence; 
                }
                longestIndex++;
            }
        }
        return longestIndex;
    }

    /**
     * 根据Index取得歌词
     * 
     * @param index Index信息
     * @return
     */
    public String getSentence(int index) {
        // Out-of-range indexes are clamped: a negative index gives an empty string and one past
        // the end gives the last line, so a non-negative index needs at least one stored line.
        if(index<0){
            return ""; 
        }else if(index>=sentences.size()){
            return (String) sentences.get(sentences.size()-1);
        }else{
            return (String) sentences.get(index);
        }
    }

    /**
     * 取得歌词数量总计 
     * 
     * @return
     */
    public int getSentenceCount() {
        return sentenceCount;
    }

    /**
     * 根据时间取得歌词Index 
     * 
     * @param playingTime
     * @return
     */
    public int seekTime(long playingTime) {
        int idx_=-1;  //防御条件时返给-1
        if (sentenceCount > 0) {
            long startTime,endTime;
            for (int i = 0; i < sentenceCount; i++) {
                startTime =((Long) startTimes.get(i)).longValue();
                endTime = ((Long) endTimes.get(i)).longValue();
                // Before the first line starts the first index is returned, after the last line
                // ends the last index, otherwise the first line whose half-open range [start, end)
                // holds the time; with starts 0,1000,2000 and ends 1000,2000,3000, time 1500 gives
                // 1, -5 gives 0 and 3500 gives 2.
                if(i==0){
                    if(playingTime<startTime){
                        idx_=0;
                        break;
                    }
                } 
                if(i==sentenceCount-1){
                    if(playingTime>endTime){
                        idx_ = sentenceCount - 1;
                        break;
                    }
                }
                // A time in a gap between one line's end and the next line's start matches no
                // range and leaves -1, as does a time exactly equal to the last line's end.
                if (playingTime >= startTime && playingTime < endTime) {
                    idx_ = i;
                    break;
                }
            }
        }
        return idx_;
    }

} //class end.
