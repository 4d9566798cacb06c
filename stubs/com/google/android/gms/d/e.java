// Stand-in for Play services' OnSuccessListener.
package com.google.android.gms.d;

public interface e<T> {
    void a(T result);
}
