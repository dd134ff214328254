// Stand-in for Minecraft's WorldPresetTags (the world types offered on the create-world screen).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public final class WorldPresetTags {
    public static final TagKey<WorldPreset> NORMAL = TagKey.create(Registries.WORLD_PRESET, Identifier.withDefaultNamespace("normal"));

    private WorldPresetTags() {
    }
}
