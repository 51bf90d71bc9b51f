package listener;

/**
 * Told when a message with a lifespan has expired.
 */
public interface MessageExpiryListener {

    /**
     * @param referenceId the reference id of the expired message
     */
    void onMessageExpired(String referenceId);
}
