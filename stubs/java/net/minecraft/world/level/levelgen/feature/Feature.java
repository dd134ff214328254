// Stand-in for Minecraft's Feature (a kind of feature and how it places its blocks through the level; plain shapes of our own).
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomBooleanFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.WeightedRandomFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new OreFeature();
    public static final Feature<OreConfiguration> SCATTERED_ORE = new Feature<>(c -> OreFeature.replace(c, c.config().size, 3));
    public static final Feature<TreeConfiguration> TREE = new Feature<>(Feature::tree);
    /**
     * Huge mushrooms and fungi take TreeConfiguration here and grow as the same small tree.
     * Minecraft gives each its own feature class, configuration and shape.
     */
    public static final Feature<TreeConfiguration> HUGE_BROWN_MUSHROOM = new Feature<>(Feature::tree);
    public static final Feature<TreeConfiguration> HUGE_RED_MUSHROOM = new Feature<>(Feature::tree);
    public static final Feature<TreeConfiguration> HUGE_FUNGUS = new Feature<>(Feature::tree);
    /**
     * Places the block on the floor found below the origin, with no survival check. Minecraft's
     * SimpleBlockFeature places at the origin itself, and only if the block can survive there.
     */
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = new Feature<>(c ->
            line(c, floor(c.level(), c.origin()), 0, 1, 0, 1, null));
    /**
     * These features take SimpleBlockConfiguration here and make plain lines, balls or patches. In
     * Minecraft each has its own configuration and shape.
     */
    public static final Feature<SimpleBlockConfiguration> NETHER_FOREST_VEGETATION = new Feature<>(Feature::patch);
    public static final Feature<SimpleBlockConfiguration> KELP = new Feature<>(c ->
            line(c, seabed(c), 0, 1, 0, 1 + c.random().nextInt(10), Blocks.WATER));
    public static final Feature<SimpleBlockConfiguration> SEAGRASS = new Feature<>(c -> line(c, seabed(c), 0, 1, 0, 1, Blocks.WATER));
    public static final Feature<SimpleBlockConfiguration> WEEPING_VINES = new Feature<>(Feature::hang);
    public static final Feature<SimpleBlockConfiguration> VINES = new Feature<>(Feature::hang);
    public static final Feature<SimpleBlockConfiguration> TWISTING_VINES = new Feature<>(Feature::pillar);
    public static final Feature<SimpleBlockConfiguration> BASALT_COLUMNS = new Feature<>(Feature::pillar);
    public static final Feature<SimpleBlockConfiguration> BASALT_PILLAR = new Feature<>(Feature::pillar);
    public static final Feature<SimpleBlockConfiguration> DELTA_FEATURE = new Feature<>(Feature::pillar);
    public static final Feature<SimpleBlockConfiguration> FALLEN_TREE = new Feature<>(c -> {
        boolean alongX = c.random().nextBoolean();
        return line(c, floor(c.level(), c.origin()), alongX ? 1 : 0, 0, alongX ? 0 : 1, 3 + c.random().nextInt(3), null);
    });
    public static final Feature<SimpleBlockConfiguration> BLOCK_BLOB = new Feature<>(c ->
            ball(c, floor(c.level(), c.origin()), 1.5, BlockState::isAir));
    public static final Feature<SimpleBlockConfiguration> GLOWSTONE_BLOB = new Feature<>(c ->
            ball(c, ceiling(c.level(), c.origin()), 1.5, BlockState::isAir));
    public static final Feature<SimpleBlockConfiguration> FOSSIL = new Feature<>(c -> ball(c, c.origin(), 2.5, Feature::solid));
    public static final Feature<SimpleBlockConfiguration> END_ISLAND = new Feature<>(c -> ball(c, c.origin(), 3.5, BlockState::isAir));
    /** A mound of ice on water, down into it. */
    public static final Feature<SimpleBlockConfiguration> ICEBERG = new Feature<>(c -> c.level().getBlockState(c.origin().below()).is(Blocks.WATER)
            && ball(c, c.origin(), 3 + c.random().nextInt(3), state -> state.isAir() || state.is(Blocks.WATER)));
    /** The fluid in a solid block under a solid one, beside an opening. */
    public static final Feature<SimpleBlockConfiguration> SPRING = new Feature<>(c -> {
        WorldGenLevel level = c.level();
        BlockPos pos = c.origin();
        boolean open = level.getBlockState(pos.offset(1, 0, 0)).isAir() || level.getBlockState(pos.offset(-1, 0, 0)).isAir()
                || level.getBlockState(pos.offset(0, 0, 1)).isAir() || level.getBlockState(pos.offset(0, 0, -1)).isAir();
        return open && solid(level.getBlockState(pos)) && solid(level.getBlockState(pos.above())) && level.setBlock(pos, block(c, pos), 2);
    });
    /** Shells of calcite and amethyst round a hollow, in solid ground. */
    public static final Feature<NoneFeatureConfiguration> GEODE = new Feature<>(c -> solid(c.level().getBlockState(c.origin()))
            && ball(c.level(), c.origin(), 4.5, Blocks.CALCITE.defaultBlockState(), Feature::solid) > 0
            && ball(c.level(), c.origin(), 3.5, Blocks.AMETHYST_BLOCK.defaultBlockState(), state -> !state.is(Blocks.BEDROCK)) > 0
            && ball(c.level(), c.origin(), 2.5, Blocks.CAVE_AIR.defaultBlockState(), state -> !state.is(Blocks.BEDROCK)) > 0);
    public static final Feature<NoneFeatureConfiguration> MONSTER_ROOM = new Feature<>(Feature::monsterRoom);
    public static final Feature<NoneFeatureConfiguration> CHORUS_PLANT = new Feature<>(c -> {
        // Makes a single straight stem topped by a flower. In Minecraft the chorus plant grows
        // branches.
        BlockPos pos = floor(c.level(), c.origin());
        if (pos == null || !c.level().getBlockState(pos.below()).is(Blocks.END_STONE)) return false;
        int height = 2 + c.random().nextInt(4);
        line(c.level(), pos, 0, 1, 0, height, Blocks.CHORUS_PLANT.defaultBlockState(), null);
        return c.level().setBlock(pos.offset(0, height, 0), Blocks.CHORUS_FLOWER.defaultBlockState(), 2);
    });
    /** A gateway block between two of bedrock, two above the floor. */
    public static final Feature<NoneFeatureConfiguration> END_GATEWAY = new Feature<>(c -> {
        BlockPos pos = floor(c.level(), c.origin());
        if (pos == null) return false;
        line(c.level(), pos, 0, 1, 0, 5, Blocks.BEDROCK.defaultBlockState(), null);
        return c.level().setBlock(pos.offset(0, 2, 0), Blocks.END_GATEWAY.defaultBlockState(), 2);
    });
    /** Each entry in turn with its chance, else the default. */
    public static final Feature<RandomFeatureConfiguration> RANDOM_SELECTOR = new Feature<>(c -> {
        for (WeightedPlacedFeature entry : c.config().features()) {
            if (c.random().nextFloat() < entry.chance()) return placeInner(c, entry.feature());
        }
        return placeInner(c, c.config().defaultFeature());
    });
    public static final Feature<WeightedRandomFeatureConfiguration> WEIGHTED_RANDOM_SELECTOR = new Feature<>(c -> {
        int pick = c.random().nextInt(c.config().features().unwrap().stream().mapToInt(Weighted::weight).sum());
        for (Weighted<Holder<PlacedFeature>> entry : c.config().features().unwrap()) {
            if ((pick -= entry.weight()) < 0) return placeInner(c, entry.value());
        }
        return false;
    });
    public static final Feature<RandomBooleanFeatureConfiguration> RANDOM_BOOLEAN_SELECTOR = new Feature<>(c ->
            placeInner(c, c.random().nextBoolean() ? c.config().featureTrue : c.config().featureFalse));
    public static final Feature<LakeFeature.Configuration> LAKE = new LakeFeature();

    /** Null for the subclasses, which place by overriding {@link #place(FeaturePlaceContext)}. */
    private final Placer<FC> placer;

    protected Feature(Placer<FC> placer) {
        this.placer = placer;
    }

    /** True when something was placed. */
    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // There is no ensureCanWrite check on the origin here. Minecraft's place returns false
        // when the level cannot write at the origin.
        return place(new FeaturePlaceContext<>(Optional.empty(), level, generator, random, origin, config));
    }

    /**
     * This method is abstract in Minecraft, where each feature subclass places itself. Here it
     * runs the placer given to the constructor.
     */
    public boolean place(FeaturePlaceContext<FC> context) {
        return placer.place(context);
    }

    protected interface Placer<FC extends FeatureConfiguration> {
        boolean place(FeaturePlaceContext<FC> context);
    }

    private static boolean placeInner(FeaturePlaceContext<?> c, Holder<PlacedFeature> feature) {
        return feature.value().place(c.level(), c.chunkGenerator(), c.random(), c.origin());
    }

    static boolean solid(BlockState state) {
        return !state.isAir() && state.getFluidState().isEmpty();
    }

    /** From pos through air, up (dy 1) or down (dy -1), to the last air before a solid block, at most 32 blocks; else null. */
    private static BlockPos scan(WorldGenLevel level, BlockPos pos, int dy) {
        for (int i = 0; i < 32; i++, pos = pos.offset(0, dy, 0)) {
            if (!level.getBlockState(pos).isAir()) return null;
            if (solid(level.getBlockState(pos.offset(0, dy, 0)))) return pos;
        }
        return null;
    }

    static BlockPos floor(WorldGenLevel level, BlockPos pos) {
        return scan(level, pos, -1);
    }

    private static BlockPos ceiling(WorldGenLevel level, BlockPos pos) {
        return scan(level, pos, 1);
    }

    /** Down through water from the origin to the lowest water block (the origin when it is not above water). */
    private static BlockPos seabed(FeaturePlaceContext<?> c) {
        BlockPos pos = c.origin();
        while (c.level().getBlockState(pos.below()).is(Blocks.WATER)) pos = pos.below();
        return pos;
    }

    private static BlockState block(FeaturePlaceContext<SimpleBlockConfiguration> c, BlockPos pos) {
        return c.config().toPlace().getState(c.level(), c.random(), pos);
    }

    private static boolean line(FeaturePlaceContext<SimpleBlockConfiguration> c, BlockPos start, int dx, int dy, int dz, int length, Block through) {
        return start != null && line(c.level(), start, dx, dy, dz, length, block(c, start), through) > 0;
    }

    /** Up to length blocks from start in steps of (dx, dy, dz), while the block there is air (or the through block); how many. */
    private static int line(WorldGenLevel level, BlockPos start, int dx, int dy, int dz, int length, BlockState state, Block through) {
        int placed = 0;
        for (BlockPos pos = start; placed < length; pos = pos.offset(dx, dy, dz), placed++) {
            BlockState current = level.getBlockState(pos);
            if (!(through == null ? current.isAir() : current.is(through)) || !level.setBlock(pos, state, 2)) break;
        }
        return placed;
    }

    private static boolean hang(FeaturePlaceContext<SimpleBlockConfiguration> c) {
        return line(c, ceiling(c.level(), c.origin()), 0, -1, 0, 1 + c.random().nextInt(8), null);
    }

    private static boolean pillar(FeaturePlaceContext<SimpleBlockConfiguration> c) {
        return line(c, floor(c.level(), c.origin()), 0, 1, 0, 2 + c.random().nextInt(5), null);
    }

    /** Eight tries at the floor within 3 blocks of the origin. */
    private static boolean patch(FeaturePlaceContext<SimpleBlockConfiguration> c) {
        boolean placed = false;
        for (int i = 0; i < 8; i++) {
            placed |= line(c, floor(c.level(), c.origin().offset(c.random().nextInt(7) - 3, 0, c.random().nextInt(7) - 3)), 0, 1, 0, 1, null);
        }
        return placed;
    }

    private static boolean ball(FeaturePlaceContext<SimpleBlockConfiguration> c, BlockPos centre, double radius, Predicate<BlockState> into) {
        return centre != null && ball(c.level(), centre, radius, block(c, centre), into) > 0;
    }

    /** The blocks within radius of centre that into accepts become state; how many did. */
    private static int ball(WorldGenLevel level, BlockPos centre, double radius, BlockState state, Predicate<BlockState> into) {
        int r = (int) radius;
        int placed = 0;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = centre.offset(dx, dy, dz);
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && into.test(level.getBlockState(pos)) && level.setBlock(pos, state, 2)) {
                        placed++;
                    }
                }
            }
        }
        return placed;
    }

    /** A trunk on grass, dirt, podzol or nylium, with a crown wherever there is air; grass under the trunk turns to dirt. */
    private static boolean tree(FeaturePlaceContext<TreeConfiguration> c) {
        // Builds a fixed trunk and crown with no check for room. Minecraft's TreeFeature shapes
        // trees with the configuration's trunk and foliage placers.
        WorldGenLevel level = c.level();
        RandomSource random = c.random();
        BlockPos origin = floor(level, c.origin());
        if (origin == null) return false;
        BlockState ground = level.getBlockState(origin.below());
        if (!(ground.is(Blocks.GRASS_BLOCK) || ground.is(Blocks.DIRT) || ground.is(Blocks.PODZOL) || ground.is(Blocks.CRIMSON_NYLIUM)
                || ground.is(Blocks.WARPED_NYLIUM))) {
            return false;
        }
        TreeConfiguration config = c.config();
        int height = config.baseHeight() + random.nextInt(3);
        if (ground.is(Blocks.GRASS_BLOCK)) level.setBlock(origin.below(), Blocks.DIRT.defaultBlockState(), 2);
        for (int dy = height - 3; dy <= height; dy++) {
            int r = dy >= height - 1 ? 1 : 2;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = origin.offset(dx, dy, dz);
                    if ((Math.abs(dx) < r || Math.abs(dz) < r || random.nextBoolean()) && level.getBlockState(pos).isAir()) {
                        level.setBlock(pos, config.foliageProvider().getState(level, random, pos), 2);
                    }
                }
            }
        }
        for (int dy = 0; dy < height; dy++) {
            level.setBlock(origin.offset(0, dy, 0), config.trunkProvider().getState(level, random, origin), 2);
        }
        return true;
    }

    /** A room of cobblestone walls (some mossy) round cave air, where solid ground meets a cave: 1 to 20 air blocks in its space. */
    private static boolean monsterRoom(FeaturePlaceContext<NoneFeatureConfiguration> c) {
        // Builds only cobblestone walls and cave air. Minecraft's monster room also places a
        // spawner and chests.
        WorldGenLevel level = c.level();
        int air = 0;
        for (int i = 0; i < 7 * 6 * 7; i++) {
            if (level.getBlockState(c.origin().offset(i % 7 - 3, i / 49 - 1, i / 7 % 7 - 3)).isAir()) air++;
        }
        if (air < 1 || air > 20) return false;
        for (int i = 0; i < 7 * 6 * 7; i++) {
            int dx = i % 7 - 3;
            int dy = i / 49 - 1;
            int dz = i / 7 % 7 - 3;
            boolean wall = Math.abs(dx) == 3 || Math.abs(dz) == 3 || dy == -1 || dy == 4;
            Block block = !wall ? Blocks.CAVE_AIR : c.random().nextInt(4) == 0 ? Blocks.MOSSY_COBBLESTONE : Blocks.COBBLESTONE;
            level.setBlock(c.origin().offset(dx, dy, dz), block.defaultBlockState(), 2);
        }
        return true;
    }
}
