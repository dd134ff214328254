/*
 * Builds a fixed catalogue of 83 setting descriptors once, when the class loads, and serves it by
 * category and by dimension slot. The static block registers each descriptor through add, which
 * appends it to one flat list and to its category's list, so both views keep registration order.
 * Each descriptor pairs a dotted key and a RuleCategory with numeric bounds or a starting value,
 * plus a getter and setter that read and write one field of a CustomRules instance. Some
 * descriptors are narrowed to certain DimensionSlot values with .only. Lookups filter these lists,
 * and resetCategory uses the getter/setter pairs to copy values from a per-slot default
 * CustomRules into a caller's instance.
 */
package com.sybelor.rules;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * All rule definitions in one place. To add a control, add a field to the
 * matching category in {@link CustomRules} and register a {@link RuleDef} here.
 */
public final class RuleRegistry {

    /**
     * Every registered rule in the order the static block adds them, from terrain.height_scale
     * first to blocks.force_place last. This field and BY_CATEGORY must be declared above the
     * static block, because static initializers run in textual order and add would otherwise find
     * them still null.
     */
    private static final List<RuleDef<?>> ALL = new ArrayList<>();
    /**
     * Rules grouped by category. EnumMap iterates keys in the enum's declaration order. A category
     * gets a list only when add first sees a rule for it, so a category with no registrations has
     * no key here at all.
     */
    private static final Map<RuleCategory, List<RuleDef<?>>> BY_CATEGORY = new EnumMap<>(RuleCategory.class);

