// Stand-in for the game's text: literal, or translated through the loaded mod's en_us language file.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public String getString() {
        // Any String.format specifier works here; the game's translations accept only %s,
        // %1$s-style and %%.
        return translatable ? String.format(Locale.ROOT, language().getOrDefault(text, text), args) : text;
    }

    @Override
    public String toString() {
        return getString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            // Reads only the mod's en_us file, so the game's own keys stay untranslated.
            String path = "assets/" + FabricLoader.getInstance().modId() + "/lang/en_us.json";
            try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
                language = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return language;
    }
}
