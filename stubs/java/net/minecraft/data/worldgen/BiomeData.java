// Stand-in for the game's biome data (its biomes, their tags, carvers and features; plain and few).
package net.minecraft.data.worldgen;

import static net.minecraft.world.level.block.Blocks.*;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.random.Weighted;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.carver.CarverConfiguration;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.LakeFeature;
import net.minecraft.world.level.levelgen.feature.WeightedPlacedFeature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomBooleanFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.WeightedRandomFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;

public final class BiomeData {
    /**
     * The game has no single village tag; it keeps one tag per village kind, such as
     * has_structure/village_plains and has_structure/village_desert.
     */
    public static final TagKey<Biome> HAS_VILLAGE = TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("has_structure/village"));
    public static final TagKey<Biome> HAS_DESERT_PYRAMID = TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("has_structure/desert_pyramid"));
    public static final TagKey<Biome> HAS_IGLOO = TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("has_structure/igloo"));

    private BiomeData() {
    }

    public static void carvers(MappedRegistry<ConfiguredWorldCarver<?>> registry) {
        register(registry, "cave", new ConfiguredWorldCarver<>(WorldCarver.CAVE, new CarverConfiguration(0.15f)));
        register(registry, "canyon", new ConfiguredWorldCarver<>(WorldCarver.CANYON, new CarverConfiguration(0.02f)));
        register(registry, "nether_cave", new ConfiguredWorldCarver<>(WorldCarver.CAVE, new CarverConfiguration(0.2f)));
    }

    public static void configuredFeatures(MappedRegistry<ConfiguredFeature<?, ?>> registry) {
        // Vein sizes differ from the game's, which gives coal veins 17 blocks, iron 9 and gravel
        // 33, and adds further variants such as buried and small ores.
        register(registry, "ore_coal", ore(Feature.ORE, 12, STONE, COAL_ORE, DEEPSLATE, DEEPSLATE_COAL_ORE));
        register(registry, "ore_iron", ore(Feature.ORE, 8, STONE, IRON_ORE, DEEPSLATE, DEEPSLATE_IRON_ORE));
        register(registry, "ore_copper", ore(Feature.ORE, 10, STONE, COPPER_ORE, DEEPSLATE, DEEPSLATE_COPPER_ORE));
        register(registry, "ore_gold", ore(Feature.ORE, 9, STONE, GOLD_ORE, DEEPSLATE, DEEPSLATE_GOLD_ORE));
        register(registry, "ore_redstone", ore(Feature.ORE, 8, STONE, REDSTONE_ORE, DEEPSLATE, DEEPSLATE_REDSTONE_ORE));
        register(registry, "ore_lapis", ore(Feature.ORE, 7, STONE, LAPIS_ORE, DEEPSLATE, DEEPSLATE_LAPIS_ORE));
        register(registry, "ore_diamond", ore(Feature.ORE, 6, STONE, DIAMOND_ORE, DEEPSLATE, DEEPSLATE_DIAMOND_ORE));
        register(registry, "ore_emerald", ore(Feature.ORE, 3, STONE, EMERALD_ORE, DEEPSLATE, DEEPSLATE_EMERALD_ORE));
        register(registry, "ore_gravel", ore(Feature.ORE, 24, STONE, GRAVEL));
        register(registry, "ore_quartz", ore(Feature.ORE, 10, NETHERRACK, NETHER_QUARTZ_ORE));
        register(registry, "ore_gold_nether", ore(Feature.ORE, 10, NETHERRACK, NETHER_GOLD_ORE));
        register(registry, "ore_ancient_debris", ore(Feature.SCATTERED_ORE, 2, NETHERRACK, ANCIENT_DEBRIS));
        register(registry, "oak", tree(Feature.TREE, OAK_LOG, OAK_LEAVES, 4));
        register(registry, "birch", tree(Feature.TREE, BIRCH_LOG, BIRCH_LEAVES, 5));
        register(registry, "spruce", tree(Feature.TREE, SPRUCE_LOG, SPRUCE_LEAVES, 6));
        register(registry, "huge_brown_mushroom", tree(Feature.HUGE_BROWN_MUSHROOM, MUSHROOM_STEM, BROWN_MUSHROOM_BLOCK, 5));
        register(registry, "huge_red_mushroom", tree(Feature.HUGE_RED_MUSHROOM, MUSHROOM_STEM, RED_MUSHROOM_BLOCK, 5));
        register(registry, "crimson_fungus", tree(Feature.HUGE_FUNGUS, CRIMSON_STEM, NETHER_WART_BLOCK, 5));
        register(registry, "warped_fungus", tree(Feature.HUGE_FUNGUS, WARPED_STEM, WARPED_WART_BLOCK, 5));
        // id = Feature.SIMPLE_BLOCK of one block, or the named feature of it
        String[] blocks = {"patch_grass", "short_grass", "dandelion", "dandelion", "poppy", "poppy", "patch_cactus", "cactus",
                "patch_sugar_cane", "sugar_cane", "patch_bush", "bush", "leaf_litter", "leaf_litter", "wildflowers", "wildflowers",
                "firefly_bush", "firefly_bush", "patch_dry_grass", "short_dry_grass", "cactus_flower", "cactus_flower",
                "pale_moss_patch", "pale_moss_carpet", "flower_eyeblossom", "open_eyeblossom", "patch_fire", "fire",
                "patch_soul_fire", "soul_fire"};
        for (int i = 0; i < blocks.length; i += 2) register(registry, blocks[i], block(Feature.SIMPLE_BLOCK, byId(blocks[i + 1])));
        register(registry, "kelp", block(Feature.KELP, KELP));
        register(registry, "seagrass", block(Feature.SEAGRASS, SEAGRASS));
        register(registry, "crimson_roots", block(Feature.NETHER_FOREST_VEGETATION, CRIMSON_ROOTS));
        register(registry, "warped_roots", block(Feature.NETHER_FOREST_VEGETATION, WARPED_ROOTS));
        register(registry, "weeping_vines", block(Feature.WEEPING_VINES, WEEPING_VINES));
        register(registry, "twisting_vines", block(Feature.TWISTING_VINES, TWISTING_VINES));
        register(registry, "basalt_pillar", block(Feature.BASALT_PILLAR, BASALT));
        register(registry, "glowstone_extra", block(Feature.GLOWSTONE_BLOB, GLOWSTONE));
        register(registry, "fallen_oak_tree", block(Feature.FALLEN_TREE, OAK_LOG));
        register(registry, "forest_rock", block(Feature.BLOCK_BLOB, MOSSY_COBBLESTONE));
        register(registry, "iceberg_packed", block(Feature.ICEBERG, PACKED_ICE));
        register(registry, "fossil", block(Feature.FOSSIL, BONE_BLOCK));
        register(registry, "spring_water", block(Feature.SPRING, WATER));
        register(registry, "end_island", block(Feature.END_ISLAND, END_STONE));
        register(registry, "lake_water", new ConfiguredFeature<>(Feature.LAKE, new LakeFeature.Configuration(simple(WATER), simple(STONE))));
        register(registry, "lake_lava", new ConfiguredFeature<>(Feature.LAKE, new LakeFeature.Configuration(simple(LAVA), simple(STONE))));
        register(registry, "geode", new ConfiguredFeature<>(Feature.GEODE, NoneFeatureConfiguration.INSTANCE));
        register(registry, "monster_room", new ConfiguredFeature<>(Feature.MONSTER_ROOM, NoneFeatureConfiguration.INSTANCE));
        register(registry, "chorus_plant", new ConfiguredFeature<>(Feature.CHORUS_PLANT, NoneFeatureConfiguration.INSTANCE));
        register(registry, "end_gateway", new ConfiguredFeature<>(Feature.END_GATEWAY, NoneFeatureConfiguration.INSTANCE));
        // The selectors pick among features placed as they are (direct holders, as the game's inline placed features).
        register(registry, "trees_plains", new ConfiguredFeature<>(Feature.RANDOM_SELECTOR,
                new RandomFeatureConfiguration(List.of(new WeightedPlacedFeature(inline("birch"), 0.2f)), inline("oak"))));
        register(registry, "flower_default", new ConfiguredFeature<>(Feature.WEIGHTED_RANDOM_SELECTOR, new WeightedRandomFeatureConfiguration(
                WeightedList.of(List.of(new Weighted<>(inline("dandelion"), 2), new Weighted<>(inline("poppy"), 1))))));
        register(registry, "mushroom_island_vegetation", new ConfiguredFeature<>(Feature.RANDOM_BOOLEAN_SELECTOR,
                new RandomBooleanFeatureConfiguration(inline("huge_red_mushroom"), inline("huge_brown_mushroom"))));
    }

    private static ConfiguredFeature<?, ?> ore(Feature<OreConfiguration> feature, int size, Block... targetsAndOres) {
        List<OreConfiguration.TargetBlockState> targets = Stream.iterate(0, i -> i < targetsAndOres.length, i -> i + 2)
                .map(i -> new OreConfiguration.TargetBlockState(new BlockMatchTest(targetsAndOres[i]), targetsAndOres[i + 1].defaultBlockState()))
                .toList();
        return new ConfiguredFeature<>(feature, new OreConfiguration(targets, size, 0.0f));
    }

    private static ConfiguredFeature<?, ?> tree(Feature<TreeConfiguration> feature, Block log, Block leaves, int height) {
        return new ConfiguredFeature<>(feature, new TreeConfiguration(simple(log), simple(leaves), height));
    }

    private static ConfiguredFeature<?, ?> block(Feature<SimpleBlockConfiguration> feature, Block block) {
        return new ConfiguredFeature<>(feature, new SimpleBlockConfiguration(simple(block)));
    }

    private static BlockStateProvider simple(Block block) {
        return BlockStateProvider.simple(block);
    }

    private static Block byId(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(id));
    }

    private static Holder<PlacedFeature> inline(String configured) {
        return Holder.direct(new PlacedFeature(holder(Registries.CONFIGURED_FEATURE, configured), List.of()));
    }

    /**
     * Placed features: the name, the configured feature's when it differs, then the modifiers (C count, R rarity, S in square,
     * H min:max height range, M heightmap, W a block predicate: water beside the block below), then the biome filter.
     */
    public static void placedFeatures(MappedRegistry<PlacedFeature> registry) {
        // Each ore is placed once here with a uniform height range, while the game splits ores
        // into several placed features, such as ore_coal_upper and ore_coal_lower, often with
        // triangular ranges.
        String below = "ore_coal C16 S H0:160|ore_iron C10 S H-64:72|ore_copper C8 S H-16:112|ore_gold C4 S H-64:32|ore_redstone C4 S H-64:15"
                + "|ore_lapis C2 S H-64:64|ore_diamond C4 S H-64:16|ore_emerald C10 S H-16:200|ore_gravel C6 S H0:160"
                + "|lake_lava_underground lake_lava C4 S H-50:40|geode R24 S H-58:30|monster_room C8 S H-58:60|spring_water C20 S H0:192"
                + "|fossil R8 S H-50:0";
        String surface = "trees_plains R3 S M|trees_forest oak C8 S M|trees_birch birch C7 S M|trees_taiga spruce C6 S M"
                + "|trees_jungle oak C12 S M|trees_savanna oak R2 S M|patch_grass C10 S M|flower_default R2 S M|patch_cactus C2 S M"
                + "|patch_sugar_cane C10 S M W|patch_bush R4 S M|leaf_litter C3 S M|wildflowers C3 S M|firefly_bush R2 S M"
                + "|patch_dry_grass C3 S M|cactus_flower R3 S M|pale_moss_patch R4 S M|flower_eyeblossom R4 S M|fallen_oak_tree R4 S M"
                + "|forest_rock C2 S M|mushroom_island_vegetation R6 S M|lake_water R8 S M|kelp C10 S M|seagrass C16 S M"
                + "|iceberg_packed R8 S M|chorus_plant C3 S M|end_gateway R10 S M|end_island R6 S H55:70";
        String nether = "ore_quartz C16 S H10:117|ore_gold_nether C10 S H10:117|ore_ancient_debris C2 S H8:119|patch_fire C10 S H4:120"
                + "|patch_soul_fire C10 S H4:120|glowstone_extra C10 S H4:120|crimson_fungi crimson_fungus C8 S H4:120"
                + "|warped_fungi warped_fungus C8 S H4:120|crimson_roots C6 S H4:120|warped_roots C6 S H4:120|weeping_vines C10 S H4:120"
                + "|twisting_vines C10 S H4:120|basalt_pillar C10 S H4:120";
        for (String spec : (below + "|" + surface + "|" + nether).split("\\|")) {
            String[] parts = spec.split(" ");
            boolean named = !Character.isUpperCase(parts[1].charAt(0));
            List<PlacementModifier> modifiers = Stream.of(parts).skip(named ? 2 : 1).<PlacementModifier>map(m -> switch (m.charAt(0)) {
                case 'C' -> CountPlacement.of(Integer.parseInt(m.substring(1)));
                case 'R' -> RarityFilter.onAverageOnceEvery(Integer.parseInt(m.substring(1)));
                case 'S' -> InSquarePlacement.spread();
                case 'H' -> HeightRangePlacement.uniform(Integer.parseInt(m.substring(1).split(":")[0]), Integer.parseInt(m.split(":")[1]));
                case 'M' -> HeightmapPlacement.onHeightmap();
                default -> BlockPredicateFilter.forPredicate(BlockPredicate.anyOf(water(1, 0), water(-1, 0), water(0, 1), water(0, -1))); // W
            }).toList();
            place(registry, parts[0], named ? parts[1] : parts[0], modifiers);
        }
    }

    /** Water beside the block below. */
    private static BlockPredicate water(int dx, int dz) {
        return BlockPredicate.matchesBlocks(new BlockPos(dx, -1, dz), List.of(WATER));
    }

    private static void place(MappedRegistry<PlacedFeature> registry, String name, String feature, List<PlacementModifier> modifiers) {
        List<PlacementModifier> placement = Stream.concat(modifiers.stream(), Stream.of(BiomeFilter.biome())).toList();
        register(registry, name, new PlacedFeature(holder(Registries.CONFIGURED_FEATURE, feature), placement));
    }

    public static void biomes(MappedRegistry<Biome> registry) {
        // name, temperature, grass, foliage, water, top, under, climate ranges (any where not given; the first biome whose ranges hold wins),
        // then its own features
        overworld(registry, "river", 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, SAND, SAND, "c-0.08:2 w-0.04:0.04", "patch_sugar_cane kelp seagrass");
        overworld(registry, "frozen_ocean", 0.0f, 0x80B497, 0x60A17B, 0x3938C9, GRAVEL, GRAVEL, "t-2:-0.45 c-2:-0.19", "iceberg_packed");
        overworld(registry, "deep_ocean", 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, GRAVEL, GRAVEL, "c-2:-0.5", "kelp seagrass");
        overworld(registry, "ocean", 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, GRAVEL, GRAVEL, "c-0.5:-0.19", "kelp seagrass");
        overworld(registry, "snowy_beach", 0.05f, 0x80B497, 0x60A17B, 0x3D57D6, SAND, SAND, "t-2:-0.45 c-0.19:-0.08", "");
        overworld(registry, "stony_shore", 0.2f, 0x8AB689, 0x6DA36B, 0x3F76E4, STONE, STONE, "c-0.19:-0.08 e-2:-0.2", "");
        overworld(registry, "beach", 0.8f, 0x91BD59, 0x77AB2F, 0x3F76E4, SAND, SAND, "c-0.19:-0.08", "patch_sugar_cane");
        overworld(registry, "jagged_peaks", -0.7f, 0x80B497, 0x60A17B, 0x3F76E4, SNOW_BLOCK, STONE, "e-2:-0.45 w0.25:2", "ore_emerald");
        overworld(registry, "windswept_hills", 0.2f, 0x8AB689, 0x6DA36B, 0x3F76E4, GRASS_BLOCK, DIRT, "e-2:-0.15 w0.1:2",
                "ore_emerald trees_plains forest_rock");
        overworld(registry, "swamp", 0.8f, 0x6A7039, 0x6A7039, 0x617B64, GRASS_BLOCK, DIRT, "t-0.15:2 h0.1:2 c-0.08:0.1 e0.45:2",
                "fossil trees_plains patch_grass patch_sugar_cane firefly_bush mushroom_island_vegetation");
        overworld(registry, "badlands", 2.0f, 0x90814D, 0x9E814D, 0x3F76E4, RED_SAND, TERRACOTTA, "t0.55:2 h-2:0.1 e-2:-0.1", "patch_dry_grass");
        overworld(registry, "desert", 2.0f, 0xBFB755, 0xAEA42A, 0x3F76E4, SAND, SAND, "t0.55:2 h-2:0.1",
                "fossil patch_cactus cactus_flower patch_dry_grass");
        overworld(registry, "jungle", 0.95f, 0x59C93C, 0x30BB0B, 0x3F76E4, GRASS_BLOCK, DIRT, "t0.2:2 h0.3:2",
                "trees_jungle patch_grass patch_sugar_cane");
        // Savanna is 1.2 here, while the game's savanna biome has a temperature of 2.0.
        overworld(registry, "savanna", 1.2f, 0xBFB755, 0xAEA42A, 0x3F76E4, GRASS_BLOCK, DIRT, "t0.2:2", "trees_savanna patch_grass");
        overworld(registry, "snowy_taiga", -0.5f, 0x80B497, 0x60A17B, 0x3D57D6, SNOW_BLOCK, DIRT, "t-2:-0.45 h0:2", "trees_taiga");
        overworld(registry, "snowy_plains", 0.0f, 0x80B497, 0x60A17B, 0x3D57D6, SNOW_BLOCK, DIRT, "t-2:-0.45", "");
        overworld(registry, "taiga", 0.25f, 0x86B783, 0x68A464, 0x3F76E4, PODZOL, DIRT, "t-0.45:-0.15 h-0.1:2",
                "forest_rock trees_taiga patch_grass patch_sugar_cane mushroom_island_vegetation");
        overworld(registry, "birch_forest", 0.6f, 0x88BB67, 0x6BA941, 0x3F76E4, GRASS_BLOCK, DIRT, "t-0.15:0.2 h0.3:2",
                "trees_birch patch_grass patch_sugar_cane wildflowers");
        overworld(registry, "forest", 0.7f, 0x79C05A, 0x59AE30, 0x3F76E4, GRASS_BLOCK, DIRT, "t-0.45:0.2 h-0.1:2",
                "fallen_oak_tree trees_forest patch_grass patch_sugar_cane leaf_litter pale_moss_patch flower_eyeblossom");
        overworld(registry, "plains", 0.8f, 0x91BD59, 0x77AB2F, 0x3F76E4, GRASS_BLOCK, DIRT, "",
                "lake_water trees_plains patch_grass flower_default patch_sugar_cane patch_bush");
        nether(registry, "nether_wastes", NETHERRACK, NETHERRACK, "t0 h0", "");
        nether(registry, "soul_sand_valley", SOUL_SAND, SOUL_SOIL, "t0 h-0.5", "patch_soul_fire");
        nether(registry, "crimson_forest", CRIMSON_NYLIUM, NETHERRACK, "t0.4 h0", "crimson_fungi crimson_roots weeping_vines");
        nether(registry, "warped_forest", WARPED_NYLIUM, NETHERRACK, "t0 h0.5", "warped_fungi warped_roots twisting_vines");
        nether(registry, "basalt_deltas", BASALT, BLACKSTONE, "t-0.5 h0", "basalt_pillar");
        for (String name : List.of("the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens")) {
            biome(registry, name, 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, END_STONE, END_STONE, climate(""), List.of(),
                    names(name.equals("end_highlands") ? "chorus_plant end_gateway" : name.equals("end_barrens") ? "" : "end_island"));
        }
        // These tags hold only the biomes defined here; the game's own tags hold more, for example
        // the warm, lukewarm and cold oceans and their deep forms in the ocean tag.
        tag(registry, BiomeTags.IS_OCEAN, "ocean", "deep_ocean", "frozen_ocean");
        tag(registry, BiomeTags.IS_RIVER, "river");
        tag(registry, BiomeTags.IS_BEACH, "beach", "snowy_beach");
        tag(registry, BiomeTags.IS_JUNGLE, "jungle");
        tag(registry, BiomeTags.IS_TAIGA, "taiga", "snowy_taiga");
        tag(registry, BiomeTags.IS_FOREST, "forest", "birch_forest");
        tag(registry, BiomeTags.IS_BADLANDS, "badlands");
        tag(registry, BiomeTags.IS_SAVANNA, "savanna");
        tag(registry, BiomeTags.IS_MOUNTAIN, "jagged_peaks");
        tag(registry, BiomeTags.IS_HILL, "windswept_hills");
        tag(registry, BiomeTags.IS_NETHER, "nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");
        tag(registry, BiomeTags.IS_END, "the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens");
        tag(registry, HAS_VILLAGE, "plains", "desert", "savanna", "taiga", "snowy_plains");
        tag(registry, HAS_DESERT_PYRAMID, "desert");
        tag(registry, HAS_IGLOO, "snowy_plains", "snowy_taiga");
    }

    private static List<String> names(String spaced) {
        return spaced.isEmpty() ? List.of() : List.of(spaced.split(" "));
    }

    /** Decoration steps: lakes and the like, then the underground (ores, geodes, rooms, springs), then the biome's own. */
    private static void overworld(MappedRegistry<Biome> registry, String name, float temperature, int grass, int foliage, int water, Block top,
                                  Block under, String climate, String own) {
        biome(registry, name, temperature, grass, foliage, water, top, under, climate(climate), List.of("cave", "canyon"),
                names("lake_lava_underground geode"), names("ore_coal ore_iron ore_copper ore_gold ore_redstone ore_lapis ore_diamond ore_gravel"
                        + " monster_room spring_water"), names(own));
        tag(registry, BiomeTags.IS_OVERWORLD, name);
    }

    private static void nether(MappedRegistry<Biome> registry, String name, Block top, Block under, String climate, String own) {
        biome(registry, name, 2.0f, 0xBFB755, 0xAEA42A, 0x3F76E4, top, under, climate(climate), List.of("nether_cave"),
                names("ore_quartz ore_gold_nether ore_ancient_debris"), names("glowstone_extra patch_fire " + own));
    }

    /** "t-2:-0.45 c-0.5:-0.19": a range per named parameter (temperature, humidity, continentalness, erosion, weirdness), -2..2 elsewhere. */
    private static Climate.ParameterPoint climate(String spec) {
        Climate.Parameter[] ranges = new Climate.Parameter[5];
        for (String part : spec.split(" ")) {
            if (part.isEmpty()) continue;
            String[] bounds = part.substring(1).split(":");
            float min = Float.parseFloat(bounds[0]);
            ranges["thcew".indexOf(part.charAt(0))] = Climate.Parameter.span(min, bounds.length > 1 ? Float.parseFloat(bounds[1]) : min);
        }
        for (int i = 0; i < 5; i++) {
            if (ranges[i] == null) ranges[i] = Climate.Parameter.span(-2, 2);
        }
        return Climate.parameters(ranges[0], ranges[1], ranges[2], ranges[3], ranges[4]);
    }

    @SafeVarargs
    private static void biome(MappedRegistry<Biome> registry, String name, float temperature, int grass, int foliage, int water, Block top,
                              Block under, Climate.ParameterPoint climate, List<String> carvers, List<String>... features) {
        List<Holder<ConfiguredWorldCarver<?>>> carverHolders = carvers.stream()
                .<Holder<ConfiguredWorldCarver<?>>>map(id -> holder(Registries.CONFIGURED_CARVER, id)).toList();
        List<List<Holder<PlacedFeature>>> featureHolders = Stream.of(features)
                .map(step -> step.stream().<Holder<PlacedFeature>>map(id -> holder(Registries.PLACED_FEATURE, id)).toList()).toList();
        register(registry, name, new Biome(temperature, grass, foliage, water, climate, top.defaultBlockState(), under.defaultBlockState(),
                new BiomeGenerationSettings(carverHolders, featureHolders)));
    }

    private static void tag(MappedRegistry<Biome> registry, TagKey<Biome> tag, String... names) {
        registry.bindTag(tag, Stream.of(names).map(Identifier::withDefaultNamespace).toList());
    }

    private static <T> void register(MappedRegistry<T> registry, String name, T value) {
        Registry.register(registry, Identifier.withDefaultNamespace(name), value);
    }

    private static <T> Holder<T> holder(ResourceKey<? extends Registry<T>> registry, String name) {
        return VanillaRegistries.createLookup().lookupOrThrow(registry).getOrThrow(ResourceKey.create(registry, Identifier.withDefaultNamespace(name)));
    }
}
