/*
 * Maps a placed feature to a category by inspecting its configured feature in three stages: the
 * feature type itself, then random-selector configurations unwrapped recursively, then a probe of
 * the single block that a simple-block configuration places. Unwrapping follows one branch per
 * level and stops at a depth limit. Block probing shares one seeded random and passes no level,
 * and any provider that throws counts as unknown. Ore features take the category of the first
 * target block that matches a known ore. Each result is memoised per placed feature, so only the
 * first classification of a feature is ever computed.
 */
package com.sybelor.worldgen;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.LakeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomBooleanFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.WeightedRandomFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.Nullable;

/**
 * Buckets any placed feature into a {@link FeatureCategory}. Features that are
 * not recognised by type fall into a category by the block they place (or
 * {@code OTHER}).
 *
 * <p>This inspects the {@link ConfiguredFeature}'s config directly – probing
 * {@link BlockStateProvider}s with a fixed-seed random and unwrapping the
 * "random selector" meta-features. Results are cached.
 */
public final class FeatureClassifier {
    private FeatureClassifier() {}

    /**
     * Weak keys let an entry disappear once the placed feature is otherwise unreachable. The
     * synchronized wrapper holds its lock through all of computeIfAbsent, so concurrent
     * classifications run one at a time.
     */
    private static final Map<PlacedFeature, FeatureCategory> CACHE =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Depth starts at 0 and each unwrap adds 1, so levels 0 to 6 are inspected and a chain
     * reaching depth 7 yields OTHER.
     */
    private static final int MAX_DEPTH = 6;
    /**
     * One shared instance whose state advances with every probe, so a randomised provider's answer
     * can depend on earlier probes; the cache then fixes the first answer for that feature.
     */
    private static final RandomSource PROBE_RANDOM = RandomSource.create(0L);

    /** Which category a placed feature belongs to. */
    public static FeatureCategory classify(PlacedFeature placed) {
        // The placed feature's holder is resolved to its configured feature, and inspection starts
        // at depth 0.
        return CACHE.computeIfAbsent(placed,
                k -> inspect(k.feature().value(), 0));
    }

