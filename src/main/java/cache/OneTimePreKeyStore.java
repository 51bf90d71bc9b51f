package cache;

/**
 * Built with the other key stores; the one-time pre keys themselves are saved through
 * PreKeyStore.
 */
public class OneTimePreKeyStore {

	public OneTimePreKeyStore(BodyStore bodyStore) {
	}
}
