/*
 * Normalizes caller-supplied upload strategy strings into a canonical '+'-joined form and, for
 * timely strategies, hands an upload request to the shared UploadThread singleton. recordTimely
 * normalizes first and then queues a CodeMessage. When the current thread instance is no longer
 * alive, it rebuilds and starts a new one that takes over the pending queue. LOCK is a single
 * static monitor that callers reach through getLock.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.model.CodeMessage;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.upload2.UploadThread;

import java.util.Queue;

public class BaseAgent {
    private static final Object LOCK = new Object();
    
    /**
     * 获取锁
     * @return
     */
    public static Object getLock() {
        return LOCK;
    }
    
    /**
     * 标准化strategy后，如果包含TIMELY，则加入上传队列并开启上传任务
     * @param context
     * @param strategy
     */
    public static void recordTimely(Context context, String strategy) {
        // Normalizing first means mixed-case input such as 'timely+wifi' still matches the TIMELY
        // check below.
        strategy = normalizeStrategy(strategy);
        if (strategy.contains("TIMELY")) {
            Queue<CodeMessage> loadMessageQueue = null;
            UploadThread.getInstance(context).addMessage(new CodeMessage(
                    1,
                    strategy));
            StatisticsLogger.logError("NearMeStatistics",
                    UploadThread.getInstance(context).getState().name());
            // If the singleton has stopped, its pending messages, including the one just added,
            // are moved into a fresh instance that is then started; a live thread is left to
            // consume the queue itself.
            if (!UploadThread.getInstance(context).isAlive()) {
               loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
               UploadThread.clearInstance();
               UploadThread.newInstance(context,loadMessageQueue).start();
            }
        }
    }
    
    /**
     * 标准化strategy
     * @param rawStrategy
     * @return
     */
    public static String normalizeStrategy(String rawStrategy) {
        // At most one schedule token is kept, with DAILY taking priority over START and START over
        // TIMELY. The network tokens 2G, 3G and WIFI are then appended in that fixed order.
        // Example: 'wifi+start+2g' becomes 'START+2G+WIFI'. Input with no known token returns the
        // empty string, and a null argument throws NullPointerException here.
        String strategy = rawStrategy.toUpperCase();
        String retStrategy = "";
        if (strategy.contains("DAILY")) {
            if (ConvertUtils.isNullOrEmpty(retStrategy)) {
                retStrategy = "DAILY";
            } else {
                retStrategy += "+" + "DAILY";
            }
        } else if (strategy.contains("START")) {
            if (ConvertUtils.isNullOrEmpty(retStrategy)) {
                retStrategy = "START";
            } else {
                retStrategy += "+" + "START";
            }
        } else if (strategy.contains("TIMELY")) {
            if (ConvertUtils.isNullOrEmpty(retStrategy)) {
                retStrategy = "TIMELY";
            } else {
                retStrategy += "+" + "TIMELY";
            }
        }
        
        if (strategy.contains("2G")) {
            if (ConvertUtils.isNullOrEmpty(retStrategy)) {
                retStrategy = "2G";
            } else {
                retStrategy += "+" + "2G";
            }
        }
        if (strategy.contains("3G")) {
            if (ConvertUtils.isNullOrEmpty(retStrategy)) {
                retStrategy = "3G";
            } else {
                retStrategy += "+" + "3G";
            }
        }
        if (strategy.contains("WIFI")) {
            if (ConvertUtils.isNullOrEmpty(retStrategy)) {
                retStrategy = "WIFI";
            } else {
                retStrategy += "+" + "WIFI";
            }
        }
        return retStrategy;
    }
}
