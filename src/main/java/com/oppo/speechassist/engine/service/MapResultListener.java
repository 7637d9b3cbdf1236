package com.oppo.speechassist.engine.service;

import java.util.Map;

/**
 * 结果回调接口
 */
public interface MapResultListener {

    /**
     * 结果回调
     * @param result 返回结果
     */
    public void onResult(Map result); 
}
