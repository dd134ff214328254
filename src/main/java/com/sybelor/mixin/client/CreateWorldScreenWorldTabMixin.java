package com.sybelor.mixin.client;

import com.sybelor.worldgen.ModWorldgen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-labels the world-type customize button on the "World" tab of the
 * create-world screen according to which preset is selected:
 *
 *  - Any other preset keeps the vanilla "Customize" label.
 *  - Our Custom preset gets a label that points to the rules editor.
 *    The editor itself is supplied by {@link WorldCreationUiStateMixin};
 *    this class only changes the wording.
 */
@Mixin(targets = "net/minecraft/client/gui/screens/worldselection/CreateWorldScreen$WorldTab")
public abstract class CreateWorldScreenWorldTabMixin {

    @Shadow @Final
    private Button customizeTypeButton;

    /**
     * Runs after the constructor returns, so the shadowed button already exists; setting the label
     * before the first listener fires makes the initial preset show the right text.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void sybelor$trackWorldType(CreateWorldScreen parent, CallbackInfo ci) {
        sybelor$applyLabel(parent);
        // The listener re-applies the label on every UI state change, so switching presets after
        // the tab is built keeps the wording in step.
        parent.getUiState().addListener(state -> sybelor$applyLabel(parent));
    }

    private void sybelor$applyLabel(CreateWorldScreen parent) {
        Holder<WorldPreset> preset = parent.getUiState().getWorldType().preset();
        // A null preset falls back to the vanilla "Customize" label.
        boolean custom = preset != null && preset.is(ModWorldgen.CUSTOM_PRESET);
        this.customizeTypeButton.setMessage(custom
                ? Component.translatable("sybelor.button.edit_rules")
                : Component.translatable("selectWorld.customizeType"));
    }
}
