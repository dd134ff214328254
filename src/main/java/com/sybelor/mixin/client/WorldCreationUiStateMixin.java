package com.sybelor.mixin.client;

import com.sybelor.client.gui.RulesEditorScreen;
import com.sybelor.rules.DimensionSlot;
import com.sybelor.rules.WorldRules;
import com.sybelor.worldgen.CustomChunkGenerator;
import com.sybelor.worldgen.ModWorldgen;
import com.sybelor.worldgen.WorldDimensionsSupport;

import net.minecraft.client.gui.screens.worldselection.PresetEditor;
import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.core.Holder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Supplies the rules editor when "Custom" is selected, and seeds it with the
 * currently-configured settings so re-opening the editor shows what was set.
 * One editor / one rules object serves all three dimensions for that preset.
 */
@Mixin(WorldCreationUiState.class)
public abstract class WorldCreationUiStateMixin {

    @Inject(method = "getPresetEditor", at = @At("HEAD"), cancellable = true)
    private void sybelor$provideEditor(CallbackInfoReturnable<PresetEditor> cir) {
        WorldCreationUiState self = (WorldCreationUiState) (Object) this;
        Holder<WorldPreset> preset = self.getWorldType().preset();
        // Returning without setting a value lets the vanilla method run, so every preset other
        // than Custom keeps its own editor or none.
        if (preset == null || !preset.is(ModWorldgen.CUSTOM_PRESET)) {
            return;
        }
        // The rules are read when the editor opens, not when the editor is supplied, so each
        // opening shows the dimensions as they are configured at that moment.
        cir.setReturnValue((screen, context) -> new RulesEditorScreen(
                screen, context, sybelor$currentRules(context)));
    }

    /** Reads the generators currently in the dimensions list back into a rules bundle. */
    private static WorldRules sybelor$currentRules(WorldCreationContext context) {
        // Starts from defaults so a dimension whose generator is not ours still gets a full
        // ruleset.
        WorldRules rules = WorldRules.defaults();
        for (DimensionSlot slot : DimensionSlot.values()) {
            ChunkGenerator generator = WorldDimensionsSupport.generatorFor(
                    context.selectedDimensions(), slot.stem());
            if (generator instanceof CustomChunkGenerator custom) {
                // Copied so edits in the screen do not touch the rules held by the live generator
                // until they are applied.
                rules.set(slot, custom.rules().copy());
            }
        }
        return rules;
    }
}
