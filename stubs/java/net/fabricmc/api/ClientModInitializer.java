// Stands in for Fabric Loader's ClientModInitializer (written here for this project).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
