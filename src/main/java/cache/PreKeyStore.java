package cache;

import com.rensator.android.library.model.CryptoPreKey;
import com.rensator.crypto.KeyPair;

import app.device.DeviceUtils;

/**
 * The one-time pre keys of each registration id, one CryptoPreKey per key, kept as base64 text in
 * its encrypted columns.
 */
public class PreKeyStore extends com.rensator.crypto.PreKeyStore {

	private final BodyStore bodyStore;

	public PreKeyStore(BodyStore bodyStore) {
		this.bodyStore = bodyStore;
	}

	/**
	 * Adds the key to those stored for regId.
	 */
	public void saveKeyPair(String regId, KeyPair keyPair) {
		// A new record is made on every call, with no lookup. Saving the same pair twice keeps two
		// rows for that regId.
		CryptoPreKey preKey = new CryptoPreKey();
		preKey.setRegId(regId);
		preKey.setPublicKey(DeviceUtils.encodeBase64(keyPair.getPublicKey()));
		preKey.setPrivateKey(DeviceUtils.encodeBase64(keyPair.getPrivateKey()));
		preKey.setSignature(DeviceUtils.encodeBase64(keyPair.getSignature()));
		bodyStore.getBox(CryptoPreKey.class).put(preKey);
	}
}
