// Stand-in for Minecraft's DimensionDataStorage: only what The Village Fights Back calls.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data, one gzip NBT file {@code <name>.dat} per entry in its data folder. */
public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    /** Storage reading and writing {@code <folder>/<name>.dat} (host). */
    public DimensionDataStorage(File folder) { this.folder = folder; }

    /** computeIfAbsent: the cached data, else the data loaded from its file, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File file = new File(folder, name + ".dat");
            if (file.isFile()) {
                try {
                    data = load.apply(NbtIo.readCompressed(file).m_128469_("data"));
                } catch (IOException e) {
                    throw new RuntimeException("cannot read saved data " + file, e);
                }
            } else {
                data = factory.get();
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry to its file and marks it clean (host: level save). */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            SavedData data = e.getValue();
            if (!data.m_77764_()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                folder.mkdirs();
                NbtIo.writeCompressed(root, new File(folder, e.getKey() + ".dat"));
            } catch (IOException ex) {
                throw new RuntimeException("cannot write saved data " + e.getKey(), ex);
            }
            data.m_77760_(false);
        }
    }
}
