/*
 * Boots the stub loader and checks four things. The test class must come from the loader's class
 * loader. The sybelor chunk generator, biome source and density function type must be registered.
 * The vanilla structure state class must carry RuleAwareStructureState.
 */
package com.sybelor;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybelor.worldgen.RuleAwareStructureState;

import net.fabricmc.loader.stub.Launch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

import org.junit.jupiter.api.Test;

/** J1: loaded as the start loads it, the mod's entrypoints have run and its mixins are applied. */
class ModStartTest {

    @Test
    void modStartsThroughTheLoader() throws Exception {
        // Launch.boot() must hand back the very loader that loaded this class, so the checks below
        // run inside the loader's class space.
        assertSame(Launch.boot(), ModStartTest.class.getClassLoader());
        assertTrue(BuiltInRegistries.CHUNK_GENERATOR.keySet().contains(Identifier.fromNamespaceAndPath("sybelor", "custom")));
        assertTrue(BuiltInRegistries.BIOME_SOURCE.keySet().contains(Identifier.fromNamespaceAndPath("sybelor", "rule_filtered")));
        assertTrue(BuiltInRegistries.DENSITY_FUNCTION_TYPE.keySet().contains(Identifier.fromNamespaceAndPath("sybelor", "coordinate_scale")));
        // The vanilla class is assignable to the interface only once a mixin has added it.
        assertTrue(RuleAwareStructureState.class.isAssignableFrom(ChunkGeneratorStructureState.class));
    }
}
