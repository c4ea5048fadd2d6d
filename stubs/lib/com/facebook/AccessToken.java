/* Stand-in for the Facebook SDK's AccessToken (see FacebookSdk): the token of the logged-in user. */
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
    }

    /** The logged-in user's token; null while nobody is logged in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Kept in memory only, unlike the SDK, which also caches and broadcasts the token.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
