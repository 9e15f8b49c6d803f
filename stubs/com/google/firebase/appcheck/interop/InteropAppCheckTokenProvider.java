// Stand-in for Firebase App Check interop (not served): the token provider type.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
}
