// Stand-in for Minecraft's TagKey: a tag id in one registry; its members are ids given in code or read from data/<ns>/tags/<registry>/<path>.json on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_6862<T> {
    private static final Map<String, class_6862<?>> INSTANCES = new ConcurrentHashMap<>();
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    private final Set<class_2960> builtIn = new LinkedHashSet<>();
    private Set<class_2960> members;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
        return (class_6862<T>) INSTANCES.computeIfAbsent(registry.method_29177() + "#" + id, k -> new class_6862<>(registry, id));
    }

    /** Stand-in hook: the registry the tag belongs to. */
    public class_5321<? extends class_2378<T>> registry() { return registry; }

    /** Stand-in hook: the tag id. */
    public class_2960 id() { return id; }

    /** Stand-in hook: vanilla members that the holder classes give in code (vanilla data files are not on the classpath). */
    class_6862<T> withMembers(String... ids) {
        for (String member : ids) builtIn.add(class_2960.method_60654(member));
        members = null;
        return this;
    }

    /** Stand-in hook: whether the entry with this id is in the tag. */
    public boolean contains(class_2960 entryId) {
        return members().contains(entryId);
    }

    /** Stand-in hook: every member id (built-in ones plus the tag files found on the classpath, "#tag" entries expanded). */
    public synchronized Set<class_2960> members() {
        if (members == null) {
            Set<class_2960> all = new LinkedHashSet<>(builtIn);
            readTagFile(all, new LinkedHashSet<>());
            members = Collections.unmodifiableSet(all);
        }
        return members;
    }

    private void readTagFile(Set<class_2960> into, Set<class_2960> visiting) {
        // A tag reached again through '#' references is skipped without notice, including in a
        // cycle, where Minecraft reports the cycle as an error.
        if (!visiting.add(id)) return;
        String file = "data/" + id.method_12836() + "/tags/" + registry.method_29177().method_12832() + "/" + id.method_12832() + ".json";
        try {
            java.util.Enumeration<java.net.URL> urls = class_6862.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) into.clear();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // An object entry's required flag is not read, so its id is always added,
                        // whereas Minecraft fails the tag when a required entry is missing and
                        // leaves out a missing optional one.
                        String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (entry.startsWith("#")) {
                            class_6862<T> nested = method_40092(registry, class_2960.method_60654(entry.substring(1)));
                            into.addAll(nested.builtIn);
                            nested.readTagFile(into, visiting);
                        } else {
                            into.add(class_2960.method_60654(entry));
                        }
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
