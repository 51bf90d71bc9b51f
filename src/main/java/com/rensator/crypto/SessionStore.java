/*
 * An empty abstract type that CryptoSession.createSession takes as its session store.
 */
package com.rensator.crypto;

public abstract class SessionStore {
}
