// Stand-in for NeoForge's ModConfig: the kind of a config file.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        LOCAL
    }
}
