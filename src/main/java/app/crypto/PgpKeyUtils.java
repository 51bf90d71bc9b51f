/*
 * Helpers for BouncyCastle OpenPGP key rings. They wrap rings into collections, build a public
 * ring from the public halves of a secret ring, and prune keys from a ring. The pruning keeps only
 * keys that PGPainless accepts as signed by the given master key and not revoked.
 */
package app.crypto;

import org.pgpainless.key.selection.key.KeySelectionStrategy;
import org.pgpainless.key.selection.key.impl.NoRevocation;
import org.pgpainless.key.selection.key.impl.SignedByMasterKey;
import org.pgpainless.key.selection.key.util.And;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;

public class PgpKeyUtils {

	public static final Logger LOG = Logger.getLogger(PgpKeyUtils.class.getName());

	/**
	 * Creates a new PGPPublicKeyRing collection.
	 */
	public static PGPPublicKeyRingCollection newPublicKeyRingCollection(PGPPublicKeyRing... rings) throws IOException, PGPException {
		// Arrays.asList wraps the varargs array, so calling with no rings gives an empty
		// collection.
		return new PGPPublicKeyRingCollection(Arrays.asList(rings));
	}

	/**
	 * Creates a new PGPSecretKeyRing collection.
	 */
	public static PGPSecretKeyRingCollection newSecretKeyRingCollection(PGPSecretKeyRing... rings) throws IOException, PGPException {
		return new PGPSecretKeyRingCollection(Arrays.asList(rings));
	}

	/**
	 * Create a new PGPPublicKeyKeyRing containing only the public keys of the given key ring.
	 * @param keyRing Secret key ring to convert.
	 * @return Public key ring containing the same public keys.
	 */
	public static PGPPublicKeyRing toPublicKeyRing(PGPSecretKeyRing keyRing) throws IOException {
		ByteArrayOutputStream publicKeyRingData = new ByteArrayOutputStream(512);
		for (PGPSecretKey secretKey : keyRing) {
			PGPPublicKey publicKey = secretKey.getPublicKey();
			if (publicKey == null) {
				continue;
			}
			// Every public key is written into one byte stream, which is then parsed as a single
			// ring. Passing false keeps the trust packets that a transfer encoding would leave
			// out. The buffer size of 512 is only a starting capacity.
			publicKey.encode(publicKeyRingData, false);
		}

		return new PGPPublicKeyRing(publicKeyRingData.toByteArray(), new BcKeyFingerprintCalculator());
	}

	/**
	 * Removes all keys of the ring that the key selection does not accept for the given master key.
	 * @return The given ring without the rejected keys.
	 */
	public static PGPPublicKeyRing removeNonMatchingPublicKeys(PGPPublicKeyRing publicKeyRing, PGPPublicKey masterKey) {
		// Only a master key can be the signer that the selection checks against, so a subkey here
		// is rejected before any pruning.
		if (!masterKey.isMasterKey()) {
			throw new IllegalArgumentException("Given key is not a master key.");
		}

		KeySelectionStrategy keySelection =
			new And.PubKeySelectionStrategy<>(new SignedByMasterKey.PubkeySelectionStrategy(), new NoRevocation.PubKeySelectionStrategy<>());

		Iterator<PGPPublicKey> publicKeysIterator = publicKeyRing.getPublicKeys();
		while (publicKeysIterator.hasNext()) {
			PGPPublicKey publicKey = publicKeysIterator.next();
			if (!keySelection.accept(masterKey, publicKey)) {
				// Key rings are immutable, and removePublicKey returns a new ring. The result is
				// reassigned, while the iterator keeps walking the keys of the ring passed in.
				publicKeyRing = PGPPublicKeyRing.removePublicKey(publicKeyRing, publicKey);
			}
		}

		return publicKeyRing;
	}

	public static PGPSecretKeyRing removeNonMatchingSecretKeys(PGPSecretKeyRing secretKeyRing, PGPPublicKey masterKey) {
		if (!masterKey.isMasterKey()) {
			throw new IllegalArgumentException("Given key is not a master key.");
		}

		KeySelectionStrategy keySelection =
			new And.PubKeySelectionStrategy<>(new SignedByMasterKey.PubkeySelectionStrategy(), new NoRevocation.PubKeySelectionStrategy<>());

		Iterator<PGPSecretKey> secretKeysIterator = secretKeyRing.getSecretKeys();
		while (secretKeysIterator.hasNext()) {
			PGPSecretKey secretKey = secretKeysIterator.next();
			// The selection is checked on the secret key's public half, so secret and public rings
			// are pruned by the same rule.
			if (!keySelection.accept(masterKey, secretKey.getPublicKey())) {
				secretKeyRing = PGPSecretKeyRing.removeSecretKey(secretKeyRing, secretKey);
			}
		}

		return secretKeyRing;
	}
}
