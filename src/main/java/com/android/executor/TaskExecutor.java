/*
 * Builds a fixed-size thread pool: core and maximum size both equal threadNum, and an unbounded
 * LinkedBlockingQueue holds tasks waiting for a thread.
 */
package com.android.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
  //线程池
  private final ThreadPoolExecutor executor;

  public TaskExecutor(int threadNum) {
    executor = new ThreadPoolExecutor(threadNum, threadNum, 5, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>());
  }
}
