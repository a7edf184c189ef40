package unnamed;

import java.io.InputStream;

/**
 * Makes a {@link SourceStream} from a stream.
 */
final class Sources {

    private Sources() {
    }

    static SourceStream source(InputStream in) {
        if (in == null) {
            throw new NullPointerException("in == null");
        }
        return new SourceStream(in);
    }
}
