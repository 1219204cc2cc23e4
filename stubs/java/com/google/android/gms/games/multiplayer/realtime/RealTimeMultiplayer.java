// Stand-in for Play Games' real-time multiplayer: signed-in players of this process are
// auto-matched in pairs by variant (the first one creates the room and hosts it); messages are
// handed over in memory as in the Nearby stand-in.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.connection.Connections;

public final class RealTimeMultiplayer extends Connections {
    public void join(GoogleApiClient client, String variant, MessageListener listener) {
        client.getAccount();
        connect(variant, listener);
    }
}
