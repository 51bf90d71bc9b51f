package app.exception;

/**
 * End-to-end encryption or decryption of a message failed. Unchecked: callers catch it around
 * {@code CryptoManager.encrypt} and {@code decrypt}, which declare nothing.
 */
public class CryptoException extends RuntimeException {
}
