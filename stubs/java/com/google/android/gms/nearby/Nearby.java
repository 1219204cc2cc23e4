// Stand-in for Play services' Nearby entry point.
package com.google.android.gms.nearby;

import com.google.android.gms.nearby.connection.Connections;

public final class Nearby {
    public static final Connections Connections = new Connections();

    private Nearby() {
    }
}
