/*
 * Extends the vanilla noise generator, giving its superclass a RuleBiomeSource and rule-adjusted
 * noise settings while keeping the unwrapped inputs for serialization and rebuilding. from picks
 * those base inputs from an existing generator and swaps in floating-island, Amplified or plain
 * overworld settings. During generation, carving runs only when enabled and with the rules held on
 * the CarverRules thread-local. Surface building runs vanilla first, then the optional bedrock
 * flattening, then the block rewrite. Decoration runs with the rewriter, and the force-placement
 * state when enabled, pushed onto the thread and popped in finally blocks.
 */
package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;

/** Noise generator that applies the user's rules to the terrain. */
public class CustomChunkGenerator extends NoiseBasedChunkGenerator {
	public static final Identifier TYPE_ID = Identifier.fromNamespaceAndPath("sybelor", "custom");

	/**
	 * Only the base biome source and base settings are encoded, so decoding goes through the
	 * constructor and applies the rules exactly once.
	 */
	public static final MapCodec<CustomChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			BiomeSource.CODEC.fieldOf("biome_source").forGetter(gen -> gen.baseBiomeSource),
			NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter(gen -> gen.baseSettings),
			CustomRules.CODEC.fieldOf("rules").forGetter(gen -> gen.rules)
	).apply(instance, CustomChunkGenerator::new));

	/** The unwrapped biome source, kept so rebuilding from an existing generator does not wrap it twice. */
	private final BiomeSource baseBiomeSource;
	private final Holder<NoiseGeneratorSettings> baseSettings;
	private final CustomRules rules;
	/** Derived from the block rules of {@link #rules}. */
	private final BlockRewriter blockRewriter;
	/**
	 * Copied from the block rules at construction and then used to decide whether decoration
	 * pushes force placement.
	 */
	private final boolean forcePlace;

	public CustomChunkGenerator(BiomeSource baseBiomeSource, Holder<NoiseGeneratorSettings> baseSettings, CustomRules rules) {
		super(new RuleBiomeSource(baseBiomeSource, rules), RuleNoiseSettings.apply(baseSettings, rules));
		this.baseBiomeSource = baseBiomeSource;
		this.baseSettings = baseSettings;
		this.rules = rules;
		this.blockRewriter = BlockRewriter.of(rules.blocks);
		this.forcePlace = rules.blocks.forcePlace;
		// Arming happens on every construction with force placement on, while the per-chunk push
		// and pop happen in applyBiomeDecoration.
		if (forcePlace) {
			ForcePlacement.arm();
		}
	}

	/** Builds a generator from the current overworld's settings, keeping its biome source. */
	public static CustomChunkGenerator from(RegistryAccess registries, ChunkGenerator existing, CustomRules rules) {
		BiomeSource biomeSource;
		Holder<NoiseGeneratorSettings> settings;

		// Taking the base inputs of an existing custom generator keeps the rule wrappers from
		// being stacked on top of each other.
		if (existing instanceof CustomChunkGenerator custom) {
			biomeSource = custom.baseBiomeSource;
			settings = custom.baseSettings;
		} else if (existing instanceof NoiseBasedChunkGenerator noise) {
			biomeSource = noise.getBiomeSource();
			settings = noise.generatorSettings();
		} else {
			// Generators that are not noise-based are rejected, since there are no noise settings
			// to build on.
			throw new IllegalArgumentException("Custom world generation needs a noise-based overworld, got " + existing.getClass().getName());
		}

		// The base settings may still be replaced depending on the terrain shape in the rules.
		return new CustomChunkGenerator(biomeSource, baseSettingsFor(registries, settings, rules), rules);
	}

	/**
	 * Picks the base noise-settings set from the terrain shape the user selected: floating islands,
	 * Amplified, or otherwise the plain overworld. Settings outside the overworld family are kept.
	 */
	private static Holder<NoiseGeneratorSettings> baseSettingsFor(RegistryAccess registries, Holder<NoiseGeneratorSettings> current, CustomRules rules) {
		if (!isOverworldFamily(current)) {
			return current;
		}
		ResourceKey<NoiseGeneratorSettings> wanted;
		// floatingIslands is checked first, so it wins when both it and amplified are set. From an
		// OVERWORLD base with amplified on, the result is AMPLIFIED.
		if (rules.terrain.floatingIslands) {
			wanted = NoiseGeneratorSettings.FLOATING_ISLANDS;
		} else if (rules.terrain.amplified) {
			wanted = NoiseGeneratorSettings.AMPLIFIED;
		} else {
			// Falls back to the plain overworld from an island/Amplified base, otherwise keeps the current one.
			return current.unwrapKey()
					.filter(key -> key.equals(NoiseGeneratorSettings.AMPLIFIED) || key.equals(NoiseGeneratorSettings.FLOATING_ISLANDS))
					.map(key -> lookup(registries, NoiseGeneratorSettings.OVERWORLD))
					.orElse(current);
		}
		return lookup(registries, wanted);
	}

	private static boolean isOverworldFamily(Holder<NoiseGeneratorSettings> settings) {
		// A holder with no registry key counts as part of the overworld family through
		// orElse(true). LARGE_BIOMES is in the family but is never chosen here, so with neither
		// flag set it is kept.
		return settings.unwrapKey()
				.map(key -> key.equals(NoiseGeneratorSettings.OVERWORLD)
						|| key.equals(NoiseGeneratorSettings.AMPLIFIED)
						|| key.equals(NoiseGeneratorSettings.LARGE_BIOMES)
						|| key.equals(NoiseGeneratorSettings.FLOATING_ISLANDS))
				.orElse(true);
	}

	private static Holder<NoiseGeneratorSettings> lookup(RegistryAccess registries, ResourceKey<NoiseGeneratorSettings> key) {
		// Throws when the key is missing from the noise-settings registry.
		return registries.lookupOrThrow(Registries.NOISE_SETTINGS).getOrThrow(key);
	}

	@Override
	protected MapCodec<? extends ChunkGenerator> codec() {
		return CODEC;
	}

	@Override
	public void applyCarvers(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk) {
		// With carvers off, the vanilla carving step is skipped entirely for the chunk.
		if (!rules.caves.carvers) {
			return;
		}
		// Pushed before the vanilla call so carver code that reads CarverRules.current() sees this
		// chunk's rules. The finally pops them even when an exception is thrown, so they never
		// leak into later work on the same thread.
		CarverRules.push(rules);
		try {
			super.applyCarvers(region, seed, randomState, biomeManager, structureManager, chunk);
		} finally {
			CarverRules.pop();
		}
	}

	@Override
	public void buildSurface(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
		// Vanilla surface blocks are placed first so the rewrite below also covers them. Because
		// flattening runs before the rewrite, the bedrock and default block it places can
		// themselves be rewritten.
		super.buildSurface(region, structureManager, randomState, chunk);
		if (rules.terrain.flatBedrock) {
			flattenBedrock(chunk);
		}
		rewriteTerrain(chunk);
	}

	/**
	 * Swaps every replaced block across the whole chunk height.
	 */
	private void rewriteTerrain(ChunkAccess chunk) {
		// With no rules, the full-height scan is skipped.
		if (blockRewriter.isEmpty()) {
			return;
		}
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		ChunkPos chunkPos = chunk.getPos();
		int minY = chunk.getMinY();
		int maxY = chunk.getMaxY();

		// The upper bound is inclusive, covering every layer from minY to maxY across the 16 by 16
		// columns.
		for (int y = minY; y <= maxY; y++) {
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					pos.set(chunkPos.getMinBlockX() + x, y, chunkPos.getMinBlockZ() + z);
					BlockState current = chunk.getBlockState(pos);
					// Air is never rewritten, and disabled blocks become air, so skipping it loses
					// no change.
					if (current.isAir()) {
						continue;
					}
					BlockState replaced = blockRewriter.rewrite(current);
					// rewrite returns the same instance when no rule applies, so this reference
					// check writes only the positions that actually change.
					if (replaced != current) {
						chunk.setBlockState(pos, replaced);
					}
				}
			}
		}
	}

	@Override
	public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
		// Exposes the rewriter to the features placed during decoration.
		ActiveBlockRewriter.push(blockRewriter);
		// Force placement is pushed only when enabled, while the rewriter is pushed every time,
		// even when it is empty.
		if (forcePlace) {
			ForcePlacement.push();
		}
		try {
			super.applyBiomeDecoration(level, chunk, structureManager);
		} finally {
			// Both pops sit in finally so a failing decoration still clears the thread-local
			// state.
			ActiveBlockRewriter.pop();
			if (forcePlace) {
				ForcePlacement.pop();
			}
		}
	}


	/**
	 * Puts a single bedrock layer at the bottom and turns bedrock in the five layers above it into
	 * the default block.
	 */
	private void flattenBedrock(ChunkAccess chunk) {
		int minY = chunk.getMinY();
		BlockState bedrock = Blocks.BEDROCK.defaultBlockState();
		// Reads the settings handed to the superclass, which are the rule-adjusted ones rather
		// than baseSettings.
		BlockState defaultBlock = generatorSettings().value().defaultBlock();
		ChunkPos chunkPos = chunk.getPos();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				// Covers six layers: with minY -64, layer -64 is forced to bedrock and any bedrock
				// in -63 to -59 becomes the default block.
				for (int dy = 0; dy <= 5; dy++) {
					int y = minY + dy;
					pos.set(chunkPos.getMinBlockX() + x, y, chunkPos.getMinBlockZ() + z);
					// The current state matters only for dy above 0, because the bottom layer is
					// overwritten regardless.
					BlockState current = chunk.getBlockState(pos);
					if (dy == 0) {
						chunk.setBlockState(pos, bedrock);
					} else if (current.is(Blocks.BEDROCK)) {
						chunk.setBlockState(pos, defaultBlock);
					}
				}
			}
		}
	}

	public CustomRules rules() {
		return rules;
	}

	public BiomeSource baseBiomeSource() {
		return baseBiomeSource;
	}

	public Holder<NoiseGeneratorSettings> baseSettings() {
		return baseSettings;
	}

}
