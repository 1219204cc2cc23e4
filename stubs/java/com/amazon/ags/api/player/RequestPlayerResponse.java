// Stand-in for Amazon GameCircle's local-player response (not served).
package com.amazon.ags.api.player;

import com.amazon.ags.api.RequestResponse;

public final class RequestPlayerResponse implements RequestResponse {
    private final Player player;

    public RequestPlayerResponse(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public String toString() {
        return "RequestPlayerResponse{" + (player == null ? null : player.getPlayerId()) + "}";
    }
}
