/* Stand-in for Google Play services' CancellationToken: tells whether, and then whom, to cancel. */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationToken {
    private final List<Runnable> onCanceled = new ArrayList<>();
    private boolean canceled;

    public synchronized boolean isCancellationRequested() {
        return canceled;
    }

    /** Runs the action on cancellation, at once when the token is cancelled already. */
    public void onCanceledRequested(Runnable action) {
        synchronized (this) {
            if (!canceled) {
                onCanceled.add(action);
                return;
            }
        }
        action.run();
    }

    void cancel() {
        List<Runnable> actions;
        synchronized (this) {
            if (canceled) return;
            canceled = true;
            actions = new ArrayList<>(onCanceled);
            onCanceled.clear();
        }
        for (Runnable action : actions) action.run();
    }
}