    private static FeatureCategory inspect(ConfiguredFeature<?, ?> configured, int depth) {
        if (depth > MAX_DEPTH) return FeatureCategory.OTHER;
        Feature<?> feature = configured.feature();
        FeatureConfiguration config = configured.config();

        // ----- first: the feature type itself -----
        if (feature == Feature.ORE || feature == Feature.SCATTERED_ORE) {
            // Scattered ores are handled like regular ores. A config that is not an ore
            // configuration still lands in the generic ore bucket rather than OTHER.
            return config instanceof OreConfiguration ore ? classifyOre(ore) : FeatureCategory.ORE_OTHER;
        }
        if (feature == Feature.TREE) return FeatureCategory.TREE;
        if (feature == Feature.LAKE) {
            // The lake's fluid provider is probed; if the probe throws, the lake counts as a plain
            // LAKE.
            return (config instanceof LakeFeature.Configuration lc && isLava(lc))
                    ? FeatureCategory.LAVA_LAKE : FeatureCategory.LAKE;
        }
        if (feature == Feature.SPRING) return FeatureCategory.SPRING;
        if (feature == Feature.GEODE) return FeatureCategory.GEODE;
        if (feature == Feature.MONSTER_ROOM) return FeatureCategory.DUNGEON;
        if (feature == Feature.FOSSIL) return FeatureCategory.FOSSIL;
        if (feature == Feature.BLOCK_BLOB) return FeatureCategory.BOULDER;
        if (feature == Feature.ICEBERG) return FeatureCategory.ICEBERG;
        // Seagrass shares the KELP bucket with kelp.
        if (feature == Feature.KELP || feature == Feature.SEAGRASS) return FeatureCategory.KELP;
        if (feature == Feature.HUGE_BROWN_MUSHROOM || feature == Feature.HUGE_RED_MUSHROOM)
            return FeatureCategory.MUSHROOM;
        if (feature == Feature.HUGE_FUNGUS) return FeatureCategory.NETHER_FUNGUS;
        if (feature == Feature.NETHER_FOREST_VEGETATION) return FeatureCategory.NETHER_VEGETATION;
        if (feature == Feature.WEEPING_VINES || feature == Feature.TWISTING_VINES
                || feature == Feature.VINES) return FeatureCategory.VINES;
        if (feature == Feature.GLOWSTONE_BLOB) return FeatureCategory.GLOWSTONE;
        if (feature == Feature.BASALT_COLUMNS || feature == Feature.BASALT_PILLAR
                || feature == Feature.DELTA_FEATURE) return FeatureCategory.BASALT;
        if (feature == Feature.FALLEN_TREE) return FeatureCategory.FALLEN_TREE;
        if (feature == Feature.CHORUS_PLANT) return FeatureCategory.CHORUS_PLANT;
        if (feature == Feature.END_ISLAND) return FeatureCategory.END_ISLAND;
        if (feature == Feature.END_GATEWAY) return FeatureCategory.END_GATEWAY;

        // ----- second: unwrap "random selector" meta-features -----
        if (config instanceof RandomFeatureConfiguration rf) {
            if (!rf.features().isEmpty()) {
                // The entry holds a placed-feature holder; its feature() is a further holder of
                // the configured feature, hence the two value() calls.
                return inspect(rf.features().get(0).feature().value().feature().value(), depth + 1);
            }
            return inspect(rf.defaultFeature().value().feature().value(), depth + 1);
        }
        if (config instanceof WeightedRandomFeatureConfiguration wf) {
            // An empty weighted list goes straight to OTHER; otherwise the first entry is
            // followed, whatever its weight.
            return wf.features().unwrap().isEmpty() ? FeatureCategory.OTHER
                    : inspect(wf.features().unwrap().get(0).value().value().feature().value(), depth + 1);
        }
        if (config instanceof RandomBooleanFeatureConfiguration rb) {
            // Only the true branch is classified; the false branch is never consulted.
            return inspect(rb.featureTrue.value().feature().value(), depth + 1);
        }

        // ----- third: probe the single place-block -----
        if (config instanceof SimpleBlockConfiguration sbc) {
            // Only this configuration type is probed, so other block-placing configurations fall
            // through to OTHER.
            return classifyBlock(probe(sbc.toPlace()));
        }

        return FeatureCategory.OTHER;
    }

    @Nullable
    private static BlockState probe(BlockStateProvider provider) {
        try {
            // A null level and the origin position are passed, so a provider that reads the level
            // throws here and is reported as null.
            return provider.getState(null, PROBE_RANDOM, BlockPos.ZERO);
        } catch (RuntimeException e) {
            return null; // providers that need real context degrade to OTHER
        }
    }

    private static FeatureCategory classifyBlock(@Nullable BlockState state) {
        if (state == null) return FeatureCategory.OTHER;
        Block b = state.getBlock();
        // Checks run in order and the first match wins. Every block tested before the flower tags
        // gets its own category, even if it is also tagged as a flower.
        if (b == Blocks.SHORT_GRASS || b == Blocks.TALL_GRASS
                || b == Blocks.FERN || b == Blocks.LARGE_FERN) return FeatureCategory.GRASS;
        if (b == Blocks.CACTUS || b == Blocks.DEAD_BUSH) return FeatureCategory.CACTUS;
        if (b == Blocks.SUGAR_CANE) return FeatureCategory.SUGAR_CANE;
        if (b == Blocks.BROWN_MUSHROOM || b == Blocks.RED_MUSHROOM) return FeatureCategory.MUSHROOM;
        if (b == Blocks.KELP || b == Blocks.SEAGRASS || b == Blocks.TALL_SEAGRASS) return FeatureCategory.KELP;
        if (b == Blocks.FIRE || b == Blocks.SOUL_FIRE) return FeatureCategory.FIRE;
        if (b == Blocks.NETHER_SPROUTS || b == Blocks.CRIMSON_ROOTS || b == Blocks.WARPED_ROOTS)
            return FeatureCategory.NETHER_VEGETATION;
        if (b == Blocks.CHORUS_FLOWER || b == Blocks.CHORUS_PLANT) return FeatureCategory.CHORUS_PLANT;
        // --- newer blocks (each before the FLOWERS tag so they win) ---
        if (b == Blocks.LEAF_LITTER) return FeatureCategory.LEAF_LITTER;
        if (b == Blocks.WILDFLOWERS) return FeatureCategory.WILDFLOWER;
        if (b == Blocks.FIREFLY_BUSH) return FeatureCategory.FIREFLY_BUSH;
        if (b == Blocks.BUSH) return FeatureCategory.BUSH;
        if (b == Blocks.SHORT_DRY_GRASS || b == Blocks.TALL_DRY_GRASS) return FeatureCategory.DRY_GRASS;
        if (b == Blocks.CACTUS_FLOWER) return FeatureCategory.CACTUS_FLOWER;
        if (b == Blocks.OPEN_EYEBLOSSOM || b == Blocks.CLOSED_EYEBLOSSOM) return FeatureCategory.EYEBLOSSOM;
        if (b == Blocks.PALE_MOSS_CARPET || b == Blocks.PALE_HANGING_MOSS || b == Blocks.RESIN_CLUMP)
            return FeatureCategory.PALE_MOSS;
        // Either flower tag is enough; anything untagged that matched nothing above becomes OTHER.
        if (state.is(BlockTags.FLOWERS) || state.is(BlockTags.SMALL_FLOWERS)) return FeatureCategory.FLOWER;
        return FeatureCategory.OTHER;
    }

