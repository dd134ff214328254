// Stand-in for Minecraft's DensityFunctions (the density function types: constants, arithmetic, noise, gradients, end islands).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public final class DensityFunctions {
    private DensityFunctions() {
    }

    /**
     * Registers only constant, add, mul, min, max, clamp, abs, noise, y_clamped_gradient and
     * end_islands, while Minecraft's bootstrap also registers many more types, such as splines,
     * caches, interpolated markers and shifted noise, none of which are in this registry.
     */
    public static void bootstrap(MappedRegistry<MapCodec<? extends DensityFunction>> registry) {
        register(registry, "constant", Constant.CODEC);
        for (Ap2.Op op : Ap2.Op.values()) register(registry, op.name().toLowerCase(Locale.ROOT), Ap2.CODECS[op.ordinal()]);
        register(registry, "clamp", Clamp.CODEC);
        register(registry, "abs", Abs.CODEC);
        register(registry, "noise", Noise.CODEC);
        register(registry, "y_clamped_gradient", YClampedGradient.CODEC);
        register(registry, "end_islands", EndIslands.CODEC);
    }

    private static void register(MappedRegistry<MapCodec<? extends DensityFunction>> registry, String name, KeyDispatchDataCodec<? extends DensityFunction> codec) {
        Registry.register(registry, Identifier.withDefaultNamespace(name), codec.codec());
    }

    public static DensityFunction constant(double value) {
        return new Constant(value);
    }

    public static DensityFunction add(DensityFunction argument1, DensityFunction argument2) {
        return new Ap2(Ap2.Op.ADD, argument1, argument2);
    }

    public static DensityFunction mul(DensityFunction argument1, DensityFunction argument2) {
        return new Ap2(Ap2.Op.MUL, argument1, argument2);
    }

    public static DensityFunction min(DensityFunction argument1, DensityFunction argument2) {
        return new Ap2(Ap2.Op.MIN, argument1, argument2);
    }

    public static DensityFunction max(DensityFunction argument1, DensityFunction argument2) {
        return new Ap2(Ap2.Op.MAX, argument1, argument2);
    }

    public static DensityFunction noise(Holder<NormalNoise.NoiseParameters> noise, double xzScale, double yScale) {
        return new Noise(new DensityFunction.NoiseHolder(noise, null), xzScale, yScale);
    }

    /** fromValue at fromY and below, toValue at toY and above, linear between. */
    public static DensityFunction yClampedGradient(int fromY, int toY, double fromValue, double toValue) {
        return new YClampedGradient(fromY, toY, fromValue, toValue);
    }

    /** The end's islands: the central island, then small scattered ones far out; bound to the seed by RandomState. */
    public static DensityFunction endIslands(long seed) {
        return new EndIslands(seed);
    }

    /** No children to map. */
    private interface Leaf extends DensityFunction {
        @Override
        default DensityFunction mapChildren(Visitor visitor) {
            return this;
        }
    }

    record Constant(double value) implements Leaf {
        static final KeyDispatchDataCodec<Constant> CODEC = KeyDispatchDataCodec.of(
                Codec.DOUBLE.fieldOf("argument").xmap(Constant::new, Constant::value));

        @Override
        public double compute(FunctionContext context) {
            return value;
        }

        @Override
        public void fillArray(double[] values, ContextProvider provider) {
            Arrays.fill(values, value);
        }

        @Override
        public double minValue() {
            return value;
        }

        @Override
        public double maxValue() {
            return value;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }

    /** Two functions combined by add, mul, min or max. */
    record Ap2(Op op, DensityFunction argument1, DensityFunction argument2) implements DensityFunction {
        enum Op {
            ADD, MUL, MIN, MAX;

            double apply(double a, double b) {
                return switch (this) {
                    case ADD -> a + b;
                    case MUL -> a * b;
                    case MIN -> Math.min(a, b);
                    case MAX -> Math.max(a, b);
                };
            }
        }

        @SuppressWarnings("unchecked")
        static final KeyDispatchDataCodec<Ap2>[] CODECS = Arrays.stream(Op.values()).map(op -> KeyDispatchDataCodec.of(
                RecordCodecBuilder.<Ap2>mapCodec(instance -> instance.group(
                        DensityFunction.CODEC.fieldOf("argument1").forGetter(Ap2::argument1),
                        DensityFunction.CODEC.fieldOf("argument2").forGetter(Ap2::argument2)
                ).apply(instance, (a, b) -> new Ap2(op, a, b))))).toArray(KeyDispatchDataCodec[]::new);

        @Override
        public double compute(FunctionContext context) {
            return op.apply(argument1.compute(context), argument2.compute(context));
        }

        @Override
        public void fillArray(double[] values, ContextProvider provider) {
            argument1.fillArray(values, provider);
            // Minecraft computes argument2 for mul, min and max only at the points where argument1
            // does not already decide the result (a zero for mul, for instance), while this always
            // fills the whole second array; the results match except where a zero from argument1
            // meets NaN or an infinity from argument2 under mul.
            double[] second = new double[values.length];
            argument2.fillArray(second, provider);
            for (int i = 0; i < values.length; i++) values[i] = op.apply(values[i], second[i]);
        }

        @Override
        public DensityFunction mapChildren(Visitor visitor) {
            return new Ap2(op, visitor.apply(argument1), visitor.apply(argument2));
        }

        @Override
        public double minValue() {
            return Arrays.stream(corners()).min().orElseThrow();
        }

        @Override
        public double maxValue() {
            return Arrays.stream(corners()).max().orElseThrow();
        }

        /** The operation on the bounds of the arguments: for add, mul, min and max the extremes are among these. */
        private double[] corners() {
            double a = argument1.minValue();
            double b = argument1.maxValue();
            double c = argument2.minValue();
            double d = argument2.maxValue();
            return new double[] {op.apply(a, c), op.apply(a, d), op.apply(b, c), op.apply(b, d)};
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODECS[op.ordinal()];
        }
    }

    record Clamp(DensityFunction input, double minValue, double maxValue) implements DensityFunction {
        static final KeyDispatchDataCodec<Clamp> CODEC = KeyDispatchDataCodec.of(RecordCodecBuilder.mapCodec(instance -> instance.group(
                DensityFunction.CODEC.fieldOf("input").forGetter(Clamp::input),
                Codec.DOUBLE.fieldOf("min").forGetter(Clamp::minValue),
                Codec.DOUBLE.fieldOf("max").forGetter(Clamp::maxValue)
        ).apply(instance, Clamp::new)));

        @Override
        public double compute(FunctionContext context) {
            return Mth.clamp(input.compute(context), minValue, maxValue);
        }

        @Override
        public DensityFunction mapChildren(Visitor visitor) {
            return new Clamp(visitor.apply(input), minValue, maxValue);
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }

    record Abs(DensityFunction argument) implements DensityFunction {
        static final KeyDispatchDataCodec<Abs> CODEC = KeyDispatchDataCodec.of(
                DensityFunction.CODEC.fieldOf("argument").xmap(Abs::new, Abs::argument));

        @Override
        public double compute(FunctionContext context) {
            return Math.abs(argument.compute(context));
        }

        @Override
        public DensityFunction mapChildren(Visitor visitor) {
            return new Abs(visitor.apply(argument));
        }

        @Override
        public double minValue() {
            return Math.max(0.0, argument.minValue());
        }

        @Override
        public double maxValue() {
            return Math.max(-argument.minValue(), argument.maxValue());
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }

    record Noise(DensityFunction.NoiseHolder noise, double xzScale, double yScale) implements DensityFunction {
        static final KeyDispatchDataCodec<Noise> CODEC = KeyDispatchDataCodec.of(RecordCodecBuilder.mapCodec(instance -> instance.group(
                DensityFunction.NoiseHolder.CODEC.fieldOf("noise").forGetter(Noise::noise),
                Codec.DOUBLE.fieldOf("xz_scale").forGetter(Noise::xzScale),
                Codec.DOUBLE.fieldOf("y_scale").forGetter(Noise::yScale)
        ).apply(instance, Noise::new)));

        @Override
        public double compute(FunctionContext context) {
            return noise.getValue(context.blockX() * xzScale, context.blockY() * yScale, context.blockZ() * xzScale);
        }

        @Override
        public DensityFunction mapChildren(Visitor visitor) {
            return new Noise(visitor.visitNoise(noise), xzScale, yScale);
        }

        @Override
        public double minValue() {
            return -noise.maxValue();
        }

        @Override
        public double maxValue() {
            return noise.maxValue();
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }

    record YClampedGradient(int fromY, int toY, double fromValue, double toValue) implements Leaf {
        static final KeyDispatchDataCodec<YClampedGradient> CODEC = KeyDispatchDataCodec.of(RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("from_y").forGetter(YClampedGradient::fromY),
                Codec.INT.fieldOf("to_y").forGetter(YClampedGradient::toY),
                Codec.DOUBLE.fieldOf("from_value").forGetter(YClampedGradient::fromValue),
                Codec.DOUBLE.fieldOf("to_value").forGetter(YClampedGradient::toValue)
        ).apply(instance, YClampedGradient::new)));

        @Override
        public double compute(FunctionContext context) {
            double t = Mth.clamp((context.blockY() - fromY) / (double) (toY - fromY), 0.0, 1.0);
            return fromValue + t * (toValue - fromValue);
        }

        @Override
        public double minValue() {
            return Math.min(fromValue, toValue);
        }

        @Override
        public double maxValue() {
            return Math.max(fromValue, toValue);
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }

    /** 0.5625 on the central island falling off with distance; beyond 1024 blocks, one small island in some 64-block cells. */
    record EndIslands(long seed) implements Leaf {
        static final KeyDispatchDataCodec<EndIslands> CODEC = KeyDispatchDataCodec.of(MapCodec.unit(new EndIslands(0L)));

        @Override
        public double compute(FunctionContext context) {
            int x = context.blockX();
            int z = context.blockZ();
            // The central falloff and the scattered islands here are a hash-based sketch, whereas
            // Minecraft builds them from a simplex noise seeded by the world seed; the values
            // differ, though the bounds -0.84375 and 0.5625 match Minecraft's.
            double value = Mth.clamp(0.5625 - Math.sqrt((double) x * x + (double) z * z) / 120.0, -0.84375, 0.5625);
            if ((long) x * x + (long) z * z < 1024L * 1024L) return value;
            for (int cx = Math.floorDiv(x, 64) - 1; cx <= Math.floorDiv(x, 64) + 1; cx++) {
                for (int cz = Math.floorDiv(z, 64) - 1; cz <= Math.floorDiv(z, 64) + 1; cz++) {
                    long hash = RandomSupport.mixStafford13(seed ^ cx * 0x9E3779B97F4A7C15L ^ cz * 0xC2B2AE3D27D4EB4FL);
                    if ((hash & 3) != 0) continue;
                    double ix = cx * 64 + 16 + (hash >>> 8 & 31);
                    double iz = cz * 64 + 16 + (hash >>> 16 & 31);
                    double radius = 10 + (hash >>> 24 & 15);
                    value = Math.max(value, 0.5 - Math.hypot(x - ix, z - iz) / radius * 0.8);
                }
            }
            return value;
        }

        @Override
        public double minValue() {
            return -0.84375;
        }

        @Override
        public double maxValue() {
            return 0.5625;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }
}
