// Stand-in for Fabric Loader's FabricLoader: where mods keep their config (the game folder's config/,
// the game folder being the working directory).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of("config").toAbsolutePath();
    }

    Path getConfigDir();
}
