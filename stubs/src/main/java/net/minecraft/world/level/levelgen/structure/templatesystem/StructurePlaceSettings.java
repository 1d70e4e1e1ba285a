// Stand-in for Minecraft's StructurePlaceSettings: only what The Village Fights Back calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/** How a structure template is placed: rotation, mirror, pivot, entities. */
public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private Mirror mirror = Mirror.NONE;
    private BlockPos pivot = BlockPos.ZERO;
    private boolean ignoreEntities;

    /** Default settings: no rotation or mirror, pivot at the origin. */
    public StructurePlaceSettings() {}

    /** setRotation. */
    public StructurePlaceSettings m_74379_(Rotation rotation) { this.rotation = rotation; return this; }

    /** setMirror. */
    public StructurePlaceSettings m_74377_(Mirror mirror) { this.mirror = mirror; return this; }

    /** setRotationPivot. */
    public StructurePlaceSettings m_74385_(BlockPos pivot) { this.pivot = pivot; return this; }

    /** setIgnoreEntities. */
    public StructurePlaceSettings m_74402_(boolean ignoreEntities) { this.ignoreEntities = ignoreEntities; return this; }

    /** The rotation (host). */
    public Rotation getRotation() { return rotation; }

    /** The mirror (host). */
    public Mirror getMirror() { return mirror; }

    /** The rotation pivot (host). */
    public BlockPos getRotationPivot() { return pivot; }
}
