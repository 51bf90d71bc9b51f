package cache;

import com.rensator.android.library.model.CryptoSignedPreKey;
import com.rensator.android.library.model.CryptoSignedPreKey_;
import com.rensator.crypto.KeyPair;

import app.device.DeviceUtils;

import io.objectbox.query.QueryBuilder;

/**
 * The signed pre key of each registration id, kept as base64 text in the encrypted columns of
 * CryptoSignedPreKey.
 */
public class SignedPreKeyStore extends com.rensator.crypto.SignedPreKeyStore {

	private final BodyStore bodyStore;

	public SignedPreKeyStore(BodyStore bodyStore) {
		this.bodyStore = bodyStore;
	}

	/**
	 * Replaces the signed pre key stored for regId, if any.
	 */
	public void saveKeyPair(String regId, KeyPair keyPair) {
		// Updating the found record keeps at most one signed pre key per regId. PreKeyStore, by
		// contrast, adds a row per key.
		CryptoSignedPreKey signedPreKey = getSignedPreKey(regId);
		if(signedPreKey == null) {
			signedPreKey = new CryptoSignedPreKey();
			signedPreKey.setRegId(regId);
		}
		signedPreKey.setPublicKey(DeviceUtils.encodeBase64(keyPair.getPublicKey()));
		signedPreKey.setPrivateKey(DeviceUtils.encodeBase64(keyPair.getPrivateKey()));
		signedPreKey.setSignature(DeviceUtils.encodeBase64(keyPair.getSignature()));
		bodyStore.getBox(CryptoSignedPreKey.class).put(signedPreKey);
	}

	public CryptoSignedPreKey getSignedPreKey(String regId) {
		// Case-sensitive match on the encrypted regId. Returns null when no signed pre key is
		// stored for it.
		return bodyStore.getBox(CryptoSignedPreKey.class).query()
				.equal(CryptoSignedPreKey_.regId, bodyStore.encrypt(regId), QueryBuilder.StringOrder.CASE_SENSITIVE)
				.build().findFirst();
	}
}
