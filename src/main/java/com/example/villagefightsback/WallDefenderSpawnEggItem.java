package com.example.villagefightsback;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.example.villagefightsback.client.WallDefenderItemRenderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * The Wall Defender spawn items (basic and stage 4): used on a block, they place the turret
 * there; on the client they render as their turret (WallDefenderItemRenderer).
 */
public class WallDefenderSpawnEggItem extends ForgeSpawnEggItem {

    public WallDefenderSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type,
                                    int background, int highlight, Item.Properties props) {
        super(type, background, highlight, props);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return WallDefenderItemRenderer.instance();
            }
        });
    }
}
