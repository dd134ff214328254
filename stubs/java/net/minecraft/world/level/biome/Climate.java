// Stand-in for Minecraft's Climate (climate parameters, quantised, and the sampler that reads them from the router).
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.world.level.levelgen.DensityFunction;

public final class Climate {
    private Climate() {
    }

    public static long quantizeCoord(double value) {
        // Takes a double here; Minecraft's takes a float, so sampled values round to float first.
        return (long) (value * 10000.0);
    }

    /** Where a biome sits in climate space (depth 0: at the surface). */
    public static ParameterPoint parameters(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion,
                                            Parameter weirdness) {
        return new ParameterPoint(temperature, humidity, continentalness, erosion, Parameter.point(0), weirdness, 0L);
    }

    /** A range of one quantised climate value. */
    public record Parameter(long min, long max) {
        public static Parameter point(float value) {
            return span(value, value);
        }

        public static Parameter span(float min, float max) {
            return new Parameter(quantizeCoord(min), quantizeCoord(max));
        }

        public long distance(long value) {
            return value < min ? min - value : value > max ? value - max : 0;
        }
    }

    /** Where a biome sits in climate space. */
    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion,
                                 Parameter depth, Parameter weirdness, long offset) {
        /** Squared distance to a sampled point: lower fits better. */
        public long fitness(TargetPoint target) {
            return square(temperature.distance(target.temperature())) + square(humidity.distance(target.humidity()))
                    + square(continentalness.distance(target.continentalness())) + square(erosion.distance(target.erosion()))
                    + square(depth.distance(target.depth())) + square(weirdness.distance(target.weirdness())) + square(offset);
        }

        private static long square(long value) {
            return value * value;
        }
    }

    public record TargetPoint(long temperature, long humidity, long continentalness, long erosion, long depth, long weirdness) {
    }

    /** The router functions climate is sampled from. */
    public record Sampler(DensityFunction temperature, DensityFunction humidity, DensityFunction continentalness,
                          DensityFunction erosion, DensityFunction depth, DensityFunction weirdness,
                          List<ParameterPoint> spawnTarget) {
        /** x, y, z in quarts (blocks / 4). */
        public TargetPoint sample(int x, int y, int z) {
            DensityFunction.FunctionContext at = new DensityFunction.SinglePointContext(x << 2, y << 2, z << 2);
            return new TargetPoint(quantizeCoord(temperature.compute(at)), quantizeCoord(humidity.compute(at)),
                    quantizeCoord(continentalness.compute(at)), quantizeCoord(erosion.compute(at)), quantizeCoord(depth.compute(at)),
                    quantizeCoord(weirdness.compute(at)));
        }
    }
}
