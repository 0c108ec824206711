// Stand-in of Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The setting fabric.configDir names it; "config" in the working directory by default. */
    public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "config")); }
}
