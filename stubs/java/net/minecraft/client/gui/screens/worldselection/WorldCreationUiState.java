// Stand-in for Minecraft's WorldCreationUiState (what the create-world screen has selected; tells listeners of changes).
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.WorldPresetTags;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public class WorldCreationUiState {
    private final List<Consumer<WorldCreationUiState>> listeners = new ArrayList<>();
    private final List<WorldTypeEntry> normalPresetList = new ArrayList<>();
    private WorldCreationContext settings;
    private WorldTypeEntry worldType;
    private String seed = "";

    /** The world types are the presets of the tag minecraft:normal; the first is selected. */
    public WorldCreationUiState(RegistryAccess.Frozen registries) {
        for (Holder<WorldPreset> preset : registries.lookupOrThrow(Registries.WORLD_PRESET).getTagOrEmpty(WorldPresetTags.NORMAL)) {
            normalPresetList.add(new WorldTypeEntry(preset));
        }
        worldType = normalPresetList.get(0);
        settings = new WorldCreationContext(worldType.preset().value().createWorldDimensions(), registries);
    }

    public void addListener(Consumer<WorldCreationUiState> listener) {
        listeners.add(listener);
    }

    private void onChanged() {
        listeners.forEach(listener -> listener.accept(this));
    }

    public WorldCreationContext getSettings() {
        return settings;
    }

    public List<WorldTypeEntry> getNormalPresetList() {
        return normalPresetList;
    }

    public WorldTypeEntry getWorldType() {
        return worldType;
    }

    /** Selects a world type: the world gets that preset's dimensions. */
    public void setWorldType(WorldTypeEntry worldType) {
        this.worldType = worldType;
        settings = new WorldCreationContext(worldType.preset().value().createWorldDimensions(), settings.worldgenLoadContext());
        onChanged();
    }

    /** The selected preset's editor, or null when it has none. */
    public PresetEditor getPresetEditor() {
        return PresetEditor.EDITORS.get(worldType.preset().unwrapKey());
    }

    public void updateDimensions(WorldCreationContext.DimensionsUpdater updater) {
        settings = settings.withDimensions(updater);
        onChanged();
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        // Listeners are not told here, unlike the game's setSeed, which calls them as the other
        // setters do.
        this.seed = seed;
    }

    /** A world type choice: a preset of the tag. */
    public record WorldTypeEntry(Holder<WorldPreset> preset) {
        /** The name from lang key generator.NAMESPACE.PATH. */
        public Component describePreset() {
            Identifier id = preset.unwrapKey().orElseThrow().identifier();
            return Component.translatable("generator." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
        }
    }
}
