/*
 * Carries one prepared request. enqueue runs post on an executor thread, wraps the parsed body in
 * an ApiResponse, and posts either onResponse or onFailure to a Handler on the main looper, so
 * callbacks always arrive on the main thread. successful is written on the worker thread and read
 * from other threads, which is why it is volatile. The executor, URL, form body and target type
 * are all fixed when ApiClient builds the call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * One form post of an ApiInterface method. enqueue sends it off the main thread and calls back on
 * the main thread.
 */
public class ApiCall<T> {
    private final Executor executor;
    private final String url;
    private final String form;
    private final Type bodyType;
    private volatile boolean successful;

    ApiCall(Executor executor, String url, String form, Type bodyType) {
        this.executor = executor;
        this.url = url;
        this.form = form;
        this.bodyType = bodyType;
    }

    /**
     * True once the server answered with a 2xx status.
     */
    public boolean isSuccessful() {
        return successful;
    }

    public void enqueue(final ApiCallback<T> callback) {
        // Binding the Handler to the main looper, not the caller's looper, lets enqueue be called
        // from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception thrown in post, including a JSON parse error, goes to
                    // onFailure instead of onResponse.
                    final ApiResponse<T> response = new ApiResponse<>(post());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(ApiCall.this, response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ApiCall.this, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the form and parses a 2xx reply; any other status gives a null body.
     */
    private T post() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection waits up to 10 seconds to connect and 20 seconds for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // try-with-resources closes the body stream before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A status such as 404 or 500 returns a null body, leaves successful false, and still
            // reaches onResponse.
            if (code < 200 || code >= 300) {
                return null;
            }
            String reply;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, length);
                }
                // The reply is decoded as UTF-8, whatever charset the server declares.
                reply = bytes.toString("UTF-8");
            }
            // This is set before parsing, so a 2xx reply whose JSON fails to parse leaves it true
            // while the callback gets onFailure.
            successful = true;
            return new Gson().fromJson(reply, bodyType);
        } finally {
            // The connection is released on every path, including early returns and exceptions.
            connection.disconnect();
        }
    }
}
