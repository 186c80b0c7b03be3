// Stand-in for Fabric Loader's loader core: reads each fabric.mod.json on the class path and calls the mods' entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>(); // each fabric.mod.json, in class path order
    private boolean client = true;  // client or dedicated server; set by the agent before anything loads
    private boolean mixinsApplied;  // set by the agent once the mixin transformer is installed

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public boolean isClient() {
        return client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }

    public void setMixinsApplied() {
        mixinsApplied = true;
    }

    // The mixin config names of every mod, those marked "environment": "client" only for a client.
    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        // The mod's own "environment" field is not checked, while Fabric Loader skips a mod that
        // is not meant for this side.
        for (JsonObject mod : mods) {
            if (!mod.has("mixins")) continue;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                if (entry.isJsonPrimitive()) {
                    configs.add(entry.getAsString());
                } else {
                    JsonObject object = entry.getAsJsonObject();
                    String environment = object.has("environment") ? object.get("environment").getAsString() : "*";
                    if (environment.equals("*") || environment.equals(client ? "client" : "server")) {
                        configs.add(object.get("config").getAsString());
                    }
                }
            }
        }
        return configs;
    }

    // Creates every entrypoint listed under key (e.g. "main", "client") and hands it to action, in mod order.
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> action) {
        if (!mixinsApplied) {
            throw new IllegalStateException("Mixins are not applied: start the JVM with -javaagent:<eb2-stubs jar>");
        }
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            // Each entry must be a plain class name; the object form with "adapter" and "value"
            // that Fabric Loader accepts fails here.
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                try {
                    Class<?> entryClass = Class.forName(entry.getAsString(), true, ClassLoader.getSystemClassLoader());
                    action.accept(type.cast(entryClass.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + entry.getAsString(), e);
                }
            }
        }
    }
}
