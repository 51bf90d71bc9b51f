package cache;

import com.rensator.android.library.model.CryptoState;
import com.rensator.android.library.model.CryptoState_;

import io.objectbox.query.QueryBuilder;

/**
 * The session states between a registration id and a remote one, kept in CryptoState.
 */
public class SessionStore extends com.rensator.crypto.SessionStore {

	private final BodyStore bodyStore;

	public SessionStore(BodyStore bodyStore) {
		this.bodyStore = bodyStore;
	}

	/**
	 * Both ids must match. This returns null when there is no session between them.
	 */
	public CryptoState getSession(String regId, String remoteRegId) {
		// Both ids pass through encrypt first, because the match runs case-sensitively on the
		// stored encrypted text.
		return bodyStore.getBox(CryptoState.class).query()
				.equal(CryptoState_.regId, bodyStore.encrypt(regId), QueryBuilder.StringOrder.CASE_SENSITIVE)
				.and().equal(CryptoState_.remoteRegId, bodyStore.encrypt(remoteRegId), QueryBuilder.StringOrder.CASE_SENSITIVE)
				.build().findFirst();
	}
}
