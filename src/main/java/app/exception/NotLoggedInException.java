package app.exception;

/**
 * The user is not, or no longer, logged in: there is no login token, the server no longer accepts
 * the session, or the device PIN changed or was removed since login.
 */
public class NotLoggedInException extends Exception {

    public static final String DEFAULT_MESSAGE = "Not logged in";
    public static final String CHECKSUM_CHANGED = "Device PIN changed since login";
    public static final String PIN_NOT_SET = "Device PIN not set";

    /**
     * Checked, unlike the server and lookup exceptions, so callers must handle or declare it.
     */
    public NotLoggedInException(final String message) {
        super(message);
    }

    /**
     * @param cause the server's refusal of the session
     */
    public NotLoggedInException(final MessageServerException cause) {
        // Keeps the refusal as the cause, so its code stays readable.
        super(DEFAULT_MESSAGE, cause);
    }
}
