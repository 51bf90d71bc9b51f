package app.exception;

/**
 * Something looked up is not there: a model relation that points nowhere, or a chat or thread the
 * server reports as not found. Unchecked, because model getters throw it through lombok's
 * {@code @SneakyThrows} without declaring it.
 */
public class LookupException extends RuntimeException {

    /**
     * Carries no message and no cause; the stack trace shows where the lookup failed.
     */
    public LookupException() {
        super();
    }
}
