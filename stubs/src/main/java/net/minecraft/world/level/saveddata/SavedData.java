// Stand-in for Minecraft's SavedData: only what The Village Fights Back calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data kept with a level, saved as NBT when it is dirty. */
public abstract class SavedData {
    private boolean dirty;

    /** save: write this data into {@code tag} and return it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty: mark for saving. */
    public void m_77762_() { m_77760_(true); }

    /** setDirty(boolean). */
    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    /** isDirty. */
    public boolean m_77764_() { return dirty; }
}
