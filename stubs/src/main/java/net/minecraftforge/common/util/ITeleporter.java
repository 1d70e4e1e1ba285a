// Stand-in for Forge's ITeleporter: places an entity in the destination level when it changes dimension.
package net.minecraftforge.common.util;

import java.util.function.Function;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Decides where a dimension-changing entity ends up. */
public interface ITeleporter {
    /**
     * Places the entity; repositionEntity(true/false) performs the default move (with/without portal search) and
     * returns the entity as it exists in the destination.
     */
    default Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
        return repositionEntity.apply(true);
    }
}
