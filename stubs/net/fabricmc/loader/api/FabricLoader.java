// Stand-in for Fabric Loader's FabricLoader: where mods keep their config (the game folder's config/, the game
// folder being the working directory), and a mod's entrypoints, made from the classes fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return new Loader();
    }

    Path getConfigDir();

    <T> List<T> getEntrypoints(String key, Class<T> type);

    /** Reads the one mod on the class path. */
    final class Loader implements FabricLoader {
        @Override
        public Path getConfigDir() {
            return Path.of("config").toAbsolutePath();
        }

        @Override
        public <T> List<T> getEntrypoints(String key, Class<T> type) {
            List<T> entrypoints = new ArrayList<>();
            try (Reader in = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"),
                    StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject all = mod.getAsJsonObject("entrypoints");
                if (all == null || !all.has(key)) return entrypoints;
                for (JsonElement name : all.getAsJsonArray(key)) {
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entrypoint " + key, e);
            }
            return entrypoints;
        }
    }
}
