// Example: plays NeoForge, Minecraft and JEI (the stand-ins in stubs/) around Chain Crafter for one recipe.
// Usage: Example <recipe id> [item=count ...]; the tests start the mod through start() too.

import com.mivolia.chaincrafter.ChainCrafter;
import com.mivolia.chaincrafter.jei.ChainCrafterJeiPlugin;
import com.mivolia.chaincrafter.network.CraftChainNetwork;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.gui.inputs.IJeiGuiEventListener;
import mezz.jei.api.gui.widgets.IRecipeWidget;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.ICraftingCategoryExtension;
import mezz.jei.library.CraftingCategory;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Holds the state that start() sets up and show(), main and the tests read afterwards: the
 * plug-in, the crafting category and the server-side player. show() needs start() to have run
 * first, since category is null until then.
 */
public final class Example {
    static {
        // Runs before RECIPES is built. That way item("honey_bottle") finds this registered Item,
        // which carries the glass bottle, instead of registering a plain Item. The glass bottle is
        // what the tests expect back in the inventory after sugar is crafted from a honey bottle.
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace("honey_bottle"), new Item(item("glass_bottle")));
    }

    /**
     * Recipes for shaped crafts take width, height, result and then the slots row by row, with
     * null for an empty slot. Several paths in one of() make an either-or slot, as for the torch's
     * coal or charcoal. A chain example: the wooden pickaxe needs 3 planks and 2 sticks. Starting
     * from 2 oak logs, two plank crafts make 8 planks and one stick craft uses 2 of them for 4
     * sticks. That leaves 3 planks and 2 sticks once the grid is filled.
     */
    static final List<RecipeHolder<CraftingRecipe>> RECIPES = List.of(
            recipe("oak_planks", new ShapelessRecipe(stack("oak_planks", 4), of("oak_log"))),
            recipe("stick", new ShapedRecipe(1, 2, stack("stick", 4), of("oak_planks"), of("oak_planks"))),
            recipe("wooden_pickaxe", new ShapedRecipe(3, 3, stack("wooden_pickaxe", 1),
                    of("oak_planks"), of("oak_planks"), of("oak_planks"), null, of("stick"), null, null, of("stick"), null)),
            recipe("torch", new ShapedRecipe(1, 2, stack("torch", 4), of("coal", "charcoal"), of("stick"))),
            recipe("sugar", new ShapelessRecipe(stack("sugar", 3), of("honey_bottle"))),
            recipe("pumpkin_pie", new ShapelessRecipe(stack("pumpkin_pie", 1), of("pumpkin"), of("sugar"), of("egg"))),
            recipe("ladder", new ShapedRecipe(3, 3, stack("ladder", 3),
                    of("stick"), null, of("stick"), of("stick"), of("stick"), of("stick"), of("stick"), null, of("stick"))));

    /**
     * One instance serves every run; start() registers its extensions into a fresh category and
     * hands it a fresh runtime each time.
     */
    static final ChainCrafterJeiPlugin PLUGIN = new ChainCrafterJeiPlugin();
    /**
     * Replaced on each start(); show() asks it for the extension matching a recipe's class.
     */
    static CraftingCategory category;
    /**
     * The server-side player whose chat, sounds, inventory, menu and dropped items main and the
     * tests inspect after a request.
     */
    static ServerPlayer player;

    private Example() {}

    /**
     * args[0] is the recipe id and any further arguments are stock entries. An id that matches no
     * recipe gives an empty layout, so no button is offered, and the id is sent to the server
     * directly.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("Usage: Example <recipe id> [item=count ...]");
            return;
        }
        // With a single argument the copied range is empty, so the player starts with an empty
        // inventory.
        start(Path.of("config"), RECIPES, Arrays.copyOfRange(args, 1, args.length));
        Identifier target = Identifier.parse(args[0]);
        // Takes the first recipe whose full id equals the target, or null, which show() turns into
        // an empty layout.
        RecipeLayout layout = show(RECIPES.stream().filter(h -> h.id().identifier().equals(target)).findFirst().orElse(null));
        System.out.println("JEI shows " + target + ": " + layout);
        System.out.println("Craft Chain button offered: " + !layout.widgets.isEmpty());
        if (!layout.widgets.isEmpty()) {
            // The button is taken as the first widget and its click handling as the first
            // listener, the same order the tests rely on.
            IRecipeWidget button = layout.widgets.get(0);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            // Mouse position (10, 5) lies inside the button's 60x12 area, so the highlighted
            // sprite is drawn.
            button.drawWidget(graphics, 10, 5);
            graphics.drawn.forEach(line -> System.out.println("  draws " + line));
            button.getTooltip(line -> System.out.println("  tooltip: " + line.getString()), 10, 5);
            IJeiGuiEventListener listener = layout.listeners.get(0);
            // Press and release at the same point, as a player's click would; a release inside the
            // area with the left button is what the tests show sending the request.
            listener.mouseClicked(10, 5, 0);
            listener.mouseReleased(10, 5, 0);
        } else {
            // As a player whose inventory changed after the screen opened would, so the server's answer shows.
            CraftChainNetwork.sendToServer(target);
        }
        System.out.println("Chat: " + player.chat);
        System.out.println("Sounds: " + player.level().sounds.stream().map(SoundEvent::location).toList());
        System.out.println("Inventory: " + player.getInventory());
        System.out.println("Crafting grid: " + Arrays.toString(((RecipeBookMenu) player.containerMenu).craftSlots));
        System.out.println("Dropped: " + player.dropped);
        // The server's success answer closes the client screen, so true here means the chain was
        // crafted.
        System.out.println("Screen closed: " + (Minecraft.getInstance().gui.screen() == null));
    }

    /** Loads the mod as NeoForge and JEI do, and opens a crafting table for a player holding the stock ("id=count"). */
    static JeiRuntime start(Path configDir, List<RecipeHolder<CraftingRecipe>> recipes, String... stock) {
        // The mod must be constructed on this bus before the event is posted, so that its payload
        // registration is listening. Without the post, sending a payload fails with
        // IllegalStateException, as the tests show.
        IEventBus modBus = BusBuilder.builder().build();
        // The constructor reads chain_crafter/common.toml under configDir; with no file the
        // defaults apply (enabled, depth 16).
        new ChainCrafter(modBus, new ModContainer(configDir));
        modBus.post(new RegisterPayloadHandlersEvent());

        // The plug-in registers its crafting extensions into this category. It also receives a
        // runtime listing these recipes, which is what makes its recipe list non-empty.
        category = new CraftingCategory();
        PLUGIN.registerVanillaCategoryExtensions(category);
        JeiRuntime runtime = new JeiRuntime(recipes);
        PLUGIN.onRuntimeAvailable(runtime);

        Inventory inventory = new Inventory();
        for (String entry : stock) {
            // "oak_log=2" gives oak_log x2 and "oak_log" alone gives one. Parsing keeps only the
            // path, so a namespaced entry such as "minecraft:oak_log=2" names the same item. A
            // count that is not a number throws NumberFormatException.
            String[] itemAndCount = entry.split("=");
            inventory.add(new ItemStack(item(Identifier.parse(itemAndCount[0]).path()),
                    itemAndCount.length > 1 ? Integer.parseInt(itemAndCount[1]) : 1));
        }
        // One recipe manager is shared by the server level and the client level, so both sides
        // resolve against the same recipes.
        RecipeManager recipeManager = new RecipeManager(List.copyOf(recipes));
        player = new ServerPlayer("Steve", new Level(recipeManager), inventory);
        player.containerMenu = new CraftingMenu();
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(recipeManager);
        // The client player shares the server player's Inventory object, and its packet listener
        // is built around that server player. So what the client sees and what the server changes
        // are the same items.
        minecraft.player = new LocalPlayer("Steve", minecraft.level, inventory, new ClientPacketListener(player));
        // The same menu object on both sides, so the grid the server fills is the one the client
        // holds.
        minecraft.player.containerMenu = player.containerMenu;
        // A screen is opened so that a successful craft has one to close.
        minecraft.gui.setScreen(new Screen());
        return runtime;
    }

    /** The recipe as JEI's crafting category shows it, through the extension registered for its class. */
    static RecipeLayout show(RecipeHolder<CraftingRecipe> recipe) {
        // With a null recipe, a class without an extension, or a recipe the extension does not
        // handle (such as a special one), the layout stays empty. The layout is passed as the
        // builder, the grid helper and the extras builder alike, with no focus group.
        RecipeLayout layout = new RecipeLayout();
        ICraftingCategoryExtension<CraftingRecipe> extension = recipe == null ? null : category.extensionFor(recipe);
        if (extension != null && extension.isHandled(recipe)) {
            extension.setRecipe(recipe, layout, layout, null);
            extension.createRecipeExtras(recipe, layout, layout, null);
        }
        return layout;
    }

    /**
     * Looks the path up under the default namespace and registers a plain Item only when none
     * exists. So every stack and ingredient built from one path holds the same Item.
     */
    static Item item(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Item item = BuiltInRegistries.ITEM.getValue(id);
        return item != null ? item : BuiltInRegistries.ITEM.register(id, new Item());
    }

    static ItemStack stack(String path, int count) {
        return new ItemStack(item(path), count);
    }

    /**
     * One path gives a single-item slot; several give a slot accepting any of them.
     */
    static Ingredient of(String... paths) {
        return Ingredient.of(Arrays.stream(paths).map(Example::item).toArray(Item[]::new));
    }

    /**
     * Ids land in the default namespace, e.g. "stick" becomes minecraft:stick, which is what main
     * and the tests match against.
     */
    static RecipeHolder<CraftingRecipe> recipe(String path, CraftingRecipe recipe) {
        return new RecipeHolder<>(new ResourceKey(Identifier.withDefaultNamespace(path)), recipe);
    }
}
