package unnamed;

/**
 * A reply of the API, parsed into its body type.
 */
public class ApiResponse<T> {
    private final T body;

    ApiResponse(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
