// Stand-in for Fabric Loader's FabricLoader: the loader facts the mod asks for.
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    // True when started with -Dfabric.development=true, as with the real loader.
    boolean isDevelopmentEnvironment();
}
