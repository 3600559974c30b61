// Stand-in for the Bukkit API (see README).
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

    PersistentDataType<Double, Double> DOUBLE = new PersistentDataType<>() { };
    PersistentDataType<String, String> STRING = new PersistentDataType<>() { };
}
