// Stand-in for Minecraft's VillagerProfession: only what The Village Fights Back calls.
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** A villager job, by name and acquirable job site (its wanted items and work sound are inert). */
public class VillagerProfession {
    /** NONE: no job. */
    public static final VillagerProfession f_35585_ = vanilla("none");
    /** CLERIC. */
    public static final VillagerProfession f_35589_ = vanilla("cleric");
    /** WEAPONSMITH. */
    public static final VillagerProfession f_35599_ = vanilla("weaponsmith");

    private final String name;
    private final Predicate<Holder<PoiType>> acquirableJobSite;

    /** A profession: name, held and acquirable job-site tests, requested items, secondary job blocks, work sound. */
    public VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
                              ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound) {
        this.name = name;
        this.acquirableJobSite = acquirableJobSite;
    }

    /** Whether a jobless villager takes this profession at a job site of this type (host). */
    public boolean acquires(Holder<PoiType> jobSite) { return acquirableJobSite.test(jobSite); }

    /** A vanilla profession, registered as minecraft:name (job sites are not part of the stand-in). */
    private static VillagerProfession vanilla(String name) {
        VillagerProfession p = new VillagerProfession(name, h -> false, h -> false, ImmutableSet.of(), ImmutableSet.of(), null);
        return BuiltInRegistries.VILLAGER_PROFESSION.register(new ResourceLocation("minecraft", name), p);
    }

    /** The name. */
    @Override
    public String toString() {
        return name;
    }
}
