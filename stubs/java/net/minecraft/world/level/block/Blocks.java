// Stand-in for Minecraft's Blocks (the blocks the mod and the stand-in's world use).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    /** Filled as the constants below initialise; BuiltInRegistries.BLOCK registers them on first use. */
    private static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    public static final Block AIR = register("air", new AirBlock());
    public static final Block CAVE_AIR = register("cave_air", new AirBlock());
    public static final Block VOID_AIR = register("void_air", new AirBlock());
    public static final Block STONE = register("stone", MapColor.STONE);
    public static final Block GRANITE = register("granite", MapColor.DIRT);
    public static final Block DIORITE = register("diorite", MapColor.QUARTZ);
    public static final Block ANDESITE = register("andesite", MapColor.STONE);
    public static final Block DEEPSLATE = register("deepslate", MapColor.DEEPSLATE);
    public static final Block TUFF = register("tuff", MapColor.STONE);
    public static final Block CALCITE = register("calcite", MapColor.QUARTZ);
    public static final Block COBBLESTONE = register("cobblestone", MapColor.STONE);
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", MapColor.STONE);
    public static final Block BEDROCK = register("bedrock", MapColor.STONE);
    public static final Block GRASS_BLOCK = register("grass_block", MapColor.GRASS);
    public static final Block DIRT = register("dirt", MapColor.DIRT);
    public static final Block COARSE_DIRT = register("coarse_dirt", MapColor.DIRT);
    public static final Block PODZOL = register("podzol", MapColor.PODZOL);
    public static final Block MYCELIUM = register("mycelium", MapColor.COLOR_PURPLE);
    public static final Block MOSS_BLOCK = register("moss_block", MapColor.COLOR_GREEN);
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, MapColor.WATER));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, MapColor.FIRE));
    public static final Block SAND = register("sand", MapColor.SAND);
    public static final Block RED_SAND = register("red_sand", MapColor.COLOR_ORANGE);
    public static final Block GRAVEL = register("gravel", MapColor.STONE);
    public static final Block SANDSTONE = register("sandstone", MapColor.SAND);
    public static final Block RED_SANDSTONE = register("red_sandstone", MapColor.COLOR_ORANGE);
    public static final Block CLAY = register("clay", MapColor.CLAY);
    public static final Block TERRACOTTA = register("terracotta", MapColor.TERRACOTTA_ORANGE);
    /**
     * Each log has one map colour here; a Minecraft log shows one colour on its ends and another
     * on its sides, picked by its axis.
     */
    public static final Block OAK_LOG = register("oak_log", MapColor.WOOD);
    public static final Block OAK_LEAVES = register("oak_leaves", MapColor.PLANT);
    public static final Block SPRUCE_LOG = register("spruce_log", MapColor.PODZOL);
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", MapColor.PLANT);
    public static final Block BIRCH_LOG = register("birch_log", MapColor.SAND);
    public static final Block BIRCH_LEAVES = register("birch_leaves", MapColor.PLANT);
    /**
     * snow is a single state here, not the stack of one to eight layers it is in Minecraft.
     */
    public static final Block SNOW = register("snow", MapColor.SNOW);
    public static final Block SNOW_BLOCK = register("snow_block", MapColor.SNOW);
    public static final Block POWDER_SNOW = register("powder_snow", MapColor.SNOW);
    public static final Block ICE = register("ice", MapColor.ICE);
    public static final Block PACKED_ICE = register("packed_ice", MapColor.ICE);
    public static final Block BLUE_ICE = register("blue_ice", MapColor.ICE);
    public static final Block NETHERRACK = register("netherrack", MapColor.NETHER);
    public static final Block SOUL_SAND = register("soul_sand", MapColor.COLOR_BROWN);
    public static final Block SOUL_SOIL = register("soul_soil", MapColor.COLOR_BROWN);
    public static final Block BASALT = register("basalt", MapColor.COLOR_BLACK);
    public static final Block BLACKSTONE = register("blackstone", MapColor.COLOR_BLACK);
    public static final Block MAGMA_BLOCK = register("magma_block", MapColor.NETHER);
    public static final Block CRIMSON_NYLIUM = register("crimson_nylium", MapColor.CRIMSON_NYLIUM);
    public static final Block WARPED_NYLIUM = register("warped_nylium", MapColor.WARPED_NYLIUM);
    public static final Block CRIMSON_STEM = register("crimson_stem", MapColor.CRIMSON_NYLIUM);
    public static final Block WARPED_STEM = register("warped_stem", MapColor.WARPED_NYLIUM);
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block", MapColor.COLOR_RED);
    public static final Block WARPED_WART_BLOCK = register("warped_wart_block", MapColor.WARPED_NYLIUM);
    public static final Block GLOWSTONE = register("glowstone", MapColor.SAND);
    public static final Block OBSIDIAN = register("obsidian", MapColor.COLOR_BLACK);
    public static final Block END_STONE = register("end_stone", MapColor.SAND);
    public static final Block AMETHYST_BLOCK = register("amethyst_block", MapColor.COLOR_PURPLE);
    public static final Block BONE_BLOCK = register("bone_block", MapColor.SAND);
    public static final Block END_GATEWAY = register("end_gateway", MapColor.COLOR_BLACK);
    public static final Block SHORT_GRASS = register("short_grass", MapColor.PLANT);
    /**
     * Two-block plants such as tall_grass and sunflower are plain one-state blocks here, with no
     * upper and lower half as in Minecraft.
     */
    public static final Block TALL_GRASS = register("tall_grass", MapColor.PLANT);
    public static final Block FERN = register("fern", MapColor.PLANT);
    public static final Block LARGE_FERN = register("large_fern", MapColor.PLANT);
    public static final Block CACTUS = register("cactus", MapColor.PLANT);
    public static final Block DEAD_BUSH = register("dead_bush", MapColor.WOOD);
    public static final Block SUGAR_CANE = register("sugar_cane", MapColor.PLANT);
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", MapColor.COLOR_BROWN);
    public static final Block RED_MUSHROOM = register("red_mushroom", MapColor.COLOR_RED);
    public static final Block BROWN_MUSHROOM_BLOCK = register("brown_mushroom_block", MapColor.DIRT);
    public static final Block RED_MUSHROOM_BLOCK = register("red_mushroom_block", MapColor.COLOR_RED);
    public static final Block MUSHROOM_STEM = register("mushroom_stem", MapColor.QUARTZ);
    public static final Block KELP = register("kelp", MapColor.WATER);
    public static final Block SEAGRASS = register("seagrass", MapColor.WATER);
    public static final Block TALL_SEAGRASS = register("tall_seagrass", MapColor.WATER);
    public static final Block FIRE = register("fire", MapColor.FIRE);
    public static final Block SOUL_FIRE = register("soul_fire", MapColor.DIAMOND);
    public static final Block NETHER_SPROUTS = register("nether_sprouts", MapColor.WARPED_NYLIUM);
    public static final Block CRIMSON_ROOTS = register("crimson_roots", MapColor.NETHER);
    public static final Block WARPED_ROOTS = register("warped_roots", MapColor.WARPED_NYLIUM);
    public static final Block WEEPING_VINES = register("weeping_vines", MapColor.NETHER);
    public static final Block TWISTING_VINES = register("twisting_vines", MapColor.WARPED_NYLIUM);
    public static final Block VINE = register("vine", MapColor.PLANT);
    public static final Block CHORUS_FLOWER = register("chorus_flower", MapColor.COLOR_PURPLE);
    public static final Block CHORUS_PLANT = register("chorus_plant", MapColor.COLOR_PURPLE);
    public static final Block LEAF_LITTER = register("leaf_litter", MapColor.COLOR_BROWN);
    public static final Block WILDFLOWERS = register("wildflowers", MapColor.PLANT);
    public static final Block FIREFLY_BUSH = register("firefly_bush", MapColor.PLANT);
    public static final Block BUSH = register("bush", MapColor.PLANT);
    public static final Block SHORT_DRY_GRASS = register("short_dry_grass", MapColor.COLOR_YELLOW);
    public static final Block TALL_DRY_GRASS = register("tall_dry_grass", MapColor.COLOR_YELLOW);
    public static final Block CACTUS_FLOWER = register("cactus_flower", MapColor.COLOR_PINK);
    public static final Block OPEN_EYEBLOSSOM = register("open_eyeblossom", MapColor.COLOR_ORANGE);
    public static final Block CLOSED_EYEBLOSSOM = register("closed_eyeblossom", MapColor.COLOR_LIGHT_GRAY);
    public static final Block PALE_MOSS_CARPET = register("pale_moss_carpet", MapColor.COLOR_LIGHT_GRAY);
    public static final Block PALE_HANGING_MOSS = register("pale_hanging_moss", MapColor.COLOR_LIGHT_GRAY);
    public static final Block RESIN_CLUMP = register("resin_clump", MapColor.COLOR_ORANGE);
    public static final Block DANDELION = register("dandelion", MapColor.PLANT);
    public static final Block POPPY = register("poppy", MapColor.PLANT);
    public static final Block BLUE_ORCHID = register("blue_orchid", MapColor.PLANT);
    public static final Block ALLIUM = register("allium", MapColor.PLANT);
    public static final Block AZURE_BLUET = register("azure_bluet", MapColor.PLANT);
    public static final Block RED_TULIP = register("red_tulip", MapColor.PLANT);
    public static final Block ORANGE_TULIP = register("orange_tulip", MapColor.PLANT);
    public static final Block WHITE_TULIP = register("white_tulip", MapColor.PLANT);
    public static final Block PINK_TULIP = register("pink_tulip", MapColor.PLANT);
    public static final Block OXEYE_DAISY = register("oxeye_daisy", MapColor.PLANT);
    public static final Block CORNFLOWER = register("cornflower", MapColor.PLANT);
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley", MapColor.PLANT);
    public static final Block SUNFLOWER = register("sunflower", MapColor.PLANT);
    public static final Block LILAC = register("lilac", MapColor.PLANT);
    public static final Block ROSE_BUSH = register("rose_bush", MapColor.PLANT);
    public static final Block PEONY = register("peony", MapColor.PLANT);
    public static final Block COAL_ORE = register("coal_ore", MapColor.STONE);
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", MapColor.DEEPSLATE);
    public static final Block IRON_ORE = register("iron_ore", MapColor.STONE);
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", MapColor.DEEPSLATE);
    public static final Block COPPER_ORE = register("copper_ore", MapColor.STONE);
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", MapColor.DEEPSLATE);
    public static final Block GOLD_ORE = register("gold_ore", MapColor.STONE);
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", MapColor.DEEPSLATE);
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", MapColor.NETHER);
    public static final Block REDSTONE_ORE = register("redstone_ore", MapColor.STONE);
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", MapColor.DEEPSLATE);
    public static final Block LAPIS_ORE = register("lapis_ore", MapColor.STONE);
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", MapColor.DEEPSLATE);
    public static final Block DIAMOND_ORE = register("diamond_ore", MapColor.STONE);
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", MapColor.DEEPSLATE);
    public static final Block EMERALD_ORE = register("emerald_ore", MapColor.STONE);
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", MapColor.DEEPSLATE);
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", MapColor.NETHER);
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", MapColor.COLOR_BLACK);

    private Blocks() {
    }

    private static Block register(String id, MapColor mapColor) {
        return register(id, new Block(mapColor));
    }

    private static Block register(String id, Block block) {
        BY_ID.put(id, block);
        return block;
    }

    /** Registers every block, then binds the block tags. */
    public static void bootstrap(MappedRegistry<Block> registry) {
        BY_ID.forEach((id, block) -> Registry.register(registry, Identifier.withDefaultNamespace(id), block));
        // The flower tags hold only these ids here. In Minecraft, block tags are loaded from data
        // pack tag files, and small_flowers and flowers also hold blocks this stub does not
        // define, such as wither_rose and torchflower.
        List<String> small = List.of("dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
                "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "open_eyeblossom", "closed_eyeblossom");
        registry.bindTag(BlockTags.SMALL_FLOWERS, ids(small.stream()));
        registry.bindTag(BlockTags.FLOWERS, ids(Stream.concat(small.stream(),
                Stream.of("sunflower", "lilac", "rose_bush", "peony", "wildflowers", "cactus_flower", "chorus_flower"))));
    }

    private static List<Identifier> ids(Stream<String> names) {
        return names.map(Identifier::withDefaultNamespace).toList();
    }
}
