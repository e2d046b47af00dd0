package com.mivolia.chaincrafter.resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Recursively resolves a crafting chain: for the target recipe computes the missing subcomponents
 * down to raw materials (or items without recipes), respects OR slots (flexible ingredients) and
 * produces an ordered {@link CraftStep} list (dependencies first).
 *
 * <p><b>Multi-ingredient recipes:</b> a single craft of the target may consume several units of one
 * component (e.g. planks x1 for shaft and x1 for axe, total 2). The resolver first collects demand
 * across the whole shared chain ({@link #collectDemand}), only then computes the shortage per item
 * and marks stock across the whole demand.
 */
public final class RecipeResolver {

    /** Max recursion depth against pathological cross-recipe loops. */
    private static final int DEFAULT_MAX_DEPTH = 16;

    private final RecipeProvider recipeProvider;
    private final int maxDepth;

    public RecipeResolver(RecipeProvider recipeProvider) {
        // The default depth limit is 16.
        this(recipeProvider, DEFAULT_MAX_DEPTH);
    }

    public RecipeResolver(RecipeProvider recipeProvider, int maxDepth) {
        this.recipeProvider = recipeProvider;
        this.maxDepth = maxDepth;
    }

    public ResolutionResult resolve(RecipeInfo target, InventorySnapshot snapshot) {
        // The caller's snapshot is not copied: it is read in phase 1 and consumed and added to in
        // phases 2 and 3.

        Map<Identifier, Integer> missing = new LinkedHashMap<>();

        // Phase 1: collect demand across the whole shared chain (including multi-ingredient and explicit
        // one-craft slot choices).
        Map<Identifier, Integer> totalDemand = new LinkedHashMap<>();
        Map<Identifier, RecipeInfo> chosenProducers = new HashMap<>();
        Map<Identifier, List<Identifier>> resolvedSlots = new HashMap<>();
        Map<Identifier, Integer> craftsCounted = new HashMap<>();
        // Starts at depth 0 with multiplier 1, because the target is crafted once.
        boolean expandOk = collectDemand(
                target, snapshot, totalDemand, chosenProducers, missing, resolvedSlots, craftsCounted,
                new HashSet<>(), 0, 1);
        if (!expandOk) {
            return new ResolutionResult.Unresolvable(missing);
        }

        // Phase 2: compute shortages and order steps (dependencies first).
        List<CraftStep> steps = new ArrayList<>();
        Set<Identifier> resolved = new LinkedHashSet<>();

        // Iterate until we find no more new items to resolve.
        boolean progress = true;
        // Each pass resolves items whose demanded sub-items are already resolved. The loop stops
        // after a pass that resolves nothing, and items still blocked then get no step.
        while (progress) {
            progress = false;
            for (Map.Entry<Identifier, Integer> entry : totalDemand.entrySet()) {
                Identifier item = entry.getKey();
                if (resolved.contains(item)) {
                    continue;
                }

                RecipeInfo producer = chosenProducers.get(item);
                if (producer == null) {
                    // Raw material (from physical inventory).
                    resolved.add(item);
                    progress = true;
                    continue;
                }

                // Check whether all its ingredients (sub-items) are already resolved.
                boolean allSubReady = true;
                for (Identifier subItem : resolvedSlots.get(producer.id())) {
                    if (subItem == null) continue;
                    if (totalDemand.containsKey(subItem) && !resolved.contains(subItem)) {
                        allSubReady = false;
                        break;
                    }
                }

                if (allSubReady) {
                    int totalNeeded = entry.getValue();
                    int have = snapshot.getCount(item);
                    int shortage = totalNeeded - have;

                    if (shortage > 0) {
                        int subOutputCount = producer.outputCount();
                        // Ceiling division: a shortage of 5 with a yield of 4 gives 2 crafts,
                        // producing 8.
                        int craftsNeeded = (shortage + subOutputCount - 1) / subOutputCount;

                        // Consume the sub-items and simulate the craft,
                        // using the same slot choices for which demand was counted.
                        List<Identifier> slotChoices = resolvedSlots.get(producer.id());
                        if (slotChoices != null) {
                            for (Identifier subItem : slotChoices) {
                                if (subItem != null) {
                                    // One unit per recorded slot per craft, so an item filling two
                                    // slots is consumed twice per craft.
                                    snapshot.consume(subItem, craftsNeeded);
                                }
                            }
                        }

                        steps.add(new CraftStep(producer.id(), craftsNeeded));
                        // Surplus from rounding up stays in the snapshot and reduces later
                        // shortages.
                        snapshot.add(item, craftsNeeded * subOutputCount);
                    }
                    resolved.add(item);
                    progress = true;
                }
            }
        }

        // Phase 3: final craft. Consume ingredients from the virtual snapshot
        // using EXACTLY the same slot choices as those counted in collectDemand.
        List<Identifier> targetSlotChoices = resolvedSlots.get(target.id());
        if (targetSlotChoices != null) {
            for (Identifier needed : targetSlotChoices) {
                // The target is crafted exactly once: one unit per non-empty slot.
                if (needed != null) snapshot.consume(needed, 1);
            }
        } else {
            // Fallback when no slot choices were recorded for the target
            for (Set<Identifier> slot : target.ingredientSlots()) {
                if (slot.isEmpty()) continue;
                // The empty demand map means each slot takes any item with stock above 0,
                // otherwise its first item.
                Identifier needed = pickPreferred(slot, snapshot, new HashMap<>());
                if (needed != null) snapshot.consume(needed, 1);
            }
        }
        steps.add(new CraftStep(target.id(), 1));

        return new ResolutionResult.Resolved(steps);
    }

    /**
     * Recursively collects demand for all items in the target recipe chain.
     * Each item choice is recorded in the recipe demand map proportionally to its accumulated
     * demand and used consistently in {@link #resolve}.
     */
    private boolean collectDemand(
            RecipeInfo recipe,
            InventorySnapshot inventory,
            Map<Identifier, Integer> totalDemand,
            Map<Identifier, RecipeInfo> chosenProducers,
            Map<Identifier, Integer> missing,
            Map<Identifier, List<Identifier>> resolvedSlots,
            Map<Identifier, Integer> craftsCounted,
            Set<Identifier> resolving,
            int depth,
            int multiplier) {

        // Past the depth limit, every ingredient with no stock is marked missing at one unit, and
        // this branch fails.
        if (depth > maxDepth) {
            markAllIngredientsMissing(recipe, inventory, missing);
            return false;
        }

        List<Set<Identifier>> ingredientSlots = recipe.ingredientSlots();
        Map<Identifier, Integer> localDemand = new LinkedHashMap<>();
        List<Identifier> orderedSlots = new ArrayList<>();

        for (Set<Identifier> slot : ingredientSlots) {
            if (slot.isEmpty()) { orderedSlots.add(null); continue; }
            // The choice is scaled so an OR slot prefers an item whose stock covers all crafts of
            // this recipe.
            Identifier needed = pickPreferredScaled(slot, inventory, localDemand, multiplier);
            orderedSlots.add(needed);
            // Counts are per single craft. Two plank slots with multiplier 3 add 6 planks to the
            // total.
            if (needed != null) localDemand.merge(needed, 1, Integer::sum);
        }
        resolvedSlots.put(recipe.id(), orderedSlots);

        // Aggregate demand multiplied by the required craft count
        for (var entry : localDemand.entrySet()) {
            totalDemand.merge(entry.getKey(), entry.getValue() * multiplier, Integer::sum);
        }

        boolean allOk = true;
        // Iterate over a copy to avoid concurrent modification
        List<Identifier> localItems = new ArrayList<>(localDemand.keySet());
        for (Identifier item : localItems) {
            // Cumulative demand from the whole chain is compared with the unchanged stock, since
            // phase 1 never modifies the inventory.
            int totalNeeded = totalDemand.get(item);
            int have = inventory.getCount(item);
            int shortage = totalNeeded - have;
            if (shortage <= 0) continue;

            // The item is already being expanded further up: a cycle, so it is counted as missing.
            if (!resolving.add(item)) {
                missing.merge(item, shortage, Integer::sum);
                allOk = false;
                continue;
            }

            // A producer chosen earlier is expanded again for only the extra crafts the added demand needs.
            RecipeInfo chosen = chosenProducers.get(item);
            if (chosen != null) {
                int crafts = (shortage + chosen.outputCount() - 1) / chosen.outputCount();
                int extraCrafts = crafts - craftsCounted.get(item);
                craftsCounted.put(item, crafts);
                if (extraCrafts > 0 && !collectDemand(chosen, inventory, totalDemand, chosenProducers, missing,
                        resolvedSlots, craftsCounted, resolving, depth + 1, extraCrafts)) {
                    allOk = false;
                }
                resolving.remove(item);
                continue;
            }

            List<RecipeInfo> producers = recipeProvider.recipesProducing(item);

            if (producers.isEmpty()) {
                missing.merge(item, shortage, Integer::sum);
                resolving.remove(item);
                allOk = false;
                continue;
            }

            boolean itemResolved = false;
            for (RecipeInfo producer : producers) {
                // Save global state before a potential recursive branch
                var demandSave = new LinkedHashMap<>(totalDemand);
                var producersSave = new HashMap<>(chosenProducers);
                var missingSave = new LinkedHashMap<>(missing);
                var slotsSave = new HashMap<>(resolvedSlots);
                var craftsSave = new HashMap<>(craftsCounted);
                var resolvingSave = new HashSet<>(resolving);

                int subOutputCount = producer.outputCount();
                int craftsNeeded = (shortage + subOutputCount - 1) / subOutputCount;

                chosenProducers.put(item, producer);
                craftsCounted.put(item, craftsNeeded);
                // The multiplier passed down is the craft count, so sub-demand scales: 2 crafts of
                // a 2-plank recipe need 4 planks.
                boolean subOk = collectDemand(producer, inventory, totalDemand, chosenProducers,
                        missing, resolvedSlots, craftsCounted, resolving, depth + 1, craftsNeeded);

                if (subOk) {
                    itemResolved = true;
                    break;
                } else {
                    totalDemand.clear(); totalDemand.putAll(demandSave);
                    chosenProducers.clear(); chosenProducers.putAll(producersSave);
                    missing.clear(); missing.putAll(missingSave);
                    resolvedSlots.clear(); resolvedSlots.putAll(slotsSave);
                    craftsCounted.clear(); craftsCounted.putAll(craftsSave);
                    resolving.clear(); resolving.addAll(resolvingSave);
                }
            }

            resolving.remove(item);
            if (!itemResolved) {
                // Keeps an existing entry instead of adding this shortage on top of it.
                if (!missing.containsKey(item)) {
                    missing.merge(item, shortage, Integer::sum);
                }
                allOk = false;
            }
        }
        return allOk;
    }

    /** Marks all ingredients of a recipe as missing (depth overflow / loop). */
    private void markAllIngredientsMissing(RecipeInfo recipe, InventorySnapshot inventory, Map<Identifier, Integer> missing) {
        for (Set<Identifier> slot : recipe.ingredientSlots()) {
            if (slot.isEmpty()) continue;
            Identifier first = pickFirst(slot);
            if (first == null) continue;
            int have = inventory.getCount(first);
            if (have < 1) {
                // A stock of 0 records 1 missing.
                missing.merge(first, 1 - have, Integer::sum);
            }
        }
    }

    /** For a slot without preference, return the first item, or null for an empty slot. */
    private Identifier pickFirst(Set<Identifier> slot) {
        // Returns the first item in the set's iteration order. For sets built by the bridge, that
        // is the ingredient's order.
        for (Identifier item : slot) return item;
        return null;
    }

    /**
     * For an OR slot, prefer an item that is in the inventory and not already
     * scheduled for consumption (in demandSoFar) in sufficient quantity.
     */
    private Identifier pickPreferred(
            Set<Identifier> slot, InventorySnapshot inventory, Map<Identifier, Integer> demandSoFar) {
        for (Identifier item : slot) {
            int alreadyClaimed = demandSoFar.getOrDefault(item, 0);
            // Requires at least one unit beyond what is already claimed. If no item qualifies, it
            // falls back to the first item even when that item has no stock.
            if (inventory.getCount(item) > alreadyClaimed) {
                return item;
            }
        }
        return pickFirst(slot);
    }

    /**
     * Scale-aware slot choice: with N craft multiples, each
     * iteration adds +1 per predicted demand. Prefer an item that can cover the demand exactly,
     * otherwise fall back to the standard pickPreferred
     */
    private Identifier pickPreferredScaled(
            Set<Identifier> slot, InventorySnapshot inventory, Map<Identifier, Integer> demandSoFar, int multiplier) {
        for (Identifier item : slot) {
            int alreadyClaimed = demandSoFar.getOrDefault(item, 0);
            // Predicted total demand for the item across the whole job (past + this iteration * multiplier)
            int predictedTotal = (alreadyClaimed + 1) * multiplier;
            if (inventory.getCount(item) >= predictedTotal) {
                return item;
            }
        }
        return pickPreferred(slot, inventory, demandSoFar);
    }
}
