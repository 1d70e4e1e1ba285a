// Stand-in host: the player's inputs, each doing what the game does for it, in its order, with its events.
package standin;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/** One entry point per input the mod reacts to; tests and the console call these. */
public final class PlayerInput {
    private PlayerInput() {}

    /** Uses the held item (right-click in the air): the item's use; its result replaces the held stack. */
    public static InteractionResult use(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.use(player.m_9236_(), player, hand);
        if (result.getObject() != player.m_21120_(hand)) player.m_21008_(hand, result.getObject());
        return result.getResult();
    }

    /** Selects a hotbar slot (0-8), as the number keys do: the held item becomes that slot's. */
    public static void select(ServerPlayer player, int slot) {
        player.m_150109_().selected = Math.max(0, Math.min(8, slot));
    }

    /** Lets go of the item being used (held use key released): the item's releaseUsing, then the use stops. */
    public static void release(ServerPlayer player) {
        player.m_5810_();
    }

    /**
     * Uses the held item on a block's face (right-click): RightClickBlock (canceled: its result), then the block's
     * use, then (if the block did not act) the item's useOn, which places blocks with EntityPlaceEvent.
     */
    public static InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face) {
        Level level = player.m_9236_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, face);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        BlockState state = level.m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (result.consumesAction()) return result;
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Left-clicks a block: LeftClickBlock, then the block's attack. */
    public static void hit(ServerPlayer player, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP))) return;
        BlockState state = player.m_9236_().m_8055_(pos);
        state.m_60734_().m_6256_(state, player.m_9236_(), pos, player);
    }

    /**
     * Breaks a block: BreakEvent (canceled: nothing), the block's playerWillDestroy, its removal, then (not in
     * creative) its drops for the held tool (only with the right tool when the block needs it) and the tool's mineBlock.
     */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        state.m_60734_().m_5707_(level, pos, state, player);
        if (!level.m_7471_(pos, false)) return false;
        if (!player.m_7500_()) {
            ItemStack tool = player.m_21205_();
            if (!state.m_60834_() || tool.m_41735_(state)) Level.dropResources(level, pos, state, tool);
            tool.mineBlock(level, state, pos, player);
        }
        return true;
    }

    /** Attacks an entity with the held item: its attack damage (held-item modifiers included) as a player attack. */
    public static boolean attack(ServerPlayer player, Entity target) {
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        return target.m_6469_(player.m_269291_().playerAttack(player), damage);
    }

    /**
     * Right-clicks an entity: EntityInteractSpecific (canceled: its result), the entity's interact (a villager opens
     * its trades), then, if that did not act, on a living target the held item's interactLivingEntity (shears shear).
     */
    public static InteractionResult interact(ServerPlayer player, Entity target) {
        PlayerInteractEvent.EntityInteractSpecific event = new PlayerInteractEvent.EntityInteractSpecific(
                player, InteractionHand.MAIN_HAND, target, target.m_20182_().m_82546_(player.m_20182_()));
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResult result = target.m_6096_(player, InteractionHand.MAIN_HAND);
        if (result.consumesAction()) return result;
        if (!(target instanceof net.minecraft.world.entity.LivingEntity living)) return InteractionResult.PASS;
        ItemStack stack = player.m_21205_();
        return stack.m_41619_() ? InteractionResult.PASS : stack.interactLivingEntity(player, living, InteractionHand.MAIN_HAND);
    }

    /** Takes a crafted stack out of the crafting grid: ItemCraftedEvent, then into the inventory. */
    public static ItemStack craft(ServerPlayer player, ItemStack result) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, player.m_150109_()));
        if (!player.m_150109_().m_36054_(result) && !result.m_41619_()) player.m_36176_(result, false);
        return result;
    }

    /**
     * Mends the held item at an anvil with the inventory's repair material (the item's isValidRepairItem): each unit
     * takes off a quarter of its durability, as the game's anvil does. Returns the units used.
     */
    public static int repair(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        int used = 0;
        for (int slot = 0; slot < player.m_150109_().m_6643_() && stack.getDamageValue() > 0; slot++) {
            ItemStack unit = player.m_150109_().m_8020_(slot);
            while (unit != stack && !unit.m_41619_() && stack.getDamageValue() > 0 && stack.m_41720_().m_6832_(stack, unit)) {
                stack.setDamageValue(stack.getDamageValue() - Math.max(1, stack.getMaxDamage() / 4));
                unit.m_41774_(1);
                used++;
            }
        }
        return used;
    }

    /**
     * A brewing stand's step on the held potion with one {@code ingredient} from the inventory: the output of the
     * brewing recipe registry replaces the potion and the ingredient is used. With no recipe (or no such ingredient)
     * nothing changes and the empty stack is returned.
     */
    public static ItemStack brew(ServerPlayer player, Item ingredient) {
        ItemStack potion = player.m_21205_();
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack unit = player.m_150109_().m_8020_(slot);
            if (unit == potion || !unit.m_150930_(ingredient)) continue;
            ItemStack out = BrewingRecipeRegistry.getOutput(potion, unit);
            if (out.m_41619_()) return out;
            player.m_21008_(InteractionHand.MAIN_HAND, out);
            unit.m_41774_(1);
            return out;
        }
        return ItemStack.f_41583_;
    }

    /** Closes the player's open container (a chest or a villager's trades): PlayerContainerEvent.Close, then it is shut. */
    public static void closeContainer(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player));
        player.standinContainer = null;
        player.standinTrader = null;
    }

    /** Shift-clicks a slot of the open container: its stack moves into the inventory as far as it fits. Returns what moved. */
    public static ItemStack take(ServerPlayer player, int slot) {
        Container container = player.standinContainer;
        if (container == null) throw new IllegalStateException("no container open");
        ItemStack taken = container.m_8020_(slot);
        ItemStack rest = taken.m_41777_();
        player.m_150109_().m_36054_(rest);
        container.m_6836_(slot, rest.m_41619_() ? ItemStack.f_41583_ : rest);
        taken.setCount(taken.m_41613_() - rest.m_41613_());
        return taken;
    }

    /**
     * Buys offer n of the open trades, as the game's merchant screen does: unless the offer is used up or the inventory
     * lacks its price, the price leaves the inventory, the result enters it (or drops) and the offer counts a use.
     */
    public static boolean trade(ServerPlayer player, int n) {
        if (player.standinTrader == null) throw new IllegalStateException("no trades open");
        MerchantOffer offer = player.standinTrader.m_6616_().get(n);
        Inventory inventory = player.m_150109_();
        int left = offer.getCostA().m_41613_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (inventory.m_8020_(slot).m_150930_(offer.getCostA().m_41720_())) left -= inventory.m_8020_(slot).m_41613_();
        }
        if (offer.getUses() >= offer.getMaxUses() || left > 0) return false;
        for (int slot = 0, price = offer.getCostA().m_41613_(); price > 0; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_150930_(offer.getCostA().m_41720_())) continue;
            int paid = Math.min(price, stack.m_41613_());
            stack.m_41774_(paid);
            price -= paid;
        }
        ItemStack result = offer.getResult().m_41777_();
        inventory.m_36054_(result);
        player.m_36176_(result, false);
        offer.increaseUses();
        return true;
    }

    /** Presses a key by its mapping name (key.thevillagefightsback.limbo_beam) or its letter (g) on the client. */
    public static boolean key(String name) {
        KeyMapping mapping = KeyMapping.ALL.get(name);
        int code = mapping != null ? mapping.standinKey() : name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : -1;
        if (code < 0) return false;
        Minecraft.m_91087_().standinPressKey(code);
        return true;
    }
}
