// Stand-in for Minecraft's StructureTemplateManager: only what The Village Fights Back calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.server.packs.resources.Resource;

/** Loads structure templates from {@code data/<ns>/structures/<path>.nbt} on the classpath. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    /** A manager with an empty cache (host). */
    public StructureTemplateManager() {}

    /** get: the template with this id, or empty when there is no such file. */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return cache.computeIfAbsent(id, StructureTemplateManager::load);
    }

    private static Optional<StructureTemplate> load(ResourceLocation id) {
        Optional<Resource> res = ClasspathResources.find("data",
                new ResourceLocation(id.m_135827_(), "structures/" + id.m_135815_() + ".nbt"));
        if (res.isEmpty()) return Optional.empty();
        try (InputStream in = res.get().m_215507_()) {
            return Optional.of(new StructureTemplate(NbtIo.readCompressed(in)));
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
