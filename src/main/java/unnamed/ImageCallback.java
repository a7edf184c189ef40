package unnamed;

/**
 * Told on the main thread how an image load into a view ended.
 */
public interface ImageCallback {

    void onSuccess();

    void onError(Exception e);
}
