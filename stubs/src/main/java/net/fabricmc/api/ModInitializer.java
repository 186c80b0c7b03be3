// Stand-in for Fabric's ModInitializer: the common entrypoint the launcher calls once at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
