// Stand-in for Minecraft's RandomSource (seeded random numbers; LegacyRandomSource implements it).
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create(long seed) {
        return new LegacyRandomSource(seed);
    }

    void setSeed(long seed);

    int nextInt();

    /** Uniform in [0, bound). */
    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    /** Uniform in [0, 1). */
    float nextFloat();

    /** Uniform in [0, 1). */
    double nextDouble();
}
