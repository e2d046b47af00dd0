/*
 * Drives the mod end to end through Example.start(), which rebuilds the shared player, category
 * and client state on every call. The helpers below therefore always read the latest run. A test
 * writes its config into the temporary directory before calling start(), because the mod reads the
 * file when it is constructed. Button checks go through Example.show(), and server behaviour is
 * read back from the server player's chat, inventory, grid and dropped items.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.chaincrafter.ChainCrafter;
import com.mivolia.chaincrafter.ChainCrafterConfig;
import com.mivolia.chaincrafter.jei.ChainCrafterJeiPlugin;
import com.mivolia.chaincrafter.network.CraftChainNetwork;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.gui.inputs.IJeiGuiEventListener;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChainCrafterTest {

    /**
     * JUnit gives each test a fresh directory, so a config written in one test never reaches
     * another.
     */
    @TempDir
    Path configDir;

    /**
     * Writes the TOML the mod reads; enabled is passed as text so that "true" or "false" lands in
     * the file as written.
     */
    private void config(String enabled, int maxChainDepth) throws IOException {
        Path file = configDir.resolve("chain_crafter/common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[chainCrafter]\nenabled = " + enabled + "\nmaxChainDepth = " + maxChainDepth + "\n");
    }

    /**
     * A path not in Example.RECIPES fails the test with NoSuchElementException.
     */
    private static RecipeHolder<CraftingRecipe> recipe(String path) {
        return Example.RECIPES.stream().filter(h -> h.id().identifier().path().equals(path)).findFirst().orElseThrow();
    }

    /**
     * The nine crafting slots of the server player's menu, printed in grid order.
     */
    private static String grid() {
        return Arrays.toString(((RecipeBookMenu) Example.player.containerMenu).craftSlots);
    }

    private static String inventory() {
        return Example.player.getInventory().toString();
    }

    /**
     * Fails with IndexOutOfBoundsException when no button was offered for the recipe.
     */
    private static IJeiGuiEventListener button(String recipe) {
        return Example.show(recipe(recipe)).listeners.get(0);
    }

    @Test
    void modLoadReadsItsConfigFileAndRegistersBothPayloadsOnTheModBus() throws IOException {
        config("true", 5);
        Example.start(configDir, Example.RECIPES);
        assertEquals(5, ChainCrafterConfig.maxChainDepth());

        // After start() both payloads are registered: an unknown recipe id goes through without an
        // exception, and the success payload closes the client screen.
        CraftChainNetwork.sendToServer(Identifier.withDefaultNamespace("unknown"));
        PacketDistributor.sendToPlayer(Example.player, new CraftChainNetwork.CraftChainSuccessPayload(recipe("stick").id().identifier()));
        assertNull(Minecraft.getInstance().gui.screen());

        // Posting the event on a bus the mod never subscribed to leaves sending broken, so
        // registration only takes effect through the mod's own bus.
        BusBuilder.builder().build().post(new RegisterPayloadHandlersEvent());
        assertThrows(IllegalStateException.class, () -> CraftChainNetwork.sendToServer(Identifier.withDefaultNamespace("stick")));
    }

    @Test
    void configIsReadFromTheFileOnceLoadedWithDefaultsBeforeAndForValuesOutOfRange() throws IOException {
        // Without a config file the spec is not loaded and the getters give the defaults, enabled
        // and 16.
        new ChainCrafter(BusBuilder.builder().build(), new ModContainer(configDir));
        assertFalse(ChainCrafterConfig.SPEC.isLoaded());
        assertEquals(List.of(true, 16), List.of(ChainCrafterConfig.enabled(), ChainCrafterConfig.maxChainDepth()));

        config("false", 3);
        new ChainCrafter(BusBuilder.builder().build(), new ModContainer(configDir));
        assertEquals(List.of(false, 3), List.of(ChainCrafterConfig.enabled(), ChainCrafterConfig.maxChainDepth()));

        // A depth of 99 is out of range, so the value falls back to the default of 16 rather than
        // being kept.
        config("true", 99);
        new ChainCrafter(BusBuilder.builder().build(), new ModContainer(configDir));
        assertEquals(16, ChainCrafterConfig.maxChainDepth());
    }

    @Test
    void jeiPluginExtendsShapedAndShapelessRecipesAndListsRecipesOnlyWhileTheRuntimeIsThere() {
        JeiRuntime runtime = Example.start(configDir, Example.RECIPES);
        // The runtime filters hidden recipes unless a lookup asks for them. The plug-in's list
        // still equals all the recipes, ladder included, so it must ask for the hidden ones.
        runtime.hidden.add(recipe("ladder"));
        assertTrue(Example.category.extensionFor(recipe("stick")) != null && Example.category.extensionFor(recipe("sugar")) != null);
        assertEquals(Example.RECIPES, ChainCrafterJeiPlugin.craftingRecipes());

        Example.PLUGIN.onRuntimeUnavailable();
        assertEquals(List.of(), ChainCrafterJeiPlugin.craftingRecipes());
    }

    @Test
    void layoutShowsOutputAndGridWithShapedSizesAndLeavesSpecialRecipesOut() {
        Example.start(configDir, Example.RECIPES);
        // The layout prints the output, then width x height and the slots, with - for an empty
        // one. A shapeless recipe shows 0x0 and lists only its ingredients.
        RecipeLayout pickaxe = Example.show(recipe("wooden_pickaxe"));
        assertEquals("[wooden_pickaxe x1] from 3x3 [oak_planks, oak_planks, oak_planks, -, stick, -, -, stick, -]", pickaxe.toString());
        assertEquals("[sugar x3] from 0x0 [honey_bottle]", Example.show(recipe("sugar")).toString());

        // The anonymous subclass is still a ShapelessRecipe, so the extension is found, but being
        // special makes isHandled refuse it and the layout stays empty.
        RecipeHolder<CraftingRecipe> special = Example.recipe("map_cloning",
                new ShapelessRecipe(Example.stack("filled_map", 2), Example.of("filled_map"), Example.of("map")) {
                    @Override
                    public boolean isSpecial() {
                        return true;
                    }
                });
        assertEquals("[] from 0x0 []", Example.show(special).toString());
    }

    @Test
    void buttonIsOfferedOnlyWhenEnabledWithAPlayerAndForAChainOfMoreThanOneStep() throws IOException {
        // With 2 oak logs the pickaxe needs planks and then sticks crafted first, a chain of
        // several steps, so one widget and one listener are added.
        Example.start(configDir, Example.RECIPES, "oak_log=2");
        RecipeLayout layout = Example.show(recipe("wooden_pickaxe"));
        assertEquals(List.of(1, 1), List.of(layout.widgets.size(), layout.listeners.size()));

        // Planks come straight from the logs in one step, so no button is offered.
        assertTrue(Example.show(recipe("oak_planks")).widgets.isEmpty());
        // The torch needs coal or charcoal, which no recipe makes and the stock lacks, so it gets
        // no button either.
        assertTrue(Example.show(recipe("torch")).widgets.isEmpty());
        Minecraft.getInstance().player = null;
        assertTrue(Example.show(recipe("wooden_pickaxe")).widgets.isEmpty());

        config("false", 16);
        Example.start(configDir, Example.RECIPES, "oak_log=2");
        assertTrue(Example.show(recipe("wooden_pickaxe")).widgets.isEmpty());
    }

    @Test
    void buttonDrawsItsLabelAndSendsAClickInACraftingMenuOncePerTick() {
        Example.start(configDir, Example.RECIPES, "oak_log=4");
        RecipeLayout layout = Example.show(recipe("wooden_pickaxe"));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // The mouse at (10, 5) is inside the 60x12 button and draws the highlighted sprite; at
        // (70, 5) it is outside and draws the plain one, with the same label.
        layout.widgets.get(0).drawWidget(graphics, 10, 5);
        layout.widgets.get(0).drawWidget(graphics, 70, 5);
        assertEquals(List.of("sprite minecraft:widget/button_highlighted at 0,0 size 60x12",
                "text \"Craft Chain\" at 2.0,2.6 scale 0.85",
                "sprite minecraft:widget/button at 0,0 size 60x12",
                "text \"Craft Chain\" at 2.0,2.6 scale 0.85"), graphics.drawn);
        List<String> tooltip = new ArrayList<>();
        layout.widgets.get(0).getTooltip(line -> tooltip.add(line.getString()), 10, 5);
        assertEquals(List.of("Craft the missing ingredients from your inventory, then fill the grid"), tooltip);

        IJeiGuiEventListener button = layout.listeners.get(0);
        // x = 61 is past the 60-pixel width, and button 1 is not the left button, so neither event
        // is taken.
        assertFalse(button.mouseClicked(61, 5, 0) || button.mouseReleased(10, 5, 1));
        // A second release in the same game tick still returns true but sends nothing more,
        // leaving one chat line.
        assertTrue(button.mouseClicked(10, 5, 0) && button.mouseReleased(10, 5, 0) && button.mouseReleased(10, 5, 0));
        assertEquals(1, Example.player.chat.size());
        Minecraft.getInstance().level.gameTime++;
        // After the tick advances, (60, 12), the far corner, still counts as inside and sends
        // again.
        button.mouseReleased(60, 12, 0);
        assertEquals(2, Example.player.chat.size());

        // With no menu open on the client the release is refused and nothing is sent.
        Minecraft.getInstance().player.containerMenu = null;
        Minecraft.getInstance().level.gameTime++;
        assertFalse(button.mouseReleased(10, 5, 0));
        assertEquals(2, Example.player.chat.size());
        // The player's own inventory menu is accepted too.
        Minecraft.getInstance().player.containerMenu = new InventoryMenu();
        assertTrue(button.mouseReleased(10, 5, 0));
        assertEquals(3, Example.player.chat.size());
    }

    @Test
    void serverCraftsTheChainFillsTheGridAndClosesTheClientsScreen() {
        Example.start(configDir, Example.RECIPES, "oak_log=2");
        // Two plank crafts give 8, one stick craft uses 2 for 4 sticks, and the grid takes 3
        // planks and 2 sticks. That leaves 3 planks and 2 sticks, with three sounds for the
        // chain's three steps.
        button("wooden_pickaxe").mouseReleased(10, 5, 0);
        assertEquals(List.of("Craft chain done: Wooden Pickaxe is ready in the grid"), Example.player.chat);
        assertEquals("stick x2, oak_planks x3", inventory());
        assertEquals("[oak_planks x1, oak_planks x1, oak_planks x1, empty, stick x1, empty, empty, stick x1, empty]", grid());
        assertEquals(3, Example.player.level().sounds.size());
        assertNull(Minecraft.getInstance().gui.screen());
    }

    @Test
    void serverRefusesWhenMaterialsAreMissingDisabledOutsideACraftingMenuOrForAnUnknownRecipe() throws IOException {
        // The pickaxe needs 3 planks and 2 sticks, and the one stick in stock covers one of them.
        // The report names what the recipe itself lacks, not the logs behind it, and nothing is
        // taken from the inventory.
        Example.start(configDir, Example.RECIPES, "stick=1");
        CraftChainNetwork.sendToServer(recipe("wooden_pickaxe").id().identifier());
        assertEquals(List.of("Cannot craft the chain, missing: Oak Planks x3, Stick x1"), Example.player.chat);
        assertEquals("stick x1", inventory());

        Example.start(configDir, Example.RECIPES, "oak_log=2");
        // Without any menu, and again with a known menu but an unknown id, the server answers
        // nothing and consumes nothing.
        Example.player.containerMenu = null;
        CraftChainNetwork.sendToServer(recipe("wooden_pickaxe").id().identifier());
        Example.player.containerMenu = new InventoryMenu();
        CraftChainNetwork.sendToServer(Identifier.withDefaultNamespace("unknown"));
        assertEquals(List.of(), Example.player.chat);
        assertEquals("oak_log x2", inventory());

        // When disabled the server stays silent and the client screen remains open.
        config("false", 16);
        Example.start(configDir, Example.RECIPES, "oak_log=2");
        CraftChainNetwork.sendToServer(recipe("wooden_pickaxe").id().identifier());
        assertEquals(List.of(), Example.player.chat);
        assertEquals("oak_log x2", inventory());
        assertFalse(Minecraft.getInstance().gui.screen() == null);
    }

    @Test
    void craftingRemaindersComeBackAndWhatDoesNotFitIsDropped() {
        List<String> stock = new ArrayList<>(List.of("honey_bottle=1", "pumpkin=1", "egg=1"));
        Example.start(configDir, Example.RECIPES, stock.toArray(String[]::new));
        // The honey bottle becomes 3 sugar and leaves its glass bottle behind. The pie takes one
        // sugar into the grid with the pumpkin and the egg, so 2 sugar stay in the inventory.
        button("pumpkin_pie").mouseReleased(10, 5, 0);
        assertEquals("glass_bottle x1, sugar x2", inventory());
        assertEquals("[pumpkin x1, sugar x1, egg x1, empty, empty, empty, empty, empty, empty]", grid());

        // With 33 full stacks of dirt added, the 3 sugar find no room and are dropped, the grid's
        // first slot stays empty, and the glass bottle still comes back first in the inventory.
        for (int i = 0; i < 33; i++) stock.add("dirt=64");
        Example.start(configDir, Example.RECIPES, stock.toArray(String[]::new));
        button("pumpkin_pie").mouseReleased(10, 5, 0);
        assertEquals("[sugar x3]", Example.player.dropped.toString());
        assertTrue(grid().startsWith("[empty"));
        assertTrue(inventory().startsWith("glass_bottle x1"));
    }
}
