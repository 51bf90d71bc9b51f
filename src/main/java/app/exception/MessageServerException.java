package app.exception;

import com.rensator.android.library.json.JsonRpcError;

/**
 * An error answer from the JSON-RPC server, or an answer the client cannot use. The code is the
 * JSON-RPC error code; an answer the client cannot use has code 0. Unchecked: the client's
 * methods declare it, but the sync code calls some of them without handling it and catches it
 * around others that do not declare it.
 */
public class MessageServerException extends RuntimeException {

    /**
     * The code of the server's answer when it does not accept the request's OAuth login (token or
     * signature). JSON-RPC leaves -32000 to -32099 to the server for its own errors.
     */
    public static final int AUTH_ERROR_CODE = -32001;

    private final int code;

    public MessageServerException(final int code, final JsonRpcError error) {
        // error is passed as the cause, so JsonRpcError is a Throwable; the code is kept apart
        // from it.
        super(error.getMessage(), error);
        this.code = code;
    }

    public MessageServerException() {
        super("Unexpected server answer");
        // 0 marks an answer the client could not use; isAuthError is false for it.
        this.code = 0;
    }

    public int getCode() {
        return code;
    }

    /**
     * Same value as getCode.
     */
    public int getErrorCode() {
        return code;
    }

    /**
     * The server did not accept the request's login; another try may succeed.
     */
    public boolean isAuthError() {
        return code == AUTH_ERROR_CODE;
    }

    /**
     * The login session is no longer valid: the server refused its login.
     */
    public boolean isSessionInvalid() {
        // Same test as isAuthError.
        return isAuthError();
    }
}
