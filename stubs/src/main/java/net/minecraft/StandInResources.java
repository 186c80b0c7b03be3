// Stand-in-only helper (no Minecraft counterpart): lists resource files under a folder of every classpath root (directories and jars).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class StandInResources {
    private StandInResources() {
    }

    /**
     * Reads every file whose path starts with {@code topFolder + "/"} and passes {@code filter}, from each classpath
     * root (directories and jars) that holds {@code topFolder}. Keys are the paths relative to the root
     * ("assets/eb2/lang/en_us.json"); the first root wins for a path found twice.
     */
    public static Map<String, byte[]> readAll(String topFolder, Predicate<String> filter) {
        Map<String, byte[]> result = new LinkedHashMap<>();
        for (Path root : roots(topFolder)) {
            try {
                if (Files.isDirectory(root)) {
                    Path top = root.resolve(topFolder);
                    if (!Files.isDirectory(top)) continue;
                    try (Stream<Path> files = Files.walk(top)) {
                        for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                            if (!Files.isRegularFile(file)) continue;
                            String rel = root.relativize(file).toString().replace('\\', '/');
                            if (filter.test(rel)) result.putIfAbsent(rel, Files.readAllBytes(file));
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        List<JarEntry> entries = new ArrayList<>(jar.stream().toList());
                        entries.sort((a, b) -> a.getName().compareTo(b.getName()));
                        for (JarEntry entry : entries) {
                            String name = entry.getName();
                            if (entry.isDirectory() || !name.startsWith(topFolder + "/") || !filter.test(name)) continue;
                            try (InputStream in = jar.getInputStream(entry)) {
                                result.putIfAbsent(name, in.readAllBytes());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }

    /** Classpath roots: those the class loaders report for the folder, then the java.class.path entries. */
    private static Set<Path> roots(String topFolder) {
        Set<Path> roots = new LinkedHashSet<>();
        Set<ClassLoader> loaders = new LinkedHashSet<>();
        if (Thread.currentThread().getContextClassLoader() != null) loaders.add(Thread.currentThread().getContextClassLoader());
        loaders.add(StandInResources.class.getClassLoader());
        for (ClassLoader loader : loaders) {
            try {
                Enumeration<URL> urls = loader.getResources(topFolder);
                while (urls.hasMoreElements()) {
                    Path root = rootOf(urls.nextElement(), topFolder);
                    if (root != null) roots.add(root);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(java.io.File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath().normalize());
        }
        return roots;
    }

    private static Path rootOf(URL url, String topFolder) {
        try {
            String spec = url.toString();
            if (spec.startsWith("jar:file:")) {
                String file = spec.substring("jar:".length(), spec.indexOf("!/"));
                return Paths.get(new java.net.URI(file)).toAbsolutePath().normalize();
            }
            if (spec.startsWith("file:")) {
                Path dir = Paths.get(url.toURI()).toAbsolutePath().normalize();
                return dir.getParent();
            }
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
