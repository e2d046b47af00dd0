package com.mivolia.chaincrafter.resolve;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Result of resolving a crafting chain.
 */
public sealed interface ResolutionResult permits ResolutionResult.Resolved, ResolutionResult.Unresolvable {

    /** Everything is craftable; steps are ordered dependencies first. */
    record Resolved(List<CraftStep> steps) implements ResolutionResult {
    }

    /** Craft impossible; lists the missing (sub)item types and missing quantity. */
    record Unresolvable(Map<Identifier, Integer> missingItems) implements ResolutionResult {
    }
}
