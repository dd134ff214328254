package com.sybelor.rules;

/** The groups a rule belongs to. */
public enum RuleCategory {
    /**
     * Each id forms the lang key "sybelor.category.<id>", so renaming one needs a matching
     * lang entry.
     */
    TERRAIN("terrain"),
    CAVES("caves"),
    BIOMES("biomes"),
    VEGETATION("vegetation"),
    ORES("ores"),
    STRUCTURES("structures"),
    FEATURES("features"),
    BLOCKS("blocks");

    private final String id;

    RuleCategory(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /** Lang key for this category's label. */
    public String titleKey() {
        return "sybelor.category." + id;
    }
}
