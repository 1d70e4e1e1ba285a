// Stand-in for Minecraft's Item (with Forge's item extensions): only what The Village Fights Back calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

/** An item kind; its overridable hooks are called by ItemStack's host helpers and the player's input. */
public class Item implements ItemLike {
    /** Block → its item, filled by BlockItem's constructor (read by Block.asItem through byBlockStandin). */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;
    private final FoodProperties foodProperties;
    private final boolean fireResistant;
    private final Rarity rarity;

    /** An item with the given properties. */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.foodProperties = properties.foodProperties;
        this.fireResistant = properties.fireResistant;
        this.rarity = properties.rarity;
    }

    /** Host: the item placing {@code block}, or air when it has none. */
    public static Item byBlockStandin(Block block) {
        Item item = BY_BLOCK.get(block);
        return item != null ? item : Items.AIR;
    }

    /** asItem. */
    @Override public Item m_5456_() { return this; }

    // ---- hooks ------------------------------------------------------------------------------

    /** use: right-click with the item in hand; food starts being eaten. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!isEdible()) return new InteractionResultHolder<>(InteractionResult.PASS, stack);
        if (!foodProperties.canAlwaysEat() && !player.m_36324_().needsFood()) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, stack);
    }

    /** useOn: right-click on a block. */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** releaseUsing: the player let go of the use key before the use finished. */
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}

    /** interactLivingEntity: the item used on a living entity (shears); PASS by default. */
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** finishUsingItem: the use ran its full duration; food is eaten. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!isEdible()) return stack;
        if (entity instanceof Player p) {
            p.m_36324_().eat(foodProperties.getNutrition(), foodProperties.getSaturationModifier());
        }
        if (!level.f_46443_) {
            for (Map.Entry<Supplier<MobEffectInstance>, Float> e : foodProperties.getEffects()) {
                if (level.f_46441_.m_188501_() < e.getValue()) entity.m_7292_(e.getKey().get());
            }
        }
        if (!(entity instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    /** getUseDuration in ticks (32 for food, else 0). */
    public int m_8105_(ItemStack stack) { return isEdible() ? 32 : 0; }

    /** getUseAnimation. */
    public UseAnim m_6164_(ItemStack stack) { return isEdible() ? UseAnim.EAT : UseAnim.NONE; }

    /** isFoil: draw the enchantment glint (enchanted stacks by default). */
    public boolean m_5812_(ItemStack stack) { return stack.isEnchanted(); }

    /** isFireResistant. */
    public boolean m_41475_() { return fireResistant; }

    /** getEnchantmentValue (enchantability). */
    public int m_6473_() { return 0; }

    /** isValidRepairItem: whether an anvil mends {@code stack} with {@code repair}; none by default. */
    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }

    /** isEnchantable: single, damageable items. */
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && canBeDepleted(); }

    /** mineBlock: a block was broken with this item. */
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { return false; }

    /** appendHoverText: add tooltip lines. */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** getName: the display name of a stack of this item. */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }

    /** getDescriptionId for a stack. */
    public String m_5671_(ItemStack stack) { return m_5524_(); }

    /** getDescriptionId: {@code item.<namespace>.<path>}. */
    public String m_5524_() { return idKey("item", ForgeRegistries.ITEMS.getKey(this)); }

    /** Forge: attribute modifiers this item gives in a slot. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return ImmutableMultimap.of();
    }

    /** Forge: armour texture override (null = default). */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    /** Forge: client extensions (custom renderer); called by the client setup. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    // ---- host helpers -----------------------------------------------------------------------

    /** Host: mining speed of this item on a block (1 = bare hand). */
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }

    /** Host: whether this item harvests the block's drops. */
    public boolean isCorrectToolForDrops(BlockState state) { return false; }

    /** Host: max stack size. */
    public int getMaxStackSize() { return maxStackSize; }

    /** Host: max damage (0 = not damageable). */
    public int getMaxDamage() { return maxDamage; }

    /** Host: whether the item takes damage. */
    public boolean canBeDepleted() { return maxDamage > 0; }

    /** Host: whether this is food. */
    public boolean isEdible() { return foodProperties != null; }

    /** {@code prefix.<namespace>.<path>} from a registry id ({@code prefix.unregistered} without one). */
    static String idKey(String prefix, ResourceLocation id) {
        return id == null ? prefix + ".unregistered" : prefix + "." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** Item properties builder. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;
        FoodProperties foodProperties;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;

        /** Default properties. */
        public Properties() {}

        /** fireResistant. */
        public Properties m_41486_() { fireResistant = true; return this; }

        /** stacksTo. */
        public Properties m_41487_(int max) { maxStackSize = max; return this; }

        /** food. */
        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; }

        /** craftRemainder. */
        public Properties m_41495_(Item remainder) { craftingRemainingItem = remainder; return this; }

        /** rarity. */
        public Properties m_41497_(Rarity r) { rarity = r; return this; }

        /** durability: damageable, stacks to 1. */
        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; }

        /** defaultDurability: durability unless one was set. */
        Properties defaultDurability(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }
    }
}
