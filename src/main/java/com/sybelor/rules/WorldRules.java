package com.sybelor.rules;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/**
 * What the world-creation screen edits: one {@link CustomRules} ruleset per
 * dimension.
 */
public class WorldRules {
    /** Current file format: per-dimension rules. Older files held one flat ruleset (still readable). */
    public static final int FORMAT_VERSION = 2;

    /**
     * Only "overworld" is required. A missing nether or end falls back to that dimension's
     * defaults, and a missing version falls back to the current one.
     */
    private static final Codec<WorldRules> MODERN = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("format_version", FORMAT_VERSION).forGetter(r -> r.formatVersion),
            Codec.STRING.optionalFieldOf("name", "Custom").forGetter(r -> r.name),
            CustomRules.CODEC.fieldOf("overworld").forGetter(r -> r.get(DimensionSlot.OVERWORLD)),
            CustomRules.CODEC.optionalFieldOf("nether", CustomRules.defaultsFor(DimensionSlot.NETHER)).forGetter(r -> r.get(DimensionSlot.NETHER)),
            CustomRules.CODEC.optionalFieldOf("end", CustomRules.defaultsFor(DimensionSlot.END)).forGetter(r -> r.get(DimensionSlot.END))
    ).apply(i, WorldRules::new));

    /**
     * Accepts this format and the older single-ruleset format, which is read as the overworld's rules.
     * A modern result is copied, so a left-out nether or end is not the codec's shared default.
     */
    public static final Codec<WorldRules> CODEC =
            Codec.either(MODERN, CustomRules.CODEC)
                    .xmap(either -> either.map(WorldRules::copy, WorldRules::fromLegacy), Either::left);

    public int formatVersion;
    public String name;

    /**
     * EnumMap keeps the slots in enum order, so equals and hashCode are stable.
     */
    private final Map<DimensionSlot, CustomRules> byDimension = new EnumMap<>(DimensionSlot.class);

    public WorldRules(int formatVersion, String name, CustomRules overworld, CustomRules nether, CustomRules end) {
        this.formatVersion = formatVersion;
        this.name = name;
        this.byDimension.put(DimensionSlot.OVERWORLD, overworld);
        this.byDimension.put(DimensionSlot.NETHER, nether);
        this.byDimension.put(DimensionSlot.END, end);
    }

    public WorldRules() {
        this(FORMAT_VERSION, "Custom",
                CustomRules.defaultsFor(DimensionSlot.OVERWORLD),
                CustomRules.defaultsFor(DimensionSlot.NETHER),
                CustomRules.defaultsFor(DimensionSlot.END));
    }

    public static WorldRules defaults() {
        return new WorldRules();
    }

    /** Older files stored one flat ruleset; it becomes the overworld's rules, the others get defaults. */
    private static WorldRules fromLegacy(CustomRules flat) {
        // A legacy file keeps the name from its flat ruleset, and its version is raised to the
        // current format.
        return new WorldRules(FORMAT_VERSION, flat.name,
                flat,
                CustomRules.defaultsFor(DimensionSlot.NETHER),
                CustomRules.defaultsFor(DimensionSlot.END));
    }

    public CustomRules get(DimensionSlot slot) {
        return byDimension.get(slot);
    }

    public void set(DimensionSlot slot, CustomRules rules) {
        byDimension.put(slot, rules);
    }

    /**
     * A deep copy, so editing the copy's dimensions leaves this object untouched.
     */
    public WorldRules copy() {
        return new WorldRules(formatVersion, name,
                get(DimensionSlot.OVERWORLD).copy(),
                get(DimensionSlot.NETHER).copy(),
                get(DimensionSlot.END).copy());
    }

    /** Clamp every value of every dimension — applied after loading foreign data. */
    public WorldRules sanitised() {
        // Each dimension is sanitised in place, and this same object is returned; no copy is made.
        byDimension.values().forEach(CustomRules::sanitised);
        return this;
    }

    /** True when this dimension's rules equal its defaults. */
    public boolean isDefault(DimensionSlot slot) {
        // Fresh defaults are built on each call to compare against.
        return get(slot).equals(CustomRules.defaultsFor(slot));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorldRules other)) {
            return false;
        }
        // formatVersion is left out, so the same rules at different versions count as equal.
        return Objects.equals(name, other.name) && byDimension.equals(other.byDimension);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, byDimension);
    }
}
