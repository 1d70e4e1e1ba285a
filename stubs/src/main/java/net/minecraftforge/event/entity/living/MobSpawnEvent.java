// Stand-in for Forge's MobSpawnEvent: FinalizeSpawn, posted before a mob's finalizeSpawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

/** An event about a mob spawning. */
public class MobSpawnEvent extends EntityEvent {
    private final Mob mob;
    private final ServerLevelAccessor level;

    /** Creates the event. */
    public MobSpawnEvent(Mob mob, ServerLevelAccessor level) { super(mob); this.mob = mob; this.level = level; }

    /** The spawning mob. */
    @Override
    public Mob getEntity() { return mob; }

    /** The level it spawns in. */
    public ServerLevelAccessor getLevel() { return level; }

    /** Posted before Mob.finalizeSpawn: canceling skips finalizeSpawn; setSpawnCancelled stops the spawn itself. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;

        /** Creates the event. */
        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) { super(mob, level); this.spawnType = spawnType; }

        /** Why the mob spawns. */
        public MobSpawnType getSpawnType() { return spawnType; }

        /** Stops (or allows) the spawn; the host then does not add the mob. */
        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }

        /** Whether a listener stopped the spawn. */
        public boolean isSpawnCancelled() { return spawnCancelled; }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }
}
