// Stand-in for Play services' ApiException.
package com.google.android.gms.common.api;

public class b extends Exception {
}
