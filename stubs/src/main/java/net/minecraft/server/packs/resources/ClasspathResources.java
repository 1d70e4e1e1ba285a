// Stand-in host: finds data and asset files ({@code data/<ns>/...}, {@code assets/<ns>/...}) on the classpath.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/** Looks up and lists resource files on the classpath, as the game's resource packs would. */
public final class ClasspathResources {
    private ClasspathResources() {}

    /** The file {@code <root>/<ns>/<path>} (e.g. root "data", id "ns:structures/x.nbt"), if present. */
    public static Optional<Resource> find(String root, ResourceLocation id) {
        String name = root + "/" + id.m_135827_() + "/" + id.m_135815_();
        URL url = loader().getResource(name);
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    }

    /**
     * Every file {@code <root>/<ns>/<folder>/<path><suffix>}, keyed by {@code ns:path} (the folder and
     * suffix dropped), sorted by id.
     */
    public static Map<ResourceLocation, Resource> list(String root, String folder, String suffix) {
        Map<ResourceLocation, Resource> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (String name : allNames(root)) {
            String[] parts = name.split("/", 3);
            if (parts.length < 3 || !parts[2].startsWith(folder + "/") || !parts[2].endsWith(suffix)) continue;
            // The key drops the folder and suffix ("data/ns/structures/x.nbt" with folder
            // "structures" and suffix ".nbt" gives "ns:x"), unlike Minecraft's
            // ResourceManager.listResources, whose keys keep the full path
            // ("ns:structures/x.nbt").
            String path = parts[2].substring(folder.length() + 1, parts[2].length() - suffix.length());
            out.put(new ResourceLocation(parts[1], path), new Resource(() -> open(name)));
        }
        return out;
    }

    private static InputStream open(String name) throws IOException {
        URL url = loader().getResource(name);
        if (url == null) throw new IOException("missing resource " + name);
        return url.openStream();
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClasspathResources.class.getClassLoader();
    }

    /** Every resource name under {@code root/}, from classpath directories and jars. */
    private static Set<String> allNames(String root) {
        Set<String> names = new LinkedHashSet<>();
        Set<File> entries = new LinkedHashSet<>();
        for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!p.isEmpty()) entries.add(new File(p));
        }
        try {
            Enumeration<URL> urls = loader().getResources(root);
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if ("file".equals(u.getProtocol())) entries.add(Paths.get(u.toURI()).getParent().toFile());
            }
        } catch (Exception e) {
            // fall back to the class path entries alone
        }
        for (File f : entries) {
            try {
                if (f.isDirectory()) {
                    Path base = f.toPath();
                    Path dir = base.resolve(root);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> walk = Files.walk(dir)) {
                        walk.filter(Files::isRegularFile)
                            .forEach(q -> names.add(base.relativize(q).toString().replace(File.separatorChar, '/')));
                    }
                } else if (f.isFile() && f.getName().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(f)) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            JarEntry je = en.nextElement();
                            if (!je.isDirectory() && je.getName().startsWith(root + "/")) names.add(je.getName());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return names;
    }
}
