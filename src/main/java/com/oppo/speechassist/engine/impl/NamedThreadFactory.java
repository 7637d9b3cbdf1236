/*
 * Names each new thread with a number starting at 1: Manager Task thread #1, then #2. The atomic
 * counter keeps concurrent calls from sharing a number.
 */
package com.oppo.speechassist.engine.impl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂接口实现
 */
final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "Manager Task thread #" + threadCount.getAndIncrement());
    }
}