    private static FeatureCategory classifyOre(OreConfiguration ore) {
        // Targets are checked in list order and the first recognised ore decides. For example, a
        // config targeting coal ore in stone and deepslate coal ore in deepslate returns ORE_COAL
        // at the first target.
        for (OreConfiguration.TargetBlockState target : ore.targetStates) {
            FeatureCategory cat = oreCategory(target.state.getBlock());
            if (cat != FeatureCategory.ORE_OTHER) return cat;
        }
        return FeatureCategory.ORE_OTHER;
    }

    private static FeatureCategory oreCategory(Block b) {
        // Each stone and deepslate pair maps to the same category; nether ores have a single
        // variant.
        if (b == Blocks.COAL_ORE || b == Blocks.DEEPSLATE_COAL_ORE) return FeatureCategory.ORE_COAL;
        if (b == Blocks.IRON_ORE || b == Blocks.DEEPSLATE_IRON_ORE) return FeatureCategory.ORE_IRON;
        if (b == Blocks.COPPER_ORE || b == Blocks.DEEPSLATE_COPPER_ORE) return FeatureCategory.ORE_COPPER;
        if (b == Blocks.GOLD_ORE || b == Blocks.DEEPSLATE_GOLD_ORE) return FeatureCategory.ORE_GOLD;
        if (b == Blocks.REDSTONE_ORE || b == Blocks.DEEPSLATE_REDSTONE_ORE)
            return FeatureCategory.ORE_REDSTONE;
        if (b == Blocks.LAPIS_ORE || b == Blocks.DEEPSLATE_LAPIS_ORE) return FeatureCategory.ORE_LAPIS;
        if (b == Blocks.DIAMOND_ORE || b == Blocks.DEEPSLATE_DIAMOND_ORE) return FeatureCategory.ORE_DIAMOND;
        if (b == Blocks.EMERALD_ORE || b == Blocks.DEEPSLATE_EMERALD_ORE) return FeatureCategory.ORE_EMERALD;
        if (b == Blocks.NETHER_QUARTZ_ORE) return FeatureCategory.ORE_QUARTZ;
        if (b == Blocks.ANCIENT_DEBRIS) return FeatureCategory.ORE_ANCIENT_DEBRIS;
        if (b == Blocks.NETHER_GOLD_ORE) return FeatureCategory.ORE_NETHER_GOLD;
        return FeatureCategory.ORE_OTHER;
    }

    private static boolean isLava(LakeFeature.Configuration config) {
        BlockState fluid = probe(config.fluid());
        // A failed probe gives null and so counts as not lava, and the lake is classed as LAKE.
        return fluid != null && fluid.getFluidState().getType() == Fluids.LAVA;
    }
}
