// Stand-in for Minecraft's BuiltInRegistries: the game's registries (empty until the host's bootstrap fills them).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

/**
 * The built-in registries. Plain-named fields are host-only (vanilla bootstraps register into them); their creation
 * order is the order the host posts RegisterEvent in (blocks and items first, as Forge does).
 */
public class BuiltInRegistries {
    /** Host: blocks. */
    public static final Registry<Block> BLOCK = new Registry<>(key("block"));
    /** BLOCK. */
    public static final Registry<Block> f_256975_ = BLOCK;
    /** Host: items. */
    public static final Registry<Item> ITEM = new Registry<>(key("item"));
    /** Host: fluids. */
    public static final Registry<Fluid> FLUID = new Registry<>(key("fluid"));
    /** Host: sound events. */
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(key("sound_event"));
    /** Host: mob effects. */
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(key("mob_effect"));
    /** Host: potions. */
    public static final Registry<Potion> POTION = new Registry<>(key("potion"));
    /** Host: enchantments. */
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(key("enchantment"));
    /** Host: entity types. */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(key("entity_type"));
    /** Host: block entity types. */
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(key("block_entity_type"));
    /** Host: particle types. */
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(key("particle_type"));
    /** Host: point-of-interest types. */
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = new Registry<>(Registries.f_256805_);
    /** Host: villager professions. */
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = new Registry<>(key("villager_profession"));
    /** Host: creative mode tabs. */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation(name));
    }
}
