package com.example.villagefightsback;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The EXPLANATION of this mod's items, on the CLIENT (Forge event): a grey line
 * from the lang key "&lt;description id&gt;.desc", when that key exists.
 * TooltipBlockItem and LimboPickaxeItem are skipped, as are the fertile_* / rich_* tiers.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "thevillagefightsback")
public final class ModTooltips {
    private ModTooltips() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        Item it = event.getItemStack().m_41720_();
        if (it instanceof TooltipBlockItem || it instanceof LimboPickaxeItem) {
            return;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(it);
        if (id == null || !id.m_135827_().equals("thevillagefightsback")) {
            return;
        }
        // The fertile_* / rich_* tiers get no line here.
        String path = id.m_135815_();
        if (path.startsWith("fertile_") || path.startsWith("rich_")) {
            return;
        }
        String key = it.m_5524_() + ".desc";
        if (!I18n.m_118936_(key)) {
            return;
        }
        event.getToolTip().add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
    }
}
