package com.oppo.speechassist.engine;

/**
 * 会话监听接口<br>
 * 用于标记Session开始结束
 * 
 */
public interface SessionListener {

    /** 会话开始 */
    void onStart();

    /** 会话结束 */
    void onStop();
}
