// Stand-in for Play services' OnFailureListener.
package com.google.android.gms.d;

public interface d {
    void a(Exception e);
}
