// Stand-in for the app's backend (which can't be had): a signed-in device, with the key its encrypted
// requests and replies use and its push token.
package com.dradavel.nearkart.server;

import com.google.gson.JsonObject;

public final class Session {

    public final String token;
    public final JsonObject user;
    public final String secretKey;
    public final String gcmId;

    Session(String token, JsonObject user, String secretKey, String gcmId) {
        this.token = token;
        this.user = user;
        this.secretKey = secretKey;
        this.gcmId = gcmId;
    }
}
