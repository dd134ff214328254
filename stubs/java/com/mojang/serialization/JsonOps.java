// Stand-in for DataFixerUpper's serialization (JsonOps; written here from its callers): the Gson JsonElement format.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/**
 * No operations here, unlike the real JsonOps.
 */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}
}
