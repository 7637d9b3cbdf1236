/*
 * Feeds LRC text to Lyric.parse with a handler that records each error code, then checks the
 * sentences, start and end times and offset the parser keeps.
 */
package com.ixderex.mp3.android.onlinedata;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The LRC parser's rules: shared time tags, ordering, end times, the offset tag, no time tags. */
@RunWith(RobolectricTestRunner.class)
public class LyricTest {
    private final List<Integer> errors = new ArrayList<Integer>();
    private final Lyric.ParserHandler handler = new Lyric.ParserHandler() {
        public boolean onInit() { return true; }
        public boolean onComplete(Lyric lyric) { return true; }
        public boolean onError(int errorCode) { errors.add(errorCode); return true; }
    };

    @Test
    public void tagsShareTextAndSentencesAreOrdered() {
        Lyric lyric = new Lyric(handler);
        // Three timed lines give four sentences: one line has two tags sharing "a", and an inline
        // tag starts "b". Sorted by time they are a at 1 s, a at 5 s, b at 7.5 s and c at 9 s; the
        // offset tag is read as 500.
        lyric.parse("[ti:T]\n[offset:500]\n[00:09.00]c\n[00:01.00][00:05.00]a[00:07.50]b\n");
        assertEquals(500, lyric.getOffset());
        assertEquals(4, lyric.getSentenceCount());
        assertEquals("a", lyric.getSentenceContent(1));
        assertEquals(5000L, lyric.getSentence(1).getFromTime());
        assertEquals("b", lyric.getSentenceContent(2));
        // A sentence ends 1 ms before the next begins: index 1 starts at 5000 and the next at
        // 7500, so it ends at 7499, while the last sentence ends at Long.MAX_VALUE.
        assertEquals(7499L, lyric.getSentence(1).getToTime());
        assertEquals(Long.MAX_VALUE, lyric.getSentence(3).getToTime());
        assertEquals(0, errors.size());
    }

    @Test
    public void textWithoutTimeTagsReportsError() {
        Lyric lyric = new Lyric(handler);
        // Text with no time tags leaves no sentences and calls onError once with code 0.
        lyric.parse("[ar:A]\nplain words\n");
        assertEquals(1, errors.size());
        assertEquals(0, lyric.getSentenceCount());
        assertEquals(0, (int) errors.get(0));
    }
}
