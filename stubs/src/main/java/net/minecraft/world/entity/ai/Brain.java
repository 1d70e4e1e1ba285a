// Stand-in for Minecraft's Brain: only what The Village Fights Back calls (villager brains are inert).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

/** A memory store; the only behaviour is walking to the WALK_TARGET memory, as the game's brains do. */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    /** setMemory. */
    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        // Any memory type is kept here; the game's brain keeps only types registered with it.
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }

    /** eraseMemory. */
    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }

    /** The stored value, or null (host). */
    @SuppressWarnings("unchecked")
    public <U> U getMemory(MemoryModuleType<U> type) { return (U) memories.get(type); }

    /** One tick: walks the mob to its WALK_TARGET, erasing it on arrival (host: Mob's AI step). */
    public void standinTick(Mob mob) {
        WalkTarget wt = getMemory(MemoryModuleType.f_26370_);
        if (wt == null) return;
        double close = Math.max(1.0, wt.closeEnoughDist());
        if (mob.m_20238_(wt.target()) <= close * close) {
            m_21936_(MemoryModuleType.f_26370_);
            mob.m_21573_().m_26573_();
        } else if (!wt.target().equals(mob.m_21573_().getTargetPos())) {
            mob.m_21573_().m_26519_(wt.target().f_82479_, wt.target().f_82480_, wt.target().f_82481_, wt.speedModifier());
        }
    }
}
