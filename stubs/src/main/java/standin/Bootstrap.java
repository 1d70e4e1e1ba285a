// Stand-in host: the game's bootstrap, which creates the vanilla objects once before any mod loads.
package standin;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;

/** Creates the vanilla registries' contents (blocks, items, effects, entity types...) once. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    /** Class-initialises every vanilla holder, in the game's order; a second call does nothing. */
    public static synchronized void init() {
        if (done) return;
        done = true;
        for (String holder : new String[] {
                "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.material.Fluid",
                "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.alchemy.Potions",
                "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.entity.EntityType",
                "net.minecraft.world.entity.ai.village.poi.PoiTypes",
                "net.minecraft.world.entity.npc.VillagerProfession",
                "net.minecraft.core.particles.ParticleTypes" }) {
            try {
                Class.forName(holder, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Items.bootstrapBlockItems();
        DefaultAttributes.standinRegisterVanilla();
        standin.guardvillagers.Guard.register();
        standin.witherstormmod.WitherStorm.register();
        standin.fromanotherworld.AlienBlocks.register();
    }
}
