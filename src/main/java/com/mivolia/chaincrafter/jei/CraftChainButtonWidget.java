package com.mivolia.chaincrafter.jei;

import com.mivolia.chaincrafter.network.CraftChainNetwork;

import java.util.HashSet;
import java.util.Set;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.inputs.IJeiGuiEventListener;
import mezz.jei.api.gui.widgets.IRecipeWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.joml.Matrix3x2fStack;

/**
 * JEI recipe widget drawing a "Craft Chain" button from vanilla button
 * {@link WidgetSprites}. Clicks are handled via {@link IJeiGuiEventListener}
 * and send a chain-craft request for the recipe to the server.
 */
public class CraftChainButtonWidget implements IRecipeWidget, IJeiGuiEventListener {

    private static final int BUTTON_WIDTH = 60;
    private static final int BUTTON_HEIGHT = 12;

    private static final WidgetSprites BUTTON_SPRITES = new WidgetSprites(
            Identifier.withDefaultNamespace("widget/button"),
            Identifier.withDefaultNamespace("widget/button_disabled"),
            Identifier.withDefaultNamespace("widget/button_highlighted"));

    // Each recipe is sent at most once per game tick. The state is reset
    // whenever the ClientLevel instance changes (compared by identity).
    private static ClientLevel guardLevel = null;
    /**
     * Long.MIN_VALUE matches neither a real game time nor the -1 used when there is no level. The
     * first click after a reset therefore always opens a new tick window.
     */
    private static long lastSentTick = Long.MIN_VALUE;
    /**
     * Holds the ids already sent during lastSentTick. It is cleared whenever the tick or the level
     * changes.
     */
    private static final Set<Identifier> sentRecipeIdsThisTick = new HashSet<>();

    private final RecipeHolder<? extends CraftingRecipe> recipeHolder;
    private final int x;
    private final int y;

    public CraftChainButtonWidget(RecipeHolder<? extends CraftingRecipe> recipeHolder, int x, int y) {
        this.recipeHolder = recipeHolder;
        this.x = x;
        this.y = y;
    }

    @Override
    public ScreenPosition getPosition() {
        return new ScreenPosition(x, y);
    }

    @Override
    public ScreenRectangle getScreenRectangle() {
        return new ScreenRectangle(x, y, BUTTON_WIDTH, BUTTON_HEIGHT);
    }

    @Override
    public ScreenRectangle getArea() {
        return getScreenRectangle();
    }

    @Override
    public void drawWidget(GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // Mouse coordinates are relative to the widget, so (0, 0) is the
        // button's top-left corner.
        boolean hovered = mouseX >= 0 && mouseX <= BUTTON_WIDTH
                && mouseY >= 0 && mouseY <= BUTTON_HEIGHT;
        boolean pressed = hovered
                && Minecraft.getInstance().mouseHandler.isLeftPressed();

        // The enabled sprite is always used. Hover or press selects the highlighted variant.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                BUTTON_SPRITES.get(true, hovered || pressed),
                0, 0, BUTTON_WIDTH, BUTTON_HEIGHT);

        Font font = Minecraft.getInstance().font;
        String text = Component.translatable("chain_crafter.jei.craft_chain").getString();
        int textWidth = font.width(text);
        // If the text is wider than the button, scale it down to fit.
        // Vertical centering uses the 8 px glyph height at the chosen scale.
        float scale = textWidth > BUTTON_WIDTH - 4
                ? (BUTTON_WIDTH - 4) / (float) textWidth
                : 1.0f;
        float scaledTextHeight = 8 * scale;
        float textX = (BUTTON_WIDTH - textWidth * scale) / 2.0f;
        float textY = (BUTTON_HEIGHT - scaledTextHeight) / 2.0f
                + (pressed ? 1 : 0);

        // Push and pop keep the translate and scale from leaking into whatever is drawn after the
        // label.
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(textX, textY);
        pose.scale(scale, scale);
        graphics.text(font, text, 0, 0, 0xFFFFFFFF, true);
        pose.popMatrix();
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, double mouseX, double mouseY) {
        tooltip.add(Component.translatable("chain_crafter.jei.craft_chain.tooltip"));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Consume the event (return true) only when it lands on our widget.
        return isWithinBounds(mouseX, mouseY) && button == 0 && isPlayerInCraftingMenu();
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button != 0 || !isWithinBounds(mouseX, mouseY) || !isPlayerInCraftingMenu()) return false;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // A different ClientLevel instance means the stored state is stale.
        if (level != guardLevel) {
            guardLevel = level;
            lastSentTick = Long.MIN_VALUE;
            sentRecipeIdsThisTick.clear();
        }
        // With no level, every click shares tick -1, so a recipe sends at most once until a level
        // appears.
        long currentTick = level != null ? level.getGameTime() : -1;
        if (currentTick != lastSentTick) {
            lastSentTick = currentTick;
            sentRecipeIdsThisTick.clear();
        }
        Identifier id = recipeHolder.id().identifier();
        // A repeat within the same tick still returns true, so the event stays consumed even
        // though nothing is sent.
        if (!sentRecipeIdsThisTick.add(id)) return true; // already sent this tick
        CraftChainNetwork.sendToServer(id);
        return true;
    }

    /**
     * Both edges are inclusive, so x runs 0..60 and y runs 0..12, one pixel past the drawn size.
     * This matches the hover test in drawWidget.
     */
    private static boolean isWithinBounds(double mouseX, double mouseY) {
        return mouseX >= 0 && mouseX <= BUTTON_WIDTH && mouseY >= 0 && mouseY <= BUTTON_HEIGHT;
    }

    /**
     * True only when the player has the vanilla crafting table grid or the
     * inventory crafting grid open.
     */
    private static boolean isPlayerInCraftingMenu() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return false;
        AbstractContainerMenu menu = player.containerMenu;
        // InventoryMenu covers the player's own 2x2 grid, so the button works without a crafting
        // table.
        return menu instanceof CraftingMenu || menu instanceof InventoryMenu;
    }
}
