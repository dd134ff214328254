package com.sybelor.client;

import com.sybelor.SybeLor;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint. This just announces the client side.
 */
public class SybeLorClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Nothing is registered on the client; world generation setup lives in the shared
        // entrypoint.
        SybeLor.LOGGER.info("Custom World Generation client initializing");
    }
}
