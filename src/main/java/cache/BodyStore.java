package cache;

import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.CryptoBody_;
import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoMessageKey;
import com.rensator.android.library.model.CryptoPreKey;
import com.rensator.android.library.model.CryptoReceiverKeyBundle;
import com.rensator.android.library.model.CryptoSessionId;
import com.rensator.android.library.model.CryptoSignedPreKey;
import com.rensator.android.library.model.CryptoState;
import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

/**
 * The store of the end-to-end crypto data: cached message bodies, the session id of the user and,
 * for the key stores built on it, the keys and sessions. It uses the boxes of the store that
 * DatabaseCache opened, so DatabaseCache.init must have run.
 */
public class BodyStore {

	/**
	 * The session id record always has this id, so only one is ever kept.
	 */
	private static final long SESSION_ID = 1L;

	/**
	 * Created on the first getInstance call and then reused. Every key store built on it shares
	 * the one converter below.
	 */
	private static BodyStore instance;

	/**
	 * Shared through encrypt by every key store. Their lookups depend on it giving the same output
	 * for the same input.
	 */
	private final EncryptionConverter encryptionConverter = new EncryptionConverter();

	public static BodyStore getInstance() {
		if(instance == null)
			instance = new BodyStore();
		return instance;
	}

	/**
	 * Boxes are taken from the store each time, as the store is replaced when the database is reset.
	 */
	<T> Box<T> getBox(Class<T> entityClass) {
		return DatabaseCache.boxStore.boxFor(entityClass);
	}

	/**
	 * Encrypted columns are queried by their stored, encrypted value; the encryption is
	 * deterministic, so the same text always gives the same value.
	 */
	String encrypt(String value) {
		return encryptionConverter.convertToDatabaseValue(value);
	}

	public CryptoSessionId getSessionId() {
		// Returns null when nothing is stored under the fixed id. A record saved with any other id
		// is never read back here.
		return getBox(CryptoSessionId.class).get(SESSION_ID);
	}

	public void saveSessionId(CryptoSessionId sessionId) {
		// put replaces a record with the same id. A record carrying a different id is added beside
		// the existing one, not over it.
		getBox(CryptoSessionId.class).put(sessionId);
	}

	/**
	 * Drops every stored body, key, session and the session id, so nothing of one user is left for
	 * the next.
	 */
	public void clearAll() {
		// Each box is emptied in its own call, not in one transaction. If a call fails, the boxes
		// after it keep their data.
		getBox(CryptoBody.class).removeAll();
		getBox(CryptoIdentityKey.class).removeAll();
		getBox(CryptoMessageKey.class).removeAll();
		getBox(CryptoPreKey.class).removeAll();
		getBox(CryptoReceiverKeyBundle.class).removeAll();
		getBox(CryptoSessionId.class).removeAll();
		getBox(CryptoSignedPreKey.class).removeAll();
		getBox(CryptoState.class).removeAll();
	}

	/**
	 * All three keys must match, ignoring case. This returns null when there is no cached body.
	 */
	public CryptoBody getBody(String referenceId, String threadJid, String accountJid) {
		// Unlike the key stores, the arguments are compared as given, not passed through encrypt
		// first. findFirst returns one record even if several match.
		return getBox(CryptoBody.class).query()
				.equal(CryptoBody_.referenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
				.and().equal(CryptoBody_.threadJid, threadJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
				.and().equal(CryptoBody_.accountJid, accountJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
				.build().findFirst();
	}

	public void saveBody(CryptoBody body) {
		getBox(CryptoBody.class).put(body);
	}
}
