package com.sybelor;

import com.sybelor.worldgen.ModWorldgen;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared entry point. Registers the world generation hooks; the client
 * entrypoint only logs its own start-up.
 */
public class SybeLor implements ModInitializer {

    public static final String MOD_ID = "sybelor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Hooks are registered before the ready message, so the log line only appears once
        // registration returned without throwing.
        ModWorldgen.register();
        LOGGER.info("Custom World Generation ready");
    }
}
