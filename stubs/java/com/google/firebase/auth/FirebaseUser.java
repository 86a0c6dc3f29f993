package com.google.firebase.auth;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth: the signed-in user. Made from the claims of a Google id token
 * (a JWT: "sub" is the account id, "email", "name"); a token that is not a JWT still signs in,
 * with an id derived from the token and no email or name.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    private FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    static FirebaseUser fromIdToken(String idToken) {
        JsonObject claims = null;
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
                claims = new Gson().fromJson(payload, JsonObject.class);
            } catch (RuntimeException notJwt) {
                claims = null;
            }
        }
        String sub = claim(claims, "sub");
        String uid = sub != null ? sub : UUID.nameUUIDFromBytes(idToken.getBytes(StandardCharsets.UTF_8)).toString();
        return new FirebaseUser(uid, claim(claims, "email"), claim(claims, "name"));
    }

    private static String claim(JsonObject claims, String name) {
        JsonElement value = claims == null ? null : claims.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
