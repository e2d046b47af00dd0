/*
 * Entry point of the mod: on construction it registers a config file, logs the version, and defers
 * network payload registration to a mod-bus listener.
 */
package com.mivolia.chaincrafter;

import com.mojang.logging.LogUtils;
import com.mivolia.chaincrafter.network.CraftChainNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

@Mod(ChainCrafter.MODID)
public class ChainCrafter {
	public static final String MODID = "chain_crafter";
	public static final String VERSION = "0.0.0-beta.2";

	public static final Logger LOGGER = LogUtils.getLogger();

	public ChainCrafter(IEventBus modEventBus, ModContainer modContainer) {
		// The file name resolves to chain_crafter/common.toml.
		modContainer.registerConfig(ModConfig.Type.LOCAL, ChainCrafterConfig.SPEC, MODID + "/common.toml");

		LOGGER.info("Chain Crafter loaded! v{}", VERSION);

		// Payload handlers can only be registered when this event fires, so the work waits for it.
		modEventBus.addListener(this::onRegisterPayloads);
	}

	private void onRegisterPayloads(final RegisterPayloadHandlersEvent event) {
		CraftChainNetwork.register(event);
	}
}
