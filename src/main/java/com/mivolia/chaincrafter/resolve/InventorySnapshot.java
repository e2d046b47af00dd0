package com.mivolia.chaincrafter.resolve;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Mutable, cheap copy of the player's relevant inventory counts during resolution. The resolver
 * simulates consumption and production here without touching the real inventory.
 */
public final class InventorySnapshot {

    /**
     * Counts may go negative, since consume applies no floor.
     */
    private final Map<Identifier, Integer> counts;

    public InventorySnapshot(Map<Identifier, Integer> counts) {
        // The incoming map is copied, so simulated changes never reach the caller's map.
        this.counts = new HashMap<>(counts);
    }

    public int getCount(Identifier itemId) {
        return counts.getOrDefault(itemId, 0);
    }

    public boolean containsAtLeast(Identifier itemId, int amount) {
        return getCount(itemId) >= amount;
    }

    /** Decrease virtual stock for an item (simulated consumption). */
    public void consume(Identifier itemId, int amount) {
        // No lower bound: an absent item consumed by 3 is stored as -3, and a stock of 1 consumed
        // by 3 becomes -2.
        counts.merge(itemId, -amount, Integer::sum);
    }

    /** Increase virtual stock for an item (simulated production). */
    public void add(Identifier itemId, int amount) {
        counts.merge(itemId, amount, Integer::sum);
    }

    public Set<Identifier> items() {
        return Collections.unmodifiableSet(counts.keySet());
    }

    public Map<Identifier, Integer> asMap() {
        return Collections.unmodifiableMap(counts);
    }

    /** Independent copy of this snapshot. */
    public InventorySnapshot copy() {
        // The constructor copies the map, so the copy shares no counts with this snapshot.
        return new InventorySnapshot(counts);
    }

    public void restoreFrom(InventorySnapshot backup) {
        // Contents are replaced in place, so existing references to this snapshot see the restored
        // counts.
        counts.clear();
        counts.putAll(backup.counts);
    }
}
