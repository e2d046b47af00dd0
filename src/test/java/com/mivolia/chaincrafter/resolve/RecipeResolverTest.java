/*
 * Checks RecipeResolver against recipes held in a map from output item to its recipes, served
 * through a RecipeProvider lambda. recipe() stores one recipe per output, and resolve() builds an
 * inventory snapshot from name and count pairs before resolving the target's first recipe. steps()
 * and missing() fail the test unless the result is the expected variant, then render or return its
 * content.
 */
package com.mivolia.chaincrafter.resolve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class RecipeResolverTest {

    private final Map<Identifier, List<RecipeInfo>> byOutput = new HashMap<>();
    /**
     * An item with no stored recipe gets an empty list, so the resolver can only take it from
     * stock.
     */
    private final RecipeProvider provider = item -> byOutput.getOrDefault(item, List.of());

    /** A recipe for count of output; each slot is "item" or "item|other" (any of them). */
    private void recipe(String output, int count, String... slots) {
        List<Set<Identifier>> ingredientSlots = Arrays.stream(slots)
                .map(slot -> Arrays.stream(slot.split("\\|")).map(Identifier::withDefaultNamespace)
                        .collect(Collectors.toCollection(LinkedHashSet::new)))
                .collect(Collectors.toList());
        Identifier id = Identifier.withDefaultNamespace(output);
        // put() replaces an earlier recipe for the same output; the recipe id is the output id
        // itself.
        byOutput.put(id, List.of(new RecipeInfo(id, ingredientSlots, id, count)));
    }

    private void woodRecipes() {
        recipe("oak_planks", 4, "oak_log");
        recipe("birch_planks", 4, "birch_log");
        recipe("stick", 4, "oak_planks|birch_planks", "oak_planks|birch_planks");
        recipe("wooden_pickaxe", 1, "oak_planks|birch_planks", "oak_planks|birch_planks", "oak_planks|birch_planks",
                "stick", "stick");
        recipe("ladder", 3, "stick", "stick", "stick", "stick", "stick", "stick", "stick");
    }

    private ResolutionResult resolve(String target, int maxDepth, Object... stock) {
        Map<Identifier, Integer> counts = new HashMap<>();
        // Arguments alternate name and count, e.g. "oak_log", 2; an odd count of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < stock.length; i += 2) counts.put(Identifier.withDefaultNamespace((String) stock[i]), (Integer) stock[i + 1]);
        return new RecipeResolver(provider, maxDepth)
                .resolve(byOutput.get(Identifier.withDefaultNamespace(target)).get(0), new InventorySnapshot(counts));
    }

    private static String steps(ResolutionResult result) {
        return assertInstanceOf(ResolutionResult.Resolved.class, result).steps().stream()
                .map(s -> s.recipeId().path() + " x" + s.timesToCraft()).collect(Collectors.joining(", "));
    }

    private static Map<Identifier, Integer> missing(ResolutionResult result) {
        return assertInstanceOf(ResolutionResult.Unresolvable.class, result).missingItems();
    }

    @Test
    void stepsComeDependenciesFirstWithCraftsRoundedUpForTheDemandOfTheWholeChain() {
        woodRecipes();
        // The pickaxe needs 3 planks and 2 sticks. One stick craft yields 4 and needs 2 planks, so
        // 5 planks in all. That is 2 plank crafts (8 planks) from the 2 logs.
        assertEquals("oak_planks x2, stick x1, wooden_pickaxe x1", steps(resolve("wooden_pickaxe", 16, "oak_log", 2)));
    }

    @Test
    void demandAddedToAnItemWhoseProducerWasChosenEarlierNeedsItsIngredientsToo() {
        woodRecipes();
        // 3 planks for the pickaxe and 2 for the stick need two logs.
        assertInstanceOf(ResolutionResult.Unresolvable.class, resolve("wooden_pickaxe", 16, "oak_log", 1));
    }

    @Test
    void aProducerWaitsForTheItemChosenForItsSlotNotTheFirstOne() {
        woodRecipes();
        // Seven sticks need 2 stick crafts and so 4 planks. With 2 birch planks in stock, one
        // birch plank craft from the single log covers the rest.
        assertEquals("birch_planks x1, stick x2, ladder x1", steps(resolve("ladder", 16, "birch_planks", 2, "birch_log", 1)));
    }

    @Test
    void anOrSlotTakesTheItemInStockInsteadOfCraftingTheFirst() {
        woodRecipes();
        // Five birch planks cover exactly 3 for the pickaxe and 2 for the stick craft, so no
        // planks are crafted.
        assertEquals("stick x1, wooden_pickaxe x1", steps(resolve("wooden_pickaxe", 16, "birch_planks", 5)));
    }

    @Test
    void missingItemsAreReportedWithTheQuantitiesTheChainLacks() {
        woodRecipes();
        Identifier planks = Identifier.withDefaultNamespace("oak_planks");
        Identifier stick = Identifier.withDefaultNamespace("stick");
        // With an empty stock the report names the pickaxe's own ingredients: 3 planks and 2
        // sticks.
        assertEquals(Map.of(planks, 3, stick, 2), missing(resolve("wooden_pickaxe", 16)));
    }

    @Test
    void aCycleOfRecipesEndsAsMissingInsteadOfLooping() {
        recipe("a", 1, "b");
        recipe("b", 1, "a");
        recipe("target", 1, "a");
        // a needs b and b needs a, so the cycle is cut and the one a the target needs is reported
        // missing.
        assertEquals(Map.of(Identifier.withDefaultNamespace("a"), 1), missing(resolve("target", 16)));
    }

    @Test
    void aChainDeeperThanTheLimitIsNotResolved() {
        woodRecipes();
        // Limit 0 stops the chain at once, while 2 already reaches planks below sticks below the
        // pickaxe.
        assertInstanceOf(ResolutionResult.Unresolvable.class, resolve("wooden_pickaxe", 0, "oak_log", 2));
        assertEquals("oak_planks x2, stick x1, wooden_pickaxe x1", steps(resolve("wooden_pickaxe", 2, "oak_log", 2)));
    }
}
