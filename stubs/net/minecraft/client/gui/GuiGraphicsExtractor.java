// Stand-in for Minecraft's GuiGraphicsExtractor: records the sprites and text it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Records the sprite instead of drawing it; the pipeline is ignored.
     */
    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        drawn.add("sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height);
    }

    /**
     * Records the text instead of drawing it; color and shadow are ignored.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(String.format("text \"%s\" at %.1f,%.1f scale %.2f", text, at.x, at.y, pose.m00));
    }
}
