// Stand-in for Google Play Services (Api): an opaque API key.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
