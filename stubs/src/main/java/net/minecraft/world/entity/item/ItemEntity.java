// Stand-in for Minecraft's ItemEntity: only what The Village Fights Back calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack: falls onto the floor, ages (gone after 6000 ticks), is picked up by a player who touches it. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    /** An item entity of a type in a level (empty). */
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** A dropped stack at a position, with a small random push and the usual 10-tick pickup delay. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        item = stack;
        pickupDelay = 10;
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
    }

    /** getItem: the stack it carries. */
    public ItemStack m_32055_() {
        return item;
    }

    /** getAge: ticks since it was dropped. */
    public int m_32059_() {
        return age;
    }

    /** tick: falls with gravity 0.04 onto the first solid block, ages, is picked up, despawns at 6000 ticks or when empty. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (item.m_41619_()) { m_146870_(); return; }
        if (pickupDelay > 0) pickupDelay--;
        m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        standinMove(m_20184_());
        double f = m_20096_() ? 0.5 : 0.98;
        m_20334_(m_20184_().f_82479_ * f, m_20184_().f_82480_ * 0.98, m_20184_().f_82481_ * f);
        if (++age >= 6000) { m_146870_(); return; }
        if (pickupDelay == 0 && !m_9236_().m_5776_()) standinPickup();
    }

    /** Host: the first player touching it takes as much of the stack as fits. */
    private void standinPickup() {
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0), Player::m_6084_)) {
            if (p.m_5833_()) continue;
            p.m_150109_().m_36054_(item);
            if (item.m_41619_()) { m_146870_(); return; }
        }
    }

    /** defineSynchedData: nothing synced. */
    @Override
    protected void m_8097_() {
    }

    /** addAdditionalSaveData: age and pickup delay. */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
    }

    /** readAdditionalSaveData: age and pickup delay. */
    @Override
    public void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
    }
}
