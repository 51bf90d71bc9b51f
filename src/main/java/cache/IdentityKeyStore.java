package cache;

import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoIdentityKey_;
import com.rensator.crypto.IdentityStore;
import com.rensator.crypto.KeyPair;

import app.device.DeviceUtils;

import io.objectbox.query.QueryBuilder;

/**
 * The identity key pair of each registration id, kept as base64 text in the encrypted columns of
 * CryptoIdentityKey.
 */
public class IdentityKeyStore extends IdentityStore {

	private final BodyStore bodyStore;

	public IdentityKeyStore(BodyStore bodyStore) {
		this.bodyStore = bodyStore;
	}

	/**
	 * Replaces the pair stored for regId, if any.
	 */
	public void saveKeyPair(String regId, KeyPair keyPair) {
		// Updating the found record keeps one row per regId. Putting a new record each time would
		// leave two, and findFirst could return either.
		CryptoIdentityKey identityKey = getIdentityKey(regId);
		if(identityKey == null) {
			identityKey = new CryptoIdentityKey();
			// Set only on a new record. The lookup compares against encrypt(regId), so the column
			// holds the encrypted form.
			identityKey.setRegId(regId);
		}
		identityKey.setPublicKey(DeviceUtils.encodeBase64(keyPair.getPublicKey()));
		identityKey.setPrivateKey(DeviceUtils.encodeBase64(keyPair.getPrivateKey()));
		identityKey.setSignature(DeviceUtils.encodeBase64(keyPair.getSignature()));
		bodyStore.getBox(CryptoIdentityKey.class).put(identityKey);
	}

	public CryptoIdentityKey getIdentityKey(String regId) {
		// The match is case-sensitive because it runs on the encrypted text, not on the plain
		// regId.
		return bodyStore.getBox(CryptoIdentityKey.class).query()
				.equal(CryptoIdentityKey_.regId, bodyStore.encrypt(regId), QueryBuilder.StringOrder.CASE_SENSITIVE)
				.build().findFirst();
	}

	/**
	 * The stored pair as raw bytes again, or null when none is stored for regId.
	 */
	public KeyPair getKeyPair(String regId) {
		CryptoIdentityKey identityKey = getIdentityKey(regId);
		if(identityKey == null)
			return null;
		// Each part is decoded with the same base64 helper that saveKeyPair used to encode it.
		return new KeyPair(DeviceUtils.decodeBase64(identityKey.getPublicKey()),
				DeviceUtils.decodeBase64(identityKey.getPrivateKey()),
				DeviceUtils.decodeBase64(identityKey.getSignature()));
	}
}
