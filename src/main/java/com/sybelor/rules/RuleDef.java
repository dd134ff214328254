/*
 * Defines one generation rule: its id and category, which dimensions it applies to, its default
 * value, and how its value is read from and written to a CustomRules object through getter and
 * setter functions. The four subclasses hold doubles, ints, booleans and registry id sets. Each
 * range-bound write clamps, and the double rule also snaps to its step. Slider and display helpers
 * turn the stored value into a 0..1 position and label text and back, always going through set so
 * each path keeps the same range rules.
 */
package com.sybelor.rules;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;

/**
 * Self-describing definition of a single generation rule: its id, category,
 * the dimensions it applies to, its default and how its value is read,
 * written and kept in range.
 */
public abstract class RuleDef<T> {

    /** Stable id; also the tail of the rule's lang keys. */
    public final String id;
    public final RuleCategory category;

    /**
     * Every slot by default. Only only() replaces it, so a rule made without calling it applies to
     * all three dimensions.
     */
    private Set<DimensionSlot> dimensions = EnumSet.allOf(DimensionSlot.class);

    protected RuleDef(String id, RuleCategory category) {
        this.id = id;
        this.category = category;
    }

    /** Restrict this rule to the given dimensions (default: everywhere). */
    public RuleDef<T> only(DimensionSlot... slots) {
        // Needs at least one slot, because EnumSet.copyOf on an empty plain list throws
        // IllegalArgumentException. Returning this lets the call chain straight after the
        // constructor.
        this.dimensions = EnumSet.copyOf(List.of(slots));
        return this;
    }

    public boolean appliesTo(DimensionSlot slot) {
        return dimensions.contains(slot);
    }

    /**
     * The key is "sybelor.rule.<id>", so changing the id needs a matching lang entry.
     */
    public Component label() {
        return Component.translatable("sybelor.rule." + id);
    }

    public Component tooltip() {
        return Component.translatable("sybelor.rule." + id + ".tooltip");
    }

    public abstract T get(CustomRules rules);

    public abstract void set(CustomRules rules, T value);

    public abstract T defaultValue();

    /** Force the stored value into range. */
    public abstract void clamp(CustomRules rules);

    /**
     * Uses equals on the boxed values. For an IdSetRule, any empty set counts as default, since
     * Set.equals compares only contents.
     */
    public boolean isDefault(CustomRules rules) {
        return get(rules).equals(defaultValue());
    }

    /**
     * Goes through set, so the default is clamped and snapped like any other written value.
     */
    public void reset(CustomRules rules) {
        set(rules, defaultValue());
    }

    // ---------------------------------------------------------------- types

    /** Continuous value within a range. */
    public static final class DoubleRule extends RuleDef<Double> {
        public final double min;
        public final double max;
        /** Snap increment; 0 or less = no snapping. */
        public final double step;
        /**
         * Not checked against min and max here, but reset clamps it when it is written.
         */
        public final double def;
        private final Function<CustomRules, Double> getter;
        private final BiConsumer<CustomRules, Double> setter;
        private final Format format;

        public DoubleRule(String id, RuleCategory category, double min, double max, double step, double def,
                          Format format,
                          Function<CustomRules, Double> getter,
                          BiConsumer<CustomRules, Double> setter) {
            super(id, category);
            this.min = min;
            this.max = max;
            this.step = step;
            this.def = def;
            this.format = format;
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public Double get(CustomRules rules) {
            return getter.apply(rules);
        }

        @Override
        public void set(CustomRules rules, Double value) {
            // The value is clamped first and then snapped. With min 0, max 1 and step 0.25, an
            // input of 0.6 clamps to 0.6 and snaps to 0.5. snap clamps again, since snapping can land
            // past a bound when min or max is not a multiple of step. With min 0.1 and step 0.25, 0.1
            // stays 0.1.
            setter.accept(rules, snap(Mth.clamp(value, min, max)));
        }

        @Override
        public Double defaultValue() {
            return def;
        }

        @Override
        public void clamp(CustomRules rules) {
            // Reads the stored value back and rewrites it through the same clamp-then-snap path as
            // set. A value that is already in range and on the step is written back unchanged.
            setter.accept(rules, snap(Mth.clamp(getter.apply(rules), min, max)));
        }

        private double snap(double v) {
            // The outer clamp is needed because rounding to the nearest multiple of step can step
            // past min or max.
            return step <= 0 ? v : Mth.clamp(Math.round(v / step) * step, min, max);
        }

        /** 0..1 position of the value on this rule's slider. */
        public double toSliderValue(CustomRules rules) {
            // The max == min guard avoids dividing by zero. For min 0.5, max 2 and a value of
            // 1.25: (1.25 - 0.5) / 1.5 = 0.5.
            return max == min ? 0 : (get(rules) - min) / (max - min);
        }

        /**
         * Inverse of toSliderValue. Because it calls set, the result is clamped and snapped. For
         * min 0, max 2, step 0.5 and slider 0.4: 0.8, and 0.8 / 0.5 = 1.6 rounds to 2, giving 1.0.
         */
        public void setFromSlider(CustomRules rules, double sliderValue) {
            set(rules, min + sliderValue * (max - min));
        }

        public Component display(CustomRules rules) {
            return format.apply(get(rules));
        }

        public enum Format {
            /** {@code 1.40x} — multipliers */
            MULTIPLIER,
            /** {@code +0.10} / {@code -0.20} — offsets */
            OFFSET,
            /** {@code 140%} */
            PERCENT;

            /**
             * For 1.4, MULTIPLIER gives "1.40x" and PERCENT gives "140%". For 0.1, OFFSET gives
             * "+0.10". String.format uses the JVM's default locale, so the decimal mark can be a
             * comma.
             */
            Component apply(double v) {
                return switch (this) {
                    case MULTIPLIER -> Component.literal(String.format("%.2fx", v));
                    case OFFSET -> Component.literal(String.format("%+.2f", v));
                    case PERCENT -> Component.literal(Math.round(v * 100) + "%");
                };
            }
        }
    }

