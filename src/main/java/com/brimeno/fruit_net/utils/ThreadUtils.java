/*
 * Starts a new thread for each task; no pool is kept.
 */
package com.brimeno.fruit_net.utils;

/**
 * 功能：在子线程中运行
 */
public class ThreadUtils {
    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
