// Stands in for Bukkit's PersistentDataType: the kind of value kept under a key
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {

    /**
     * Only INTEGER, of Bukkit's many types.
     */
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);

    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) {
        this.type = type;
    }

    Z cast(Object value) { return type.cast(value); }
}
