/*
 * Selects which provider LocationEngineFactory.create builds; the Baidu value gives
 * BaiduLocationEngine.
 */
package com.oppo.speechassist.engine.service;

public enum LocationEngineType {
    /**
     * 百度定位类型
     */
    IFLY_LOCATION_BAIDU,

    /**
     * LocationThread定位类型
     */
    IFLY_LOCATION_THREAD
}
