// Stand-in for Minecraft's Player: only what The Village Fights Back calls, plus the host's tick and save.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A player: inventory, abilities, profile, cooldowns and food; ticks post PlayerTickEvent START and END. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    /** Host: the container whose screen the player has open (the game's containerMenu), or null. */
    @Nullable public Container standinContainer;
    /** Host: the villager whose trades the player has open (the game's merchant menu), or null. */
    @Nullable public Villager standinTrader;

    /** A player of this profile in the level. */
    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        setUUID(profile.getId());
    }

    /** The player attributes: the living ones, attack damage 1, speed 0.1, attack speed 4 (host). */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22283_, 4.0);
    }

    /** getInventory. */
    public Inventory m_150109_() { return inventory; }

    /** getAbilities. */
    public Abilities m_150110_() { return abilities; }

    /** getGameProfile. */
    public GameProfile m_36316_() { return gameProfile; }

    /** getCooldowns. */
    public ItemCooldowns m_36335_() { return cooldowns; }

    /** getFoodData. */
    public FoodData m_36324_() { return foodData; }

    /** getName: the profile name. */
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    /** isCreative. */
    public boolean m_7500_() { return abilities.f_35937_; }

    /** isSpectator. */
    @Override public boolean m_5833_() { return false; }

    /** getSoundSource. */
    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    /** displayClientMessage: shown on the player's screen (the server player prints it). */
    public void m_5661_(Component message, boolean actionBar) {}

    /** awardStat (statistics are not kept). */
    public void m_36246_(Stat<?> stat) {}

    /** drop: throws the stack from the eyes along the look; the item entity is added to the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3));
        standinAddDrop(item);
        return item;
    }

    /** getItemBySlot: hands and armour live in the inventory. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    /** setItemSlot: into the inventory. */
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** Creative players only take void damage. */
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || m_7500_() && !source.m_276093_(DamageTypes.f_268724_);
    }

    /** dropEquipment: the whole inventory. */
    @Override protected void dropEquipment() { inventory.dropAll(); }

    /** tick: PlayerTickEvent START, noPhysics reset to isSpectator, the living tick, cooldowns, PlayerTickEvent END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        f_19794_ = m_5833_();
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** addAdditionalSaveData: plus inventory, selected slot, creative flag, food level. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.selected);
        tag.m_128379_("instabuild", abilities.f_35937_);
        tag.m_128405_("foodLevel", foodData.m_38702_());
    }

    /** readAdditionalSaveData: what addAdditionalSaveData wrote. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.load(tag.m_128437_("Inventory", 10));
        inventory.selected = tag.m_128451_("SelectedItemSlot");
        abilities.f_35937_ = tag.m_128471_("instabuild");
        if (tag.m_128441_("foodLevel")) foodData.m_38705_(tag.m_128451_("foodLevel"));
    }
}
