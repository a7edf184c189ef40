package unnamed;

/**
 * The opened source of a request and where it came from.
 */
public final class RequestResult {

    private final SourceStream source;
    private final ImageLoader.LoadedFrom loadedFrom;

    public RequestResult(SourceStream source, ImageLoader.LoadedFrom loadedFrom) {
        this.source = source;
        this.loadedFrom = loadedFrom;
    }

    SourceStream getSource() {
        return source;
    }

    ImageLoader.LoadedFrom getLoadedFrom() {
        return loadedFrom;
    }
}
