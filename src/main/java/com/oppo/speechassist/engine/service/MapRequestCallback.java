package com.oppo.speechassist.engine.service;

/**
 * 请求的回调接口
 */
public interface MapRequestCallback {
    
    /**
     * 所对应请求的接口
     * @param listener 对应请求的返回值接口
     */
    public void loadLexicon(MapResultListener listener);
}
