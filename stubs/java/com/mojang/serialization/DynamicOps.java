// Stand-in for DataFixerUpper's serialization (DynamicOps; written here from its callers): marks a data format.
package com.mojang.serialization;

/**
 * Empty here; the real interface declares the format's operations.
 */
public interface DynamicOps<T> {
}
