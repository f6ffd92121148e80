// Stand-in for Google Play Services (Scope): an OAuth scope name.
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String uri) {
    }
}
