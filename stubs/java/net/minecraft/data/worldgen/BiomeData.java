// Stand-in for the game's biome data (its biomes, their tags, carvers and features; plain and few).
package net.minecraft.data.worldgen;

import static net.minecraft.world.level.block.Blocks.*;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.carver.CarverConfiguration;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;

public final class BiomeData {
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
        register(registry, "ore_coal", ore(12, STONE, COAL_ORE, DEEPSLATE, DEEPSLATE_COAL_ORE));
        register(registry, "ore_iron", ore(8, STONE, IRON_ORE, DEEPSLATE, DEEPSLATE_IRON_ORE));
        register(registry, "ore_diamond", ore(6, STONE, DIAMOND_ORE, DEEPSLATE, DEEPSLATE_DIAMOND_ORE));
        register(registry, "ore_quartz", ore(10, NETHERRACK, NETHER_QUARTZ_ORE));
        register(registry, "oak", tree(OAK_LOG, OAK_LEAVES, 4));
        register(registry, "birch", tree(BIRCH_LOG, BIRCH_LEAVES, 5));
        register(registry, "spruce", tree(SPRUCE_LOG, SPRUCE_LEAVES, 6));
        register(registry, "patch_grass", block(SHORT_GRASS));
        register(registry, "flower_default", block(DANDELION));
        register(registry, "patch_cactus", block(CACTUS));
        register(registry, "chorus_plant", block(CHORUS_FLOWER));
    }

    private static ConfiguredFeature<?, ?> ore(int size, Block... targetsAndOres) {
        List<OreConfiguration.TargetBlockState> targets = Stream.iterate(0, i -> i < targetsAndOres.length, i -> i + 2)
                .map(i -> new OreConfiguration.TargetBlockState(new BlockMatchTest(targetsAndOres[i]), targetsAndOres[i + 1].defaultBlockState()))
                .toList();
        return new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(targets, size, 0.0f));
    }

    private static ConfiguredFeature<?, ?> tree(Block log, Block leaves, int height) {
        return new ConfiguredFeature<>(Feature.TREE, new TreeConfiguration(BlockStateProvider.simple(log), BlockStateProvider.simple(leaves), height));
    }

    private static ConfiguredFeature<?, ?> block(Block block) {
        return new ConfiguredFeature<>(Feature.SIMPLE_BLOCK, new SimpleBlockConfiguration(BlockStateProvider.simple(block)));
    }

    public static void placedFeatures(MappedRegistry<PlacedFeature> registry) {
        place(registry, "ore_coal", "ore_coal", CountPlacement.of(16), InSquarePlacement.spread(), HeightRangePlacement.uniform(0, 160));
        place(registry, "ore_iron", "ore_iron", CountPlacement.of(10), InSquarePlacement.spread(), HeightRangePlacement.uniform(-64, 72));
        place(registry, "ore_diamond", "ore_diamond", CountPlacement.of(4), InSquarePlacement.spread(), HeightRangePlacement.uniform(-64, 16));
        place(registry, "ore_quartz", "ore_quartz", CountPlacement.of(16), InSquarePlacement.spread(), HeightRangePlacement.uniform(10, 117));
        place(registry, "trees_plains", "oak", RarityFilter.onAverageOnceEvery(3), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "trees_forest", "oak", CountPlacement.of(8), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "trees_birch", "birch", CountPlacement.of(7), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "trees_taiga", "spruce", CountPlacement.of(6), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "trees_jungle", "oak", CountPlacement.of(12), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "trees_savanna", "oak", RarityFilter.onAverageOnceEvery(2), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "patch_grass", "patch_grass", CountPlacement.of(10), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "flower_default", "flower_default", RarityFilter.onAverageOnceEvery(2), InSquarePlacement.spread(),
                HeightmapPlacement.onHeightmap());
        place(registry, "patch_cactus", "patch_cactus", CountPlacement.of(2), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
        place(registry, "chorus_plant", "chorus_plant", CountPlacement.of(3), InSquarePlacement.spread(), HeightmapPlacement.onHeightmap());
    }

    private static void place(MappedRegistry<PlacedFeature> registry, String name, String feature, PlacementModifier... modifiers) {
        List<PlacementModifier> placement = Stream.concat(Stream.of(modifiers), Stream.of(BiomeFilter.biome())).toList();
        register(registry, name, new PlacedFeature(holder(Registries.CONFIGURED_FEATURE, feature), placement));
    }

    public static void biomes(MappedRegistry<Biome> registry) {
        // name, temperature, grass, foliage, water, top, under, climate ranges (any where not given; the first biome whose ranges hold wins)
        overworld(registry, "river", 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, SAND, SAND, "c-0.08:2 w-0.04:0.04");
        overworld(registry, "frozen_ocean", 0.0f, 0x80B497, 0x60A17B, 0x3938C9, GRAVEL, GRAVEL, "t-2:-0.45 c-2:-0.19");
        overworld(registry, "deep_ocean", 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, GRAVEL, GRAVEL, "c-2:-0.5");
        overworld(registry, "ocean", 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, GRAVEL, GRAVEL, "c-0.5:-0.19");
        overworld(registry, "snowy_beach", 0.05f, 0x80B497, 0x60A17B, 0x3D57D6, SAND, SAND, "t-2:-0.45 c-0.19:-0.08");
        overworld(registry, "stony_shore", 0.2f, 0x8AB689, 0x6DA36B, 0x3F76E4, STONE, STONE, "c-0.19:-0.08 e-2:-0.2");
        overworld(registry, "beach", 0.8f, 0x91BD59, 0x77AB2F, 0x3F76E4, SAND, SAND, "c-0.19:-0.08");
        overworld(registry, "jagged_peaks", -0.7f, 0x80B497, 0x60A17B, 0x3F76E4, SNOW_BLOCK, STONE, "e-2:-0.45 w0.25:2");
        overworld(registry, "windswept_hills", 0.2f, 0x8AB689, 0x6DA36B, 0x3F76E4, GRASS_BLOCK, DIRT, "e-2:-0.15 w0.1:2", "trees_plains");
        overworld(registry, "swamp", 0.8f, 0x6A7039, 0x6A7039, 0x617B64, GRASS_BLOCK, DIRT, "t-0.15:2 h0.1:2 c-0.08:0.1 e0.45:2", "trees_plains",
                "patch_grass");
        overworld(registry, "badlands", 2.0f, 0x90814D, 0x9E814D, 0x3F76E4, RED_SAND, TERRACOTTA, "t0.55:2 h-2:0.1 e-2:-0.1");
        overworld(registry, "desert", 2.0f, 0xBFB755, 0xAEA42A, 0x3F76E4, SAND, SAND, "t0.55:2 h-2:0.1", "patch_cactus");
        overworld(registry, "jungle", 0.95f, 0x59C93C, 0x30BB0B, 0x3F76E4, GRASS_BLOCK, DIRT, "t0.2:2 h0.3:2", "trees_jungle", "patch_grass");
        overworld(registry, "savanna", 1.2f, 0xBFB755, 0xAEA42A, 0x3F76E4, GRASS_BLOCK, DIRT, "t0.2:2", "trees_savanna", "patch_grass");
        overworld(registry, "snowy_taiga", -0.5f, 0x80B497, 0x60A17B, 0x3D57D6, SNOW_BLOCK, DIRT, "t-2:-0.45 h0:2", "trees_taiga");
        overworld(registry, "snowy_plains", 0.0f, 0x80B497, 0x60A17B, 0x3D57D6, SNOW_BLOCK, DIRT, "t-2:-0.45");
        overworld(registry, "taiga", 0.25f, 0x86B783, 0x68A464, 0x3F76E4, PODZOL, DIRT, "t-0.45:-0.15 h-0.1:2", "trees_taiga", "patch_grass");
        overworld(registry, "birch_forest", 0.6f, 0x88BB67, 0x6BA941, 0x3F76E4, GRASS_BLOCK, DIRT, "t-0.15:0.2 h0.3:2", "trees_birch", "patch_grass");
        overworld(registry, "forest", 0.7f, 0x79C05A, 0x59AE30, 0x3F76E4, GRASS_BLOCK, DIRT, "t-0.45:0.2 h-0.1:2", "trees_forest", "patch_grass");
        overworld(registry, "plains", 0.8f, 0x91BD59, 0x77AB2F, 0x3F76E4, GRASS_BLOCK, DIRT, "", "trees_plains", "patch_grass", "flower_default");
        nether(registry, "nether_wastes", NETHERRACK, NETHERRACK, "t0 h0");
        nether(registry, "soul_sand_valley", SOUL_SAND, SOUL_SOIL, "t0 h-0.5");
        nether(registry, "crimson_forest", CRIMSON_NYLIUM, NETHERRACK, "t0.4 h0");
        nether(registry, "warped_forest", WARPED_NYLIUM, NETHERRACK, "t0 h0.5");
        nether(registry, "basalt_deltas", BASALT, BLACKSTONE, "t-0.5 h0");
        for (String name : List.of("the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens")) {
            biome(registry, name, 0.5f, 0x8EB971, 0x71A74D, 0x3F76E4, END_STONE, END_STONE, climate(""), List.of(),
                    name.equals("end_highlands") ? List.of("chorus_plant") : List.of());
        }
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

    private static void overworld(MappedRegistry<Biome> registry, String name, float temperature, int grass, int foliage, int water, Block top,
                                  Block under, String climate, String... vegetation) {
        biome(registry, name, temperature, grass, foliage, water, top, under, climate(climate), List.of("cave", "canyon"),
                List.of("ore_coal", "ore_iron", "ore_diamond"), List.of(vegetation));
        tag(registry, BiomeTags.IS_OVERWORLD, name);
    }

    private static void nether(MappedRegistry<Biome> registry, String name, Block top, Block under, String climate) {
        biome(registry, name, 2.0f, 0xBFB755, 0xAEA42A, 0x3F76E4, top, under, climate(climate), List.of("nether_cave"), List.of("ore_quartz"),
                List.of());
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
