package com.ralnoro.mkt.mobile.sdk.tasks;

/**
 * The SDK's own work: the only tasks that SASCollectorExecutor runs.
 */
public abstract class BaseSASCollectorTask implements Runnable {
}
