package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;

import org.jetbrains.annotations.Nullable;

/**
 * Exposes the rules attached to a structure-generation state, or null when none
 * are attached.
 */
public interface RuleAwareStructureState {
    /**
     * The prefixed name keeps this method from colliding with other methods on the type it is
     * attached to.
     */
    @Nullable CustomRules sybelor$rules();
}
