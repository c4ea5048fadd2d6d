/* Stand-in for the Facebook SDK's GraphResponse (see FacebookSdk): the answer of a GraphRequest. */
package com.facebook;

import org.json.JSONObject;

/**
 * There is no getError here, unlike the SDK's GraphResponse.
 */
public final class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    /** The answer, or null when the request failed. */
    public JSONObject getJSONObject() {
        return json;
    }
}
