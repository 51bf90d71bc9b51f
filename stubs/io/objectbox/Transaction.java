// Stand-in for io.objectbox.Transaction of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox;

import java.io.Closeable;

/**
 * Stand-in for io.objectbox.Transaction of objectbox-java 2.9.1, whose work is native. It shadows
 * the jar's class. The in-memory {@link BoxStore} applies every write at once, so a transaction
 * here only ties the cursors to their store.
 */
public class Transaction implements Closeable {

    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }

    @Override
    public void close() {
    }
}
