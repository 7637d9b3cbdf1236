package com.oppo.speechassist.engine;

/**
 * 引擎回调校验接口
 */
public interface Validator {

    /**
     * Installed and removed through SpeechEngine.removeValidator and SpeechEngine.addValidator.
     */
    boolean isReady();

    boolean isCancelled();

}
