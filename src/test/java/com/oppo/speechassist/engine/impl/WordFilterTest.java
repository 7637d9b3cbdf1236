/*
 * Tests WordFilter.apply on sessions whose result text, result type and session mode are set up
 * front. It covers a type change with the original type kept, and a trailing-particle cut with the
 * original text kept.
 */
package com.oppo.speechassist.engine.impl;

import static org.junit.Assert.assertEquals;

import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The corrections of assets/word_filter.xml and the trailing-particle list. */
@RunWith(RobolectricTestRunner.class)
public class WordFilterTest {

    private static DefaultSession session(String text, ActionType type) {
        RecognizeResult result = new RecognizeResult();
        result.setText(text);
        result.setType(type);
        DefaultSession session = new DefaultSession();
        session.setResult(result);
        // The mode matches the result type, so any change seen afterwards comes from the filter.
        session.setMode(type);
        return session;
    }

    @Test
    public void blogRequestGoesToBlogUnlessItOpensTheApp() {
        WordFilter filter = new WordFilter(RuntimeEnvironment.getApplication());
        DefaultSession post = session("发微博今天很开心", ActionType.DIALOG);
        filter.apply(post);
        // The filter moves the type to BLOG in both the session info and the result.
        assertEquals(ActionType.BLOG, post.getInfo());
        assertEquals(ActionType.BLOG, post.getResult().getType());
        // The type before the switch is kept under orig_module_type.
        assertEquals(ActionType.DIALOG, post.getAttribute("orig_module_type"));

        DefaultSession open = session("打开微博", ActionType.APP);
        filter.apply(open);
        // A request to open the app keeps its APP type.
        assertEquals(ActionType.APP, open.getInfo());
    }

    @Test
    public void trailingParticleIsCut() {
        DefaultSession call = session("打电话给张三吧", ActionType.TELEPHONE);
        new WordFilter(RuntimeEnvironment.getApplication()).apply(call);
        // The trailing particle is cut from the text, and the uncut text is kept under
        // orig_raw_text.
        assertEquals("打电话给张三", call.getResult().getText());
        assertEquals("打电话给张三吧", call.getAttribute("orig_raw_text"));
        // Cutting the particle leaves the type unchanged.
        assertEquals(ActionType.TELEPHONE, call.getInfo());
    }
}
