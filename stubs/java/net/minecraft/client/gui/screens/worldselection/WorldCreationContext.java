// Stand-in for Minecraft's WorldCreationContext (the selected dimensions and the registries they come from).
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.WorldDimensions;

/**
 * Minecraft's record also holds world options, data packs and further registries.
 */
public record WorldCreationContext(WorldDimensions selectedDimensions, RegistryAccess.Frozen worldgenLoadContext) {
    public WorldCreationContext withDimensions(DimensionsUpdater updater) {
        return new WorldCreationContext(updater.apply(worldgenLoadContext, selectedDimensions), worldgenLoadContext);
    }

    @FunctionalInterface
    public interface DimensionsUpdater {
        WorldDimensions apply(RegistryAccess.Frozen registries, WorldDimensions dimensions);
    }
}
