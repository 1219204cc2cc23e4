package com.google.android.gms.nearby;

import com.google.android.gms.nearby.connection.Connections;

/**
 * Stand-in for Play services' Nearby entry point.
 */
public final class Nearby {
    public static final Connections Connections = new Connections();

    private Nearby() {
    }
}
