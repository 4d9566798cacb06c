// Stand-in for Play services' Task: complete when created; listeners are posted to the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception failure;

    /** A task that succeeded with result when failure is null, else failed with it. */
    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        if (failure == null)
            post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (failure != null)
            post(() -> listener.onFailure(failure));
        return this;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        return result;
    }

    /** The result, or the failure thrown when it is of the given class. */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(failure))
            throw type.cast(failure);
        return result;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
