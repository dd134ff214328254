package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Swaps one block for another, or for air when the block is disabled.
 */
public final class BlockRewriter {
	public static final BlockRewriter EMPTY = new BlockRewriter(Map.of());

	private final Map<Block, BlockState> rewrites;

	private BlockRewriter(Map<Block, BlockState> rewrites) {
		this.rewrites = rewrites;
	}

	/** Resolves block ids into actual blocks; unknown ids, mistyped rules and no-op ones are dropped. */
	public static BlockRewriter of(CustomRules.BlockRules rules) {
		if (rules.isEmpty()) {
			return EMPTY;
		}

		Map<Block, BlockState> map = new HashMap<>();
		// Later rules overwrite earlier ones, and the disabled loop runs after this one, so
		// disabling a block beats any replacement of it.
		rules.replacements.forEach((from, to) -> {
			Block source = lookup(from);
			Block target = lookup(to);
			// Dropping a block mapped onto itself keeps the map empty for no-op rules, letting
			// callers skip work through isEmpty.
			if (source != null && target != null && source != target) {
				map.put(source, target.defaultBlockState());
			}
		});
		for (String id : rules.disabled) {
			Block block = lookup(id);
			if (block != null) {
				map.put(block, Blocks.AIR.defaultBlockState());
			}
		}

		// An empty result reuses the shared EMPTY instance, so every rule-less generator takes the
		// same fast path.
		return map.isEmpty() ? EMPTY : new BlockRewriter(map);
	}

	private static Block lookup(String id) {
		Identifier key = Identifier.tryParse(id);
		if (key == null) {
			return null;
		}
		// An id that parses but names no registered block yields null, and its rule is skipped.
		return BuiltInRegistries.BLOCK.get(key).map(Holder.Reference::value).orElse(null);
	}

	public boolean isEmpty() {
		return rewrites.isEmpty();
	}

	/** Returns the replacement for {@code state}, or {@code state} itself when no rule applies. */
	public BlockState rewrite(BlockState state) {
		if (rewrites.isEmpty()) {
			return state;
		}
		// Lookup is by block only, so every state of a block maps to the same target default state
		// and loses its properties.
		BlockState replacement = rewrites.get(state.getBlock());
		return replacement == null ? state : replacement;
	}
}
