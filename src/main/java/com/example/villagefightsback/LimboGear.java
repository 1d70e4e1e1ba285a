package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Set-bonus + soft-block-breaker helpers for the Limbo armour.
 *
 * Jobs:
 *   1. Classify an ItemStack as a Limbo piece (either chestplate counts).
 *   2. Count the Limbo pieces a LivingEntity wears / check for the full set.
 *   3. Break any block below ancient-debris hardness that the entity's hitbox
 *      overlaps, with drops.
 *   4. Check whether an entity touches bedrock.
 */
public final class LimboGear {
    private LimboGear() {}

    // ---------- piece classification ----------

    public static boolean isLimboPiece(ItemStack stack) {
        return stack.m_41720_() == ModArmor.LIMBO_HELMET.get()
                || stack.m_41720_() == ModArmor.LIMBO_CHESTPLATE.get()
                || stack.m_41720_() == ModArmor.LIMBO_ELYTRA_CHESTPLATE.get()
                || stack.m_41720_() == ModArmor.LIMBO_LEGGINGS.get()
                || stack.m_41720_() == ModArmor.LIMBO_BOOTS.get();
    }

    /** True for either the Limbo Chestplate or the Limbo Elytra Chestplate. */
    private static boolean isLimboChest(ItemStack stack) {
        return stack.m_41720_() == ModArmor.LIMBO_CHESTPLATE.get()
                || stack.m_41720_() == ModArmor.LIMBO_ELYTRA_CHESTPLATE.get();
    }

    public static int wornCount(LivingEntity e) {
        int n = 0;
        for (EquipmentSlot s : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            if (isLimboPiece(e.m_6844_(s))) n++;
        }
        return n;
    }

    /** True iff all four armour slots hold Limbo pieces, the chest being either
     *  chestplate. */
    public static boolean hasFullSet(LivingEntity e) {
        return e.m_6844_(EquipmentSlot.HEAD).m_41720_() == ModArmor.LIMBO_HELMET.get()
                && isLimboChest(e.m_6844_(EquipmentSlot.CHEST))
                && e.m_6844_(EquipmentSlot.LEGS).m_41720_() == ModArmor.LIMBO_LEGGINGS.get()
                && e.m_6844_(EquipmentSlot.FEET).m_41720_() == ModArmor.LIMBO_BOOTS.get();
    }

    /** True iff {@code stack} is armour of the Limbo material AND its equipment
     *  slot is {@code slot}. */
    public static boolean isPieceForSlot(ItemStack stack, EquipmentSlot slot) {
        if (!(stack.m_41720_() instanceof ArmorItem ai)) return false;
        return ai.m_40401_() == LimboArmorMaterial.INSTANCE
                && ai.m_40402_() == slot;
    }

    // ---------- soft-block breaker ----------

    /** Blocks at or above this hardness are not broken on contact. */
    public static final float ANCIENT_DEBRIS_HARDNESS = 30f;

    public static void breakSoftBlocksOnContact(LivingEntity e) {
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        // AABB widened sideways by a small margin so flush blocks are caught.
        AABB box = e.m_20191_();
        final double EPS = 0.02;
        int minX = Mth.m_14107_(box.f_82288_ - EPS), maxX = Mth.m_14107_(box.f_82291_ + EPS);
        int minZ = Mth.m_14107_(box.f_82290_ - EPS), maxZ = Mth.m_14107_(box.f_82293_ + EPS);
        int minY = Mth.m_14107_(box.f_82289_ + EPS), maxY = Mth.m_14107_(box.f_82292_ + EPS);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    p.m_122178_(x, y, z);
                    BlockState s = sl.m_8055_(p);
                    if (s.m_60795_()) continue;
                    if (isPhaseDoor(s)) continue;
                    float h = s.m_60800_(sl, p);
                    if (h < 0f) continue;
                    if (h >= ANCIENT_DEBRIS_HARDNESS) continue;
                    if (s.m_60713_(Blocks.f_50752_)) continue;
                    sl.m_46953_(p.m_7949_(), true, e);
                }
            }
        }
    }

    /** Fake blocks that contact never breaks. Compared by block class. */
    public static boolean isPhaseDoor(BlockState s) {
        return s.m_60734_() instanceof FakeCobblestoneBlock
                || s.m_60734_() instanceof FakeObsidianBlock
                || s.m_60734_() instanceof FakeBedrockBlock;
    }

    // ---------- bedrock proximity ----------

    /** True iff any block in the entity's AABB right now is real bedrock. */
    public static boolean touchesBedrock(Entity e) {
        AABB box = e.m_20191_();
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (BlockPos p : BlockPos.m_121940_(min, max)) {
            if (e.m_9236_().m_8055_(p).m_60713_(Blocks.f_50752_)) {
                return true;
            }
        }
        return false;
    }
}
