package com.mivolia.chaincrafter.resolve;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Minecraft-free description of a craftable recipe from the resolver's point of view.
 *
 * @param id              recipe id
 * @param ingredientSlots set of acceptable input items for each slot (1 entry = exact item,
 *                        more = any of them). Empty set = empty slot.
 * @param outputItem      resulting item
 * @param outputCount     how many items one craft yields
 */
public record RecipeInfo(
        Identifier id,
        List<Set<Identifier>> ingredientSlots,
        Identifier outputItem,
        int outputCount
) {
}
