// Stand-in for Minecraft's PresetEditor (opens a world preset's customize screen).
package net.minecraft.client.gui.screens.worldselection;

import java.util.Map;
import java.util.Optional;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

@FunctionalInterface
public interface PresetEditor {
    /** The game's editors by preset: its flat and single-biome presets, which the stand-in does not have. */
    Map<Optional<ResourceKey<WorldPreset>>, PresetEditor> EDITORS = Map.of();

    Screen createEditScreen(CreateWorldScreen parent, WorldCreationContext context);
}
