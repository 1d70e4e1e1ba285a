/*
 * Client-only setup for the mod, driven entirely by Forge mod-bus events. Early events register
 * model layer definitions, an item model property, dimension effects, item and block colour
 * handlers, particle providers and entity and block entity renderers. The AddLayers event then
 * fetches renderers that already exist and appends extra render layers to them. The layer
 * locations declared here are only usable once onRegisterLayers has bound a definition to each, so
 * a new location needs a matching registerLayerDefinition call.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TheVillageFightsBackClient {
    private TheVillageFightsBackClient() {}

    /**
     * Each location pairs a mod ResourceLocation with the layer name "main"; a renderer that bakes
     * one of these before it is registered below cannot find it.
     */
    public static final ModelLayerLocation WALL_DEFENDER_LAYER = new ModelLayerLocation(
        new ResourceLocation("thevillagefightsback", "wall_defender"), "main");

    /** Spike pads rendered on top of helmets. */
    public static final ModelLayerLocation LIMBO_HELMET_SPIKES = new ModelLayerLocation(
        new ResourceLocation("thevillagefightsback", "limbo_helmet_spikes"), "main");

    /** General Darius's villager-shaped body model. */
    public static final ModelLayerLocation DARIUS_LAYER = new ModelLayerLocation(
        new ResourceLocation("thevillagefightsback", "general_darius"), "main");

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Binds each layer location to the static method that builds its mesh; the location and
        // the supplier must stay paired, or the baked model will have the wrong shape.
        event.registerLayerDefinition(WALL_DEFENDER_LAYER, WallDefenderModel::createBodyLayer);
        event.registerLayerDefinition(LIMBO_HELMET_SPIKES, LimboHelmetSpikesLayer::createSpikesLayer);
        event.registerLayerDefinition(DARIUS_LAYER, DariusVillagerModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onClientSetup(net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent event) {
        // Wrapped in enqueueWork because client setup handlers can run off the main thread while
        // ItemProperties.register is not meant for concurrent use. The "aiming" property is 1.0
        // only when the entity is non-null, entity.m_6117_() is true and entity.m_21211_() returns
        // this very stack object (== identity, not equality); every other case, including a null
        // entity in an inventory or GUI render, gives 0.0.
        event.enqueueWork(() -> net.minecraft.client.renderer.item.ItemProperties.register(
                com.example.villagefightsback.ModItems.ROCKET_LAUNCHER.get(),
                new net.minecraft.resources.ResourceLocation("thevillagefightsback", "aiming"),
                (stack, level, entity, seed) -> entity != null
                        && entity.m_6117_() && entity.m_21211_() == stack ? 1.0f : 0.0f));
    }

    @SubscribeEvent
    public static void onRegisterDimensionEffects(net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent event) {
        // The LimboDimensionEffects instance is stored under thevillagefightsback:limbo, so only a
        // dimension type whose effects id is that exact key will use it.
        event.register(new net.minecraft.resources.ResourceLocation("thevillagefightsback", "limbo"),
                new LimboDimensionEffects());
    }

    /**
     * Item colour handlers return an RGB value that multiplies the layer's texture, so 0xFFFFFF
     * leaves a layer untinted.
     */
    @SubscribeEvent
    public static void onRegisterItemColors(net.minecraftforge.client.event.RegisterColorHandlersEvent.Item event) {
        // Staged eggs supply their own per-layer colour
        net.minecraft.client.color.item.ItemColor handler = (stack, layer) ->
                ((com.example.villagefightsback.StagedDefenderEggItem) stack.m_41720_()).getColor(layer);
        // The one shared handler casts each stack's item to StagedDefenderEggItem, so every entry
        // in STAGED_EGGS must be of that class.
        for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : com.example.villagefightsback.ModItems.STAGED_EGGS) {
            event.register(handler, ro.get());
        }
        // Limbo Soul-gravel item matches the block's per-type tint
        event.register((stack, layer) -> {
            // The same colour is returned for every layer index. An empty type id gives plain
            // white; any other id is looked up in LimboGravelPalette, for example a stack tagged
            // with some type "x" is tinted with colorFor("x").
            String type = com.example.villagefightsback.LimboSoulGravelItem.typeId(stack);
            return type.isEmpty() ? 0xFFFFFF : LimboGravelPalette.colorFor(type);
        }, com.example.villagefightsback.ModBlocks.LIMBO_SOUL_GRAVEL.get());
    }

    @SubscribeEvent
    public static void onRegisterBlockColors(net.minecraftforge.client.event.RegisterColorHandlersEvent.Block event) {
        // Block colour comes from the block entity rather than the block state, so two
        // LIMBO_GRAVEL blocks with the same state can still show different tints; tintIndex is not
        // consulted.
        event.register((state, level, pos, tintIndex) -> {
            // A null level or position, as when the block is drawn with no world context, skips
            // the lookup and falls through to white.
            if (level != null && pos != null) {
                net.minecraft.world.level.block.entity.BlockEntity be =
                        level.m_7702_(pos);
                // Only a LimboGravelBlockEntity carries a type id; a missing or different block
                // entity at pos also ends at the white fallback.
                if (be instanceof com.example.villagefightsback.LimboGravelBlockEntity g) {
                    return LimboGravelPalette.colorFor(g.typeId());
                }
            }
            return 0xFFFFFF;
        }, com.example.villagefightsback.ModBlocks.LIMBO_GRAVEL.get());
    }

    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // Sprite-set providers receive the particle type's sprite set from its particle
        // definition. Both gigachad explosion types share one provider class, so they differ only
        // in the sprites each type loads.
        event.registerSpriteSet(com.example.villagefightsback.ModParticles.GREEN_SONIC_BOOM.get(),
                net.minecraft.client.particle.SonicBoomParticle.Provider::new);
        event.registerSpriteSet(com.example.villagefightsback.ModParticles.GIGACHAD_EXPLOSION.get(),
                GigachadExplosionParticle.Provider::new);
        event.registerSpriteSet(com.example.villagefightsback.ModParticles.GIGACHAD_EXPLOSION_GREEN.get(),
                GigachadExplosionParticle.Provider::new);
    }

    /**
     * Every mod entity type must get a renderer here, or the client cannot render that entity.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The block entity renderer works alongside the block colour handler above; both are keyed
        // to the Limbo gravel block and its block entity.
        event.registerBlockEntityRenderer(com.example.villagefightsback.ModBlocks.LIMBO_GRAVEL_BE.get(),
                LimboGravelRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.WALL_DEFENDER.get(),
            WallDefenderRenderer::new);
        // Several types reuse another type's renderer, as here and for the unleashed brain node.
        // The renderer class must accept both entity classes.
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.WALL_DEFENDER_STAGE4.get(),
            WallDefenderRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALDGER.get(),
                EmeraldgerRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_COW.get(),
                EmeraldCowRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_CHICKEN.get(),
                EmeraldChickenRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_CAT.get(),
                EmeraldCatRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_ENDERMITE.get(),
                EmeraldEndermiteRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_WOLF.get(),
                EmeraldWolfRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_HORSE.get(),
                EmeraldHorseRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_PIG.get(),
                EmeraldPigRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_SALMON.get(),
                EmeraldSalmonRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_BAT.get(),
                EmeraldBatRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_ZOMBIE.get(),
                EmeraldZombieRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_SKELETON.get(),
                EmeraldSkeletonRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_CREEPER.get(),
                EmeraldCreeperRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_ENDERMAN.get(),
                EmeraldEndermanRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_IRON_GOLEM.get(),
                EmeraldIronGolemRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_DEFENDER_GOLEM.get(),
                EmeraldDefenderGolemRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_GIGACHAD_GOLEM.get(),
                EmeraldGigachadGolemRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_PHANTOM.get(),
                EmeraldPhantomRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_WITHER.get(),
                EmeraldWitherRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_GUARDIAN.get(),
                EmeraldGuardianRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_ELDER_GUARDIAN.get(),
                EmeraldElderGuardianRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.BRAIN_NODE_WARDEN.get(),
                BrainNodeWardenRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.UNLEASHED_BRAIN_NODE.get(),
                BrainNodeWardenRenderer::new);
        // The vanilla zombie villager renderer is used as is, so the entity class must fit that
        // renderer's generic type.
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.VINDICTIVE_GUARD.get(),
                net.minecraft.client.renderer.entity.ZombieVillagerRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.GENERAL_DARIUS.get(),
                GeneralDariusRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.GIGACHAD_GOLEM.get(),
                GigachadGolemRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.VINDICTIVE_GIGACHAD.get(),
                VindictiveGigachadRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.DEFENDER_GOLEM.get(),
                DefenderGolemRenderer::new);
        // ThrownItemRenderer draws the entity as a flat sprite of its item, which requires the
        // entity to supply an item stack; the three other ThrownItemRenderer registrations below
        // rely on the same.
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.ROCKET.get(),
                ctx -> new net.minecraft.client.renderer.entity.ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.VOLATILE_LIMBO_POTION.get(),
                ctx -> new net.minecraft.client.renderer.entity.ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.EMERALD_VIRUS_ARROW.get(),
                EmeraldVirusArrowRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_PHANTOM.get(),
                LimboPhantomRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_PILLAGER.get(),
                LimboPillagerRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_VINDICATOR.get(),
                LimboVindicatorRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_EVOKER.get(),
                LimboEvokerRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_RAVAGER.get(),
                LimboRavagerRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_VEX.get(),
                LimboVexRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.LIMBO_WITCH.get(),
                LimboWitchRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.RICH_SHEEP.get(),
                RichSheepRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.BULLET.get(),
                BulletRenderer::new);
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.FIRE_GRENADE.get(),
                ctx -> new net.minecraft.client.renderer.entity.ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(com.example.villagefightsback.ModEntities.WIND_CHARGE.get(),
                ctx -> new net.minecraft.client.renderer.entity.ThrownItemRenderer<>(ctx));
    }

    /**
     * Id of an entity from the separate guardvillagers mod, looked up at runtime so this mod still
     * loads when that entity is absent.
     */
    private static final net.minecraft.resources.ResourceLocation GUARD_ID =
            new net.minecraft.resources.ResourceLocation("guardvillagers", "guard");

    /**
     * Layers render in the order they are appended, so the face overlays are added before the
     * helmet spikes on renderers that get both.
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        addAngryVillagerFace(event);
        addAngryGuardFace(event);
        addLimboHelmetSpikes(event);
    }

    /** Adds helmet spike pads to player renderers and to every humanoid renderer except General Darius. */
    private static void addLimboHelmetSpikes(EntityRenderersEvent.AddLayers event) {
        // player skins
        for (String skin : event.getSkins()) {
            // Player renderers are keyed by skin name rather than entity type, so each skin's
            // renderer is handled on its own.
            if (event.getSkin(skin) instanceof net.minecraft.client.renderer.entity.player.PlayerRenderer pr) {
                pr.m_115326_(new LimboHelmetSpikesLayer<>(pr, event.getEntityModels()));
            }
        }
        // every other entity renderer whose model is humanoid
        for (net.minecraft.world.entity.EntityType<?> type :
                net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValues()) {
            // f_20532_ and General Darius are excluded from the per-type pass; Darius uses its own
            // villager-shaped body model.
            if (type == net.minecraft.world.entity.EntityType.f_20532_
                    || type == com.example.villagefightsback.ModEntities.GENERAL_DARIUS.get()) continue;
            net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?> renderer;
            // getRenderer casts its result to the expected type unchecked, so a renderer that is
            // not a LivingEntityRenderer throws ClassCastException on assignment; catching it just
            // moves on to the next type.
            try {
                renderer = event.getRenderer(type);
            } catch (ClassCastException notLiving) {
                continue;
            }
            // Types without a renderer, or whose renderer is unavailable, return null and are
            // skipped.
            if (renderer == null) continue;
            // Only renderers whose m_7200_() model is a HumanoidModel get spikes; the spikes layer
            // presumably relies on the humanoid head part.
            if (!(renderer.m_7200_() instanceof net.minecraft.client.model.HumanoidModel)) continue;
            // The raw type drops the entity and model type parameters, which differ per renderer,
            // so one generic layer class can be attached to all of them.
            @SuppressWarnings({"unchecked", "rawtypes"})
            net.minecraft.client.renderer.entity.LivingEntityRenderer raw =
                    (net.minecraft.client.renderer.entity.LivingEntityRenderer) renderer;
            // A new layer instance is made per renderer and baked from the current entity model
            // set.
            raw.m_115326_(new LimboHelmetSpikesLayer(raw, event.getEntityModels()));
        }
    }

    /** Adds the angry face overlay to the villager renderer. */
    private static void addAngryVillagerFace(EntityRenderersEvent.AddLayers event) {
        // The f_20492_ renderer is fetched without a model-type check, unlike the guard case; a
        // null renderer adds nothing.
        net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?> renderer =
                event.getRenderer(net.minecraft.world.entity.EntityType.f_20492_);
        if (renderer == null) return;
        @SuppressWarnings({"unchecked", "rawtypes"})
        net.minecraft.client.renderer.entity.LivingEntityRenderer raw =
                (net.minecraft.client.renderer.entity.LivingEntityRenderer) renderer;
        raw.m_115326_(new AngryVillagerFaceLayer(raw));
    }

    /** Adds the angry face overlay to the guardvillagers mod's guard, if present and humanoid. */
    private static void addAngryGuardFace(EntityRenderersEvent.AddLayers event) {
        // A null lookup result stops here before any renderer is touched.
        net.minecraft.world.entity.EntityType<?> guardType =
                net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID);
        if (guardType == null) return;
        net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?> renderer =
                event.getRenderer(guardType);
        if (renderer == null) return;
        // The guard renderer must use a HumanoidModel, since AngryGuardFaceLayer is attached
        // through a raw-typed renderer and nothing else checks its model.
        if (!(renderer.m_7200_() instanceof net.minecraft.client.model.HumanoidModel)) return;
        @SuppressWarnings({"unchecked", "rawtypes"})
        net.minecraft.client.renderer.entity.LivingEntityRenderer raw =
                (net.minecraft.client.renderer.entity.LivingEntityRenderer) renderer;
        raw.m_115326_(new AngryGuardFaceLayer(raw));
    }
}
