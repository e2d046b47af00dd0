/*
 * Turns a client's request to craft one recipe into a server-side chain of intermediate crafts,
 * with a reply packet when the chain is done. The client sends a recipe id and the server handler
 * checks it against the config, the open menu and the recipe manager. It then resolves the chain
 * against an inventory snapshot, consumes ingredients and adds outputs for every step except the
 * last, and hands the final recipe to the menu's recipe-book placement. The player's inventory and
 * open menu are the shared state, and the success packet tells the client to close its current
 * screen. Both handlers only exist once register has run during payload registration.
 */
package com.mivolia.chaincrafter.network;

import com.mivolia.chaincrafter.ChainCrafter;
import com.mivolia.chaincrafter.ChainCrafterConfig;
import com.mivolia.chaincrafter.resolve.CraftStep;
import com.mivolia.chaincrafter.resolve.InventorySnapshot;
import com.mivolia.chaincrafter.resolve.MinecraftBridge;
import com.mivolia.chaincrafter.resolve.RecipeInfo;
import com.mivolia.chaincrafter.resolve.RecipeProvider;
import com.mivolia.chaincrafter.resolve.RecipeResolver;
import com.mivolia.chaincrafter.resolve.ResolutionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Static-only holder for the payload types, their registration and both packet handlers; the
 * private constructor stops it from being instantiated.
 */
public final class CraftChainNetwork {

    private CraftChainNetwork() {}

    // --- Payload records ---

    public record CraftChainRequestPayload(Identifier recipeId) implements CustomPacketPayload {

        /**
         * Channel identity for client-to-server requests; both sides must register the same
         * namespace and path for the payload to be decoded.
         */
        public static final Type<CraftChainRequestPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("chain_crafter", "craft_chain_request")
        );

        /**
         * Only the recipe identifier is written, so the server re-derives everything else from its
         * own recipe manager rather than trusting client data.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, CraftChainRequestPayload> STREAM_CODEC =
                StreamCodec.composite(
                        Identifier.STREAM_CODEC, CraftChainRequestPayload::recipeId,
                        CraftChainRequestPayload::new
                );

        @Override
        public Type<CraftChainRequestPayload> type() {
            return TYPE;
        }
    }

    /**
     * Server-to-client acknowledgement that echoes the requested recipe id once the chain has run.
     */
    public record CraftChainSuccessPayload(Identifier recipeId) implements CustomPacketPayload {

        public static final Type<CraftChainSuccessPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("chain_crafter", "craft_chain_success")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, CraftChainSuccessPayload> STREAM_CODEC =
                StreamCodec.composite(
                        Identifier.STREAM_CODEC, CraftChainSuccessPayload::recipeId,
                        CraftChainSuccessPayload::new
                );

        @Override
        public Type<CraftChainSuccessPayload> type() {
            return TYPE;
        }
    }

    // --- Registration ---

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both payloads are registered under version string "1"; client and server need matching
        // registrations for the channel to be accepted.
        PayloadRegistrar registrar = event.registrar("1");

        // The request handler runs only on the receiving server, which is where all validation and
        // inventory changes happen.
        registrar.playToServer(
                CraftChainRequestPayload.TYPE,
                CraftChainRequestPayload.STREAM_CODEC,
                CraftChainNetwork::handleCraftChainRequest
        );

