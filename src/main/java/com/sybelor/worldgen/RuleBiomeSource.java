package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/**
 * Wraps a base {@link BiomeSource} so rule settings take effect at runtime without
 * touching the biome registry:
 *
 * <ul>
 *   <li><b>Disabled biomes / beaches</b> – a hidden biome is replaced by the nearest
 *       allowed biome found on a ring search, or else the first allowed biome.
 *       If no biome passes the filter, all base biomes stay allowed.</li>
 *   <li><b>Scale</b> – the base biome map is resampled at scaled coordinates.</li>
 *   <li><b>Single biome</b> – {@link #forced} short-circuits the source so one
 *       biome is used everywhere.</li>
 * </ul>
 */
public class RuleBiomeSource extends BiomeSource {
    /**
     * Only the base source and the rules are serialized; the filter lists and the forced biome are
     * rebuilt by the constructor on load.
     */
    public static final MapCodec<RuleBiomeSource> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            BiomeSource.CODEC.fieldOf("base").forGetter(s -> s.base),
            CustomRules.CODEC.fieldOf("rules").forGetter(s -> s.rules)
    ).apply(inst, RuleBiomeSource::new));

    /** How far, in quarts, to scan outward when hunting for an allowed spot. */
    private static final int[] SEARCH_RADII = {1, 2, 4, 8, 16, 32};

    private final BiomeSource base;
    private final CustomRules rules;
    private final Set<String> blocked;
    private final List<Holder<Biome>> allowed;
    /** First allowed biome. */
    private final Holder<Biome> fallback;
    /** The forced biome for a single-biome world, or null (normal multi-biome). */
    private final Holder<Biome> forced;

    public RuleBiomeSource(BiomeSource base, CustomRules rules) {
        this.base = base;
        this.rules = rules;
        this.blocked = Set.copyOf(rules.biomes.disabledBiomes);
        List<Holder<Biome>> pool = base.possibleBiomes().stream().toList();

        List<Holder<Biome>> filtered = pool.stream().filter(this::isAllowed).toList();
        // If every biome is blocked, nothing is filtered, so the world never ends up with no
        // possible biomes.
        this.allowed = filtered.isEmpty() ? pool : filtered;
        // Stays null only when the base source reports no biomes at all.
        this.fallback = allowed.isEmpty() ? null : allowed.get(0);

        // Single-biome world: the named biome, if the base source has it, is used everywhere.
        this.forced = rules.biomes.singleBiome
                .flatMap(id -> pool.stream().filter(h -> idOf(h).equals(id)).findFirst())
                .orElse(null);
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return forced != null ? Stream.of(forced) : allowed.stream();
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        if (forced != null) return forced;

        // Stretch: resample the base biome map at rule-scaled coordinates.
        double s = Math.max(rules.biomes.biomeScale, 0.05);
        int sx = (int) Math.round(x / s);
        int sz = (int) Math.round(z / s);

        Holder<Biome> biome = base.getNoiseBiome(sx, y, sz, sampler);
        // A blocked fallback means no biome passed the filter, so the base map is used unfiltered.
        if (isAllowed(biome) || (fallback != null && !isAllowed(fallback))) return biome;

        // Hidden biome: search rings of growing radius for the nearest allowed one.
        for (int r : SEARCH_RADII) {
            // Each ring checks eight points: four straight and four diagonal offsets. That is at
            // most 48 extra base lookups before the fallback is used.
            for (int[] dir : new int[][] {
                    {r, 0}, {-r, 0}, {0, r}, {0, -r}, {r, r}, {-r, -r}, {r, -r}, {-r, r}}) {
                Holder<Biome> candidate = base.getNoiseBiome(sx + dir[0], y, sz + dir[1], sampler);
                if (isAllowed(candidate)) return candidate;
            }
        }
        // Returning the blocked biome itself only happens when there is no fallback, that is, when
        // the base source has no biomes.
        return fallback != null ? fallback : biome;
    }

    /**
     * A biome passes if it isn't disabled and isn't a beach while beaches are
     * turned off.
     */
    private boolean isAllowed(Holder<Biome> biome) {
        String id = idOf(biome);
        if (blocked.contains(id)) return false;
        return rules.biomes.beaches || !isBeach(id);
    }

    private static boolean isBeach(String fullId) {
        return fullId.equals("minecraft:beach")
                || fullId.equals("minecraft:snowy_beach")
                || fullId.equals("minecraft:stony_shore");
    }

    private static String idOf(Holder<Biome> holder) {
        // Unregistered (direct) holders get the empty id, so they can match neither a disabled id
        // nor a beach.
        return holder.unwrapKey().map(k -> k.identifier().toString()).orElse("");
    }

    public BiomeSource base() { return base; }
    public CustomRules rules() { return rules; }

    public static Identifier typeId() {
        return Identifier.fromNamespaceAndPath("sybelor", "rule_filtered");
    }
}
