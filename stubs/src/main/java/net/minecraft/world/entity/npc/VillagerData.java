// Stand-in for Minecraft's VillagerData: only what The Village Fights Back calls.
package net.minecraft.world.entity.npc;

/** A villager's profession and level (1 novice .. 5 master), an immutable value. */
public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    /** Data of a profession at a level (host). */
    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    /** getProfession. */
    public VillagerProfession m_35571_() {
        return profession;
    }

    /** setProfession: a copy with another profession. */
    public VillagerData m_35565_(VillagerProfession profession) {
        return new VillagerData(profession, level);
    }

    /** The level, 1..5 (host). */
    public int getLevel() {
        return level;
    }

    /** A copy at another level (host). */
    public VillagerData setLevel(int level) {
        return new VillagerData(profession, level);
    }
}
