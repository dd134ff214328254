/*
 * Saves and loads WorldRules presets as pretty-printed JSON files under the config directory's
 * sybelor/presets folder, using WorldRules.CODEC in both directions. Loading parses the text,
 * decodes it and sanitises the result, and reports each failure as a DataResult error instead of
 * throwing. Saving turns the user's name into a safe file name and overwrites any file of that
 * name. Listing returns the .json files sorted newest first by modification time.
 */
package com.sybelor.rules;

import com.sybelor.SybeLor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads and writes rule presets as JSON files in the config folder
 * ({@code config/sybelor/presets/}).
 */
public final class RulesIO {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private RulesIO() {}

    /**
     * Creates the folder on each call. If that fails, the path is still returned after a warning,
     * so the error shows up in the caller's own I/O.
     */
    public static Path presetsDir() {
        Path dir = FabricLoader.getInstance().getConfigDir()
                .resolve("sybelor")
                .resolve("presets");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            SybeLor.LOGGER.warn("Could not create presets directory {}", dir, e);
        }
        return dir;
    }

    // ---------------------------------------------------------------- JSON

    public static String toJson(WorldRules rules) {
        // On an encode error the message is logged. A partial result, if the codec produced one,
        // is still used, and only a missing result throws.
        JsonElement json = WorldRules.CODEC.encodeStart(JsonOps.INSTANCE, rules)
                .resultOrPartial(err -> SybeLor.LOGGER.error("Failed to encode rules: {}", err))
                .orElseThrow(() -> new IllegalStateException("Rules could not be encoded"));
        return GSON.toJson(json);
    }

    /** Parses a rules JSON string and sanitises the result. */
    public static DataResult<WorldRules> fromJson(String text) {
        JsonElement json;
        try {
            // A JsonSyntaxException is a RuntimeException, so bad text becomes a DataResult error
            // like codec failures do.
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Not valid JSON: " + e.getMessage());
        }
        // Sanitising runs only when decoding succeeds, because map leaves an error result
        // untouched.
        return WorldRules.CODEC.parse(JsonOps.INSTANCE, json).map(WorldRules::sanitised);
    }

    public static DataResult<WorldRules> load(Path file) {
        try {
            return fromJson(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return DataResult.error(() -> "Could not read " + file.getFileName() + ": " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- Presets

    /** Writes a preset file and returns its path. */
    public static Path save(WorldRules rules, String name) throws IOException {
        // Files.writeString creates or truncates the file, so saving under an existing name
        // replaces that preset.
        Path file = presetsDir().resolve(sanitiseFileName(name) + ".json");
        Files.writeString(file, toJson(rules), StandardCharsets.UTF_8);
        SybeLor.LOGGER.info("Exported world generation rules to {}", file);
        return file;
    }

    /** All preset files, newest first. */
    public static List<Path> listPresets() {
        try (Stream<Path> stream = Files.list(presetsDir())) {
            // Copied into an ArrayList because Stream.toList is unmodifiable and the list is
            // sorted in place. The .json check ignores case.
            List<Path> files = new ArrayList<>(stream
                    .filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .toList());
            // A file whose time cannot be read counts as 0, so it sorts last.
            files.sort(Comparator.comparingLong(RulesIO::lastModified).reversed());
            return files;
        } catch (IOException e) {
            SybeLor.LOGGER.warn("Could not list presets", e);
            return List.of();
        }
    }

    private static long lastModified(Path p) {
        try {
            return Files.getLastModifiedTime(p).toMillis();
        } catch (IOException e) {
            return 0;
        }
    }

    public static String sanitiseFileName(String name) {
        // Keeps letters, digits, underscores, spaces and hyphens and turns every other character
        // into an underscore, so " My/World! " becomes "My_World_".
        String cleaned = name.trim().replaceAll("[^A-Za-z0-9_ -]", "_").trim();
        // A name that is empty after trimming becomes "custom".
        if (cleaned.isEmpty()) {
            cleaned = "custom";
        }
        return cleaned.length() > 64 ? cleaned.substring(0, 64) : cleaned;
    }
}
