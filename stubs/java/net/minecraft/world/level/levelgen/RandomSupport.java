// Stand-in for Minecraft's RandomSupport (fresh seeds and seed mixing).
package net.minecraft.world.level.levelgen;

import java.util.concurrent.atomic.AtomicLong;

public final class RandomSupport {
    private static final AtomicLong COUNTER = new AtomicLong(0x2545F4914F6CDD1DL);

    private RandomSupport() {
    }

    /** Spreads the bits of a seed, so nearby seeds give unrelated sequences. */
    public static long mixStafford13(long x) {
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        return x ^ (x >>> 31);
    }

    /** Differs on every call: a counter step mixed with the clock. */
    public static long generateUniqueSeed() {
        return mixStafford13(COUNTER.addAndGet(0x9E3779B97F4A7C15L) ^ System.nanoTime());
    }
}
