// Stand-in for Minecraft's WidgetSprites: a widget's sprite for each state.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled, Identifier disabled, Identifier enabledFocused) {
    public Identifier get(boolean isEnabled, boolean isFocused) {
        return !isEnabled ? disabled : isFocused ? enabledFocused : enabled;
    }
}
