package unnamed;

/**
 * Raised when a response is not JSON or lacks a value that QueryClient reads.
 */
public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
