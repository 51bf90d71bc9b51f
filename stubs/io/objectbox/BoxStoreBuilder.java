// Stand-in for io.objectbox.BoxStoreBuilder of io.objectbox:objectbox-java:2.9.1, shadowing the jar's class: an in-memory store.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for io.objectbox.BoxStoreBuilder of objectbox-java 2.9.1, whose build() opens the
 * native store. It shadows the jar's class and builds the in-memory {@link BoxStore} stand-in;
 * the model bytes are not needed there, the entity infos are.
 */
public class BoxStoreBuilder {

    public static final String DEFAULT_NAME = "objectbox";

    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    String name = DEFAULT_NAME;

    Object context;

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = context;
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Readers do not limit the in-memory store.
     */
    public BoxStoreBuilder maxReaders(int maxReaders) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
