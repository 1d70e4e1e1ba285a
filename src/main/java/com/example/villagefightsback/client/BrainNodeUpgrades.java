/*
 * Static table of the upgrades unlocked at each Brain Node level, read by BrainNodeScreen. The
 * screen draws each entry's entity, texture or item icon and shows its name and description as a
 * tooltip. The record's canonical constructor holds all five fields. Three convenience
 * constructors each fill one icon source (an entity also gets a fallback item), style the name
 * yellow and style the description gray. LEVELS is indexed from zero while levels start at one,
 * and forLevel converts between them with a bounds check.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEntities;
import com.example.villagefightsback.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Client-side presentation data for the Brain Node upgrade tree.
 *
 * Each Brain Node level unlocks zero or more upgrades, displayed as item, texture or entity
 * icons on the brain-node GUI.
 */
public final class BrainNodeUpgrades {
    /**
     * Holds only static data, so it is never instantiated.
     */
    private BrainNodeUpgrades() {}

    /** A single upgrade shown inside a level row. */
    public record Upgrade(ItemStack icon, ResourceLocation texture, EntityType<?> entity,
                          Component name, Component desc) {
        /** Item-icon upgrade. */
        public Upgrade(ItemStack icon, String name, String desc) {
            // Texture and entity are left null so the screen falls through to drawing the item.
            this(icon, null, null, lit(name), gray(desc));
        }

        /** Texture-icon upgrade (e.g. a face overlay). */
        public Upgrade(ResourceLocation texture, String name, String desc) {
            // An empty stack rather than null fills the item slot, so none of the convenience
            // constructors leave the icon null.
            this(ItemStack.f_41583_, texture, null, lit(name), gray(desc));
        }

        /** Entity-icon upgrade; {@code fallback} is the item used if the entity can't be drawn. */
        public Upgrade(EntityType<?> entity, ItemStack fallback, String name, String desc) {
            // The screen tries the entity first and draws the fallback item only when entity
            // rendering reports failure and no texture is set.
            this(fallback, null, entity, lit(name), gray(desc));
        }

        /**
         * Upgrade names are shown in yellow as the first tooltip line.
         */
        private static Component lit(String s) {
            return Component.m_237113_(s).m_130940_(ChatFormatting.YELLOW);
        }

        /**
         * Descriptions are shown in gray as the second tooltip line.
         */
        private static Component gray(String s) {
            return Component.m_237113_(s).m_130940_(ChatFormatting.GRAY);
        }
    }

    /** Index 0 = level 1, index 1 = level 2, ... */
    public static final List<List<Upgrade>> LEVELS = List.of(
            // Level 1
            List.of(
                    new Upgrade(new ItemStack(Items.f_42383_), "Guards", "Guard villagers patrol and defend the village."),
                    new Upgrade(new ItemStack(ModBlocks.FAKE_COBBLESTONE_ITEM.get()), "Wall Building", "Villagers build a defensive wall around the village."),
                    new Upgrade(new ItemStack(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()), "Iron Factory", "Iron Factory nodes (craftable now) spawn an iron golem every sunset.")
            ),
            // Level 2
            List.of(
                    new Upgrade(ModEntities.WALL_DEFENDER.get(), new ItemStack(ModBlocks.WALL_DEFENDER_SPAWN.get()), "Wall Defenders", "Turrets in protecting-glass shells rise above the gates and gun down attackers."),
                    new Upgrade(new ItemStack(ModBlocks.PROTECTING_GLASS_ITEM.get()), "Defender Golems", "Iron golems become Defender Golems with 150 HP, a golem punch and a built-in turret."),
                    new Upgrade(new ItemStack(ModBlocks.BARRACKS_NODE_ITEM.get()), "Barracks", "Barracks nodes (craftable now) muster a squad of guards every sunset."),
                    new Upgrade(new ItemStack(Items.f_42616_), "Fertilization", "Paths fertilize the land; miners dig the Rich blocks for emeralds.")
            ),
            // Level 3
            List.of(
                    new Upgrade(new ItemStack(ModItems.ALIEN_SLASHER.get()), "Advanced Weaponry", "Villagers, guards and golems hit much harder."),
                    new Upgrade(new ItemStack(ModBlocks.FAKE_OBSIDIAN_ITEM.get()), "Obsidian Wall", "An obsidian-tough outer wall rises, with its own gate turrets."),
                    new Upgrade(new ItemStack(ModBlocks.LURE_TOWER_NODE_ITEM.get()), "Lure Tower", "Lure Tower nodes trap attackers in powder snow and lava under a turret."),
                    new Upgrade(new ItemStack(ModBlocks.GREEN_TNT_ITEM.get()), "Expansion", "Settlers stream out and found new houses and towers beyond the wall.")
            ),
            // Level 4
            List.of(
                    new Upgrade(ModEntities.WALL_DEFENDER_STAGE4.get(), new ItemStack(ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get()), "Rocket Defenders", "Wall defenders fire rockets every two seconds, switching to gunfire at point-blank range."),
                    new Upgrade(new ItemStack(ModBlocks.REINFORCED_GLASS_ITEM.get()), "Glass Dome", "A reinforced-glass dome seals the village from aerial attacks."),
                    new Upgrade(new ItemStack(ModItems.ROCKET_LAUNCHER.get()), "Gigachad Golems", "Defender Golems become gold-plated Gigachad Golems with 200 HP and a rocket launcher."),
                    new Upgrade(new ResourceLocation("thevillagefightsback", "textures/gui/emeraldger_face.png"), "Emeraldgers", "Emerald Virus inflicts Wither II; dead hosts rise as Emeraldgers that grow with each kill."),
                    new Upgrade(new ResourceLocation("thevillagefightsback", "textures/gui/air_strike.png"), "Air Strikes", "When attacked, the brain node rains 27 rockets on the strongest nearby enemy.")
            )
    );

    /** Upgrades unlocked at a given level (empty list for unknown levels). */
    public static List<Upgrade> forLevel(int level) {
        // Converts the one-based level to a zero-based list index.
        int i = level - 1;
        // Example: level 1 maps to index 0, the first list. Level 0 or level 5 falls outside the
        // four entries and returns an empty list, for which the screen shows placeholder text.
        return (i >= 0 && i < LEVELS.size()) ? LEVELS.get(i) : List.of();
    }
}
