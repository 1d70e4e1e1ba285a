// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

/** Factory of an entity renderer. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create. */
    EntityRenderer<T> create(Context context);

    /** What an entity renderer is built from. */
    class Context {
        /**
         * Unlike Minecraft's context, which also gives the entity render dispatcher, item
         * renderer, resource manager and font, this stub keeps only these four values.
         */
        private final EntityModelSet models;
        private final BlockRenderDispatcher blocks;
        private final ItemInHandRenderer itemInHand;
        private final ModelManager modelManager;

        /** Host: creates the context. */
        public Context(EntityModelSet models, BlockRenderDispatcher blocks, ItemInHandRenderer itemInHand, ModelManager modelManager) {
            this.models = models;
            this.blocks = blocks;
            this.itemInHand = itemInHand;
            this.modelManager = modelManager;
        }

        /** bakeLayer. */
        public ModelPart m_174023_(ModelLayerLocation layer) { return models.m_171103_(layer); }

        /** getModelSet. */
        public EntityModelSet m_174027_() { return models; }

        /** getBlockRenderDispatcher. */
        public BlockRenderDispatcher m_234597_() { return blocks; }

        /** getItemInHandRenderer. */
        public ItemInHandRenderer m_234598_() { return itemInHand; }

        /** getModelManager. */
        public ModelManager m_266367_() { return modelManager; }
    }
}
