/*
 * Each load makes a new AsyncHttpClient, so no client or settings carry over between calls.
 */
package com.lib.net.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/** A small GET: the page at the address goes to the handler, on the thread that asked (loopj's AsyncHttpClient). */
public class HttpLoader {
    public void load(String url, ResponseHandlerInterface handler) {
        new AsyncHttpClient().get(url, handler);
    }
}
