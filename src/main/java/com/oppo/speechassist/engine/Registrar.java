/*
 * Single-method interface for registering a SessionListener with its implementer.
 */
package com.oppo.speechassist.engine;

/**
 * 注册接口
 */
public interface Registrar {

    void register(SessionListener listener);
}