    /** Integer value within a range. */
    public static final class IntRule extends RuleDef<Integer> {
        public final int min;
        public final int max;
        public final int def;
        private final Function<CustomRules, Integer> getter;
        private final BiConsumer<CustomRules, Integer> setter;

        public IntRule(String id, RuleCategory category, int min, int max, int def,
                       Function<CustomRules, Integer> getter,
                       BiConsumer<CustomRules, Integer> setter) {
            super(id, category);
            this.min = min;
            this.max = max;
            this.def = def;
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public Integer get(CustomRules rules) {
            return getter.apply(rules);
        }

        @Override
        public void set(CustomRules rules, Integer value) {
            // Only clamps, because an int has no step. With min 0 and max 8, an input of 12 is
            // stored as 8.
            setter.accept(rules, Mth.clamp(value, min, max));
        }

        @Override
        public Integer defaultValue() {
            return def;
        }

        @Override
        public void clamp(CustomRules rules) {
            setter.accept(rules, Mth.clamp(getter.apply(rules), min, max));
        }

        public double toSliderValue(CustomRules rules) {
            // The cast to double comes before the division, so min 0, max 4 and value 1 give 0.25
            // rather than integer 0.
            return max == min ? 0 : (double) (get(rules) - min) / (max - min);
        }

        /**
         * Rounds to the nearest int before set clamps it. For min 0, max 10 and slider 0.36, the
         * result is 3.6, which rounds to 4.
         */
        public void setFromSlider(CustomRules rules, double sliderValue) {
            set(rules, (int) Math.round(min + sliderValue * (max - min)));
        }

        public Component display(CustomRules rules) {
            return Component.literal(String.valueOf(get(rules)));
        }
    }

    /** Simple on/off rule. */
    public static final class BoolRule extends RuleDef<Boolean> {
        public final boolean def;
        private final Function<CustomRules, Boolean> getter;
        private final BiConsumer<CustomRules, Boolean> setter;

        public BoolRule(String id, RuleCategory category, boolean def,
                        Function<CustomRules, Boolean> getter,
                        BiConsumer<CustomRules, Boolean> setter) {
            super(id, category);
            this.def = def;
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public Boolean get(CustomRules rules) {
            return getter.apply(rules);
        }

        @Override
        public void set(CustomRules rules, Boolean value) {
            setter.accept(rules, value);
        }

        @Override
        public Boolean defaultValue() {
            return def;
        }

        @Override
        public void clamp(CustomRules rules) {
            // nothing to clamp for a boolean
        }

        /**
         * Reads the current value and writes its negation through set.
         */
        public void toggle(CustomRules rules) {
            set(rules, !get(rules));
        }
    }

    /** A set of ids from the given registry. */
    public static final class IdSetRule extends RuleDef<Set<String>> {
        /**
         * Names the registry the ids come from. This class stores the ids as plain strings and
         * does not check them against it.
         */
        public final ResourceKey<? extends Registry<?>> registry;
        private final Function<CustomRules, Set<String>> getter;
        private final BiConsumer<CustomRules, Set<String>> setter;

        public IdSetRule(String id, RuleCategory category,
                         ResourceKey<? extends Registry<?>> registry,
                         Function<CustomRules, Set<String>> getter,
                         BiConsumer<CustomRules, Set<String>> setter) {
            super(id, category);
            this.registry = registry;
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public Set<String> get(CustomRules rules) {
            return getter.apply(rules);
        }

        @Override
        public void set(CustomRules rules, Set<String> value) {
            // Hands the given set straight to the setter, with no clamp or copy in this class.
            setter.accept(rules, value);
        }

        @Override
        public Set<String> defaultValue() {
            // The default is an immutable empty set, so a setter that stores it as given must not
            // add to it later.
            return Set.of();
        }

        @Override
        public void clamp(CustomRules rules) {
            // ids are kept as-is
        }

        /**
         * The three factories differ only in the registry key they bind: biomes, blocks or
         * structure sets.
         */
        public static IdSetRule biomes(String id, RuleCategory category,
                                       Function<CustomRules, Set<String>> getter,
                                       BiConsumer<CustomRules, Set<String>> setter) {
            return new IdSetRule(id, category, Registries.BIOME, getter, setter);
        }

        public static IdSetRule blocks(String id, RuleCategory category,
                                       Function<CustomRules, Set<String>> getter,
                                       BiConsumer<CustomRules, Set<String>> setter) {
            return new IdSetRule(id, category, Registries.BLOCK, getter, setter);
        }

        public static IdSetRule structureSets(String id, RuleCategory category,
                                              Function<CustomRules, Set<String>> getter,
                                              BiConsumer<CustomRules, Set<String>> setter) {
            return new IdSetRule(id, category, Registries.STRUCTURE_SET, getter, setter);
        }
    }
}
