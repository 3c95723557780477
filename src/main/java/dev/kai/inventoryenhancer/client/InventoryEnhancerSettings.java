package dev.kai.inventoryenhancer.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings live in a file of their own, since FavoriteStore rewrites its file whole from the lock
 * set.
 */
final class InventoryEnhancerSettings {
    private static final Logger LOGGER = LoggerFactory.getLogger(InventoryEnhancerSettings.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("inventoryenhancer-settings.json");
    /**
     * Shown as "Split: 16" on the slider label until the player changes it.
     */
    private static final int DEFAULT_QUICK_SPLIT_AMOUNT = 16;

    private static int quickSplitAmount = DEFAULT_QUICK_SPLIT_AMOUNT;

    private InventoryEnhancerSettings() {
    }

    /**
     * Starts from the defaults, so a missing or unreadable file keeps them.
     */
    static void load() {
        quickSplitAmount = DEFAULT_QUICK_SPLIT_AMOUNT;
        if (!Files.exists(FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            if (json != null && json.has("quickSplitAmount")) {
                // Taken as is, with no range check; a non-numeric value throws and is caught
                // below.
                quickSplitAmount = json.get("quickSplitAmount").getAsInt();
            }
        } catch (IOException | RuntimeException exception) {
            LOGGER.warn("Failed to load inventory enhancer settings", exception);
        }
    }

    /**
     * A failed write is only logged and the setting keeps its value.
     */
    static void save() {
        try {
            // On a first run the config directory may not exist yet.
            Files.createDirectories(FILE.getParent());
            JsonObject json = new JsonObject();
            // The file holds only this key; slot locks stay in FavoriteStore's own file.
            json.addProperty("quickSplitAmount", quickSplitAmount);
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException exception) {
            LOGGER.warn("Failed to save inventory enhancer settings", exception);
        }
    }

    static int quickSplitAmount() {
        return quickSplitAmount;
    }

    /**
     * Saves at once, like a slot lock toggle.
     */
    static void setQuickSplitAmount(int amount) {
        quickSplitAmount = amount;
        save();
    }
}
