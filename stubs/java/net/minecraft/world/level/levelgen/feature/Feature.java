// Stand-in for Minecraft's Feature (a kind of feature and how it places its blocks).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new Feature<>(Feature::placeOre);
    public static final Feature<OreConfiguration> SCATTERED_ORE = new Feature<>(null);
    public static final Feature<TreeConfiguration> TREE = new Feature<>(Feature::placeTree);
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = new Feature<>(Feature::placeBlock);
    public static final Feature<LakeFeature.Configuration> LAKE = new LakeFeature();
    public static final Feature<FeatureConfiguration> SPRING = new Feature<>(null);
    public static final Feature<FeatureConfiguration> GEODE = new Feature<>(null);
    public static final Feature<FeatureConfiguration> MONSTER_ROOM = new Feature<>(null);
    public static final Feature<FeatureConfiguration> FOSSIL = new Feature<>(null);
    public static final Feature<FeatureConfiguration> BLOCK_BLOB = new Feature<>(null);
    public static final Feature<FeatureConfiguration> ICEBERG = new Feature<>(null);
    public static final Feature<FeatureConfiguration> KELP = new Feature<>(null);
    public static final Feature<FeatureConfiguration> SEAGRASS = new Feature<>(null);
    public static final Feature<FeatureConfiguration> HUGE_BROWN_MUSHROOM = new Feature<>(null);
    public static final Feature<FeatureConfiguration> HUGE_RED_MUSHROOM = new Feature<>(null);
    public static final Feature<FeatureConfiguration> HUGE_FUNGUS = new Feature<>(null);
    public static final Feature<FeatureConfiguration> NETHER_FOREST_VEGETATION = new Feature<>(null);
    public static final Feature<FeatureConfiguration> WEEPING_VINES = new Feature<>(null);
    public static final Feature<FeatureConfiguration> TWISTING_VINES = new Feature<>(null);
    public static final Feature<FeatureConfiguration> VINES = new Feature<>(null);
    public static final Feature<FeatureConfiguration> GLOWSTONE_BLOB = new Feature<>(null);
    public static final Feature<FeatureConfiguration> BASALT_COLUMNS = new Feature<>(null);
    public static final Feature<FeatureConfiguration> BASALT_PILLAR = new Feature<>(null);
    public static final Feature<FeatureConfiguration> DELTA_FEATURE = new Feature<>(null);
    public static final Feature<FeatureConfiguration> FALLEN_TREE = new Feature<>(null);
    public static final Feature<FeatureConfiguration> CHORUS_PLANT = new Feature<>(null);
    public static final Feature<FeatureConfiguration> END_ISLAND = new Feature<>(null);
    public static final Feature<FeatureConfiguration> END_GATEWAY = new Feature<>(null);

    /** Null for the features whose placing comes with the decoration rules. */
    private final Placer<FC> placer;

    protected Feature(Placer<FC> placer) {
        this.placer = placer;
    }

    /** True when something was placed. */
    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        if (placer == null) throw new UnsupportedOperationException("Placing this feature comes with the decoration rules (J14)");
        return placer.place(config, level, random, origin);
    }

    protected interface Placer<FC> {
        boolean place(FC config, WorldGenLevel level, RandomSource random, BlockPos origin);
    }

    /** Up to size blocks scattered around the origin, each replacing a block its target accepts. */
    private static boolean placeOre(OreConfiguration config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        int radius = Math.max(1, (int) Math.round(Math.cbrt(config.size) * 0.8));
        int placed = 0;
        for (int i = 0; i < config.size; i++) {
            BlockPos pos = origin.offset(random.nextInt(radius * 2 + 1) - radius, random.nextInt(radius * 2 + 1) - radius,
                    random.nextInt(radius * 2 + 1) - radius);
            BlockState current = level.getBlockState(pos);
            for (OreConfiguration.TargetBlockState target : config.targetStates) {
                if (target.target.test(current, random)) {
                    if (level.setBlock(pos, target.state, 2)) placed++;
                    break;
                }
            }
        }
        return placed > 0;
    }

    /** A trunk on grass or dirt, with a crown of leaves wherever there is air. */
    private static boolean placeTree(TreeConfiguration config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        BlockState ground = level.getBlockState(origin.below());
        if (!level.getBlockState(origin).isAir() || !(ground.is(Blocks.GRASS_BLOCK) || ground.is(Blocks.DIRT) || ground.is(Blocks.PODZOL))) {
            return false;
        }
        int height = config.baseHeight() + random.nextInt(3);
        level.setBlock(origin.below(), Blocks.DIRT.defaultBlockState(), 2);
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

    /** One block in air, on solid ground. */
    private static boolean placeBlock(SimpleBlockConfiguration config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        BlockState ground = level.getBlockState(origin.below());
        if (!level.getBlockState(origin).isAir() || ground.isAir() || !ground.getFluidState().isEmpty()) return false;
        return level.setBlock(origin, config.toPlace().getState(level, random, origin), 2);
    }
}
