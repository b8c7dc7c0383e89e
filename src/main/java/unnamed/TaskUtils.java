/*
 * Helpers around Google Play services Tasks: a blocking await bounded by a timeout, a latch wait
 * that keeps going through interrupts, running a Task-producing callable on an executor and
 * mirroring its outcome, and racing two tasks so the first to finish decides a new task. Each
 * helper links tasks to a TaskCompletionSource or a CountDownLatch through continueWith
 * continuations.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Task State Utilities */

public final class TaskUtils {

   /**
    * await registers its latch countdown on this executor rather than on the default main-thread
    * one, so the countdown can still run while await is blocking the main thread.
    */
   public static final ExecutorService executor = ExecutorFactory.newExecutor("awaitEvenIfOnMainThread task continuation executor");
   
   public static <T> T await(Task<T> task) throws InterruptedException, TimeoutException {
      CountDownLatch latch = new CountDownLatch(1);
      task.continueWith(executor, (t) -> countDownOnComplete(latch, t));
      
      // The await result is ignored; whether the latch opened or timed out, the task's own state
      // below decides the outcome.
      if (Looper.getMainLooper() == Looper.myLooper()) {
         // Shorter wait on the main thread.
         latch.await(3L, TimeUnit.SECONDS);
      } else {
         latch.await(4L, TimeUnit.SECONDS);
      }
      
      // Checked in order: success returns the result, cancellation and failure throw, and a task
      // still running after the wait becomes a TimeoutException.
      if (task.isSuccessful()) {
         return task.getResult();
      }
      if (task.isCanceled()) {
         throw new CancellationException("Task is already canceled");
      }
      if (task.isComplete()) {
         throw new IllegalStateException(task.getException());
      }
      throw new TimeoutException();
   }
   
   public static Object countDownOnComplete(CountDownLatch latch, Task task) throws Exception {
      latch.countDown();
      return null;
   }
   
   /**
    * Interrupts do not end the wait: each one is remembered and the wait resumes with the time
    * left to the fixed deadline, so a 10 s request interrupted after 4 s waits about 6 s more; the
    * interrupt flag is restored before returning.
    */
   public static boolean awaitLatch(CountDownLatch latch, long timeout, TimeUnit unit) {
      boolean interrupted = false;
      try {
         long remainingNanos = unit.toNanos(timeout);
         long end = System.nanoTime() + remainingNanos;

         while (true) {
            try {
               return latch.await(remainingNanos, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
               interrupted = true;
               remainingNanos = end - System.nanoTime();
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }
   
   /**
    * The returned task exists before the callable runs; the callable then runs on executor, and
    * the outcome of the task it returns is forwarded into that same source.
    */
   public static <T> Task<T> executeForTask(Executor executor, Callable<Task<T>> callable) {
      TaskCompletionSource<T> forwardingCompletionSource = new TaskCompletionSource<>();
      executor.execute(() -> executeAndForward(callable, executor, forwardingCompletionSource));
      return forwardingCompletionSource.getTask();
   }
   
   public static Object forwardResult(TaskCompletionSource completionSource, Task task) throws Exception {
      if (task.isSuccessful()) {
         completionSource.setResult(task.getResult());
      } else if (task.getException() != null) {
         completionSource.setException(task.getException());
      }
      return null;
   }

   /**
    * An exception from the callable, or a returned value that is not a Task, fails the forwarded
    * task instead of escaping into the executor.
    */
   public static void executeAndForward(Callable callable, Executor executor, TaskCompletionSource completionSource) {
      try {
         Task nextTask = (Task) callable.call();
         nextTask.continueWith(executor, result -> forwardResult(completionSource, result));
      } catch (Exception e) {
         completionSource.setException(e);
      }
   }
   
   /**
    * The trySet methods are used because both racing tasks call this; the later completion is
    * ignored instead of throwing as setResult would.
    */
   public static Void forwardFirstResult(TaskCompletionSource completionSource, Task task) throws Exception {
      if (task.isSuccessful()) {
         completionSource.trySetResult(task.getResult());
      } else if (task.getException() != null) {
         completionSource.trySetException(task.getException());
      }
      return null;
   }
   
   public static Void forwardFirstResultOnExecutor(TaskCompletionSource completionSource, Task task) throws Exception {
      if (task.isSuccessful()) {
         completionSource.trySetResult(task.getResult());
      } else if (task.getException() != null) {
         completionSource.trySetException(task.getException());
      }
      return null;
   }
   /**
    * Given two tasks of the same type, return a new task that will be completed with the result
    * of which of the input tasks finishes first (either successfully or unsuccessfully).
    * <p>
    * If the first task to finish completes unsuccessfully, the first error will be forwarded.
    */
   @SuppressLint("TaskMainThread")
   public static <T> Task<T> firstCompleted(Task<T> task1, Task<T> task2) {
      TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();

      // One continuation serves both tasks; with no executor given, it runs on the main thread.
      Continuation<T, Void> forwarding = task -> forwardFirstResult(completionSource, task);

      task1.continueWith(forwarding);
      task2.continueWith(forwarding);

      return completionSource.getTask();
   }
   
   public static <T> Task<T> firstCompletedOn(Executor executor, Task<T> task1, Task<T> task2)
   {
      TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();
      
      Continuation<T, Void> forwarding = task -> forwardFirstResultOnExecutor(completionSource, task);
      
      // Same race as firstCompleted, but both continuations run on the supplied executor.
      task1.continueWith(executor, forwarding);
      task2.continueWith(executor, forwarding);
      
      return completionSource.getTask();
   }
}
