// Stand-in for Minecraft's StructureTemplate: only what The Village Fights Back calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** A structure template as read from its {@code .nbt} file: size, palette, blocks and entities. */
public class StructureTemplate {
    private final CompoundTag data;

    /** A template holding the NBT of a structure file (host). */
    public StructureTemplate(CompoundTag data) { this.data = data.m_6426_(); }

    /** getSize: the template's x/y/z extent. */
    public Vec3i m_163801_() {
        ListTag size = data.m_128437_("size", Tag.TAG_INT);
        if (size.size() < 3) return new Vec3i(0, 0, 0);
        return new Vec3i(size.m_128763_(0), size.m_128763_(1), size.m_128763_(2));
    }

    /** save: copy the template's NBT (size, palette, blocks, entities) into {@code tag} and return it. */
    public CompoundTag m_74618_(CompoundTag tag) {
        // Copies the stored NBT back as read; Minecraft instead rebuilds it from the parsed
        // template and adds a DataVersion.
        for (String key : data.getAllKeys()) tag.m_128365_(key, data.get(key).m_6426_());
        return tag;
    }

    /** calculateRelativePosition: a template position mirrored, then rotated about the settings' pivot. */
    public static BlockPos m_74563_(StructurePlaceSettings settings, BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        switch (settings.getMirror().name()) {
            case "LEFT_RIGHT" -> z = -z;
            case "FRONT_BACK" -> x = -x;
            default -> { }
        }
        int px = settings.getRotationPivot().m_123341_(), pz = settings.getRotationPivot().m_123343_();
        return switch (settings.getRotation().name()) {
            case "CLOCKWISE_90" -> new BlockPos(px + pz - z, y, pz - px + x);
            case "CLOCKWISE_180" -> new BlockPos(2 * px - x, y, 2 * pz - z);
            case "COUNTERCLOCKWISE_90" -> new BlockPos(px - pz + z, y, px + pz - x);
            default -> new BlockPos(x, y, z);
        };
    }
}
