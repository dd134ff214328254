// Stands in for Fabric Loader's start (written here for this project): reads fabric.mod.json, boots Mixin, runs the entrypoints, opens the game.
package net.fabricmc.loader.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

public final class Launch {
    private static boolean booted;

    public static void main(String[] args) throws Throwable {
        ClassLoader game = boot();
        if (game.getResource("net/minecraft/client/main/Main.class") == null) return; // no game to open yet
        try {
            Class.forName("net.minecraft.client.main.Main", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Boots Mixin, applies every mixin and runs the entrypoints, once; sets and returns the game class loader. */
    public static synchronized ClassLoader boot() throws Exception {
        GameClassLoader loader = MixinService.LOADER;
        Thread.currentThread().setContextClassLoader(loader);
        if (booted) return loader;
        ClassLoader parent = loader.getParent();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) mods.add(read(url));
        MixinBootstrap.init();
        // Entries must be plain strings here; Fabric also accepts objects naming a config and
        // environment.
        for (JsonObject mod : mods) list(mod, "mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        Set<Config> configs = Set.copyOf(Mixins.getConfigs());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.transformer = MixinService.factory.createTransformer();

        // Loading the entrypoint classes selects the configs; every target is loaded then, so a mixin
        // that cannot apply stops the start before any entrypoint runs.
        List<Class<?>> entrypoints = new ArrayList<>();
        for (String kind : new String[] {"main", "client"}) {
            for (JsonObject mod : mods) {
                for (JsonElement name : list(mod.getAsJsonObject("entrypoints"), kind)) {
                    // Only plain class names work here; Fabric also takes adapter objects and
                    // field or method references.
                    entrypoints.add(Class.forName(name.getAsString(), false, loader));
                }
            }
        }
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) Class.forName(target, false, loader);
            JsonObject json = read(parent.getResource(config.getName()));
            List<JsonElement> mixins = new ArrayList<>(list(json, "mixins"));
            mixins.addAll(list(json, "client"));
            for (JsonElement mixin : mixins) {
                // Mixin records each application on the mixin's own class info.
                if (Mixins.getMixinsForClass(json.get("package").getAsString() + "." + mixin.getAsString()).isEmpty()) {
                    throw new IllegalStateException("Mixin " + mixin.getAsString() + " of " + config.getName() + " was not applied");
                }
            }
            LoggerFactory.getLogger("FabricLoader").info("{}: {} mixins applied {}", config.getName(), mixins.size(), mixins);
        }
        // Entrypoints run before the game's main here; Fabric calls them during the game's own
        // start-up.
        for (Class<?> type : entrypoints) {
            Object entry = type.getConstructor().newInstance();
            if (entry instanceof ModInitializer init) init.onInitialize();
            else ((ClientModInitializer) entry).onInitializeClient();
        }
        booted = true;
        return loader;
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static List<JsonElement> list(JsonObject object, String key) {
        return object == null || !object.has(key) ? List.of() : object.getAsJsonArray(key).asList();
    }
}
