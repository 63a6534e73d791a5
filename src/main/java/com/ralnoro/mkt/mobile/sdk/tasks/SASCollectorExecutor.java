package com.ralnoro.mkt.mobile.sdk.tasks;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Executor manages the task queue for SDK operations, which are performed
 * on a separate thread.
 *
 */
public class SASCollectorExecutor extends ScheduledThreadPoolExecutor implements RejectedExecutionHandler {

  private final String TAG = SASCollectorExecutor.class.getSimpleName();

  private Queue<Runnable> deferred = new ConcurrentLinkedQueue<Runnable>();

  
  public SASCollectorExecutor() {
    // One core thread, so submitted tasks run one at a time in submission order.
    super(1);
    this.setRejectedExecutionHandler(this);
  }

  
  /**
   * Add a Runnable task to the queue. If deferrable is true, the task does not
   * execute until a session has been established.
   * 
   * @param task        the task to run
   * @param deferrable  whether the task waits for a session
   */
  public void execute(Runnable task, boolean deferrable) {
    
    // Deferred tasks wait in a separate queue and are only resubmitted from afterExecute, so they
    // run only after some other task finishes once a session id exists.
    if (deferrable &&
        InternalSingleton.get().getSessionData().getCurrentSessionId() == null) {
      SLog.w(TAG, "Session not yet established, deferring execution of %s", 
          task.getClass().getSimpleName());
      deferred.add(task);
    } else {
      this.execute(task);
    }
  }
  

  
  
  /* (non-Javadoc)
   * @see java.util.concurrent.ThreadPoolExecutor#execute(java.lang.Runnable)
   */
  @Override
  public void execute(Runnable task) {
    // Anything not derived from BaseSASCollectorTask is logged and dropped without running.
    if (!(task instanceof BaseSASCollectorTask)) {
      SLog.e(TAG, "Unrecognized task class: " + task.getClass().getName());
      return; // ignore anything but our internal tasks
    }
    SLog.d(TAG, "Executing " + task.getClass().getName());
    super.execute( task );
  }
  
  
  /* (non-Javadoc)
   * @see java.util.concurrent.ThreadPoolExecutor#afterExecute(java.lang.Runnable, java.lang.Throwable)
   */
  @Override
  protected void afterExecute(Runnable mRunnable, Throwable mThrowable) {
    // Execute outstanding deferred tasks once a session becomes available
    if (deferred.size() > 0 &&
        InternalSingleton.get().getSessionData().getCurrentSessionId() != null) {
      SLog.d(TAG, "Session is established, executing %d deferred tasks", deferred.size());
      // Re-submission goes through execute(Runnable), which only enqueues; the tasks run later on
      // the single worker thread, not inside this loop.
      for (Runnable r : deferred) {
        this.execute(r);
      }
      // Clearing after the loop means a task deferred by another thread during the loop would be
      // removed without being submitted.
      deferred.clear();
    }
    super.afterExecute(mRunnable, mThrowable);
  }
  
  

  /* (non-Javadoc)
   * @see java.util.concurrent.RejectedExecutionHandler#rejectedExecution(java.lang.Runnable, java.util.concurrent.ThreadPoolExecutor)
   */
  public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
     // Rejected tasks are only logged; the caller gets no exception.
     SLog.e(TAG, "Execution rejection for " + r.getClass().getName());
  }

}
