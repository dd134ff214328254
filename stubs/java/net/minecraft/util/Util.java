// Stand-in for Minecraft's Util (the platform, for opening files and folders).
package net.minecraft.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import org.slf4j.LoggerFactory;

public final class Util {
    private Util() {
    }

    public static OS getPlatform() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) return OS.WINDOWS;
        if (name.contains("mac")) return OS.OSX;
        return name.contains("linux") || name.contains("unix") ? OS.LINUX : OS.UNKNOWN;
    }

    public enum OS {
        LINUX, WINDOWS, OSX, UNKNOWN;

        /** Opens the file with the desktop's opener (xdg-open) where there is one, else logs its path. */
        public void openFile(File file) {
            // Every OS tries xdg-open here; Minecraft picks each platform's own opener.
            boolean opener = Arrays.stream(System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
                    .anyMatch(dir -> Files.isExecutable(Path.of(dir, "xdg-open")));
            try {
                if (opener) {
                    new ProcessBuilder("xdg-open", file.getAbsolutePath()).inheritIO().start();
                    return;
                }
            } catch (IOException e) {
                LoggerFactory.getLogger("Util").warn("xdg-open failed", e);
            }
            LoggerFactory.getLogger("Util").info("Open {}", file.getAbsolutePath());
        }
    }
}
