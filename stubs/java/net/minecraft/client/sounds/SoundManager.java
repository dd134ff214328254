// Stand-in for Minecraft's SoundManager (the stand-in has no audio: a played sound is logged).
package net.minecraft.client.sounds;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("Sound");

    public void play(Identifier sound) {
        LOGGER.debug("Playing {}", sound);
    }
}
