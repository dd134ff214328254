/*
 * Holds a world-generation rule set as mutable public data and converts it to and from serialised
 * form with the com.mojang.serialization codec library. On decode, the top-level CODEC decodes
 * nine sections, each with its own CODEC, passes them positionally to the eleven-argument
 * constructor, then deep-copies the result; on encode it reads the fields back through the getters
 * unchanged. Each section pairs codec field defaults that equal its no-arg constructor values with
 * copy, equals and hashCode over the same fields. So decoding an empty object, building a default
 * object and copying either give instances that compare equal. sanitised passes the whole rule set
 * to every registered rule definition, mutating it in place.
 */
package com.sybelor.rules;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * The complete, serialisable rule set for one generation profile, split into the namespaced
 * sections below. The object is pure data.
 *
 * <p>All nested records share one rule: build the codec with {@code optionalFieldOf("name",
 * DEFAULT)}. That guarantees a JSON that omits fields still decodes, and the mirrored in-memory
 * field defaults below keep a programmatically constructed object identical to a freshly decoded one.
 */
public class CustomRules {

    /** Version of the serialised format. */
    public static final int FORMAT_VERSION = 1;

    /**
     * The group order must match the constructor's parameter order exactly, because apply passes
     * decoded values positionally; swapping two sections of the same type would compile but load
     * each into the other's field. The result is copied, so a section left out of the data is not
     * the codec's one default instance, shared with every other decode.
     */
    public static final Codec<CustomRules> CODEC = RecordCodecBuilder.<CustomRules>create(i -> i.group(
            Codec.INT.optionalFieldOf("format_version", FORMAT_VERSION).forGetter(r -> r.formatVersion),
            Codec.STRING.optionalFieldOf("name", "Custom").forGetter(r -> r.name),
            Terrain.CODEC.optionalFieldOf("terrain", new Terrain()).forGetter(r -> r.terrain),
            Caves.CODEC.optionalFieldOf("caves", new Caves()).forGetter(r -> r.caves),
            Biomes.CODEC.optionalFieldOf("biomes", new Biomes()).forGetter(r -> r.biomes),
            Vegetation.CODEC.optionalFieldOf("vegetation", new Vegetation()).forGetter(r -> r.vegetation),
            Ores.CODEC.optionalFieldOf("ores", new Ores()).forGetter(r -> r.ores),
            Structures.CODEC.optionalFieldOf("structures", new Structures()).forGetter(r -> r.structures),
            Features.CODEC.optionalFieldOf("features", new Features()).forGetter(r -> r.features),
            Flora.CODEC.optionalFieldOf("flora", new Flora()).forGetter(r -> r.flora),
            BlockRules.CODEC.optionalFieldOf("blocks", new BlockRules()).forGetter(r -> r.blocks)
    ).apply(i, CustomRules::new)).xmap(CustomRules::copy, r -> r);

    /**
     * Written and read by the codec, defaulting to FORMAT_VERSION when absent, but left out of
     * equals and hashCode: two rule sets that differ only in this number compare equal.
     */
    public int formatVersion;
    /**
     * May be null as far as equals and hashCode go, since both handle it through Objects; the
     * codec default and the no-arg constructor both use "Custom".
     */
    public String name;
    /**
     * The nine section fields must be non-null: equals, copy and the codec getters call methods on
     * or encode each one directly.
     */
    public Terrain terrain;
    public Caves caves;
    public Biomes biomes;
    public Vegetation vegetation;
    public Ores ores;
    public Structures structures;
    public Features features;
    public Flora flora;
    public BlockRules blocks;

    /**
     * Stores every argument by reference without copying, so sections passed in stay shared with
     * the caller; the codec's apply step calls this with decoded values in group order.
     */
    public CustomRules(int formatVersion, String name, Terrain terrain, Caves caves, Biomes biomes,
                       Vegetation vegetation, Ores ores, Structures structures, Features features,
                       Flora flora, BlockRules blocks) {
        this.formatVersion = formatVersion;
        this.name = name;
        this.terrain = terrain;
        this.caves = caves;
        this.biomes = biomes;
        this.vegetation = vegetation;
        this.ores = ores;
        this.structures = structures;
        this.features = features;
        this.flora = flora;
        this.blocks = blocks;
    }

    /** No-arg defaults — the source of every "reset to default" value. */
    public CustomRules() {
        // Builds each section with its own no-arg constructor, so every default value comes from
        // the section classes rather than from this line.
        this(FORMAT_VERSION, "Custom", new Terrain(), new Caves(), new Biomes(), new Vegetation(),
                new Ores(), new Structures(), new Features(), new Flora(), new BlockRules());
    }

    /** A pristine default rule set. */
    public static CustomRules defaults() {
        // Returns a new instance on each call, so callers may mutate the result freely.
        return new CustomRules();
    }

    /** Default rule set whose sea level matches the given vanilla dimension. */
    public static CustomRules defaultsFor(DimensionSlot slot) {
        // Starts from the full defaults and overrides only the terrain sea level; every other
        // section keeps its no-arg values.
        CustomRules rules = new CustomRules();
        // The switch expression has no default branch, so it compiles only while these cases cover
        // every DimensionSlot constant; a new constant needs a case here. OVERWORLD yields 63, the
        // same value as the Terrain default.
        rules.terrain.seaLevel = switch (slot) {
            case OVERWORLD -> 63;
            case NETHER -> 32;
            case END -> 0;
        };
        return rules;
    }

