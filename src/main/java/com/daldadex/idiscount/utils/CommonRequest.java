/*
 * Builds a form body for OkhttpClient.putPost. The constructor adds action as the first field,
 * add() chains further fields, and build() turns everything into one RequestBody.
 */
package com.daldadex.idiscount.utils;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

/**
 * Form body for a server action. The action name is sent as the "action" field, so the URL's
 * action must stay in step with it.
 */
public class CommonRequest {
    private final FormEncodingBuilder builder = new FormEncodingBuilder();

    public CommonRequest(Context context, String action) {
        builder.add("action", action);
    }

    /**
     * Returns this so calls can chain. A repeated key is appended again rather than replaced.
     */
    public CommonRequest add(String key, String value) {
        builder.add(key, value);
        return this;
    }

    public RequestBody build() {
        return builder.build();
    }
}
