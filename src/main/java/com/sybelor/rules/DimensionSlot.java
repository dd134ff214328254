package com.sybelor.rules;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;

/**
 * The three vanilla dimensions that make up a world. Each gets its own
 * {@code CustomRules}.
 */
public enum DimensionSlot {
    /**
     * The stem keys are what generators are looked up by in the dimensions list; the id forms the
     * lang key.
     */
    OVERWORLD("overworld", LevelStem.OVERWORLD),
    NETHER("nether", LevelStem.NETHER),
    END("end", LevelStem.END);

    private final String id;
    private final ResourceKey<LevelStem> stem;

    DimensionSlot(String id, ResourceKey<LevelStem> stem) {
        this.id = id;
        this.stem = stem;
    }

    public String id() {
        return id;
    }

    public ResourceKey<LevelStem> stem() {
        return stem;
    }

    /** Lang key for this dimension's display name. */
    public String titleKey() {
        // For example, NETHER gives "sybelor.dimension.nether".
        return "sybelor.dimension." + id;
    }
}
