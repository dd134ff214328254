// Stands in for Fabric Loader's FabricLoader (written here for this project).
package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * A final class here; Fabric's FabricLoader is an interface.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game folder's config/; the game folder is -Dfabric.gameDir, else the working folder. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
    }
}
