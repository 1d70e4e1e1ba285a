// Stand-in for Minecraft's AbstractArrow: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** An arrow: flies with gravity 0.05, damages what it hits (speed × base damage), sticks in blocks, may be picked up. */
public abstract class AbstractArrow extends Projectile {
    /** pickup: whether a player may pick it up. */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private byte pierceLevel;
    private boolean inGround;
    private BlockPos stuckIn;
    private int life;

    /** An arrow of a type in a level. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** An arrow shot by a shooter from just below its eyes; players' arrows can be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    /** setBaseDamage. */
    public void m_36781_(double damage) { baseDamage = damage; }

    /** getBaseDamage. */
    public double m_36789_() { return baseDamage; }

    /** setPierceLevel: how many entities it passes through. */
    public void m_36767_(byte level) { pierceLevel = level; }

    /** getEffectSource: who the hit's effects come from (the owner, else the arrow). */
    public Entity m_150173_() {
        Entity owner = m_19749_();
        return owner != null ? owner : this;
    }

    /** getPickupItem: the item a player gets back. */
    protected abstract ItemStack m_7941_();

    /** doPostHurtEffects: after it hurt a living target. */
    protected void m_7761_(LivingEntity target) {
    }

    /** tick: flies with drag 0.99 and gravity 0.05 until it sticks; a stuck arrow lasts 1200 ticks and can be picked up. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (inGround) {
            if (stuckIn == null || !standinSolid(m_9236_(), stuckIn)) { inGround = false; }
            else {
                if (++life >= 1200) m_146870_();
                else standinPickup();
                return;
            }
        }
        standinStep();
        if (m_213877_() || inGround) return;
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0.0, -0.05, 0.0));
        standinFaceMotion();
    }

    /** onHitEntity: damage of speed × base damage (rounded up); a living target gets the post-hurt effects. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        int damage = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
        boolean hurt = target.m_6469_(m_269291_().arrow(this, owner), damage);
        if (hurt && target instanceof LivingEntity living) m_7761_(living);
        if (pierceLevel > 0) pierceLevel--;
        else m_146870_();
    }

    /** onHitBlock: sticks in the block. */
    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        inGround = true;
        stuckIn = result.m_82425_();
        life = 0;
        m_20334_(0.0, 0.0, 0.0);
    }

    /** addAdditionalSaveData: owner, damage, pickup rule, stuck state. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
        tag.m_128344_("pickup", (byte) f_36705_.ordinal());
        tag.m_128379_("inGround", inGround);
    }

    /** readAdditionalSaveData: owner, damage, pickup rule, stuck state. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        f_36705_ = Pickup.values()[Math.floorMod(tag.m_128445_("pickup"), Pickup.values().length)];
        inGround = tag.m_128471_("inGround");
        if (inGround) stuckIn = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
    }

    /** Host: a player touching a stuck, pickable arrow takes it into the inventory. */
    private void standinPickup() {
        if (f_36705_ != Pickup.ALLOWED || m_9236_().m_5776_()) return;
        AABB box = m_20191_().m_82400_(1.0);
        ItemStack stack = m_7941_();
        if (stack.m_41619_()) return;
        for (Player p : m_9236_().m_6443_(Player.class, box, Player::m_6084_)) {
            if (p.m_150109_().m_36054_(stack)) { m_146870_(); return; }
        }
    }

    /** Who may pick an arrow up. */
    public enum Pickup { DISALLOWED, ALLOWED }
}
