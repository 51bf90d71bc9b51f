/*
 * An empty abstract type passed to the native key and session methods.
 */
package com.rensator.crypto;

public abstract class Logger {
}
