// Stand-in for Minecraft's DensityFunction (a value per block position; written with a "type" from DENSITY_FUNCTION_TYPE).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

import org.jetbrains.annotations.Nullable;

public interface DensityFunction {
    /**
     * Reads only objects with a type; Minecraft also accepts a plain number as a constant and a
     * registry id of a function.
     */
    Codec<DensityFunction> CODEC = Codec.lazyInitialized(() -> BuiltInRegistries.DENSITY_FUNCTION_TYPE.byNameCodec()
            .dispatch(function -> function.codec().codec(), codec -> codec));

    double compute(FunctionContext context);

    /** values[i] = the value at provider.forIndex(i). */
    default void fillArray(double[] values, ContextProvider provider) {
        for (int i = 0; i < values.length; i++) {
            values[i] = compute(provider.forIndex(i));
        }
    }

    /** A copy whose direct children are replaced by visitor.apply(child); recursion is the visitor's. */
    DensityFunction mapChildren(Visitor visitor);

    double minValue();

    double maxValue();

    KeyDispatchDataCodec<? extends DensityFunction> codec();

    default DensityFunction clamp(double min, double max) {
        return new DensityFunctions.Clamp(this, min, max);
    }

    default DensityFunction abs() {
        return new DensityFunctions.Abs(this);
    }

    interface FunctionContext {
        int blockX();

        int blockY();

        int blockZ();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {
    }

    interface ContextProvider {
        FunctionContext forIndex(int index);
    }

    interface Visitor {
        DensityFunction apply(DensityFunction function);

        /** Lets a visitor bind a noise to a seed. */
        default NoiseHolder visitNoise(NoiseHolder noise) {
            return noise;
        }
    }

    /** A registered noise and, once bound to a seed, its instance (0 everywhere until then). */
    record NoiseHolder(Holder<NormalNoise.NoiseParameters> noiseData, @Nullable NormalNoise noise) {
        public static final Codec<NoiseHolder> CODEC = RegistryFixedCodec.create(Registries.NOISE)
                .xmap(data -> new NoiseHolder(data, null), NoiseHolder::noiseData);

        public double getValue(double x, double y, double z) {
            return noise == null ? 0.0 : noise.getValue(x, y, z);
        }

        public double maxValue() {
            return noise == null ? 2.0 : noise.maxValue();
        }
    }
}
