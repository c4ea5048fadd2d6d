/* Stand-in for the Facebook SDK's HttpMethod (see FacebookSdk). */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET; the SDK's HttpMethod also has POST and DELETE.
     */
    GET
}
