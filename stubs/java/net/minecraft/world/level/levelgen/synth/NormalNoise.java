// Stand-in for Minecraft's NormalNoise (seeded octaves of 3D gradient noise, summed to roughly -1..1).
package net.minecraft.world.level.levelgen.synth;

import java.util.List;

import net.minecraft.util.RandomSource;

/**
 * Uses one set of octaves, scaled so the absolute weights sum to 1.6, with maxValue fixed at 1.6 /
 * 0.6 whatever the amplitudes. Minecraft's NormalNoise adds two Perlin samplers, the second at
 * slightly scaled coordinates, and scales their sum by a factor set from how many octaves have
 * non-zero amplitude, deriving maxValue from that. The octave tables here are shuffled straight
 * from the given random, while Minecraft seeds each octave separately.
 */
public final class NormalNoise {
    private static final int[][] GRADIENTS = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1},
            {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}, {1, 1, 0}, {0, -1, 1}, {-1, 1, 0}, {0, -1, -1}};

    private final int[][] permutations;
    private final double[] offsets;
    private final double[] weights;
    private final double firstFrequency;
    private final double maxValue;

    private NormalNoise(RandomSource random, NoiseParameters parameters) {
        int octaves = parameters.amplitudes().size();
        permutations = new int[octaves][512];
        offsets = new double[octaves * 3];
        weights = new double[octaves];
        double total = 0;
        for (int i = 0; i < octaves; i++) {
            int[] p = permutations[i];
            for (int j = 0; j < 256; j++) p[j] = j;
            for (int j = 255; j > 0; j--) {
                int k = random.nextInt(j + 1);
                int t = p[j];
                p[j] = p[k];
                p[k] = t;
            }
            System.arraycopy(p, 0, p, 256, 256);
            for (int j = 0; j < 3; j++) offsets[i * 3 + j] = random.nextDouble() * 256.0;
            // Each finer octave counts half as much as the one before.
            weights[i] = parameters.amplitudes().get(i) / (1 << i);
            total += Math.abs(weights[i]);
        }
        // One octave of gradient noise rarely leaves -0.6..0.6; scaled so the sum spreads over about -1..1.
        for (int i = 0; i < octaves; i++) weights[i] *= 1.6 / total;
        firstFrequency = Math.pow(2, parameters.firstOctave());
        maxValue = 1.6 / 0.6;
    }

    public static NormalNoise create(RandomSource random, NoiseParameters parameters) {
        return new NormalNoise(random, parameters);
    }

    public double getValue(double x, double y, double z) {
        double sum = 0;
        double frequency = firstFrequency;
        for (int i = 0; i < weights.length; i++, frequency *= 2) {
            if (weights[i] != 0) {
                sum += weights[i] * octave(permutations[i], x * frequency + offsets[i * 3], y * frequency + offsets[i * 3 + 1],
                        z * frequency + offsets[i * 3 + 2]);
            }
        }
        return sum;
    }

    public double maxValue() {
        return maxValue;
    }

    /** Gradient noise: smooth blend of the dot products with hashed corner gradients. */
    private static double octave(int[] p, double x, double y, double z) {
        int fx = (int) Math.floor(x);
        int fy = (int) Math.floor(y);
        int fz = (int) Math.floor(z);
        x -= fx;
        y -= fy;
        z -= fz;
        int xi = fx & 255;
        int yi = fy & 255;
        int zi = fz & 255;
        double u = fade(x);
        double v = fade(y);
        double w = fade(z);
        int a = p[xi] + yi;
        int b = p[xi + 1] + yi;
        int aa = p[a] + zi;
        int ab = p[a + 1] + zi;
        int ba = p[b] + zi;
        int bb = p[b + 1] + zi;
        return lerp(w,
                lerp(v, lerp(u, dot(p[aa], x, y, z), dot(p[ba], x - 1, y, z)), lerp(u, dot(p[ab], x, y - 1, z), dot(p[bb], x - 1, y - 1, z))),
                lerp(v, lerp(u, dot(p[aa + 1], x, y, z - 1), dot(p[ba + 1], x - 1, y, z - 1)),
                        lerp(u, dot(p[ab + 1], x, y - 1, z - 1), dot(p[bb + 1], x - 1, y - 1, z - 1))));
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double dot(int hash, double x, double y, double z) {
        int[] g = GRADIENTS[hash & 15];
        return g[0] * x + g[1] * y + g[2] * z;
    }

    /** A noise's lowest octave (frequency 2^firstOctave per block) and the amplitude of each octave from there. */
    public record NoiseParameters(int firstOctave, List<Double> amplitudes) {
        public NoiseParameters(int firstOctave, Double... amplitudes) {
            this(firstOctave, List.of(amplitudes));
        }
    }
}
