// Stand-in for the Wither Storm companion mod's storm (witherstormmod:wither_storm): a plain monster.
package standin.witherstormmod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The Wither Storm: a monster with no goals of its own; the mod tells it by its id alone. */
public class WitherStorm extends Monster {
    /** The storm's entity type, registered as witherstormmod:wither_storm by {@link #register()}. */
    public static final EntityType<WitherStorm> TYPE = new EntityType<>(WitherStorm::new, MobCategory.MONSTER,
            new EntityDimensions(1.0F, 1.0F, false), false, 10, 3, "wither_storm");

    /** A storm of a type in a level. */
    public WitherStorm(EntityType<? extends WitherStorm> type, Level level) {
        super(type, level);
    }

    /** Registers the type and its attributes (host: at bootstrap, as the companion mod would be loaded). */
    public static void register() {
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("witherstormmod", "wither_storm"), TYPE);
        DefaultAttributes.standinMap().put(TYPE, Monster.m_33035_().m_22265_());
    }
}
