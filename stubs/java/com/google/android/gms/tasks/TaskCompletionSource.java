/*
 * Stand-in for Google Play services' TaskCompletionSource: the side that completes a Task.
 */
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public TaskCompletionSource() {
    }

    /** The task ends as canceled when the token is cancelled before a result. */
    public TaskCompletionSource(CancellationToken token) {
        token.onCanceledRequested(() -> task.finish(null, null, true));
    }

    public Task<T> getTask() {
        return task;
    }

    public boolean trySetResult(T result) {
        return task.finish(result, null, false);
    }

    public boolean trySetException(Exception exception) {
        return task.finish(null, exception, false);
    }
}
