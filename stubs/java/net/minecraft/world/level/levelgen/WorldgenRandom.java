// Stand-in for Minecraft's WorldgenRandom (a random source reseeded per feature, carver, chunk or grid cell).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final RandomSource randomSource;

    public WorldgenRandom(RandomSource randomSource) {
        this.randomSource = randomSource;
    }

    /** Seeds from the level seed, a position (chunk or grid cell) and a salt. */
    public void setLargeFeatureWithSalt(long levelSeed, int x, int z, int salt) {
        setSeed(levelSeed + salt + x * 0x5851F42D4C957F2DL + z * 0x14057B7EF767814FL);
    }

    /** Seeds from the level seed and a chunk's corner; returns the seed, from which each feature's seed is made. */
    public long setDecorationSeed(long levelSeed, int minX, int minZ) {
        // Minecraft instead seeds with levelSeed, draws two odd multipliers and combines them with
        // the corner.
        long seed = RandomSupport.mixStafford13(levelSeed ^ RandomSupport.mixStafford13(minX * 0x2545F4914F6CDD1DL + minZ));
        setSeed(seed);
        return seed;
    }

    public void setFeatureSeed(long decorationSeed, int index, int step) {
        setSeed(decorationSeed + index + 10000L * step);
    }

    /** Seeds from a seed and a chunk, for carvers starting there. */
    public void setLargeFeatureSeed(long seed, int chunkX, int chunkZ) {
        setSeed(RandomSupport.mixStafford13(seed ^ chunkX * 0x9E3779B97F4A7C15L ^ chunkZ * 0xC2B2AE3D27D4EB4FL));
    }

    @Override
    public void setSeed(long seed) {
        randomSource.setSeed(seed);
    }

    @Override
    public int nextInt() {
        return randomSource.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return randomSource.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return randomSource.nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return randomSource.nextBoolean();
    }

    @Override
    public float nextFloat() {
        return randomSource.nextFloat();
    }

    @Override
    public double nextDouble() {
        return randomSource.nextDouble();
    }
}
