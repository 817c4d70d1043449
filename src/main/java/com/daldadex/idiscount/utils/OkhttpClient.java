/*
 * Sends form posts through one shared OkHttp client and reports each outcome on the main thread.
 * putPost builds the request and enqueues it, so OkHttp runs it on its own threads. Both callbacks
 * then funnel into deliver(), which posts to a main-looper Handler. That Handler closes the
 * optional loading dialog and calls exactly one of onSuccess or onFail. Because the instance is
 * shared, all callers use one dispatcher and connection pool.
 */
package com.daldadex.idiscount.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One OkHttpClient for the app. Requests run in the background; the listener is called on the
 * main thread.
 */
public class OkhttpClient {
    private static final OkhttpClient instance = new OkhttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static OkhttpClient getInstance() {
        return instance;
    }

    /**
     * Posts body to url. A 2xx answer goes to onSuccess with its body, anything else to onFail
     * with the reason. showLoading shows a loading dialog while the request runs.
     */
    public void putPost(Context context, String url, RequestBody body, final HttpUtilAccessListener listener, boolean showLoading) {
        // Bound to the main looper explicitly, not the caller's thread, so listener calls always
        // land on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Null when showLoading is false; deliver() checks for that before dismissing.
        final ProgressDialog dialog = showLoading ? ProgressDialog.show(context, null, "加载中...") : null;
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // getMessage() may be null; String.valueOf then passes the text "null" rather than
                // null to onFail.
                deliver(false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read in full before the status check, even for error answers. On
                // failure only the status line is passed on: code 404 with message "Not Found"
                // gives "404 Not Found".
                String content = response.body().string();
                deliver(response.isSuccessful(), response.isSuccessful() ? content : response.code() + " " + response.message());
            }

            // Both outcomes pass through here, so the dialog is always dismissed first, then the
            // listener is called, both on the main thread.
            private void deliver(final boolean success, final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (success) {
                            listener.onSuccess(text);
                        } else {
                            listener.onFail(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Implement both methods: each request calls exactly one of them, once, on the main thread.
     */
    public interface HttpUtilAccessListener {
        void onSuccess(String content);

        void onFail(String error);
    }
}
