package com.oppo.speechassist.engine;

/**
 * 引擎回调校验接口
 */
public interface Validator {

    /**
     * Installed and removed through SpeechEngine.setValidator and SpeechEngine.removeValidator.
     */
    boolean isReady();

    boolean isCancelled();

}
