/*
 * Builds a NeoForge config spec with an on/off switch and a chain depth limit in a "chainCrafter"
 * section; the getters return the built-in defaults until the spec is loaded.
 */
package com.mivolia.chaincrafter;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ChainCrafterConfig {
    public static final ModConfigSpec SPEC;
    private static final ModConfigSpec.BooleanValue ENABLED;
    private static final ModConfigSpec.IntValue MAX_CHAIN_DEPTH;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Chain Crafter - auto-craft full chains of sub-ingredients for crafting recipes.")
                .push("chainCrafter");
        ENABLED = builder
                .comment("Enable the Craft Chain feature.")
                .define("enabled", true);
        MAX_CHAIN_DEPTH = builder
                .comment("Maximum depth for recipe chain resolution.")
                .defineInRange("maxChainDepth", 16, 1, 64);
        builder.pop();
        SPEC = builder.build();
    }

    private ChainCrafterConfig() {
    }

    public static boolean enabled() {
        // Before loading, this returns true, the same as the declared default.
        return SPEC.isLoaded() ? ENABLED.get() : true;
    }

    public static int maxChainDepth() {
        // Before loading, this returns 16, the same as the declared default.
        return SPEC.isLoaded() ? MAX_CHAIN_DEPTH.get() : 16;
    }
}
