/*
 * Serves the image loader's http and https requests. canHandle matches the scheme in any letter
 * case. load opens the connection with 15 s connect and read timeouts, rejects any status outside
 * 200 to 299, and returns the response body for decoding.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches http and https uris with HttpURLConnection. Any answer outside 2xx is an IOException
 * that names the code.
 */
class NetworkRequestHandler extends RequestHandler {
    private static final int TIMEOUT_MILLIS = 15000;

    @Override
    public boolean canHandle(Request data) {
        String scheme = data.uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public RequestResult load(Request request, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        int code = connection.getResponseCode();
        // The connection is dropped only on this path; on success the body stays open until the
        // loader's decode closes it. A 204 passes this check, but its empty body then fails in
        // decode.
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + request.uri);
        }
        return new RequestResult(Sources.source(connection.getInputStream()), ImageLoader.LoadedFrom.NETWORK);
    }
}
