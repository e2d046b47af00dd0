// Stand-in for NeoForge's ModContainer: loads a mod's config files from the config folder.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Path configDir;

    public ModContainer(Path configDir) {
        this.configDir = configDir;
    }

    /** Loads configDir/fileName into the spec when the file exists; without one the spec is not loaded. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        Path file = configDir.resolve(fileName);
        spec.acceptConfig(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : null);
    }
}
