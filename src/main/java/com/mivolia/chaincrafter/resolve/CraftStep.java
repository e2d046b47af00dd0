package com.mivolia.chaincrafter.resolve;

import net.minecraft.resources.Identifier;

/**
 * One step of the crafting chain: craft <code>timesToCraft</code> times with recipe <code>recipeId</code>.
 */
public record CraftStep(Identifier recipeId, int timesToCraft) {
}
