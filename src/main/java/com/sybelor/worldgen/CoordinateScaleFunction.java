/*
 * Wraps another density function so that it is sampled at moved positions. Each compute call hands
 * the inner function a Scaled context that divides X and Z by the scale and rounds them, while Y
 * passes through unchanged. fillArray, mapChildren and the min/max bounds all forward to the inner
 * function, and the codec round-trips the "argument" and "scale" fields.
 */
package com.sybelor.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * Samples an inner density function at stretched or squeezed coordinates.
 */
public record CoordinateScaleFunction(DensityFunction wrapped, double scale) implements DensityFunction {
	public static final KeyDispatchDataCodec<CoordinateScaleFunction> CODEC = KeyDispatchDataCodec.of(
		RecordCodecBuilder.mapCodec(instance -> instance.group(
			DensityFunction.CODEC.fieldOf("argument").forGetter(CoordinateScaleFunction::wrapped),
			Codec.DOUBLE.fieldOf("scale").forGetter(CoordinateScaleFunction::scale)
		).apply(instance, CoordinateScaleFunction::new))
	);

	/** Builds a scaled view of {@code function}, or returns it untouched when the scale is 1. */
	public static DensityFunction of(DensityFunction function, double scale) {
		// Any scale within 0.0001 of 1 counts as 1 and gets no wrapper, so an identity scale adds
		// no extra layer; 1.00005 returns the function itself.
		return Math.abs(scale - 1.0) < 0.0001 ? function : new CoordinateScaleFunction(function, scale);
	}

	@Override
	public double compute(FunctionContext context) {
		// A fresh Scaled view is built on every call, so nothing is cached between samples.
		return wrapped.compute(new Scaled(context, scale));
	}

	@Override
	public void fillArray(double[] values, ContextProvider provider) {
		for (int i = 0; i < values.length; i++) {
			// Each index's context is run through compute so it gets rescaled; delegating to the
			// inner fillArray would skip the scaling.
			values[i] = compute(provider.forIndex(i));
		}
	}

	@Override
	public DensityFunction mapChildren(Visitor visitor) {
		return new CoordinateScaleFunction(visitor.apply(wrapped), scale);
	}

	@Override
	public double minValue() {
		// Scaling only moves where samples are taken, never the values, so the inner range still
		// holds.
		return wrapped.minValue();
	}

	@Override
	public double maxValue() {
		return wrapped.maxValue();
	}

	@Override
	public KeyDispatchDataCodec<? extends DensityFunction> codec() {
		return CODEC;
	}

	/** Divides the sampling coordinates, so a larger scale stretches the terrain outwards. */
	private record Scaled(FunctionContext delegate, double scale) implements FunctionContext {
		@Override
		public int blockX() {
			// Math.round rounds halves upward: with scale 2, blockX 5 gives 2.5 and becomes 3,
			// while -5 gives -2.5 and becomes -2.
			return (int) Math.round(delegate.blockX() / scale);
		}

		@Override
		public int blockY() {
			// Height is left alone so vertical layering keeps its shape.
			return delegate.blockY();
		}

		@Override
		public int blockZ() {
			return (int) Math.round(delegate.blockZ() / scale);
		}
	}
}
