/*
 * An empty abstract type that CryptoSession.createSession takes as its identity store.
 */
package com.rensator.crypto;

public abstract class IdentityStore {
}
