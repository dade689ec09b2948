/*
 * Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which is
 * not served here: a result that arrives once, handed to its listeners on the main thread.
 * Only the members that the project calls.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        successListeners.add(listener);
        if (complete) dispatch();
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) dispatch();
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    synchronized boolean finish(T result, Exception exception, boolean canceled) {
        if (complete) return false;
        this.complete = true;
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
        dispatch();
        return true;
    }

    /** Hands the outcome to the listeners not yet called; a canceled task calls neither kind. */
    private void dispatch() {
        List<OnSuccessListener<? super T>> successes = new ArrayList<>(successListeners);
        List<OnFailureListener> failures = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        if (canceled) return;
        mainHandler.post(() -> {
            if (exception == null) {
                for (OnSuccessListener<? super T> listener : successes) listener.onSuccess(result);
            } else {
                for (OnFailureListener listener : failures) listener.onFailure(exception);
            }
        });
    }
}
