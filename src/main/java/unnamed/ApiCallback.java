package unnamed;

/**
 * Receives the outcome of ApiCall.enqueue on the main thread.
 */
public interface ApiCallback<T> {

    /** The server answered; the body is null when its status was not 2xx. */
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    /** The server could not be reached or its reply could not be read. */
    void onFailure(ApiCall<T> call, Throwable t);
}
