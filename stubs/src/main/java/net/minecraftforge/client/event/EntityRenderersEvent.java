// Stand-in for Forge's EntityRenderersEvent: layer definitions, renderer registration and added layers (mod bus).
package net.minecraftforge.client.event;

import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

/** The entity rendering registration events. */
public abstract class EntityRenderersEvent extends Event {
    /** Registers model layer definitions; each supplier is called at once and kept in the model set. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet models;

        /** Host: creates the event filling a model set. */
        public RegisterLayerDefinitions(EntityModelSet models) { this.models = models; }

        /** Registers a layer definition. */
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            models.roots.put(layer, supplier.get());
        }
    }

    /** Registers renderers; each is constructed at once (so its construction is checked) and kept by type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final EntityRendererProvider.Context context;
        private final EntityRenderDispatcher entities;
        private final BlockEntityRendererProvider.Context blockEntityContext;
        private final BlockEntityRenderDispatcher blockEntities;

        /** Host: creates the event filling the two dispatchers. */
        public RegisterRenderers(EntityRendererProvider.Context context, EntityRenderDispatcher entities,
                                 BlockEntityRendererProvider.Context blockEntityContext, BlockEntityRenderDispatcher blockEntities) {
            this.context = context;
            this.entities = entities;
            this.blockEntityContext = blockEntityContext;
            this.blockEntities = blockEntities;
        }

        /** Registers an entity renderer for a type. */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            entities.renderers.put(type, provider.create(context));
        }

        /** Registers a block entity renderer for a type. */
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            blockEntities.renderers.put(type, provider.create(blockEntityContext));
        }
    }

    /** Lets mods add layers to the built renderers. */
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRenderDispatcher entities;
        private final EntityModelSet models;

        /** Host: creates the event over the built renderers. */
        public AddLayers(EntityRenderDispatcher entities, EntityModelSet models) {
            this.entities = entities;
            this.models = models;
        }

        /** The player skin model names. */
        public Set<String> getSkins() { return entities.playerRenderers.keySet(); }

        /** The player renderer of a skin model. */
        public EntityRenderer<? extends Player> getSkin(String skin) { return entities.playerRenderers.get(skin); }

        /** The living renderer of a type, or null; a non-living renderer throws ClassCastException. */
        public LivingEntityRenderer<?, ?> getRenderer(EntityType<?> type) { return (LivingEntityRenderer<?, ?>) entities.renderers.get(type); }

        /** The model set. */
        public EntityModelSet getEntityModels() { return models; }
    }
}
