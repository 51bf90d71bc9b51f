package app.crypto;

import java.util.Arrays;

/**
 * Holds a passphrase that can be cleared from memory.
 */
public class Passphrase {

	public final Object lock = new Object();

	/**
	 * Passphrase value.
	 */
	public final char[] chars;

	/**
	 * True, if the object contains a passphrase. Once cleared, getChars() throws
	 * IllegalStateException.
	 */
	public boolean available = true;

	public Passphrase(char[] chars) {
		// Stores the caller's array itself, not a copy, so clear() also overwrites the caller's
		// array.
		this.chars = chars;
	}

	/**
	 * Overwrites the passphrase in memory.
	 */
	public void clear() {
		synchronized (lock) {
			if (chars != null) {
				Arrays.fill(chars, ' ');
			}
			available = false;
		}
	}

	/**
	 * Returns a copy of the passphrase. Make sure to keep this cached only as long
	 * as necessary.
	 * @return char[] containing the passphrase.
	 * @throws IllegalStateException Passphrase has already been cleared.
	 */
	public char[] getChars() {
		synchronized (lock) {
			if (!available) {
				throw new IllegalStateException("Passphrase has been cleared.");
			}
			if (chars == null) {
				return null;
			}

			// A copy, so a later clear() leaves what the caller holds untouched.
			char[] returnChars = new char[chars.length];
			System.arraycopy(chars, 0, returnChars, 0, chars.length);
			return returnChars;
		}
	}
}
