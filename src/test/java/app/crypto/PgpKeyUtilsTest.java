/*
 * Tests PgpKeyUtils on real BouncyCastle key rings. Converting a secret ring to a public ring must
 * keep every key id in the same order. Removing keys not bound to a given master key must drop a
 * subkey taken from another ring and keep the ring's own subkey, for both public and secret rings.
 * newRing builds an RSA master key with one subkey, and ids lists a ring's key ids in iteration
 * order.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.junit.Test;

public class PgpKeyUtilsTest {

    /** A master key with one subkey bound to it. */
    private static PGPSecretKeyRing newRing(String userId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024-bit RSA keeps key generation short; the test only needs the keys to exist.
        generator.initialize(1024);
        PGPKeyPair master = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, generator.generateKeyPair(), new Date());
        // The null key encryptor leaves the secret keys without a passphrase; the null subpacket
        // vectors add no extra signature subpackets.
        PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, master, userId,
                new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1), null, null,
                new JcaPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256), null);
        rings.addSubKey(new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, generator.generateKeyPair(), new Date()));
        return rings.generateSecretKeyRing();
    }

    private static List<Long> ids(Iterator<? extends Object> keys) {
        List<Long> ids = new ArrayList<>();
        // Works for both secret-key and public-key iterators; any other element type would fail
        // the cast.
        keys.forEachRemaining(key -> ids.add(key instanceof PGPSecretKey
                ? ((PGPSecretKey) key).getKeyID() : ((PGPPublicKey) key).getKeyID()));
        return ids;
    }

    @Test
    public void keysNotBoundToTheMasterKeyAreRemoved() throws Exception {
        PGPSecretKeyRing ours = newRing("ours@example.org");
        PGPSecretKeyRing theirs = newRing("theirs@example.org");
        // Index 1 is the subkey, since the master key comes first in the ring.
        PGPSecretKey foreignSubkey = theirs.getSecretKey(ids(theirs.getSecretKeys()).get(1));
        PGPPublicKey master = ours.getPublicKey();

        PGPPublicKeyRing publicRing = PgpKeyUtils.toPublicKeyRing(ours);
        assertArrayEquals(ids(ours.getSecretKeys()).toArray(), ids(publicRing.getPublicKeys()).toArray());

        // insertPublicKey returns a new ring, so publicRing keeps its original keys and serves as
        // the expected id list below.
        PGPPublicKeyRing mixedPublic = PGPPublicKeyRing.insertPublicKey(publicRing, foreignSubkey.getPublicKey());
        PGPPublicKeyRing cleanedPublic = PgpKeyUtils.removeNonMatchingPublicKeys(mixedPublic, master);
        // The foreign subkey's binding signature was made by the other ring's master, so it is the
        // key that must go.
        assertEquals(ids(publicRing.getPublicKeys()), ids(cleanedPublic.getPublicKeys()));

        PGPSecretKeyRing mixedSecret = PGPSecretKeyRing.insertSecretKey(ours, foreignSubkey);
        PGPSecretKeyRing cleanedSecret = PgpKeyUtils.removeNonMatchingSecretKeys(mixedSecret, master);
        assertNull(cleanedSecret.getSecretKey(foreignSubkey.getKeyID()));
        // The ring's own subkey, at index 1, must survive the cleanup.
        assertNotNull(cleanedSecret.getSecretKey(ids(ours.getSecretKeys()).get(1)));
    }
}
