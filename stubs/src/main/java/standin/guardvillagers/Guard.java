// Stand-in for the Guard Villagers companion mod's guard (guardvillagers:guard): a plain humanoid that holds a weapon.
package standin.guardvillagers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A village guard: walks, fights enemies (creepers aside) and whoever hurts it, spawns with an iron sword. */
public class Guard extends PathfinderMob {
    /** The guard's entity type, registered as guardvillagers:guard by {@link #register()}. */
    public static final EntityType<Guard> TYPE = new EntityType<>(Guard::new, MobCategory.CREATURE,
            new EntityDimensions(0.6F, 1.95F, false), false, 10, 3, "guard");

    /** A guard of a type in a level. */
    public Guard(EntityType<? extends Guard> type, Level level) {
        super(type, level);
    }

    /** Registers the type and its attributes (host: at bootstrap, as the companion mod would be loaded). */
    public static void register() {
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("guardvillagers", "guard"), TYPE);
        DefaultAttributes.standinMap().put(TYPE, createAttributes().m_22265_());
    }

    /** The guard's attributes: 20 health, walking speed 0.5, 1 attack damage, follows 20 blocks. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22277_, 20.0);
    }

    /** registerGoals: melee, stroll, look; retaliate and hunt enemies. */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 0.8, true));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.5));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Guard.class));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 5, true, false,
                e -> e instanceof Enemy && !(e instanceof Creeper)));
    }

    /** populateDefaultEquipmentSlots: an iron sword in hand. */
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
    }

    /** finalizeSpawn: equips the guard. */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData groupData, CompoundTag tag) {
        m_213945_(f_19796_, difficulty);
        return super.m_6518_(level, difficulty, reason, groupData, tag);
    }
}
