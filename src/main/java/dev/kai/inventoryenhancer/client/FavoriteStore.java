/*
 * Keeps the set of locked player inventory slots in memory and mirrors it to a JSON file in the
 * Fabric config directory, shaped as {"lockedSlots": [...]}. load replaces the set from disk once
 * at client start. toggle flips one slot and rewrites the whole file straight away. isLocked
 * answers lookups during rendering and click handling. Slots are player container indices, not
 * menu indices, so a lock stays with the same inventory slot on every screen.
 */
package dev.kai.inventoryenhancer.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class FavoriteStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(FavoriteStore.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("inventoryenhancer.json");

    /**
     * Insertion-ordered, so save writes slots in the order they were locked; duplicates collapse.
     */
    private static final Set<Integer> LOCKED_SLOTS = new LinkedHashSet<>();

    private FavoriteStore() {
    }

    static void load() {
        // Cleared before reading, so a missing or empty file yields no locks. If a later element
        // throws while parsing, the slots read before it stay in the set.
        LOCKED_SLOTS.clear();
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // Gson returns null for an empty file, which lands here as no locks.
            if (json == null || !json.has("lockedSlots")) {
                return;
            }

            JsonArray array = json.getAsJsonArray("lockedSlots");
            for (JsonElement element : array) {
                if (element.isJsonPrimitive()) {
                    LOCKED_SLOTS.add(element.getAsInt());
                }
            }
        } catch (IOException | RuntimeException exception) {
            LOGGER.warn("Failed to load inventory enhancer favorites", exception);
        }
    }

    static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            JsonObject json = new JsonObject();
            JsonArray array = new JsonArray();
            for (int slot : LOCKED_SLOTS) {
                array.add(slot);
            }
            json.add("lockedSlots", array);
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException exception) {
            LOGGER.warn("Failed to save inventory enhancer favorites", exception);
        }
    }

    /**
     * Returns the new state: true when the slot became locked, false when it was unlocked.
     */
    static boolean toggle(int playerSlotIndex) {
        if (LOCKED_SLOTS.contains(playerSlotIndex)) {
            LOCKED_SLOTS.remove(playerSlotIndex);
            save();
            return false;
        }

        LOCKED_SLOTS.add(playerSlotIndex);
        save();
        return true;
    }

    static boolean isLocked(int playerSlotIndex) {
        return LOCKED_SLOTS.contains(playerSlotIndex);
    }
}
