// Stand-in for the Facebook SDK's GraphResponse: the answer of the stand-in graph, or its error.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject object;
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    @Override
    public String toString() {
        return "GraphResponse{" + (error == null ? object : "error=" + error) + "}";
    }
}
