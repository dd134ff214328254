// Stands in for Fabric Loader's ModInitializer (written here for this project).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
