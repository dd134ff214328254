// Stand-in for Minecraft's client Main (opens the game window on the create-world screen; nothing without a display).
package net.minecraft.client.main;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.registries.VanillaRegistries;

import org.slf4j.LoggerFactory;

public final class Main {
    private Main() {
    }

    /**
     * Arguments are ignored and the window opens on world creation, unlike the game's Main, which
     * parses them.
     */
    public static void main(String[] args) throws Exception {
        if (GraphicsEnvironment.isHeadless()) {
            LoggerFactory.getLogger("Minecraft").info("No display: the game window is not opened");
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        RegistryAccess.Frozen registries = VanillaRegistries.createLookup();
        EventQueue.invokeAndWait(() -> {
            minecraft.openWindow();
            minecraft.setScreenAndShow(new CreateWorldScreen(registries));
        });
        minecraft.waitUntilStopped();
        System.exit(0);
    }
}
