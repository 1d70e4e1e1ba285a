// Stand-in for Minecraft's Sheep: only what The Village Fights Back calls.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.IForgeShearable;

/** A sheep: a coloured, shearable animal (wool drops and loot rolling are inert). */
public class Sheep extends Animal implements IForgeShearable {
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    /** A sheep of a type in a level. */
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_29873_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0).m_22268_(Attributes.f_22279_, 0.23);
    }

    /** setColor. */
    public void m_29855_(DyeColor color) {
        this.color = color;
    }

    /** isSheared. */
    public boolean m_29875_() {
        return sheared;
    }

    /** setSheared. */
    public void m_29878_(boolean sheared) {
        this.sheared = sheared;
    }

    /** Forge isShearable: alive, not shorn and grown up. */
    @Override
    public boolean isShearable(ItemStack item, Level level, BlockPos pos) {
        return m_6084_() && !sheared && !m_6162_();
    }

    /** Forge onSheared: cuts the wool (wool drops are inert). */
    @Override
    public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos, int fortune) {
        m_29878_(true);
        return List.of();
    }

    /** shear: cuts the wool (the Shearable hook). */
    public void m_5851_(SoundSource source) {
        m_29878_(true);
    }

    /** getDefaultLootTable: the table of its colour (loot rolling is inert). */
    public ResourceLocation m_7582_() {
        return new ResourceLocation("minecraft", "entities/sheep/" + color.name().toLowerCase(java.util.Locale.ROOT));
    }

    /** addAdditionalSaveData: plus colour and shorn state. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Sheared", sheared);
        tag.m_128344_("Color", (byte) color.ordinal());
    }

    /** readAdditionalSaveData: plus colour and shorn state. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        sheared = tag.m_128471_("Sheared");
        color = DyeColor.values()[Math.floorMod(tag.m_128445_("Color"), DyeColor.values().length)];
    }
}