    /** Deep copy via each section's copy(). */
    public CustomRules copy() {
        // name and formatVersion are copied as values (a String cannot be changed), while each
        // section is rebuilt through its own copy, so mutating the copy never reaches this
        // instance.
        return new CustomRules(formatVersion, name,
                terrain.copy(), caves.copy(), biomes.copy(), vegetation.copy(), ores.copy(),
                structures.copy(), features.copy(), flora.copy(), blocks.copy());
    }

    /** Clamp every registered rule to its allowed range; returns this instance. */
    public CustomRules sanitised() {
        // Each definition receives the whole rule set and may change any field on it. This
        // instance is altered, not a copy; call copy().sanitised() to keep the original untouched.
        for (RuleDef<?> def : RuleRegistry.all()) {
            def.clamp(this);
        }
        // Returning this lets the call chain after a decode or a copy.
        return this;
    }

    /**
     * Compares the name and all nine sections but not formatVersion, matching hashCode so equal
     * objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomRules r)) return false;
        // name goes through Objects.equals and may be null, while each section's equals is called
        // directly, so a null section on this side throws.
        return Objects.equals(name, r.name)
                && terrain.equals(r.terrain) && caves.equals(r.caves) && biomes.equals(r.biomes)
                && vegetation.equals(r.vegetation) && ores.equals(r.ores)
                && structures.equals(r.structures) && features.equals(r.features)
                && flora.equals(r.flora) && blocks.equals(r.blocks);
    }

    /**
     * Covers the same ten values as equals, keeping the equals/hashCode contract.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, terrain, caves, biomes, vegetation, ores, structures, features, flora, blocks);
    }

    // ======================================================================
    // Section records — one per namespace. Each: codec + in-memory defaults + copy + equals.
    // ======================================================================

    public static class Terrain {
        /**
         * Each optionalFieldOf default here must equal the matching argument of the no-arg
         * constructor below; if they differ, decoding {} yields a Terrain that is not equal to new
         * Terrain().
         */
        public static final Codec<Terrain> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("height_scale", 1.0).forGetter(t -> t.heightScale),
                Codec.DOUBLE.optionalFieldOf("height_offset", 0.0).forGetter(t -> t.heightOffset),
                Codec.DOUBLE.optionalFieldOf("continent_scale", 1.0).forGetter(t -> t.continentScale),
                Codec.DOUBLE.optionalFieldOf("erosion", 1.0).forGetter(t -> t.erosion),
                Codec.DOUBLE.optionalFieldOf("jaggedness", 1.0).forGetter(t -> t.jaggedness),
                Codec.DOUBLE.optionalFieldOf("squash", 1.0).forGetter(t -> t.squash),
                Codec.INT.optionalFieldOf("sea_level", 63).forGetter(t -> t.seaLevel),
                Codec.BOOL.optionalFieldOf("amplified", false).forGetter(t -> t.amplified),
                Codec.BOOL.optionalFieldOf("floating_islands", false).forGetter(t -> t.floatingIslands),
                Codec.BOOL.optionalFieldOf("flat_bedrock", false).forGetter(t -> t.flatBedrock)
        ).apply(i, Terrain::new));

        /**
         * Plain public doubles with no range check here; any limits are applied only through
         * sanitised.
         */
        public double heightScale, heightOffset, continentScale, erosion, jaggedness, squash;
        public int seaLevel;
        public boolean amplified, floatingIslands, flatBedrock;

        /**
         * Parameter order must follow the codec's group order, because apply hands decoded values
         * over by position.
         */
        public Terrain(double heightScale, double heightOffset, double continentScale, double erosion,
                       double jaggedness, double squash, int seaLevel, boolean amplified,
                       boolean floatingIslands, boolean flatBedrock) {
            this.heightScale = heightScale;
            this.heightOffset = heightOffset;
            this.continentScale = continentScale;
            this.erosion = erosion;
            this.jaggedness = jaggedness;
            this.squash = squash;
            this.seaLevel = seaLevel;
            this.amplified = amplified;
            this.floatingIslands = floatingIslands;
            this.flatBedrock = flatBedrock;
        }

        /**
         * Same values as the codec defaults above: five scales at 1.0, offset 0.0, sea level 63,
         * all three flags off.
         */
        public Terrain() { this(1.0, 0.0, 1.0, 1.0, 1.0, 1.0, 63, false, false, false); }

        /**
         * Every field is primitive, so a field-by-field constructor call is already a full deep
         * copy.
         */
        public Terrain copy() {
            return new Terrain(heightScale, heightOffset, continentScale, erosion, jaggedness, squash,
                    seaLevel, amplified, floatingIslands, flatBedrock);
        }

        /**
         * Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
         * how Double.equals behaves inside Objects.hash, so equals and hashCode stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Terrain t)) return false;
            return Double.compare(heightScale, t.heightScale) == 0
                    && Double.compare(heightOffset, t.heightOffset) == 0
                    && Double.compare(continentScale, t.continentScale) == 0
                    && Double.compare(erosion, t.erosion) == 0
                    && Double.compare(jaggedness, t.jaggedness) == 0
                    && Double.compare(squash, t.squash) == 0
                    && seaLevel == t.seaLevel && amplified == t.amplified
                    && floatingIslands == t.floatingIslands && flatBedrock == t.flatBedrock;
        }

        /**
         * Objects.hash boxes each double and boolean; its field list must be kept in step with
         * equals when fields are added.
         */
        @Override
        public int hashCode() {
            return Objects.hash(heightScale, heightOffset, continentScale, erosion, jaggedness, squash,
                    seaLevel, amplified, floatingIslands, flatBedrock);
        }
    }

    /**
     * Cave settings: four scale factors, three feature switches and one integer level.
     */
    public static class Caves {
        /**
         * Three booleans default to true here, so a JSON that omits them keeps those generators
         * on; the no-arg constructor must keep the same values.
         */
        public static final Codec<Caves> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("cave_density", 1.0).forGetter(c -> c.caveDensity),
                Codec.DOUBLE.optionalFieldOf("cave_size", 1.0).forGetter(c -> c.caveSize),
                Codec.DOUBLE.optionalFieldOf("ravine_frequency", 1.0).forGetter(c -> c.ravineFrequency),
                Codec.DOUBLE.optionalFieldOf("cheese_cave_scale", 1.0).forGetter(c -> c.cheeseCaveScale),
                Codec.BOOL.optionalFieldOf("noise_caves", true).forGetter(c -> c.noiseCaves),
                Codec.BOOL.optionalFieldOf("aquifers", true).forGetter(c -> c.aquifers),
                Codec.BOOL.optionalFieldOf("carvers", true).forGetter(c -> c.carvers),
                Codec.INT.optionalFieldOf("lava_level", -54).forGetter(c -> c.lavaLevel)
        ).apply(i, Caves::new));

        public double caveDensity, caveSize, ravineFrequency, cheeseCaveScale;
        public boolean noiseCaves, aquifers, carvers;
        /**
         * Integer level whose default is -54 in both the codec and the no-arg constructor.
         */
        public int lavaLevel;

        public Caves(double caveDensity, double caveSize, double ravineFrequency, double cheeseCaveScale,
                     boolean noiseCaves, boolean aquifers, boolean carvers, int lavaLevel) {
            this.caveDensity = caveDensity; this.caveSize = caveSize; this.ravineFrequency = ravineFrequency;
            this.cheeseCaveScale = cheeseCaveScale; this.noiseCaves = noiseCaves; this.aquifers = aquifers;
            this.carvers = carvers; this.lavaLevel = lavaLevel;
        }

        /**
         * Must mirror the codec defaults above, order included: four 1.0 scales, three true flags,
         * then -54.
         */
        public Caves() { this(1.0, 1.0, 1.0, 1.0, true, true, true, -54); }

        /**
         * Primitive-only fields, so this is a full deep copy.
         */
        public Caves copy() {
            return new Caves(caveDensity, caveSize, ravineFrequency, cheeseCaveScale, noiseCaves, aquifers, carvers, lavaLevel);
        }

        /**
         * Same Double.compare rule as Terrain: NaN equals NaN, 0.0 differs from -0.0.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Caves c)) return false;
            return Double.compare(caveDensity, c.caveDensity) == 0 && Double.compare(caveSize, c.caveSize) == 0
                    && Double.compare(ravineFrequency, c.ravineFrequency) == 0
                    && Double.compare(cheeseCaveScale, c.cheeseCaveScale) == 0
                    && noiseCaves == c.noiseCaves && aquifers == c.aquifers
                    && carvers == c.carvers && lavaLevel == c.lavaLevel;
        }

        /**
         * Hashes the same eight fields that equals compares.
         */
        @Override
        public int hashCode() {
            return Objects.hash(caveDensity, caveSize, ravineFrequency, cheeseCaveScale,
                    noiseCaves, aquifers, carvers, lavaLevel);
        }
    }

    /**
     * Biome settings: a set of disabled names, an optional single name, five doubles and one flag.
     */
    public static class Biomes {
        /**
         * The Set.of() default is immutable, but the constructor copies it into a LinkedHashSet,
         * so a decoded section can still be changed.
         */
        public static final Codec<Biomes> CODEC = RecordCodecBuilder.create(i -> i.group(
                stringSet().optionalFieldOf("disabled_biomes", Set.of()).forGetter(b -> b.disabledBiomes),
                Codec.STRING.optionalFieldOf("single_biome").forGetter(b -> b.singleBiome),
                Codec.DOUBLE.optionalFieldOf("biome_scale", 1.0).forGetter(b -> b.biomeScale),
                Codec.DOUBLE.optionalFieldOf("temperature_bias", 0.0).forGetter(b -> b.temperatureBias),
                Codec.DOUBLE.optionalFieldOf("humidity_bias", 0.0).forGetter(b -> b.humidityBias),
                Codec.DOUBLE.optionalFieldOf("weirdness_bias", 0.0).forGetter(b -> b.weirdnessBias),
                Codec.DOUBLE.optionalFieldOf("ocean_scale", 1.0).forGetter(b -> b.oceanScale),
                Codec.BOOL.optionalFieldOf("beaches", true).forGetter(b -> b.beaches)
        ).apply(i, Biomes::new));

        public Set<String> disabledBiomes;
        /**
         * Stored as an Optional rather than a nullable string: a JSON without single_biome decodes
         * to Optional.empty(), and an empty value leaves the field out when encoding.
         */
        public Optional<String> singleBiome;
        public double biomeScale, temperatureBias, humidityBias, weirdnessBias, oceanScale;
        public boolean beaches;

        public Biomes(Set<String> disabledBiomes, Optional<String> singleBiome, double biomeScale,
                      double temperatureBias, double humidityBias, double weirdnessBias, double oceanScale,
                      boolean beaches) {
            // Copying here turns any input set, including the immutable default, into a mutable
            // one owned by this object; copy relies on this step for its own deep copy.
            this.disabledBiomes = new LinkedHashSet<>(disabledBiomes);
            // The Optional is stored as given; Optional is immutable, so sharing it with a copy is
            // harmless.
            this.singleBiome = singleBiome;
            this.biomeScale = biomeScale; this.temperatureBias = temperatureBias;
            this.humidityBias = humidityBias; this.weirdnessBias = weirdnessBias;
            this.oceanScale = oceanScale; this.beaches = beaches;
        }

        /**
         * Mirrors the codec defaults: no disabled biomes, no single biome, scales at 1.0, biases
         * at 0.0, beaches on.
         */
        public Biomes() { this(Set.of(), Optional.empty(), 1.0, 0.0, 0.0, 0.0, 1.0, true); }

        /**
         * Passes the same set reference, but the constructor wraps it in a new LinkedHashSet, so
         * the copy's set is independent.
         */
        public Biomes copy() {
            return new Biomes(disabledBiomes, singleBiome, biomeScale, temperatureBias,
                    humidityBias, weirdnessBias, oceanScale, beaches);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Biomes b)) return false;
            // Set equality ignores order, so {a, b} and {b, a} compare equal even though
            // LinkedHashSet keeps insertion order.
            return disabledBiomes.equals(b.disabledBiomes) && singleBiome.equals(b.singleBiome)
                    && Double.compare(biomeScale, b.biomeScale) == 0
                    && Double.compare(temperatureBias, b.temperatureBias) == 0
                    && Double.compare(humidityBias, b.humidityBias) == 0
                    && Double.compare(weirdnessBias, b.weirdnessBias) == 0
                    && Double.compare(oceanScale, b.oceanScale) == 0
                    && beaches == b.beaches;
        }

        /**
         * Set and Optional hash by content, so this agrees with the equals above.
         */
        @Override
        public int hashCode() {
            return Objects.hash(disabledBiomes, singleBiome, biomeScale, temperatureBias,
                    humidityBias, weirdnessBias, oceanScale, beaches);
        }
    }

    /**
     * Fourteen group fields; RecordCodecBuilder's group accepts at most sixteen, so this codec can
     * take at most two more fields before it needs restructuring.
     */
    public static class Vegetation {
        /**
         * Every density defaults to 1.0 and both enable flags to true; the no-arg constructor
         * repeats these values in the same order.
         */
        public static final Codec<Vegetation> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("tree_density", 1.0).forGetter(v -> v.treeDensity),
                Codec.DOUBLE.optionalFieldOf("tree_clumping", 1.0).forGetter(v -> v.treeClumping),
                Codec.DOUBLE.optionalFieldOf("grass_density", 1.0).forGetter(v -> v.grassDensity),
                Codec.DOUBLE.optionalFieldOf("flower_density", 1.0).forGetter(v -> v.flowerDensity),
                Codec.DOUBLE.optionalFieldOf("mushroom_density", 1.0).forGetter(v -> v.mushroomDensity),
                Codec.DOUBLE.optionalFieldOf("cactus_density", 1.0).forGetter(v -> v.cactusDensity),
                Codec.DOUBLE.optionalFieldOf("sugar_cane_density", 1.0).forGetter(v -> v.sugarCaneDensity),
                Codec.DOUBLE.optionalFieldOf("kelp_density", 1.0).forGetter(v -> v.kelpDensity),
                Codec.DOUBLE.optionalFieldOf("nether_fungus_density", 1.0).forGetter(v -> v.netherFungusDensity),
                Codec.DOUBLE.optionalFieldOf("nether_vegetation_density", 1.0).forGetter(v -> v.netherVegetationDensity),
                Codec.DOUBLE.optionalFieldOf("vine_density", 1.0).forGetter(v -> v.vineDensity),
                Codec.DOUBLE.optionalFieldOf("chorus_plant_density", 1.0).forGetter(v -> v.chorusPlantDensity),
                Codec.BOOL.optionalFieldOf("trees_enabled", true).forGetter(v -> v.treesEnabled),
                Codec.BOOL.optionalFieldOf("vegetation_enabled", true).forGetter(v -> v.vegetationEnabled)
        ).apply(i, Vegetation::new));

        public double treeDensity, treeClumping, grassDensity, flowerDensity, mushroomDensity;
        public double cactusDensity, sugarCaneDensity, kelpDensity, netherFungusDensity;
        public double netherVegetationDensity, vineDensity, chorusPlantDensity;
        /**
         * Two on/off switches stored beside the multipliers; nothing in this class ties them to
         * the density fields.
         */
        public boolean treesEnabled, vegetationEnabled;

        public Vegetation(double treeDensity, double treeClumping, double grassDensity, double flowerDensity,
                          double mushroomDensity, double cactusDensity, double sugarCaneDensity,
                          double kelpDensity, double netherFungusDensity, double netherVegetationDensity,
                          double vineDensity, double chorusPlantDensity, boolean treesEnabled,
                          boolean vegetationEnabled) {
            this.treeDensity = treeDensity; this.treeClumping = treeClumping; this.grassDensity = grassDensity;
            this.flowerDensity = flowerDensity; this.mushroomDensity = mushroomDensity;
            this.cactusDensity = cactusDensity; this.sugarCaneDensity = sugarCaneDensity;
            this.kelpDensity = kelpDensity; this.netherFungusDensity = netherFungusDensity;
            this.netherVegetationDensity = netherVegetationDensity; this.vineDensity = vineDensity;
            this.chorusPlantDensity = chorusPlantDensity; this.treesEnabled = treesEnabled;
            this.vegetationEnabled = vegetationEnabled;
        }

        /**
         * Twelve 1.0 values for the densities, then the two flags, in codec order.
         */
        public Vegetation() {
            this(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, true, true);
        }

        /**
         * All fields are primitive, so this yields an independent copy.
         */
        public Vegetation copy() {
            return new Vegetation(treeDensity, treeClumping, grassDensity, flowerDensity, mushroomDensity,
                    cactusDensity, sugarCaneDensity, kelpDensity, netherFungusDensity,
                    netherVegetationDensity, vineDensity, chorusPlantDensity, treesEnabled, vegetationEnabled);
        }

        /**
         * Compares all twelve doubles with Double.compare and then the two flags.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Vegetation v)) return false;
            return Double.compare(treeDensity, v.treeDensity) == 0
                    && Double.compare(treeClumping, v.treeClumping) == 0
                    && Double.compare(grassDensity, v.grassDensity) == 0
                    && Double.compare(flowerDensity, v.flowerDensity) == 0
                    && Double.compare(mushroomDensity, v.mushroomDensity) == 0
                    && Double.compare(cactusDensity, v.cactusDensity) == 0
                    && Double.compare(sugarCaneDensity, v.sugarCaneDensity) == 0
                    && Double.compare(kelpDensity, v.kelpDensity) == 0
                    && Double.compare(netherFungusDensity, v.netherFungusDensity) == 0
                    && Double.compare(netherVegetationDensity, v.netherVegetationDensity) == 0
                    && Double.compare(vineDensity, v.vineDensity) == 0
                    && Double.compare(chorusPlantDensity, v.chorusPlantDensity) == 0
                    && treesEnabled == v.treesEnabled && vegetationEnabled == v.vegetationEnabled;
        }

        /**
         * Same fourteen fields as equals, so equal instances hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hash(treeDensity, treeClumping, grassDensity, flowerDensity, mushroomDensity,
                    cactusDensity, sugarCaneDensity, kelpDensity, netherFungusDensity,
                    netherVegetationDensity, vineDensity, chorusPlantDensity, treesEnabled, vegetationEnabled);
        }
    }

    /**
     * Ore settings: two general multipliers, eleven per-ore multipliers and one flag.
     */
    public static class Ores {
        /**
         * Fourteen fields, the same count as Vegetation, within the sixteen-field limit of one
         * group.
         */
        public static final Codec<Ores> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("global_density", 1.0).forGetter(o -> o.globalDensity),
                Codec.DOUBLE.optionalFieldOf("vein_size", 1.0).forGetter(o -> o.veinSize),
                Codec.DOUBLE.optionalFieldOf("coal", 1.0).forGetter(o -> o.coal),
                Codec.DOUBLE.optionalFieldOf("iron", 1.0).forGetter(o -> o.iron),
                Codec.DOUBLE.optionalFieldOf("copper", 1.0).forGetter(o -> o.copper),
                Codec.DOUBLE.optionalFieldOf("gold", 1.0).forGetter(o -> o.gold),
                Codec.DOUBLE.optionalFieldOf("redstone", 1.0).forGetter(o -> o.redstone),
                Codec.DOUBLE.optionalFieldOf("lapis", 1.0).forGetter(o -> o.lapis),
                Codec.DOUBLE.optionalFieldOf("diamond", 1.0).forGetter(o -> o.diamond),
                Codec.DOUBLE.optionalFieldOf("emerald", 1.0).forGetter(o -> o.emerald),
                Codec.DOUBLE.optionalFieldOf("quartz", 1.0).forGetter(o -> o.quartz),
                Codec.DOUBLE.optionalFieldOf("ancient_debris", 1.0).forGetter(o -> o.ancientDebris),
                Codec.DOUBLE.optionalFieldOf("nether_gold", 1.0).forGetter(o -> o.netherGold),
                Codec.BOOL.optionalFieldOf("large_ore_veins", true).forGetter(o -> o.largeOreVeins)
        ).apply(i, Ores::new));

        /**
         * One double per ore type plus the global and vein multipliers; the class itself does not
         * combine them.
         */
        public double globalDensity, veinSize, coal, iron, copper, gold, redstone, lapis, diamond,
                emerald, quartz, ancientDebris, netherGold;
        public boolean largeOreVeins;

        public Ores(double globalDensity, double veinSize, double coal, double iron, double copper,
                    double gold, double redstone, double lapis, double diamond, double emerald,
                    double quartz, double ancientDebris, double netherGold, boolean largeOreVeins) {
            this.globalDensity = globalDensity; this.veinSize = veinSize;
            this.coal = coal; this.iron = iron; this.copper = copper; this.gold = gold;
            this.redstone = redstone; this.lapis = lapis; this.diamond = diamond;
            this.emerald = emerald; this.quartz = quartz; this.ancientDebris = ancientDebris;
            this.netherGold = netherGold; this.largeOreVeins = largeOreVeins;
        }

        /**
         * Thirteen 1.0 values followed by true, matching the codec defaults.
         */
        public Ores() { this(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, true); }

        /**
         * Primitive-only, so a field-wise copy is complete.
         */
        public Ores copy() {
            return new Ores(globalDensity, veinSize, coal, iron, copper, gold, redstone, lapis, diamond,
                    emerald, quartz, ancientDebris, netherGold, largeOreVeins);
        }

        /**
         * The pattern variable is x because o already names the parameter.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Ores x)) return false;
            return Double.compare(globalDensity, x.globalDensity) == 0
                    && Double.compare(veinSize, x.veinSize) == 0
                    && Double.compare(coal, x.coal) == 0 && Double.compare(iron, x.iron) == 0
                    && Double.compare(copper, x.copper) == 0 && Double.compare(gold, x.gold) == 0
                    && Double.compare(redstone, x.redstone) == 0 && Double.compare(lapis, x.lapis) == 0
                    && Double.compare(diamond, x.diamond) == 0 && Double.compare(emerald, x.emerald) == 0
                    && Double.compare(quartz, x.quartz) == 0
                    && Double.compare(ancientDebris, x.ancientDebris) == 0
                    && Double.compare(netherGold, x.netherGold) == 0
                    && largeOreVeins == x.largeOreVeins;
        }

        /**
         * Hashes the fourteen fields equals compares.
         */
        @Override
        public int hashCode() {
            return Objects.hash(globalDensity, veinSize, coal, iron, copper, gold, redstone, lapis, diamond,
                    emerald, quartz, ancientDebris, netherGold, largeOreVeins);
        }
    }

    /**
     * Structure settings: a master switch, two spacing factors, a set of disabled names and a
     * stronghold flag.
     */
    public static class Structures {
        /**
         * The group order here (enabled, frequency, separation, disabled_sets, strongholds)
         * differs from the field declaration order; only the constructor parameter order has to
         * match it.
         */
        public static final Codec<Structures> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.BOOL.optionalFieldOf("enabled", true).forGetter(s -> s.enabled),
                Codec.DOUBLE.optionalFieldOf("frequency", 1.0).forGetter(s -> s.frequency),
                Codec.DOUBLE.optionalFieldOf("separation", 1.0).forGetter(s -> s.separation),
                stringSet().optionalFieldOf("disabled_sets", Set.of()).forGetter(s -> s.disabledSets),
                Codec.BOOL.optionalFieldOf("strongholds", true).forGetter(s -> s.strongholds)
        ).apply(i, Structures::new));

        /**
         * Both flags default to true in the codec and the no-arg constructor.
         */
        public boolean enabled, strongholds;
        public double frequency, separation;
        public Set<String> disabledSets;

        public Structures(boolean enabled, double frequency, double separation, Set<String> disabledSets,
                          boolean strongholds) {
            this.enabled = enabled; this.frequency = frequency; this.separation = separation;
            // The set is copied into a LinkedHashSet so the immutable Set.of() default becomes
            // mutable and a copy shares no set with its source.
            this.disabledSets = new LinkedHashSet<>(disabledSets); this.strongholds = strongholds;
        }

        /**
         * Argument order follows the constructor, not the field declarations: enabled, frequency,
         * separation, disabled sets, strongholds.
         */
        public Structures() { this(true, 1.0, 1.0, Set.of(), true); }

        /**
         * Deep copy through the constructor's set copy.
         */
        public Structures copy() {
            return new Structures(enabled, frequency, separation, disabledSets, strongholds);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Structures s)) return false;
            // Set equality ignores the order of the disabled names.
            return enabled == s.enabled && Double.compare(frequency, s.frequency) == 0
                    && Double.compare(separation, s.separation) == 0
                    && disabledSets.equals(s.disabledSets) && strongholds == s.strongholds;
        }

        /**
         * Hashes the same five values equals compares.
         */
        @Override
        public int hashCode() {
            return Objects.hash(enabled, frequency, separation, disabledSets, strongholds);
        }
    }

    /**
     * Feature frequencies for twelve kinds plus two flags.
     */
    public static class Features {
        /**
         * Fourteen fields again; all frequencies default to 1.0 and both flags to true, mirrored
         * by the no-arg constructor.
         */
        public static final Codec<Features> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("lake_frequency", 1.0).forGetter(f -> f.lakeFrequency),
                Codec.DOUBLE.optionalFieldOf("lava_lake_frequency", 1.0).forGetter(f -> f.lavaLakeFrequency),
                Codec.DOUBLE.optionalFieldOf("spring_frequency", 1.0).forGetter(f -> f.springFrequency),
                Codec.DOUBLE.optionalFieldOf("geode_frequency", 1.0).forGetter(f -> f.geodeFrequency),
                Codec.DOUBLE.optionalFieldOf("dungeon_frequency", 1.0).forGetter(f -> f.dungeonFrequency),
                Codec.DOUBLE.optionalFieldOf("fossil_frequency", 1.0).forGetter(f -> f.fossilFrequency),
                Codec.DOUBLE.optionalFieldOf("boulder_frequency", 1.0).forGetter(f -> f.boulderFrequency),
                Codec.DOUBLE.optionalFieldOf("glowstone_frequency", 1.0).forGetter(f -> f.glowstoneFrequency),
                Codec.DOUBLE.optionalFieldOf("fire_frequency", 1.0).forGetter(f -> f.fireFrequency),
                Codec.DOUBLE.optionalFieldOf("basalt_frequency", 1.0).forGetter(f -> f.basaltFrequency),
                Codec.DOUBLE.optionalFieldOf("end_island_frequency", 1.0).forGetter(f -> f.endIslandFrequency),
                Codec.DOUBLE.optionalFieldOf("end_gateway_frequency", 1.0).forGetter(f -> f.endGatewayFrequency),
                Codec.BOOL.optionalFieldOf("icebergs", true).forGetter(f -> f.icebergs),
                Codec.BOOL.optionalFieldOf("surface_decoration", true).forGetter(f -> f.surfaceDecoration)
        ).apply(i, Features::new));

        public double lakeFrequency, lavaLakeFrequency, springFrequency, geodeFrequency, dungeonFrequency;
        public double fossilFrequency, boulderFrequency, glowstoneFrequency, fireFrequency;
        public double basaltFrequency, endIslandFrequency, endGatewayFrequency;
        /**
         * Flags default to true, so a JSON that omits them leaves these features on.
         */
        public boolean icebergs, surfaceDecoration;

        public Features(double lakeFrequency, double lavaLakeFrequency, double springFrequency,
                        double geodeFrequency, double dungeonFrequency, double fossilFrequency,
                        double boulderFrequency, double glowstoneFrequency, double fireFrequency,
                        double basaltFrequency, double endIslandFrequency, double endGatewayFrequency,
                        boolean icebergs, boolean surfaceDecoration) {
            this.lakeFrequency = lakeFrequency; this.lavaLakeFrequency = lavaLakeFrequency;
            this.springFrequency = springFrequency; this.geodeFrequency = geodeFrequency;
            this.dungeonFrequency = dungeonFrequency; this.fossilFrequency = fossilFrequency;
            this.boulderFrequency = boulderFrequency; this.glowstoneFrequency = glowstoneFrequency;
            this.fireFrequency = fireFrequency; this.basaltFrequency = basaltFrequency;
            this.endIslandFrequency = endIslandFrequency; this.endGatewayFrequency = endGatewayFrequency;
            this.icebergs = icebergs; this.surfaceDecoration = surfaceDecoration;
        }

        /**
         * Twelve 1.0 frequencies, then the two flags, in codec order.
         */
        public Features() { this(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, true, true); }

        /**
         * Primitive-only copy, fully independent of this instance.
         */
        public Features copy() {
            return new Features(lakeFrequency, lavaLakeFrequency, springFrequency, geodeFrequency,
                    dungeonFrequency, fossilFrequency, boulderFrequency, glowstoneFrequency, fireFrequency,
                    basaltFrequency, endIslandFrequency, endGatewayFrequency, icebergs, surfaceDecoration);
        }

        /**
         * Compares each of the twelve doubles with Double.compare, then the two booleans.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Features f)) return false;
            return Double.compare(lakeFrequency, f.lakeFrequency) == 0
                    && Double.compare(lavaLakeFrequency, f.lavaLakeFrequency) == 0
                    && Double.compare(springFrequency, f.springFrequency) == 0
                    && Double.compare(geodeFrequency, f.geodeFrequency) == 0
                    && Double.compare(dungeonFrequency, f.dungeonFrequency) == 0
                    && Double.compare(fossilFrequency, f.fossilFrequency) == 0
                    && Double.compare(boulderFrequency, f.boulderFrequency) == 0
                    && Double.compare(glowstoneFrequency, f.glowstoneFrequency) == 0
                    && Double.compare(fireFrequency, f.fireFrequency) == 0
                    && Double.compare(basaltFrequency, f.basaltFrequency) == 0
                    && Double.compare(endIslandFrequency, f.endIslandFrequency) == 0
                    && Double.compare(endGatewayFrequency, f.endGatewayFrequency) == 0
                    && icebergs == f.icebergs && surfaceDecoration == f.surfaceDecoration;
        }

        /**
         * Same field list as equals.
         */
        @Override
        public int hashCode() {
            return Objects.hash(lakeFrequency, lavaLakeFrequency, springFrequency, geodeFrequency,
                    dungeonFrequency, fossilFrequency, boulderFrequency, glowstoneFrequency, fireFrequency,
                    basaltFrequency, endIslandFrequency, endGatewayFrequency, icebergs, surfaceDecoration);
        }
    }

    /** Density multipliers for individual flora features. */
    public static class Flora {
        /**
         * Nine doubles and no flags; every field defaults to 1.0 in both the codec and the no-arg
         * constructor.
         */
        public static final Codec<Flora> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.optionalFieldOf("leaf_litter", 1.0).forGetter(f -> f.leafLitter),
                Codec.DOUBLE.optionalFieldOf("wildflowers", 1.0).forGetter(f -> f.wildflowers),
                Codec.DOUBLE.optionalFieldOf("firefly_bush", 1.0).forGetter(f -> f.fireflyBush),
                Codec.DOUBLE.optionalFieldOf("bush", 1.0).forGetter(f -> f.bush),
                Codec.DOUBLE.optionalFieldOf("dry_grass", 1.0).forGetter(f -> f.dryGrass),
                Codec.DOUBLE.optionalFieldOf("cactus_flower", 1.0).forGetter(f -> f.cactusFlower),
                Codec.DOUBLE.optionalFieldOf("fallen_trees", 1.0).forGetter(f -> f.fallenTrees),
                Codec.DOUBLE.optionalFieldOf("pale_moss", 1.0).forGetter(f -> f.paleMoss),
                Codec.DOUBLE.optionalFieldOf("eyeblossom", 1.0).forGetter(f -> f.eyeblossom)
        ).apply(i, Flora::new));

        /**
         * Plain multipliers with no range check in this class.
         */
        public double leafLitter, wildflowers, fireflyBush, bush, dryGrass, cactusFlower, fallenTrees;
        public double paleMoss, eyeblossom;

        public Flora(double leafLitter, double wildflowers, double fireflyBush, double bush, double dryGrass,
                     double cactusFlower, double fallenTrees, double paleMoss, double eyeblossom) {
            this.leafLitter = leafLitter; this.wildflowers = wildflowers; this.fireflyBush = fireflyBush;
            this.bush = bush; this.dryGrass = dryGrass; this.cactusFlower = cactusFlower;
            this.fallenTrees = fallenTrees; this.paleMoss = paleMoss; this.eyeblossom = eyeblossom;
        }

        /**
         * Nine 1.0 values, matching the codec defaults.
         */
        public Flora() { this(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0); }

        /**
         * Copies the nine primitive fields, so the result is independent.
         */
        public Flora copy() {
            return new Flora(leafLitter, wildflowers, fireflyBush, bush, dryGrass, cactusFlower,
                    fallenTrees, paleMoss, eyeblossom);
        }

        /**
         * All nine fields are compared with Double.compare.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Flora f)) return false;
            return Double.compare(leafLitter, f.leafLitter) == 0
                    && Double.compare(wildflowers, f.wildflowers) == 0
                    && Double.compare(fireflyBush, f.fireflyBush) == 0
                    && Double.compare(bush, f.bush) == 0
                    && Double.compare(dryGrass, f.dryGrass) == 0
                    && Double.compare(cactusFlower, f.cactusFlower) == 0
                    && Double.compare(fallenTrees, f.fallenTrees) == 0
                    && Double.compare(paleMoss, f.paleMoss) == 0
                    && Double.compare(eyeblossom, f.eyeblossom) == 0;
        }

        /**
         * Covers exactly the fields equals compares.
         */
        @Override
        public int hashCode() {
            return Objects.hash(leafLitter, wildflowers, fireflyBush, bush, dryGrass,
                    cactusFlower, fallenTrees, paleMoss, eyeblossom);
        }
    }

    /**
     * Block-level settings: a set of disabled IDs, a string-to-string substitution map and one
     * flag.
     */
    public static class BlockRules {
        /**
         * unboundedMap reads a JSON object with string keys and string values; the immutable
         * Map.of() and Set.of() defaults are copied by the constructor.
         */
        public static final Codec<BlockRules> CODEC = RecordCodecBuilder.create(i -> i.group(
                stringSet().optionalFieldOf("disabled", Set.of()).forGetter(b -> b.disabled),
                Codec.unboundedMap(Codec.STRING, Codec.STRING)
                        .optionalFieldOf("replacements", Map.of()).forGetter(b -> b.replacements),
                Codec.BOOL.optionalFieldOf("force_place", false).forGetter(b -> b.forcePlace)
        ).apply(i, BlockRules::new));

        /** Disabled block IDs. */
        public Set<String> disabled;
        /** Map of from_block_id -> to_block_id substitutions. */
        public Map<String, String> replacements;
        /** The "force_place" flag. */
        public boolean forcePlace;

        /**
         * Both collections are copied on entry, so callers, the codec defaults and copies never
         * share a set or map with this object.
         */
        public BlockRules(Set<String> disabled, Map<String, String> replacements, boolean forcePlace) {
            this.disabled = new LinkedHashSet<>(disabled);
            // LinkedHashMap keeps the insertion order it receives and is mutable, unlike the
            // Map.of() default.
            this.replacements = new LinkedHashMap<>(replacements);
            this.forcePlace = forcePlace;
        }

        /**
         * Empty set, empty map, force_place off, the same as the codec defaults.
         */
        public BlockRules() { this(Set.of(), Map.of(), false); }

        /**
         * Deep for the collections because the constructor copies them; the strings inside are
         * immutable.
         */
        public BlockRules copy() { return new BlockRules(disabled, replacements, forcePlace); }

        /** True when no block is disabled and no replacement is configured. */
        public boolean isEmpty() { return disabled.isEmpty() && replacements.isEmpty(); }

        /**
         * Set and map equality are order-insensitive, so two rule lists with the same entries in a
         * different order compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BlockRules b)) return false;
            return disabled.equals(b.disabled) && replacements.equals(b.replacements)
                    && forcePlace == b.forcePlace;
        }

        /**
         * Hashes the same three values equals compares; set and map hashes depend only on content.
         */
        @Override
        public int hashCode() { return Objects.hash(disabled, replacements, forcePlace); }
    }

    // ======================================================================
    // Shared codec bits
    // ======================================================================

    /** A JSON array of strings read as an ordered, de-duplicated set and written in sorted order. */
    private static Codec<Set<String>> stringSet() {
        // Decoding wraps the list in a LinkedHashSet, keeping first-seen order and dropping
        // repeats: ["b","a","b"] becomes {b, a}. Encoding copies the set to a list and sorts it,
        // so that set writes ["a","b"].
        return Codec.STRING.listOf().xmap(LinkedHashSet::new, set -> {
            // A fresh list is sorted, so the set being encoded is never reordered or changed.
            List<String> out = new ArrayList<>(set);
            // String.compareTo orders by UTF-16 code units, so uppercase names sort before
            // lowercase ones: "Z" comes before "a".
            out.sort(String::compareTo);
            return out;
        });
    }
}
