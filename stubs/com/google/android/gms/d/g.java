// Stand-in for Play services' Task: complete when created; listeners are posted to the main looper.
package com.google.android.gms.d;

import android.os.Handler;
import android.os.Looper;

public class g<T> {
    private final T result;
    private final Exception failure;

    /** A task that succeeded with result when failure is null, else failed with it. */
    public g(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public g<T> a(final c<T> listener) {
        post(() -> listener.a(this));
        return this;
    }

    public g<T> a(final e<T> listener) {
        if (failure == null)
            post(() -> listener.a(result));
        return this;
    }

    public g<T> a(final d listener) {
        if (failure != null)
            post(() -> listener.a(failure));
        return this;
    }

    public boolean b() {
        return failure == null;
    }

    public T d() {
        return result;
    }

    /** The result, or the failure thrown when it is of the given class. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(failure))
            throw type.cast(failure);
        return result;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