    static {
        // --- Terrain ---------------------------------------------------------
        add(new RuleDef.DoubleRule("terrain.height_scale", RuleCategory.TERRAIN,
                0.1, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.terrain.heightScale, (r, v) -> r.terrain.heightScale = v));
        // The double rules share one argument shape: key, category, two bounds, a 0.05 step, a
        // starting value, a display format, then the getter and setter. OFFSET rules like this one
        // start at 0.0 within -1.0..1.0. MULTIPLIER rules start at 1.0. These are the values that
        // leave a quantity unchanged when added to it or multiplied into it.
        add(new RuleDef.DoubleRule("terrain.height_offset", RuleCategory.TERRAIN,
                -1.0, 1.0, 0.05, 0.0, RuleDef.DoubleRule.Format.OFFSET,
                r -> r.terrain.heightOffset, (r, v) -> r.terrain.heightOffset = v));
        // .only is chained onto the definition before add receives it, so the slot restriction is
        // part of the object stored in both lists. This rule lists OVERWORLD alone.
        add(new RuleDef.DoubleRule("terrain.continent_scale", RuleCategory.TERRAIN,
                0.25, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.terrain.continentScale, (r, v) -> r.terrain.continentScale = v)
                .only(DimensionSlot.OVERWORLD));
        // A lower bound of 0.0 lets this multiplier switch the effect off entirely. Rules such as
        // terrain.squash and caves.cave_size stop at 0.25 and cannot reach zero.
        add(new RuleDef.DoubleRule("terrain.erosion", RuleCategory.TERRAIN,
                0.0, 3.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.terrain.erosion, (r, v) -> r.terrain.erosion = v));
        add(new RuleDef.DoubleRule("terrain.jaggedness", RuleCategory.TERRAIN,
                0.0, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.terrain.jaggedness, (r, v) -> r.terrain.jaggedness = v));
        add(new RuleDef.DoubleRule("terrain.squash", RuleCategory.TERRAIN,
                0.25, 3.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.terrain.squash, (r, v) -> r.terrain.squash = v));
        // IntRule takes two bounds and then the starting value, with no step or format. Here the
        // range is -64..200, the start is 63, and the rule is scoped to two slots.
        add(new RuleDef.IntRule("terrain.sea_level", RuleCategory.TERRAIN, -64, 200, 63,
                r -> r.terrain.seaLevel, (r, v) -> r.terrain.seaLevel = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        // BoolRule carries only a starting value. The three terrain switches start false, while
        // the cave, beach, tree and structure switches start true.
        add(new RuleDef.BoolRule("terrain.amplified", RuleCategory.TERRAIN, false,
                r -> r.terrain.amplified, (r, v) -> r.terrain.amplified = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.BoolRule("terrain.floating_islands", RuleCategory.TERRAIN, false,
                r -> r.terrain.floatingIslands, (r, v) -> r.terrain.floatingIslands = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.BoolRule("terrain.flat_bedrock", RuleCategory.TERRAIN, false,
                r -> r.terrain.flatBedrock, (r, v) -> r.terrain.flatBedrock = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));

        // --- Caves -----------------------------------------------------------
        add(new RuleDef.DoubleRule("caves.cave_density", RuleCategory.CAVES,
                0.0, 3.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.caves.caveDensity, (r, v) -> r.caves.caveDensity = v));
        // Getter and setter must name the same field. resetCategory reads through one and writes
        // through the other, so a mismatch would copy one setting's value into a different
        // setting.
        add(new RuleDef.DoubleRule("caves.cave_size", RuleCategory.CAVES,
                0.25, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.caves.caveSize, (r, v) -> r.caves.caveSize = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("caves.cheese_cave_scale", RuleCategory.CAVES,
                0.0, 3.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.caves.cheeseCaveScale, (r, v) -> r.caves.cheeseCaveScale = v));
        // Definitions within a category may be scoped differently. With these cave rules,
        // ravine_frequency names OVERWORLD only, cave_size names two slots, and cheese_cave_scale
        // has no .only call.
        add(new RuleDef.DoubleRule("caves.ravine_frequency", RuleCategory.CAVES,
                0.0, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.caves.ravineFrequency, (r, v) -> r.caves.ravineFrequency = v)
                .only(DimensionSlot.OVERWORLD));
        // Its starting value of -54 lies inside the -64..120 range. The range shares its lower end
        // with terrain.sea_level but has a lower upper end.
        add(new RuleDef.IntRule("caves.lava_level", RuleCategory.CAVES, -64, 120, -54,
                r -> r.caves.lavaLevel, (r, v) -> r.caves.lavaLevel = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.BoolRule("caves.noise_caves", RuleCategory.CAVES, true,
                r -> r.caves.noiseCaves, (r, v) -> r.caves.noiseCaves = v));
        add(new RuleDef.BoolRule("caves.carvers", RuleCategory.CAVES, true,
                r -> r.caves.carvers, (r, v) -> r.caves.carvers = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.BoolRule("caves.aquifers", RuleCategory.CAVES, true,
                r -> r.caves.aquifers, (r, v) -> r.caves.aquifers = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));

        // --- Biomes ----------------------------------------------------------
        add(RuleDef.IdSetRule.biomes("biomes.disabled", RuleCategory.BIOMES,
                r -> r.biomes.disabledBiomes, (r, v) -> r.biomes.disabledBiomes = v));
        // This follows a rule built with the IdSetRule.biomes factory instead of a constructor. It
        // takes no bounds or step, and its getter and setter move the whole disabledBiomes value
        // in one assignment.
        add(new RuleDef.DoubleRule("biomes.biome_scale", RuleCategory.BIOMES,
                0.25, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.biomes.biomeScale, (r, v) -> r.biomes.biomeScale = v));
        add(new RuleDef.DoubleRule("biomes.temperature_bias", RuleCategory.BIOMES,
                -1.0, 1.0, 0.05, 0.0, RuleDef.DoubleRule.Format.OFFSET,
                r -> r.biomes.temperatureBias, (r, v) -> r.biomes.temperatureBias = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("biomes.humidity_bias", RuleCategory.BIOMES,
                -1.0, 1.0, 0.05, 0.0, RuleDef.DoubleRule.Format.OFFSET,
                r -> r.biomes.humidityBias, (r, v) -> r.biomes.humidityBias = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("biomes.weirdness_bias", RuleCategory.BIOMES,
                -1.0, 1.0, 0.05, 0.0, RuleDef.DoubleRule.Format.OFFSET,
                r -> r.biomes.weirdnessBias, (r, v) -> r.biomes.weirdnessBias = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("biomes.ocean_scale", RuleCategory.BIOMES,
                0.0, 3.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.biomes.oceanScale, (r, v) -> r.biomes.oceanScale = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.BoolRule("biomes.beaches", RuleCategory.BIOMES, true,
                r -> r.biomes.beaches, (r, v) -> r.biomes.beaches = v)
                .only(DimensionSlot.OVERWORLD));

        // --- Vegetation ------------------------------------------------------
        add(new RuleDef.BoolRule("vegetation.trees_enabled", RuleCategory.VEGETATION, true,
                r -> r.vegetation.treesEnabled, (r, v) -> r.vegetation.treesEnabled = v));
        // Neither vegetation switch calls .only, so this file attaches no slot restriction to
        // them. Whether the slot-filtered lookup keeps them depends only on what appliesTo does
        // with an unscoped rule.
        add(new RuleDef.BoolRule("vegetation.vegetation_enabled", RuleCategory.VEGETATION, true,
                r -> r.vegetation.vegetationEnabled, (r, v) -> r.vegetation.vegetationEnabled = v));
        add(new RuleDef.DoubleRule("vegetation.tree_density", RuleCategory.VEGETATION,
                0.0, 8.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.treeDensity, (r, v) -> r.vegetation.treeDensity = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.tree_clumping", RuleCategory.VEGETATION,
                0.0, 3.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.treeClumping, (r, v) -> r.vegetation.treeClumping = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.grass_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.grassDensity, (r, v) -> r.vegetation.grassDensity = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.flower_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.flowerDensity, (r, v) -> r.vegetation.flowerDensity = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.mushroom_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.mushroomDensity, (r, v) -> r.vegetation.mushroomDensity = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.cactus_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.cactusDensity, (r, v) -> r.vegetation.cactusDensity = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.sugar_cane_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.sugarCaneDensity, (r, v) -> r.vegetation.sugarCaneDensity = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("vegetation.kelp_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.kelpDensity, (r, v) -> r.vegetation.kelpDensity = v)
                .only(DimensionSlot.OVERWORLD));
        // From here the vegetation list moves to rules scoped to NETHER and then to END. They are
        // still filed under VEGETATION, so the category-only lookup returns them next to overworld
        // rules.
        add(new RuleDef.DoubleRule("vegetation.nether_fungus_density", RuleCategory.VEGETATION,
                0.0, 8.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.netherFungusDensity, (r, v) -> r.vegetation.netherFungusDensity = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("vegetation.nether_vegetation_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.netherVegetationDensity, (r, v) -> r.vegetation.netherVegetationDensity = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("vegetation.vine_density", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.vineDensity, (r, v) -> r.vegetation.vineDensity = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("vegetation.chorus_plant_density", RuleCategory.VEGETATION,
                0.0, 8.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.vegetation.chorusPlantDensity, (r, v) -> r.vegetation.chorusPlantDensity = v)
                .only(DimensionSlot.END));
        // Keys with the flora. prefix are filed under VEGETATION and act on r.flora rather than
        // r.vegetation. The category argument, not the key's prefix, decides which list a rule
        // joins and so which rules resetCategory touches.
        add(new RuleDef.DoubleRule("flora.leaf_litter", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.leafLitter, (r, v) -> r.flora.leafLitter = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.wildflowers", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.wildflowers, (r, v) -> r.flora.wildflowers = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.firefly_bush", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.fireflyBush, (r, v) -> r.flora.fireflyBush = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.bush", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.bush, (r, v) -> r.flora.bush = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.dry_grass", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.dryGrass, (r, v) -> r.flora.dryGrass = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.cactus_flower", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.cactusFlower, (r, v) -> r.flora.cactusFlower = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.fallen_trees", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.fallenTrees, (r, v) -> r.flora.fallenTrees = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.pale_moss", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.paleMoss, (r, v) -> r.flora.paleMoss = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("flora.eyeblossom", RuleCategory.VEGETATION,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.flora.eyeblossom, (r, v) -> r.flora.eyeblossom = v)
                .only(DimensionSlot.OVERWORLD));

        // --- Ores ------------------------------------------------------------
        add(new RuleDef.DoubleRule("ores.global_density", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.globalDensity, (r, v) -> r.ores.globalDensity = v));
        // vein_size bottoms out at 0.25, while the per-ore densities that follow can go to 0.0.
        // Vein size can shrink but not vanish.
        add(new RuleDef.DoubleRule("ores.vein_size", RuleCategory.ORES,
                0.25, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.veinSize, (r, v) -> r.ores.veinSize = v));
        add(new RuleDef.DoubleRule("ores.coal", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.coal, (r, v) -> r.ores.coal = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.iron", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.iron, (r, v) -> r.ores.iron = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.copper", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.copper, (r, v) -> r.ores.copper = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.gold", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.gold, (r, v) -> r.ores.gold = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.redstone", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.redstone, (r, v) -> r.ores.redstone = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.lapis", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.lapis, (r, v) -> r.ores.lapis = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.diamond", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.diamond, (r, v) -> r.ores.diamond = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("ores.emerald", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.emerald, (r, v) -> r.ores.emerald = v)
                .only(DimensionSlot.OVERWORLD));
        // A boolean placed among the double rules. The ORES list keeps registration order, so this
        // switch sits between emerald and quartz in forCategory results.
        add(new RuleDef.BoolRule("ores.large_ore_veins", RuleCategory.ORES, true,
                r -> r.ores.largeOreVeins, (r, v) -> r.ores.largeOreVeins = v)
                .only(DimensionSlot.OVERWORLD));
        // The last three ore rules are NETHER-only, so a lookup of ORES for NETHER can hold them
        // together with the two unscoped rules, global_density and vein_size.
        add(new RuleDef.DoubleRule("ores.quartz", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.quartz, (r, v) -> r.ores.quartz = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("ores.ancient_debris", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.ancientDebris, (r, v) -> r.ores.ancientDebris = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("ores.nether_gold", RuleCategory.ORES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.ores.netherGold, (r, v) -> r.ores.netherGold = v)
                .only(DimensionSlot.NETHER));

        // --- Structures ------------------------------------------------------
        add(new RuleDef.BoolRule("structures.enabled", RuleCategory.STRUCTURES, true,
                r -> r.structures.enabled, (r, v) -> r.structures.enabled = v));
        // separation shares frequency's 4.0 ceiling, but its floor is 0.25 instead of 0.0.
        add(new RuleDef.DoubleRule("structures.frequency", RuleCategory.STRUCTURES,
                0.0, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.structures.frequency, (r, v) -> r.structures.frequency = v));
        add(new RuleDef.DoubleRule("structures.separation", RuleCategory.STRUCTURES,
                0.25, 4.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.structures.separation, (r, v) -> r.structures.separation = v));
        add(new RuleDef.BoolRule("structures.strongholds", RuleCategory.STRUCTURES, true,
                r -> r.structures.strongholds, (r, v) -> r.structures.strongholds = v)
                .only(DimensionSlot.OVERWORLD));
        // Built with the structureSets factory, like the biome and block set rules. Its getter and
        // setter move disabledSets as one value, so a reset replaces the whole collection instead
        // of editing members.
        add(RuleDef.IdSetRule.structureSets("structures.disabled", RuleCategory.STRUCTURES,
                r -> r.structures.disabledSets, (r, v) -> r.structures.disabledSets = v));

        // --- Features --------------------------------------------------------
        add(new RuleDef.BoolRule("features.surface_decoration", RuleCategory.FEATURES, true,
                r -> r.features.surfaceDecoration, (r, v) -> r.features.surfaceDecoration = v));
        // Most feature rules below are scoped. Only surface_decoration, registered just above, has
        // no .only call in the FEATURES category.
        add(new RuleDef.DoubleRule("features.lake_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.lakeFrequency, (r, v) -> r.features.lakeFrequency = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("features.lava_lake_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.lavaLakeFrequency, (r, v) -> r.features.lavaLakeFrequency = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("features.spring_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.springFrequency, (r, v) -> r.features.springFrequency = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("features.geode_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.geodeFrequency, (r, v) -> r.features.geodeFrequency = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("features.dungeon_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.dungeonFrequency, (r, v) -> r.features.dungeonFrequency = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("features.fossil_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.fossilFrequency, (r, v) -> r.features.fossilFrequency = v)
                .only(DimensionSlot.OVERWORLD, DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("features.boulder_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.boulderFrequency, (r, v) -> r.features.boulderFrequency = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.BoolRule("features.icebergs", RuleCategory.FEATURES, true,
                r -> r.features.icebergs, (r, v) -> r.features.icebergs = v)
                .only(DimensionSlot.OVERWORLD));
        add(new RuleDef.DoubleRule("features.glowstone_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.glowstoneFrequency, (r, v) -> r.features.glowstoneFrequency = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("features.fire_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.fireFrequency, (r, v) -> r.features.fireFrequency = v)
                .only(DimensionSlot.NETHER));
        add(new RuleDef.DoubleRule("features.basalt_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.basaltFrequency, (r, v) -> r.features.basaltFrequency = v)
                .only(DimensionSlot.NETHER));
        // The END-scoped features are registered last in FEATURES. They end the category list in
        // that order, after the NETHER-only glowstone, fire and basalt rules.
        add(new RuleDef.DoubleRule("features.end_island_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.endIslandFrequency, (r, v) -> r.features.endIslandFrequency = v)
                .only(DimensionSlot.END));
        add(new RuleDef.DoubleRule("features.end_gateway_frequency", RuleCategory.FEATURES,
                0.0, 6.0, 0.05, 1.0, RuleDef.DoubleRule.Format.MULTIPLIER,
                r -> r.features.endGatewayFrequency, (r, v) -> r.features.endGatewayFrequency = v)
                .only(DimensionSlot.END));

        // --- Blocks ----------------------------------------------------------
        add(RuleDef.IdSetRule.blocks("blocks.disabled", RuleCategory.BLOCKS,
                r -> r.blocks.disabled, (r, v) -> r.blocks.disabled = v));
        // This is the final registration, so it is the last entry of both all() and the BLOCKS
        // list, which holds two rules.
        add(new RuleDef.BoolRule("blocks.force_place", RuleCategory.BLOCKS, false,
                r -> r.blocks.forcePlace, (r, v) -> r.blocks.forcePlace = v));
    }

    /**
     * Private and empty: the class exposes only static members and is never instantiated.
     */
    private RuleRegistry() {
    }

    /**
     * Appends to both indexes with no check on keys. A key registered twice would appear twice in
     * each list, and resetCategory would copy that field twice.
     */
    private static void add(RuleDef<?> def) {
        ALL.add(def);
        // computeIfAbsent creates the category's list on that category's first add, and later
        // rules of the same category append to it. For example, the first TERRAIN rule creates the
        // list and the tenth leaves it at size 10.
        BY_CATEGORY.computeIfAbsent(def.category, c -> new ArrayList<>()).add(def);
    }

    public static List<RuleDef<?>> all() {
        // Returns the registry's own list rather than a copy, holding all 83 rules in registration
        // order.
        return ALL;
    }

    /** All rules in a category (regardless of dimension scope). */
    public static List<RuleDef<?>> forCategory(RuleCategory category) {
        // A category with no registered rules yields the immutable List.of() rather than null.
        // Otherwise this returns the stored list itself, for example 23 entries for VEGETATION and
        // 2 for BLOCKS.
        return BY_CATEGORY.getOrDefault(category, List.of());
    }

    /** Rules in a category that apply to the given dimension slot. */
    public static List<RuleDef<?>> forCategory(RuleCategory category, DimensionSlot slot) {
        // Builds a new list on each call. Stream.toList makes it unmodifiable and keeps the
        // category list's relative order. A rule is included only if its appliesTo accepts the
        // slot.
        return forCategory(category).stream().filter(d -> d.appliesTo(slot)).toList();
    }

    /**
     * Restore one category's rules (for the given dimension slot) to their defaults,
     * copying the values from a freshly created baseline.
     */
    public static void resetCategory(CustomRules rules, RuleCategory category, DimensionSlot slot) {
        // The baseline is built for the slot being reset, so the values written are whatever
        // defaultsFor(slot) holds for each field. They are not the starting numbers passed to the
        // constructors in the static block.
        CustomRules baseline = CustomRules.defaultsFor(slot);
        // Only rules accepted for the slot are visited. Other fields of the same category, and
        // every field of other categories, keep their current values in rules.
        for (RuleDef<?> def : forCategory(category, slot)) {
            // The work goes through copy because a RuleDef<?> cannot pass its own get result to
            // its own set: each use of the wildcard is captured separately. The generic method
            // binds both uses to one T.
            copy(def, baseline, rules);
        }
    }

    private static <T> void copy(RuleDef<T> def, CustomRules from, CustomRules to) {
        // Direction matters: the value is read from the first CustomRules and written into the
        // second. Swapping them would overwrite the baseline and leave the caller's rules
        // unchanged.
        def.set(to, def.get(from));
    }
}
