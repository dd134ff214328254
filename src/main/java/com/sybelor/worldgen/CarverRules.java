package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;

import org.jetbrains.annotations.Nullable;

/**
 * Carries the current chunk's rules to the carver calls, which otherwise have no access to the
 * generator. Held per thread.
 */
public final class CarverRules {
	private static final ThreadLocal<CustomRules> CURRENT = new ThreadLocal<>();

	private CarverRules() {
	}

	/**
	 * Overwrites rather than stacks, and pop clears the slot entirely, so calls must not nest.
	 */
	public static void push(CustomRules rules) {
		CURRENT.set(rules);
	}

	public static void pop() {
		CURRENT.remove();
	}

	/** Null when no rules are in effect. */
	public static @Nullable CustomRules current() {
		return CURRENT.get();
	}
}
