/*
 * Sorts features into categories and gives each one a density multiplier read from the rules on
 * every call, so changes to the rules apply without rebuilding anything. Vegetation categories
 * pass their slider through the trees switch or the ground-vegetation switch. Ore categories
 * multiply the global ore density by a per-ore factor. World features return their frequency
 * directly or gate it on a boolean, and OTHER stays at 1.0.
 */
package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;

/** Broad buckets features are sorted into so density sliders can act on whole groups at once. */
public enum FeatureCategory {
	TREE,
	GRASS,
	FLOWER,
	MUSHROOM,
	CACTUS,
	SUGAR_CANE,
	KELP,
	NETHER_FUNGUS,
	NETHER_VEGETATION,
	VINES,
	CHORUS_PLANT,
	LEAF_LITTER,
	WILDFLOWER,
	FIREFLY_BUSH,
	BUSH,
	DRY_GRASS,
	CACTUS_FLOWER,
	FALLEN_TREE,
	PALE_MOSS,
	EYEBLOSSOM,

	ORE_COAL,
	ORE_IRON,
	ORE_COPPER,
	ORE_GOLD,
	ORE_REDSTONE,
	ORE_LAPIS,
	ORE_DIAMOND,
	ORE_EMERALD,
	ORE_QUARTZ,
	ORE_ANCIENT_DEBRIS,
	ORE_NETHER_GOLD,
	ORE_OTHER,

	LAKE,
	LAVA_LAKE,
	SPRING,
	GEODE,
	DUNGEON,
	FOSSIL,
	BOULDER,
	ICEBERG,
	GLOWSTONE,
	FIRE,
	BASALT,
	END_ISLAND,
	END_GATEWAY,

	/** Anything not in another category. Always kept at full strength. */
	OTHER;

	/** The density multiplier this category should run at, read live from the rules. */
	public double multiplier(CustomRules rules) {
		CustomRules.Vegetation v = rules.vegetation;
		CustomRules.Ores o = rules.ores;
		CustomRules.Features f = rules.features;
		CustomRules.Flora fl = rules.flora;
		return switch (this) {
			// TREE, NETHER_FUNGUS, CHORUS_PLANT and FALLEN_TREE go through large and follow the
			// trees switch, while the rest of the plants go through ground.
			case TREE -> large(v, v.treeDensity);
			case GRASS -> ground(v, v.grassDensity);
			case FLOWER -> ground(v, v.flowerDensity);
			case MUSHROOM -> ground(v, v.mushroomDensity);
			case CACTUS -> ground(v, v.cactusDensity);
			case SUGAR_CANE -> ground(v, v.sugarCaneDensity);
			case KELP -> ground(v, v.kelpDensity);
			case NETHER_FUNGUS -> large(v, v.netherFungusDensity);
			case NETHER_VEGETATION -> ground(v, v.netherVegetationDensity);
			case VINES -> ground(v, v.vineDensity);
			case CHORUS_PLANT -> large(v, v.chorusPlantDensity);
			case LEAF_LITTER -> ground(v, fl.leafLitter);
			case WILDFLOWER -> ground(v, fl.wildflowers);
			case FIREFLY_BUSH -> ground(v, fl.fireflyBush);
			case BUSH -> ground(v, fl.bush);
			case DRY_GRASS -> ground(v, fl.dryGrass);
			case CACTUS_FLOWER -> ground(v, fl.cactusFlower);
			case FALLEN_TREE -> large(v, fl.fallenTrees);
			case PALE_MOSS -> ground(v, fl.paleMoss);
			case EYEBLOSSOM -> ground(v, fl.eyeblossom);

			// The global and per-ore sliders multiply: a global density of 2.0 with coal at 0.5
			// gives 1.0.
			case ORE_COAL -> o.globalDensity * o.coal;
			case ORE_IRON -> o.globalDensity * o.iron;
			case ORE_COPPER -> o.globalDensity * o.copper;
			case ORE_GOLD -> o.globalDensity * o.gold;
			case ORE_REDSTONE -> o.globalDensity * o.redstone;
			case ORE_LAPIS -> o.globalDensity * o.lapis;
			case ORE_DIAMOND -> o.globalDensity * o.diamond;
			case ORE_EMERALD -> o.globalDensity * o.emerald;
			case ORE_QUARTZ -> o.globalDensity * o.quartz;
			case ORE_ANCIENT_DEBRIS -> o.globalDensity * o.ancientDebris;
			case ORE_NETHER_GOLD -> o.globalDensity * o.netherGold;
			// Ores without their own slider follow only the global density.
			case ORE_OTHER -> o.globalDensity;

			case LAKE -> f.lakeFrequency;
			case LAVA_LAKE -> f.lavaLakeFrequency;
			case SPRING -> f.springFrequency;
			case GEODE -> f.geodeFrequency;
			case DUNGEON -> f.dungeonFrequency;
			case FOSSIL -> f.fossilFrequency;
			// Boulders and basalt need surfaceDecoration on and then use their own frequency; with
			// it off they return 0.0 whatever their slider says.
			case BOULDER -> f.surfaceDecoration ? f.boulderFrequency : 0.0;
			// Icebergs are all or nothing: 1.0 when enabled and 0.0 otherwise.
			case ICEBERG -> f.icebergs ? 1.0 : 0.0;
			case GLOWSTONE -> f.glowstoneFrequency;
			case FIRE -> f.fireFrequency;
			case BASALT -> f.surfaceDecoration ? f.basaltFrequency : 0.0;
			case END_ISLAND -> f.endIslandFrequency;
			case END_GATEWAY -> f.endGatewayFrequency;

			case OTHER -> 1.0;
		};
	}

	/** Large vegetation is gated by the trees switch. */
	private static double large(CustomRules.Vegetation v, double density) {
		// When trees are off this returns 0.0 whatever the slider value is.
		return v.treesEnabled ? density : 0.0;
	}

	/** Ground vegetation is gated by the vegetation switch. */
	private static double ground(CustomRules.Vegetation v, double density) {
		// When vegetation is off, every ground category drops to 0.0, including the flora sliders.
		return v.vegetationEnabled ? density : 0.0;
	}
}
