package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of an image, read once and then closed.
 */
public final class SourceStream implements Closeable {

    private final InputStream in;

    SourceStream(InputStream in) {
        this.in = in;
    }

    InputStream inputStream() {
        return in;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
