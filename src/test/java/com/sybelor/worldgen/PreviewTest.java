/*
 * Builds a CustomChunkGenerator for the Custom overworld with a chosen terrain height offset, runs
 * the preview on it, and compares the mean surface height of a flat and a raised preview.
 */
package com.sybelor.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybelor.client.preview.PreviewData;
import com.sybelor.client.preview.PreviewGenerator;
import com.sybelor.rules.CustomRules;
import com.sybelor.rules.DimensionSlot;

import java.util.Arrays;

import net.minecraft.world.level.dimension.LevelStem;

import org.junit.jupiter.api.Test;

/** J11: the preview samples the Custom overworld's real generator, and its surface follows terrain.height_offset. */
class PreviewTest {
    private static PreviewData preview(double heightOffset) {
        CustomRules rules = new CustomRules();
        rules.terrain.heightOffset = heightOffset;
        CustomChunkGenerator generator = CustomChunkGenerator.from(Worlds.REGISTRIES,
                WorldDimensionsSupport.generatorFor(Worlds.custom(), LevelStem.OVERWORLD), rules);
        // A one-element array, so the progress lambda can write to it; it keeps the last fraction
        // reported.
        float[] progress = {0};
        PreviewData data = PreviewGenerator.generate(Worlds.REGISTRIES, generator, rules, DimensionSlot.OVERWORLD, Worlds.SEED,
                generator.generatorSettings(), fraction -> progress[0] = fraction);
        // The preview must report completion as exactly 1.0f.
        assertEquals(1.0f, progress[0]);
        return data;
    }

    @Test
    void higherHeightOffsetRaisesTheSurface() {
        PreviewData flat = preview(0.0);
        PreviewData raised = preview(0.4);
        // One surface height per sample of the SIZE by SIZE grid.
        assertEquals(PreviewGenerator.SIZE * PreviewGenerator.SIZE, flat.surfaceY().length);
        double flatMean = Arrays.stream(flat.surfaceY()).average().orElseThrow();
        double raisedMean = Arrays.stream(raised.surfaceY()).average().orElseThrow();
        // Guards against a constant surface, so the mean comparison is made over real terrain.
        assertTrue(flat.maxSurfaceY() > flat.minSurfaceY(), "the surface has relief");
        // Offset 0.4 must lift the mean surface by more than 8 blocks over offset 0.
        assertTrue(raisedMean > flatMean + 8, flatMean + " -> " + raisedMean);
    }
}
