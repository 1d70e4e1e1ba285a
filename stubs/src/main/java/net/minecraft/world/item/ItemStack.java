// Stand-in for Minecraft's ItemStack: only what The Village Fights Back calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** A count of an item with its NBT tag (damage under "Damage", enchantments under "Enchantments"). */
public final class ItemStack {
    /** EMPTY: the empty stack. */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    /** One of {@code item}. */
    public ItemStack(ItemLike item) { this(item, 1); }

    /** {@code count} of {@code item}. */
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty. */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    /** getItem (air when empty). */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    /** is: whether this stack holds {@code item}. */
    public boolean m_150930_(Item item) { return m_41720_() == item; }

    /** getCount. */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** shrink. */
    public void m_41774_(int n) { setCount(count - n); }

    /** isEdible. */
    public boolean m_41614_() { return m_41720_().isEdible(); }

    /** copy. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    /** hurtAndBreak: damage the stack; when it breaks, {@code onBroken} runs and the stack shrinks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || entity instanceof Player p && p.m_150110_().f_35937_) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    /** getAttributeModifiers for a slot. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41720_().getAttributeModifiers(slot, this);
    }

    /** enchant: append an enchantment at a level to the "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag t = m_41784_();
        ListTag list = t.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        CompoundTag e = new CompoundTag();
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        e.m_128359_("id", String.valueOf(id));
        e.putShort("lvl", (short) level);
        list.add(e);
        t.m_128365_("Enchantments", list);
    }

    /** getDestroySpeed on a block. */
    public float m_41691_(BlockState state) { return m_41720_().getDestroySpeed(this, state); }

    /** isCorrectToolForDrops on a block. */
    public boolean m_41735_(BlockState state) { return m_41720_().isCorrectToolForDrops(state); }

    /** getOrCreateTag. */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getOrCreateTagElement: the compound under {@code key}, created if missing. */
    public CompoundTag m_41698_(String key) {
        CompoundTag child = m_41737_(key);
        if (child == null) {
            child = new CompoundTag();
            m_41784_().m_128365_(key, child);
        }
        return child;
    }

    /** getTagElement: the compound under {@code key}, or null. */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.contains(key, Tag.TAG_COMPOUND) ? tag.m_128469_(key) : null;
    }

    // ---- host helpers -----------------------------------------------------------------------

    /** Host: setCount. */
    public void setCount(int n) { count = n; }

    /** Host: grow. */
    public void grow(int n) { setCount(count + n); }

    /** Host: the tag, or null. */
    public CompoundTag getTag() { return tag; }

    /** Host: replace the tag. */
    public void setTag(CompoundTag tag) { this.tag = tag; }

    /** Host: whether there is a tag. */
    public boolean hasTag() { return tag != null && !tag.getAllKeys().isEmpty(); }

    /** Host: damage taken. */
    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** Host: set damage taken. */
    public void setDamageValue(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    /** Host: max damage of the item. */
    public int getMaxDamage() { return m_41720_().getMaxDamage(); }

    /** Host: whether the stack takes damage (not when tagged Unbreakable). */
    public boolean isDamageableItem() { return !m_41619_() && m_41720_().canBeDepleted() && (tag == null || !tag.m_128471_("Unbreakable")); }

    /** Host: max stack size. */
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    /** Host: whether the stack carries enchantments. */
    public boolean isEnchanted() { return tag != null && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty(); }

    /** Host: the display name (the item's getName hook). */
    public Component getHoverName() { return m_41720_().m_7626_(this); }

    /** Host: the tooltip: the name, the item's appendHoverText lines, then ItemTooltipEvent's additions. */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    /** Host: use in hand (the item's use hook). */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    /** Host: use on a block (the item's useOn hook). */
    public InteractionResult useOn(UseOnContext context) { return m_41720_().m_6225_(context); }

    /** Host: the use finished (the item's finishUsingItem hook); returns the stack left in hand. */
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }

    /** Host: the use was released early (the item's releaseUsing hook). */
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { m_41720_().m_5551_(this, level, entity, timeLeft); }

    /** Host: used on a living entity (the item's interactLivingEntity hook). */
    public InteractionResult interactLivingEntity(Player player, LivingEntity entity, InteractionHand hand) {
        return m_41720_().m_6880_(this, player, entity, hand);
    }

    /** Host: use duration in ticks. */
    public int getUseDuration() { return m_41720_().m_8105_(this); }

    /** Host: a block was broken with this stack (the item's mineBlock hook). */
    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        m_41720_().m_6813_(this, level, state, pos, player);
    }

    /** Host: same item and equal tags. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tagOrNull(), b.tagOrNull());
    }

    private CompoundTag tagOrNull() { return hasTag() ? tag : null; }

    /** Host: write {@code id}, {@code Count} and {@code tag} into {@code out}. */
    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** Host: read a stack written by {@link #save}. */
    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return f_41583_;
        ItemStack s = new ItemStack(item, in.m_128445_("Count"));
        if (in.contains("tag", Tag.TAG_COMPOUND)) s.tag = in.m_128469_("tag").m_6426_();
        return s;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
