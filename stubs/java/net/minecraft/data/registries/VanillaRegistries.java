// Stand-in for Minecraft's VanillaRegistries (the game's world generation registries, with the world presets and their tags from every data pack on the class path).
package net.minecraft.data.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BiomeData;
import net.minecraft.data.worldgen.NoiseRouterData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.WorldPresetTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;

public final class VanillaRegistries {
    /** Each registry fills itself on first use, looking up the others through this same access. */
    private static final RegistryAccess.Frozen LOOKUP = new RegistryAccess.ImmutableRegistryAccess(List.of(
            BuiltInRegistries.BLOCK,
            new MappedRegistry<>(Registries.NOISE, NoiseRouterData::noises),
            new MappedRegistry<>(Registries.NOISE_SETTINGS, NoiseRouterData::settings),
            new MappedRegistry<>(Registries.CONFIGURED_CARVER, BiomeData::carvers),
            new MappedRegistry<>(Registries.CONFIGURED_FEATURE, BiomeData::configuredFeatures),
            new MappedRegistry<>(Registries.PLACED_FEATURE, BiomeData::placedFeatures),
            new MappedRegistry<>(Registries.BIOME, BiomeData::biomes),
            new MappedRegistry<>(Registries.DIMENSION_TYPE, VanillaRegistries::dimensionTypes),
            new MappedRegistry<>(Registries.STRUCTURE_SET, VanillaRegistries::structureSets),
            new MappedRegistry<>(Registries.WORLD_PRESET, VanillaRegistries::worldPresets)));

    private VanillaRegistries() {
    }

    /**
     * Returns one shared object on every call, while the game's createLookup builds a new lookup
     * provider each time it is called.
     */
    public static RegistryAccess.Frozen createLookup() {
        return LOOKUP;
    }

    private static void dimensionTypes(MappedRegistry<DimensionType> registry) {
        Registry.register(registry, Identifier.withDefaultNamespace("overworld"), new DimensionType(-64, 384));
        Registry.register(registry, Identifier.withDefaultNamespace("the_nether"), new DimensionType(0, 256));
        Registry.register(registry, Identifier.withDefaultNamespace("the_end"), new DimensionType(0, 256));
    }

    private static void structureSets(MappedRegistry<StructureSet> registry) {
        spread(registry, "villages", BiomeData.HAS_VILLAGE, 34, 8, RandomSpreadType.LINEAR, 10387312);
        spread(registry, "desert_pyramids", BiomeData.HAS_DESERT_PYRAMID, 32, 8, RandomSpreadType.LINEAR, 14357617);
        spread(registry, "igloos", BiomeData.HAS_IGLOO, 32, 8, RandomSpreadType.LINEAR, 14357618);
        spread(registry, "shipwrecks", BiomeTags.IS_OCEAN, 24, 4, RandomSpreadType.LINEAR, 165745295);
        spread(registry, "ocean_monuments", BiomeTags.IS_OCEAN, 32, 5, RandomSpreadType.TRIANGULAR, 10387313);
        spread(registry, "nether_complexes", BiomeTags.IS_NETHER, 27, 4, RandomSpreadType.LINEAR, 30084232);
        spread(registry, "end_cities", BiomeTags.IS_END, 20, 11, RandomSpreadType.TRIANGULAR, 10387313);
        Registry.register(registry, Identifier.withDefaultNamespace("strongholds"),
                new StructureSet(BiomeTags.IS_OVERWORLD, new ConcentricRingsStructurePlacement(16, 12, 3, 0)));
    }

    private static void spread(MappedRegistry<StructureSet> registry, String name, TagKey<Biome> biomes,
                               int spacing, int separation, RandomSpreadType type, int salt) {
        Registry.register(registry, Identifier.withDefaultNamespace(name),
                new StructureSet(biomes, new RandomSpreadStructurePlacement(spacing, separation, type, salt)));
    }

    /** The game's normal, large biomes and amplified presets, then every data/NS/worldgen/world_preset/NAME.json, then the tags. */
    private static void worldPresets(MappedRegistry<WorldPreset> registry) {
        // Only three presets come from code here; the game's own bootstrap also defines flat,
        // single_biome_surface and debug_all_block_states, and it reads no preset files from the
        // class path.
        List<String> own = List.of("normal", "large_biomes", "amplified");
        for (String name : own) {
            ResourceKey<NoiseGeneratorSettings> settings = name.equals("normal") ? NoiseGeneratorSettings.OVERWORLD
                    : name.equals("amplified") ? NoiseGeneratorSettings.AMPLIFIED : NoiseGeneratorSettings.LARGE_BIOMES;
            Registry.register(registry, Identifier.withDefaultNamespace(name), new WorldPreset(Map.of(
                    LevelStem.OVERWORLD, stem("overworld", new MultiNoiseBiomeSource(Identifier.withDefaultNamespace("overworld")), settings),
                    LevelStem.NETHER, stem("the_nether", new MultiNoiseBiomeSource(Identifier.withDefaultNamespace("nether")), NoiseGeneratorSettings.NETHER),
                    LevelStem.END, stem("the_end", new TheEndBiomeSource(), NoiseGeneratorSettings.END))));
        }
        dataFiles("worldgen/world_preset").forEach((id, json) -> Registry.register(registry, id, WorldPreset.CODEC.parse(JsonOps.INSTANCE, json)
                .mapError(message -> "World preset " + id + ": " + message).getOrThrow()));
        registry.bindTag(WorldPresetTags.NORMAL, own.stream().map(Identifier::withDefaultNamespace).toList());
        Codec<List<Identifier>> values = Identifier.CODEC.listOf().fieldOf("values").codec();
        dataFiles("tags/worldgen/world_preset").forEach((id, json) -> registry.bindTag(TagKey.create(Registries.WORLD_PRESET, id),
                values.parse(JsonOps.INSTANCE, json).mapError(message -> "World preset tag " + id + ": " + message).getOrThrow()));
    }

    private static LevelStem stem(String type, BiomeSource biomes, ResourceKey<NoiseGeneratorSettings> settings) {
        Holder<DimensionType> dimensionType = LOOKUP.lookupOrThrow(Registries.DIMENSION_TYPE).getOrThrow(
                ResourceKey.create(Registries.DIMENSION_TYPE, Identifier.withDefaultNamespace(type)));
        return new LevelStem(dimensionType, new NoiseBasedChunkGenerator(biomes, LOOKUP.lookupOrThrow(Registries.NOISE_SETTINGS).getOrThrow(settings)));
    }

    /** Every data/NS/FOLDER/NAME.json in a class path folder, by NS:NAME in id order. */
    private static Map<Identifier, JsonElement> dataFiles(String folder) {
        Map<Identifier, JsonElement> found = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URL root : Collections.list(VanillaRegistries.class.getClassLoader().getResources("data"))) {
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.list(dir)) {
                            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                                String name = file.getFileName().toString();
                                try (Reader in = Files.newBufferedReader(file)) {
                                    found.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString(), name.substring(0, name.length() - 5)),
                                            JsonParser.parseReader(in));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
