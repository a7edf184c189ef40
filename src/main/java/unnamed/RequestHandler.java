package unnamed;

import java.io.IOException;

/**
 * Opens the bytes of a request whose uri it knows how to reach.
 */
public abstract class RequestHandler {

    public abstract boolean canHandle(Request data);

    /**
     * Called off the main thread. The caller closes the returned source.
     */
    public abstract RequestResult load(Request request, int networkPolicy) throws IOException;
}
