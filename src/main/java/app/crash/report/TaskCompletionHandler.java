/*
 * Runs as a Task continuation that copies a finished Task's outcome into a TaskCompletionSource,
 * so the source's own task completes the same way. When several continuations feed one source, the
 * try-setters let the first outcome win and ignore later ones. Kind 1's setResult and setException
 * instead throw IllegalStateException if the source is already complete.
 */
package app.crash.report;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.ExecutorService;

// Copies the task's result or exception into the completion source;
// kind 1 uses the throwing setters, the others the try-setters.
public final class TaskCompletionHandler implements Continuation {
  public final int kind;
  public final TaskCompletionSource completionSource;

  public TaskCompletionHandler(int val, TaskCompletionSource val2) {
    this.kind = val;
    this.completionSource = val2;
  }

  @Override
  public final Object then(Task task) {
    switch (this.kind) {
      case 0:
        {
          ExecutorService executor = Utils.a;
          if (task.isSuccessful()) {
            this.completionSource.trySetResult(task.getResult());
          } else {
            // A cancelled task is unsuccessful but may have no exception; in that case nothing is
            // set and the source stays pending.
            if (task.getException() != null) {
              this.completionSource.trySetException(task.getException());
            }
          }
          // Returning null makes this continuation's own task succeed with null, whatever outcome
          // was copied above.
          return null;
        }
      case 1:
        {
          ExecutorService executor = Utils.a;
          if (task.isSuccessful()) {
            this.completionSource.setResult(task.getResult());
          } else {
            if (task.getException() != null) {
              this.completionSource.setException(task.getException());
            }
          }
          return null;
        }
      default:
        {
          ExecutorService executor = Utils.a;
          if (task.isSuccessful()) {
            this.completionSource.trySetResult(task.getResult());
          } else {
            if (task.getException() != null) {
              this.completionSource.trySetException(task.getException());
            }
          }
          return null;
        }
    }
  }
}
