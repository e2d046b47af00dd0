/*
 * Fabric client entry point that sets up client-side network receivers when the client starts.
 */
package com.mivolia.chaincrafter;

import com.mivolia.chaincrafter.network.CraftChainNetwork;

import net.fabricmc.api.ClientModInitializer;

public class ChainCrafterClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Fabric calls this once during client initialization, before play begins.
        CraftChainNetwork.registerClientReceivers();
    }
}