        // The success handler runs on the client and only touches the open screen.
        registrar.playToClient(
                CraftChainSuccessPayload.TYPE,
                CraftChainSuccessPayload.STREAM_CODEC,
                CraftChainNetwork::handleCraftChainSuccess
        );
    }

    // --- Client-side: send payload ---

    public static void sendToServer(Identifier recipeId) {
        // Without a live connection the request is silently dropped; nothing is queued for later.
        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() != null) {
            mc.getConnection().send(new CraftChainRequestPayload(recipeId));
        }
    }

    // --- Server-side: handle request ---

    @SuppressWarnings("unchecked")
    private static void handleCraftChainRequest(CraftChainRequestPayload payload, IPayloadContext context) {
        // Work is deferred to the main game thread, so reading the menu and mutating the inventory
        // happen in step with normal ticking rather than on the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                ChainCrafter.LOGGER.warn("Craft chain request from non-server player, ignoring");
                return;
            }

            // Revalidate feature enabled
            if (!ChainCrafterConfig.enabled()) {
                ChainCrafter.LOGGER.warn("Player {} sent craft chain request but feature is disabled",
                        player.getName().getString());
                return;
            }

            // Revalidate crafting menu is open
            AbstractContainerMenu menu = player.containerMenu;
            // Accepts both the crafting table menu and the player's own inventory menu; any other
            // open container rejects the request.
            if (!(menu instanceof CraftingMenu) && !(menu instanceof InventoryMenu)) {
                ChainCrafter.LOGGER.warn("Player {} sent craft chain request without crafting menu open",
                        player.getName().getString());
                return;
            }

            // Every crafting recipe is collected once and reused for the target lookup, the output
            // index and each step's lookup below.
            RecipeManager recipeManager = player.level().recipeAccess();
            // Revalidate recipe exists and is a CraftingRecipe
            List<RecipeHolder<CraftingRecipe>> allRecipes = new ArrayList<>();
            for (RecipeHolder<?> holder : recipeManager.getRecipes()) {
                if (holder.value() instanceof CraftingRecipe) {
                    // The instanceof check above makes this cast sound despite the erased generic
                    // type.
                    allRecipes.add((RecipeHolder<CraftingRecipe>) holder);
                }
            }

            // A linear search over all crafting recipes; if none has the requested identifier the
            // request is logged and ignored.
            RecipeHolder<CraftingRecipe> targetHolder = allRecipes.stream()
                    .filter(h -> h.id().identifier().equals(payload.recipeId()))
                    .findFirst()
                    .orElse(null);

            if (targetHolder == null) {
                ChainCrafter.LOGGER.warn("Player {} requested non-existent recipe {}",
                        player.getName().getString(), payload.recipeId());
                return;
            }

            // Build recipe index and resolve chain
            RegistryAccess registries = player.level().registryAccess();
            // Items with no recipe map to an empty list rather than null, so the resolver sees
            // them as uncraftable raw materials.
            Map<Item, List<RecipeHolder<CraftingRecipe>>> recipesByOutput =
                    MinecraftBridge.indexRecipesByOutput(allRecipes, registries);

            Function<Item, List<RecipeHolder<CraftingRecipe>>> lookup = item ->
                    recipesByOutput.getOrDefault(item, List.of());

            RecipeProvider recipeProvider = MinecraftBridge.wrappingRecipeLookup(lookup, registries);
            // The configured maximum chain depth bounds how many recipe levels the resolver may
            // descend.
            RecipeResolver resolver = new RecipeResolver(recipeProvider, ChainCrafterConfig.maxChainDepth());

            RecipeInfo targetRecipe = MinecraftBridge.toRecipeInfo(targetHolder, registries);
            // The snapshot is built before any changes, so resolution sees the inventory as it was
            // when the request arrived.
            InventorySnapshot snapshot = buildInventorySnapshot(player.getInventory());

            ResolutionResult result = resolver.resolve(targetRecipe, snapshot);

            // On failure nothing has been consumed; the player only receives a message listing the
            // shortfall.
            if (result instanceof ResolutionResult.Unresolvable unresolvable) {
                String missingList = formatMissingItems(unresolvable.missingItems());
                player.sendSystemMessage(Component.translatable(
                        "chain_crafter.message.missing_materials", missingList));
                return;
            }

            // Execute chain
            ResolutionResult.Resolved resolved = (ResolutionResult.Resolved) result;
            Inventory inventory = player.getInventory();
            // Every step except the last is executed here; the last is left for the grid placement
            // further down.
            List<CraftStep> subIngredientSteps = resolved.steps().subList(
                    0, resolved.steps().size() - 1);

            for (CraftStep step : subIngredientSteps) {
                // Each step's recipe is looked up again by id, and an unknown id aborts the chain
                // before that step consumes anything.
                RecipeHolder<CraftingRecipe> stepHolder = allRecipes.stream()
                        .filter(h -> h.id().identifier().equals(step.recipeId()))
                        .findFirst()
                        .orElse(null);

                if (stepHolder == null) {
                    ChainCrafter.LOGGER.error("Resolved step references unknown recipe {}, aborting chain for {}",
                            step.recipeId(), player.getName().getString());
                    player.sendSystemMessage(Component.translatable(
                            "chain_crafter.message.craft_chain_error"));
                    return;
                }

                CraftingRecipe recipe = stepHolder.value();

                // Each iteration consumes one full set of ingredients and adds one output stack.
                // For example, timesToCraft of 3 on a recipe with four ingredient slots removes
                // twelve items.
                for (int i = 0; i < step.timesToCraft(); i++) {
                    // Remove ingredients
                    for (Ingredient ingredient : recipe.placementInfo().ingredients()) {
                        // Each ingredient slot takes a single item from the first matching
                        // inventory slot.
                        ItemStack consumed = findAndConsume(inventory, ingredient);
                        // Items consumed earlier in this or previous steps stay consumed when a
                        // later ingredient is missing.
                        if (consumed.isEmpty()) {
                            // Inventory changed between resolve and execution — abort remaining steps
                            ChainCrafter.LOGGER.error("Inventory changed between resolve and execute for player {}, "
                                            + "ingredient {} not found in recipe {}",
                                    player.getName().getString(), ingredient, step.recipeId());
                            player.sendSystemMessage(Component.translatable(
                                    "chain_crafter.message.craft_chain_error"));
                            // Already-consumed ingredients cannot be rolled back; accept the loss.
                            return;
                        }
                        // Handle crafting remainders (e.g. milk bucket for cake)
                        ItemStackTemplate remainderTemplate = consumed.getItem().getCraftingRemainder();
                        // A remainder goes back into the inventory when there is room and is
                        // otherwise dropped at the player's position.
                        if (remainderTemplate != null) {
                            ItemStack remainder = remainderTemplate.create();
                            if (!inventory.add(remainder)) {
                                player.drop(remainder, false, Prediction.SERVER_ONLY);
                            }
                        }
                    }
                    // Add crafted output
                    ItemStack resultStack = recipe.assemble(CraftingInput.EMPTY).copy();
                    // The output is what assemble returns for an empty input. If the inventory
                    // cannot take it, it is dropped instead of lost.
                    if (!inventory.add(resultStack)) {
                        player.drop(resultStack, false, Prediction.SERVER_ONLY);
                    }
                }

                // Per-step feedback sound
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.3f, 1.5f);
            }

            // Now the final recipe's ingredients should be in the inventory — place it in the grid
            if (menu instanceof RecipeBookMenu recipeBookMenu) {
                // Placement only happens when the open menu implements RecipeBookMenu; it uses the
                // live inventory after all intermediate crafts.
                recipeBookMenu.handlePlacement(false, false, targetHolder, player.level(), player.getInventory());
            }

            // Play completion sound
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.5f, 1.2f);

            // Send success message
            String finalItemName = targetHolder.value().assemble(CraftingInput.EMPTY)
                    .getHoverName().getString();
            // The item name comes from the target recipe's assembled result, and the success
            // packet sent next closes the client's screen.
            player.sendSystemMessage(Component.translatable(
                    "chain_crafter.message.craft_chain_ready", finalItemName));

            // Tell client to close the open screen
            PacketDistributor.sendToPlayer(player, new CraftChainSuccessPayload(payload.recipeId()));
        });
    }

    // --- Client-side: handle success ---

    private static void handleCraftChainSuccess(CraftChainSuccessPayload payload, IPayloadContext context) {
        // Runs on the client's main thread, so the screen is read and closed in step with
        // rendering.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // When no screen is open, nothing happens.
            Screen screen = mc.gui.screen();
            if (screen != null) {
                screen.onClose();
            }
        });
    }

    // --- Helpers ---

    private static InventorySnapshot buildInventorySnapshot(Inventory inventory) {
        // Counts are keyed by item identifier and summed across every slot. For example, stacks of
        // 40 and 24 planks become one entry of 64.
        Map<Identifier, Integer> counts = new HashMap<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                Identifier key = MinecraftBridge.itemKey(stack.getItem());
                // merge adds to an existing count instead of overwriting it when the same item
                // appears in several slots.
                counts.merge(key, stack.getCount(), Integer::sum);
            }
        }
        // The resolver works only from these totals, not from slot positions or item components.
        return new InventorySnapshot(counts);
    }

    /**
     * Scans slots in index order and splits one item off the first non-empty stack the ingredient
     * accepts, shrinking that stack in place. It returns the removed one-item stack, or EMPTY when
     * no slot matches, which the caller treats as a failed step.
     */
    private static ItemStack findAndConsume(Inventory inventory, Ingredient ingredient) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && ingredient.test(stack)) {
                return stack.split(1);
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Builds a comma-separated list such as "Stick x2, Oak Planks x3", in whatever order the map
     * iterates.
     */
    private static String formatMissingItems(Map<Identifier, Integer> missingItems) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<Identifier, Integer> entry : missingItems.entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            // Each identifier is turned into its registered item's display name, which is read
            // without a specific stack.
            String itemName = BuiltInRegistries.ITEM.getValue(entry.getKey())
                    .getName(ItemStack.EMPTY).getString();
            sb.append(itemName).append(" x").append(entry.getValue());
        }
        return sb.toString();
    }
}
