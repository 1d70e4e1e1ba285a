// Stand-in host: Minecraft's DefaultAttributes as a host map from entity type to attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

/** The attribute supplier of each living entity type: vanilla ones and those from EntityAttributeCreationEvent. */
public final class DefaultAttributes {
    /**
     * In the game the vanilla suppliers form a fixed immutable map built when the class loads, and
     * Forge keeps mod-added suppliers in a map of its own; in this stub a single mutable map is
     * filled at run time and holds both.
     */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() {}

    /** The host map; the launcher hands it to EntityAttributeCreationEvent, whose put fills it (host). */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> standinMap() { return SUPPLIERS; }

    /** The supplier for a type; a type without one gets the plain living attributes (host). */
    public static AttributeSupplier standinGet(EntityType<?> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        return s != null ? s : Mob.m_21552_().m_22265_();
    }

    /** Puts the suppliers of the vanilla living types the stand-in registers (host: the launcher, before the mod's event). */
    public static void standinRegisterVanilla() {
        // Only the types listed here get a vanilla supplier, whereas the game's table covers every
        // vanilla living type; any other type falls back to standinGet's plain mob attributes.
        SUPPLIERS.put(EntityType.f_20532_, Player.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20529_, Mob.m_21552_().m_22265_());
        SUPPLIERS.put(EntityType.f_20492_, Villager.m_35503_().m_22265_());
        SUPPLIERS.put(EntityType.f_20460_, IronGolem.m_28883_().m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, Zombie.m_34328_().m_22265_());
        SUPPLIERS.put(EntityType.f_20524_, AbstractSkeleton.m_32166_().m_22265_());
        SUPPLIERS.put(EntityType.f_20558_, Creeper.m_32318_().m_22265_());
        SUPPLIERS.put(EntityType.f_20566_, EnderMan.m_32541_().m_22265_());
        SUPPLIERS.put(EntityType.f_20567_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        SUPPLIERS.put(EntityType.f_20455_, Guardian.m_32853_().m_22265_());
        SUPPLIERS.put(EntityType.f_20563_, ElderGuardian.m_32471_().m_22265_());
        SUPPLIERS.put(EntityType.f_20509_, Monster.m_33035_().m_22265_());
        SUPPLIERS.put(EntityType.f_20496_, WitherBoss.m_31501_().m_22265_());
        SUPPLIERS.put(EntityType.f_20520_, Sheep.m_29873_().m_22265_());
        SUPPLIERS.put(EntityType.f_20557_, Cow.m_28307_().m_22265_());
        SUPPLIERS.put(EntityType.f_20555_, Chicken.m_28263_().m_22265_());
        SUPPLIERS.put(EntityType.f_20553_, Cat.m_28168_().m_22265_());
        SUPPLIERS.put(EntityType.f_20499_, Wolf.m_30425_().m_22265_());
        SUPPLIERS.put(EntityType.f_20510_, Pig.m_29503_().m_22265_());
        SUPPLIERS.put(EntityType.f_20457_, Horse.m_30627_().m_22265_());
        SUPPLIERS.put(EntityType.f_20519_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0).m_22265_());
        SUPPLIERS.put(EntityType.f_20549_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 6.0).m_22265_());
        SUPPLIERS.put(EntityType.f_20513_, Pillager.m_33307_().m_22265_());
        SUPPLIERS.put(EntityType.f_20493_, Vindicator.m_34104_().m_22265_());
        SUPPLIERS.put(EntityType.f_20568_, Evoker.m_32657_().m_22265_());
        SUPPLIERS.put(EntityType.f_20495_, Witch.m_34155_().m_22265_());
        SUPPLIERS.put(EntityType.f_20518_, Ravager.m_33371_().m_22265_());
        SUPPLIERS.put(EntityType.f_20491_, Vex.m_34040_().m_22265_());
    }
}
