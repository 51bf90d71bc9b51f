package app.exception;

import java.util.Map;

/**
 * A server answer could not be turned into a model object because a field it needs is missing.
 */
public class ResponseParseException extends Exception {

    /**
     * @param map     the answer as parsed from JSON
     * @param message what is missing in it
     */
    public ResponseParseException(final Map<?, ?> map, final String message) {
        // For example, message "no id" and map {name=a} give "no id: {name=a}".
        super(message + ": " + map);
    }
}
