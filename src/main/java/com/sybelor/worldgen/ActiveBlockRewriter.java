package com.sybelor.worldgen;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the {@link BlockRewriter} active on the current thread while biome decoration runs.
 */
public final class ActiveBlockRewriter {
	private static final ThreadLocal<BlockRewriter> CURRENT = new ThreadLocal<>();

	private ActiveBlockRewriter() {
	}

	/**
	 * Replaces any rewriter already set on this thread rather than stacking, so nested pushes do
	 * not restore the outer one.
	 */
	public static void push(BlockRewriter rewriter) {
		CURRENT.set(rewriter);
	}

	public static void pop() {
		CURRENT.remove();
	}

	/** Returns the active rewriter, or {@code null} when none is installed. */
	public static @Nullable BlockRewriter current() {
		return CURRENT.get();
	}
}
