/*
 * Shared fixtures for the worldgen tests: vanilla registries built once, a fixed seed, the Custom
 * preset's dimensions, and helpers that swap a rule-built CustomChunkGenerator into one stem and
 * generate the overworld from a set of dimensions.
 */
package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.storage.LevelCreation;

/** The Custom world type's dimensions, as the create-world screen gets them, and the editor's Save applied to them. */
final class Worlds {
    /**
     * Built at class initialisation and shared by every test class, so all tests resolve ids
     * against one registry set.
     */
    static final RegistryAccess.Frozen REGISTRIES = VanillaRegistries.createLookup();
    static final long SEED = 42L;

    private Worlds() {
    }

    static WorldDimensions custom() {
        return REGISTRIES.lookupOrThrow(Registries.WORLD_PRESET).getValue(Identifier.parse("sybelor:custom")).createWorldDimensions();
    }

    /** What Save does for a dimension with changed rules. */
    static WorldDimensions withRules(WorldDimensions dimensions, ResourceKey<LevelStem> stem, CustomRules rules) {
        // The stem's current generator is the base the rules are applied to.
        return WorldDimensionsSupport.replaceGenerator(dimensions, stem,
                CustomChunkGenerator.from(REGISTRIES, WorldDimensionsSupport.generatorFor(dimensions, stem), rules));
    }

    static LevelCreation.Generated overworld(WorldDimensions dimensions) {
        // Radius 2 here; GenerationRulesTest.structureStarts passes 0 instead.
        return LevelCreation.generate(LevelStem.OVERWORLD, dimensions.dimensions().get(LevelStem.OVERWORLD), SEED, REGISTRIES, 2);
    }
}
