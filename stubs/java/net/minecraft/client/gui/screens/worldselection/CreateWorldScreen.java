// Stand-in for Minecraft's CreateWorldScreen (the create-world screen: its World tab, Create New World and Cancel).
package net.minecraft.client.gui.screens.worldselection;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.levelgen.RandomSupport;
import net.minecraft.world.level.storage.LevelCreation;

import org.slf4j.LoggerFactory;

public class CreateWorldScreen extends Screen {
    private final WorldCreationUiState uiState;

    public CreateWorldScreen(RegistryAccess.Frozen registries) {
        super(Component.translatable("selectWorld.create"));
        this.uiState = new WorldCreationUiState(registries);
    }

    public WorldCreationUiState getUiState() {
        return uiState;
    }

    @Override
    protected void init() {
        // Only the World tab is built, with no structure or bonus chest switches; the game's
        // screen also has Game and More tabs.
        new WorldTab();
        addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"), b -> createWorld())
                .bounds(width / 2 - 155, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose())
                .bounds(width / 2 + 5, height - 28, 150, 20).build());
    }

    /** Quits the game: there is no world list to go back to. */
    @Override
    public void onClose() {
        minecraft.stop();
    }

    private void openPresetEditor() {
        PresetEditor editor = uiState.getPresetEditor();
        if (editor != null) minecraft.setScreenAndShow(editor.createEditScreen(this, uiState.getSettings()));
    }

    /** Creates the world on its own thread (the screen says so meanwhile), then quits. */
    private void createWorld() {
        long seed = seed(uiState.getSeed().trim());
        WorldCreationContext context = uiState.getSettings();
        minecraft.setScreenAndShow(new MessageScreen(Component.translatable("createWorld.preparing")));
        Thread creation = new Thread(() -> {
            try {
                // The world is always named New World and the game then stops; Minecraft's screen
                // takes the name from the Game tab and opens the new world.
                LevelCreation.create(Path.of(System.getProperty("fabric.gameDir", ".")), "New World", seed,
                        context.selectedDimensions(), context.worldgenLoadContext());
            } catch (RuntimeException e) {
                LoggerFactory.getLogger("Minecraft").error("Could not create the world", e);
            } finally {
                minecraft.stop();
            }
        }, "World creation");
        creation.start();
    }

    /** A blank seed is random; a number is itself; other text is hashed, as the game does. */
    private static long seed(String text) {
        try {
            return text.isEmpty() ? RandomSupport.generateUniqueSeed() : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return text.hashCode();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
        graphics.centeredText(font, Component.translatable("selectWorld.tab.world"), width / 2, 28, 0xFFFFFF80);
        graphics.fill(width / 2 - 155, 39, width / 2 + 155, 40, 0xFF808080);
        graphics.text(font, Component.translatable("selectWorld.enterSeed"), width / 2 - 155, 86, 0xFFA0A0A0, false);
    }

    /** The World tab: the world type (cycling through the world types), its customize button and the seed. */
    class WorldTab {
        private final Button customizeTypeButton;

        WorldTab() {
            Button typeButton = addRenderableWidget(Button.builder(typeLabel(), b -> {
                List<WorldCreationUiState.WorldTypeEntry> types = uiState.getNormalPresetList();
                uiState.setWorldType(types.get((types.indexOf(uiState.getWorldType()) + 1) % types.size()));
            }).bounds(width / 2 - 155, 52, 150, 20).build());
            customizeTypeButton = addRenderableWidget(Button.builder(Component.translatable("selectWorld.customizeType"), b -> openPresetEditor())
                    .bounds(width / 2 + 5, 52, 150, 20).build());
            customizeTypeButton.active = uiState.getPresetEditor() != null;
            EditBox seed = addRenderableWidget(new EditBox(font, width / 2 - 155, 98, 310, 20, Component.translatable("selectWorld.enterSeed")));
            seed.setHint(Component.translatable("selectWorld.seedInfo").withStyle(s -> s.withColor(0x808080)));
            seed.setValue(uiState.getSeed());
            seed.setResponder(uiState::setSeed);
            uiState.addListener(state -> {
                typeButton.setMessage(typeLabel());
                customizeTypeButton.active = state.getPresetEditor() != null;
            });
        }

        private Component typeLabel() {
            return Component.translatable("options.generic_value", Component.translatable("selectWorld.mapType"), uiState.getWorldType().describePreset());
        }
    }

    /** Shows its title while the world is being made. */
    private static final class MessageScreen extends Screen {
        MessageScreen(Component title) {
            super(title);
        }

        @Override
        public boolean shouldCloseOnEsc() {
            return false;
        }

        @Override
        public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            super.extractRenderState(graphics, mouseX, mouseY, partialTick);
            graphics.centeredText(font, title, width / 2, height / 2 - 4, 0xFFFFFFFF);
        }
    }
}
