// Stand-in for Minecraft's MapColor (the colour a block shows on maps and in the preview).
package net.minecraft.world.level.material;

/**
 * Holds only some of Minecraft's map colours, each with just an RGB value and no id or brightness
 * shading, both of which Minecraft's map colours carry.
 */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0x000000);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor SAND = new MapColor(0xF7E9A3);
    public static final MapColor FIRE = new MapColor(0xFF0000);
    public static final MapColor ICE = new MapColor(0xA0A0FF);
    public static final MapColor PLANT = new MapColor(0x007C00);
    public static final MapColor SNOW = new MapColor(0xFFFFFF);
    public static final MapColor CLAY = new MapColor(0xA4A8B8);
    public static final MapColor DIRT = new MapColor(0x976D4D);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor WATER = new MapColor(0x4040FF);
    public static final MapColor WOOD = new MapColor(0x8F7748);
    public static final MapColor QUARTZ = new MapColor(0xFFFCF5);
    public static final MapColor COLOR_ORANGE = new MapColor(0xD87F33);
    public static final MapColor COLOR_YELLOW = new MapColor(0xE5E533);
    public static final MapColor COLOR_PINK = new MapColor(0xF27FA5);
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor(0x999999);
    public static final MapColor COLOR_PURPLE = new MapColor(0x7F3FB2);
    public static final MapColor COLOR_BLUE = new MapColor(0x334CB2);
    public static final MapColor COLOR_BROWN = new MapColor(0x664C33);
    public static final MapColor COLOR_GREEN = new MapColor(0x667F33);
    public static final MapColor COLOR_RED = new MapColor(0x993333);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
    public static final MapColor GOLD = new MapColor(0xFAEE4D);
    public static final MapColor DIAMOND = new MapColor(0x5CDBD5);
    public static final MapColor LAPIS = new MapColor(0x4A80FF);
    public static final MapColor EMERALD = new MapColor(0x00D93A);
    public static final MapColor PODZOL = new MapColor(0x815631);
    public static final MapColor NETHER = new MapColor(0x700200);
    public static final MapColor TERRACOTTA_ORANGE = new MapColor(0x9F5224);
    public static final MapColor CRIMSON_NYLIUM = new MapColor(0xBD3031);
    public static final MapColor WARPED_NYLIUM = new MapColor(0x167E86);
    public static final MapColor DEEPSLATE = new MapColor(0x646464);

    /** RGB. */
    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
