/*
 * Reacts to a player right-clicking a specific entity: onGiveWeapon drops out early unless the
 * checks pass, asks isWeapon about the stack in the hand used, and then rewrites the stand's saved
 * data with ShowArms set.
 */
package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Right-clicking an armor stand with a weapon (ranged weapons, tridents, this mod's rocket
 * launchers, maces and fire grenades, or anything with main-hand attack damage) turns on its
 * arms (ShowArms). Right-clicking with a non-weapon never flips it.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArmorStandEvents {

    private ArmorStandEvents() {}

    @SubscribeEvent
    public static void onGiveWeapon(PlayerInteractEvent.EntityInteractSpecific event) {
        // Each guard returns before anything is written, so a failed check leaves the stand
        // untouched.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getTarget() instanceof ArmorStand stand)) return;
        if (stand.m_31671_()) return;
        if (!isWeapon(event.getEntity().m_21120_(event.getHand()))) return;

        // Writing all saved data into a fresh tag and reading it back keeps every other field
        // unchanged; ShowArms is only ever set true, never cleared.
        CompoundTag tag = new CompoundTag();
        stand.m_7380_(tag);
        tag.m_128379_("ShowArms", true);
        stand.m_7378_(tag);
    }

    private static boolean isWeapon(ItemStack stack) {
        // An empty hand is never a weapon.
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        if (item instanceof ProjectileWeaponItem
                || item instanceof TridentItem
                || item instanceof RocketLauncherItem
                || item instanceof MaceItem
                || item instanceof FireGrenadeItem) return true;
        // Items outside these classes still count when their main-hand attribute modifiers include
        // attack damage, as a sword's do.
        return stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
    }
}
