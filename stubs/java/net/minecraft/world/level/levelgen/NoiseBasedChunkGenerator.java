// Stand-in for Minecraft's NoiseBasedChunkGenerator (terrain from the noise settings' density functions, then surface, carvers, features).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    public static final MapCodec<NoiseBasedChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource),
            NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter(NoiseBasedChunkGenerator::generatorSettings)
    ).apply(instance, NoiseBasedChunkGenerator::new));
    /** Carvers starting this many chunks away can reach into a chunk. */
    private static final int CARVER_RANGE = 4;

    private final Holder<NoiseGeneratorSettings> settings;
    private final Aquifer.FluidPicker globalFluidPicker;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource);
        this.settings = settings;
        this.globalFluidPicker = createFluidPicker(settings.value());
    }

    /** Lava below y -54 (or below sea level where that is lower), else the default fluid below sea level. */
    private static Aquifer.FluidPicker createFluidPicker(NoiseGeneratorSettings settings) {
        Aquifer.FluidStatus lava = new Aquifer.FluidStatus(-54, Blocks.LAVA.defaultBlockState());
        int seaLevel = settings.seaLevel();
        Aquifer.FluidStatus sea = new Aquifer.FluidStatus(seaLevel, settings.defaultFluid());
        return (x, y, z) -> y < Math.min(lava.fluidLevel(), seaLevel) ? lava : sea;
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    public Holder<NoiseGeneratorSettings> generatorSettings() {
        return settings;
    }

    @Override
    public int getSeaLevel() {
        return settings.value().seaLevel();
    }

    /** finalDensity at the noise cell corners of one corner column: values[i] at y = minY + i * cellHeight. */
    private static double[] cornerColumn(RandomState randomState, int x, int z, NoiseSettings noise) {
        int cellHeight = noise.noiseSizeVertical() * 4;
        double[] values = new double[(noise.height() + cellHeight - 1) / cellHeight + 1];
        // Only the corners are evaluated and every block between them is interpolated, whereas
        // Minecraft interpolates only the parts of finalDensity wrapped in interpolated markers
        // and computes the rest at each block.
        randomState.router().finalDensity().fillArray(values, i -> new DensityFunction.SinglePointContext(x, noise.minY() + i * cellHeight, z));
        return values;
    }

    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState randomState) {
        NoiseSettings noise = settings.value().noiseSettings();
        int w = noise.noiseSizeHorizontal() * 4;
        int gx = Math.floorDiv(x, w) * w;
        int gz = Math.floorDiv(z, w) * w;
        BlockState[] states = new BlockState[height.getHeight()];
        Arrays.fill(states, Blocks.AIR.defaultBlockState());
        int lo = Math.max(noise.minY(), height.getMinY());
        int hi = Math.min(noise.minY() + noise.height(), height.getMaxY() + 1);
        if (hi > lo) {
            BlockState[] column = new BlockState[hi - lo];
            fillColumn(column, lo, randomState, x, z, cornerColumn(randomState, gx, gz, noise), cornerColumn(randomState, gx + w, gz, noise),
                    cornerColumn(randomState, gx, gz + w, noise), cornerColumn(randomState, gx + w, gz + w, noise),
                    (x - gx) / (double) w, (z - gz) / (double) w);
            System.arraycopy(column, 0, states, lo - height.getMinY(), column.length);
        }
        return new NoiseColumn(height.getMinY(), states);
    }

    @Override
    public void fillFromNoise(RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        NoiseSettings noise = settings.value().noiseSettings();
        int w = noise.noiseSizeHorizontal() * 4;
        int n = 16 / w + 1;
        int x0 = chunk.getPos().getMinBlockX();
        int z0 = chunk.getPos().getMinBlockZ();
        double[][] corners = new double[n * n][];
        for (int i = 0; i < n * n; i++) corners[i] = cornerColumn(randomState, x0 + i / n * w, z0 + i % n * w, noise);
        int lo = Math.max(noise.minY(), chunk.getMinY());
        int hi = Math.min(noise.minY() + noise.height(), chunk.getMaxY() + 1);
        if (hi <= lo) return;
        BlockState[] column = new BlockState[hi - lo];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int c = lx / w * n + lz / w;
                fillColumn(column, lo, randomState, x0 + lx, z0 + lz, corners[c], corners[c + n], corners[c + 1], corners[c + n + 1],
                        lx % w / (double) w, lz % w / (double) w);
                for (int i = 0; i < column.length; i++) {
                    if (!column[i].isAir()) chunk.setBlockState(pos.set(x0 + lx, lo + i, z0 + lz), column[i]);
                }
            }
        }
    }

    /**
     * One column (column[0] at y = lo), its density interpolated between the four corner columns around it (fx, fz: its place in
     * the cell): solid is the default block (or an ore vein), else the fluid picker's fluid. Without aquifers that floods every
     * pocket below sea level; with them, covered pockets keep only lava and get pools on their floors where the floodedness
     * noise is high.
     */
    private void fillColumn(BlockState[] column, int lo, RandomState randomState, int x, int z, double[] c00, double[] c10, double[] c01,
                            double[] c11, double fx, double fz) {
        NoiseGeneratorSettings s = settings.value();
        NoiseRouter router = randomState.router();
        int minY = s.noiseSettings().minY();
        int cellHeight = s.noiseSettings().noiseSizeVertical() * 4;
        boolean covered = false;
        for (int i = column.length - 1; i >= 0; i--) {
            int y = lo + i;
            int k = (y - minY) / cellHeight;
            double fy = (y - minY - k * cellHeight) / (double) cellHeight;
            double density = lerp(fz, lerp(fx, lerp(fy, c00[k], c00[k + 1]), lerp(fy, c10[k], c10[k + 1])),
                    lerp(fx, lerp(fy, c01[k], c01[k + 1]), lerp(fy, c11[k], c11[k + 1])));
            if (density > 0) {
                covered = true;
                column[i] = s.oreVeinsEnabled() ? vein(router, x, y, z, s.defaultBlock()) : s.defaultBlock();
                continue;
            }
            BlockState fluid = globalFluidPicker.computeFluid(x, y, z).at(y);
            // Minecraft's aquifers pick fluid levels per region from the barrier, spread,
            // floodedness and lava noises; here covered air follows a fixed rule plus floor pools
            // from one floodedness sample, and the other three noises are not read.
            column[i] = covered && s.aquifersEnabled() && !fluid.is(Blocks.LAVA) ? Blocks.AIR.defaultBlockState() : fluid;
        }
        for (int i = 0; s.aquifersEnabled() && i < column.length; i++) {
            int bottom = i;
            while (i < column.length && column[i].isAir()) i++;
            if (i == bottom || i == column.length) continue;
            double flood = router.fluidLevelFloodednessNoise().compute(new DensityFunction.SinglePointContext(x, lo + bottom, z));
            for (int j = bottom; j < Math.min(i, bottom + (int) ((flood - 0.2) * 20)); j++) {
                column[j] = globalFluidPicker.computeFluid(x, lo + j, z).at(lo + j);
            }
        }
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** Copper veins (granite filler) from y 0 to 50 where the toggle is high, iron veins (tuff filler) from -60 to -8 where it is low. */
    private static BlockState vein(NoiseRouter router, int x, int y, int z, BlockState stone) {
        // Minecraft's veins also draw on a positional random and sometimes place raw copper or raw
        // iron blocks, while this choice has no randomness and no raw ore blocks.
        if (y < -60 || y > 50 || y > -8 && y < 0) return stone;
        DensityFunction.FunctionContext at = new DensityFunction.SinglePointContext(x, y, z);
        double toggle = router.veinToggle().compute(at);
        boolean copper = toggle > 0;
        if (Math.abs(toggle) < 0.6 || copper != y >= 0 || router.veinRidged().compute(at) >= 0) return stone;
        boolean ore = router.veinGap().compute(at) > 0.3;
        return (copper ? ore ? Blocks.COPPER_ORE : Blocks.GRANITE : ore ? Blocks.DEEPSLATE_IRON_ORE : Blocks.TUFF).defaultBlockState();
    }

    /** The biome's top and under blocks on floors, deepslate low down, and rough bedrock in the lowest (and highest) five layers. */
    @Override
    public void buildSurface(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        NoiseGeneratorSettings s = settings.value();
        // Minecraft runs the settings' surface rule tree block by block, but here only the four
        // flags of a Layers rule are read and any other rule source turns them all off, so only
        // the topmost floor of each column is dressed and no deepslate or bedrock is placed.
        SurfaceRules.Layers rule = s.surfaceRule() instanceof SurfaceRules.Layers layers ? layers : new SurfaceRules.Layers(false, false, false, false);
        int minY = chunk.getMinY();
        int top = Math.min(s.noiseSettings().minY() + s.noiseSettings().height(), chunk.getMaxY() + 1);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = chunk.getPos().getMinBlockX() + lx;
                int z = chunk.getPos().getMinBlockZ() + lz;
                boolean open = true;
                boolean dressed = false;
                int depth = 0;
                BlockState under = null;
                for (int y = top - 1; y >= minY; y--) {
                    BlockState state = chunk.getBlockState(pos.set(x, y, z));
                    if (state.isAir() || !state.getFluidState().isEmpty()) {
                        open = true;
                        continue;
                    }
                    boolean stone = state == s.defaultBlock();
                    if (open && (rule.allFloors() || !dressed)) {
                        Biome biome = chunk.getNoiseBiome(x >> 2, y >> 2, z >> 2).value();
                        if (stone) chunk.setBlockState(pos, y >= s.seaLevel() - 1 ? biome.topBlock() : biome.underBlock());
                        under = biome.underBlock();
                        depth = 2 + (int) (randomState.positional(x, 0, z, 1) * 3);
                        dressed = true;
                    } else if (depth > 0 && stone) {
                        chunk.setBlockState(pos, under);
                        depth--;
                    } else {
                        depth = 0;
                    }
                    open = false;
                }
                for (int y = minY; rule.deepslate() && y < 8; y++) {
                    if (chunk.getBlockState(pos.set(x, y, z)) == s.defaultBlock() && (y < 0 || randomState.positional(x, y, z, 2) < (8 - y) / 8.0)) {
                        chunk.setBlockState(pos, Blocks.DEEPSLATE.defaultBlockState());
                    }
                }
                for (int k = 0; k < 5; k++) {
                    if (rule.bedrockFloor() && (k == 0 || randomState.positional(x, minY + k, z, 3) < (5 - k) / 5.0)) {
                        chunk.setBlockState(pos.set(x, minY + k, z), Blocks.BEDROCK.defaultBlockState());
                    }
                    if (rule.bedrockRoof() && (k == 0 || randomState.positional(x, top - 1 - k, z, 3) < (5 - k) / 5.0)) {
                        chunk.setBlockState(pos.set(x, top - 1 - k, z), Blocks.BEDROCK.defaultBlockState());
                    }
                }
            }
        }
    }

    /** Each carver of the biome of every chunk in range gets a seeded start chance; the tunnels that start carve into this chunk. */
    @Override
    public void applyCarvers(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                             StructureManager structureManager, ChunkAccess chunk) {
        ChunkPos pos = chunk.getPos();
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        // Minecraft's applyCarvers looks eight chunks out in each direction, while this looks only
        // CARVER_RANGE (four), so carvers starting farther away never reach this chunk.
        for (int dx = -CARVER_RANGE; dx <= CARVER_RANGE; dx++) {
            for (int dz = -CARVER_RANGE; dz <= CARVER_RANGE; dz++) {
                ChunkPos start = new ChunkPos(pos.x + dx, pos.z + dz);
                Biome biome = biomeSource.getNoiseBiome((start.x << 2) + 2, getSeaLevel() >> 2, (start.z << 2) + 2, randomState.sampler()).value();
                List<Holder<ConfiguredWorldCarver<?>>> carvers = biome.getGenerationSettings().carvers();
                for (int i = 0; i < carvers.size(); i++) {
                    random.setLargeFeatureSeed(seed + i, start.x, start.z);
                    if (!carvers.get(i).value().isStartChunk(random)) continue;
                    if (dx == 0 && dz == 0) {
                        // Minecraft's WorldGenRegion has no carverStarts counter; this one
                        // tallies, by carver id, only the starts in this chunk itself.
                        region.carverStarts.merge(carvers.get(i).getRegisteredName(), 1, Integer::sum);
                    }
                    carvers.get(i).value().carve(chunk, random, start, globalFluidPicker);
                }
            }
        }
    }
}
