// Stand-in for Play Games' Players API: the signed-in player is made from the client's account (a
// stable id from its name); the players in each player's circles are kept in memory.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Players {
    /**
     * Player id -> the players in that player's circles.
     */
    public final Map<String, List<Player>> circles = new HashMap<String, List<Player>>();

    public Player getCurrentPlayer(GoogleApiClient client) {
        String name = client.getAccount().name;
        // The id is hashed from the account name and the display name is its part before @; Play
        // Games assigns both on its servers.
        return new Player(UUID.nameUUIDFromBytes(name.getBytes()).toString(), name.split("@")[0]);
    }

    public List<Player> loadConnectedPlayers(GoogleApiClient client) {
        List<Player> players = circles.get(getCurrentPlayer(client).getPlayerId());
        return players == null ? new ArrayList<Player>() : new ArrayList<Player>(players);
    }
}
