/*
 * Checks what the client side registers and renders, by querying the running client's registries
 * and rendering entities and items while their render types are recorded. Tooltips are read as
 * plain strings from item stacks, and resource files are read through the client's resource
 * manager and parsed with Gson. Renderer textures are collected by rendering each of the mod's
 * entity types, plus the villager and guard, with a Limbo helmet on and a launcher or mace in hand
 * over several tick counts. A Probe layer added to a renderer for one frame captures the pose
 * scale and the golem head's visibility at the moment layers run; the head-hiding and double-size
 * checks rest on it.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.example.villagefightsback.client.GigachadExplosionParticle;
import com.example.villagefightsback.client.LimboAbilityKeybinds;
import com.example.villagefightsback.client.TheVillageFightsBackClient;
import com.example.villagefightsback.client.WallDefenderItemRenderer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.particle.SonicBoomParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import standin.PlayerInput;

/** What the client start registers, the item tooltips, the renderers' textures, and the renderers that hide the golem head and double the Limbo raiders. */
class ClientRegistrationsTest extends GameTest {
    /**
     * Namespace used to pick the mod's own items, entity types and textures out of shared
     * registries.
     */
    private static final String MODID = TheVillageFightsBack.MODID;

    @Test
    void tooltipsShowEachDescriptionOnceAndEveryNamedKeyIsTranslated() {
        // A mod item with a .desc key shows its name and then that description, and nothing more.
        assertEquals(List.of(name(ModItems.ROCKET_LAUNCHER.get()), I18n.m_118938_("item.thevillagefightsback.rocket_launcher.desc")),
                tooltip(ModItems.ROCKET_LAUNCHER.get()));
        List<String> cobble = tooltip(ModBlocks.FAKE_COBBLESTONE_ITEM.get()); // its own line; ModTooltips skips it
        assertEquals(List.of(name(ModBlocks.FAKE_COBBLESTONE_ITEM.get()), I18n.m_118938_("block.thevillagefightsback.fake_cobblestone.desc")), cobble);
        assertEquals(1, tooltip(ModItems.LIMBO_PICKAXE.get()).stream()
                .filter(l -> l.equals(I18n.m_118938_("item.thevillagefightsback.limbo_pickaxe.desc"))).count());
        assertEquals(List.of(name(ModItems.LIMBO_INGOT.get())), tooltip(ModItems.LIMBO_INGOT.get()));   // no .desc key
        assertEquals(List.of(name(ModBlocks.FERTILE_PLANKS_ITEM.get())), tooltip(ModBlocks.FERTILE_PLANKS_ITEM.get()));
        assertEquals(List.of(name(Items.f_42383_)), tooltip(Items.f_42383_));                           // not the mod's
        // Every mod item's tooltip lines after the name must be translated; a line still starting
        // with item. or block. is a raw key.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (!MODID.equals(ForgeRegistries.ITEMS.getKey(item).m_135827_())) continue;
            for (String line : tooltip(item).subList(1, tooltip(item).size())) {
                assertFalse(line.startsWith("item.") || line.startsWith("block."), "untranslated " + line);
            }
        }
        assertTrue(tooltip(ModArmor.LIMBO_HELMET.get()).contains(I18n.m_118938_("item.thevillagefightsback.limbo_armor.tip2")));
        // These keys belong to no item tooltip, so each is checked directly through I18n.
        for (String key : List.of("key.thevillagefightsback.limbo_beam", "key.categories.thevillagefightsback", "itemGroup.thevillagefightsback")) {
            assertTrue(I18n.m_118936_(key), key);
        }
    }

    @Test
    void clientStartRegistersLayersColoursTheAimingPropertyKeyOverlaysAndItemRenderer() {
        Minecraft mc = Minecraft.m_91087_();
        assertTrue(mc.m_167973_().roots.keySet().containsAll(List.of(TheVillageFightsBackClient.WALL_DEFENDER_LAYER,
                TheVillageFightsBackClient.LIMBO_HELMET_SPIKES, TheVillageFightsBackClient.DARIUS_LAYER)));
        // Each staged egg's registered item colour for layer 1 must match the item's own
        // getColor(1).
        for (RegistryObject<Item> egg : ModItems.STAGED_EGGS) {
            StagedDefenderEggItem item = (StagedDefenderEggItem) egg.get();
            assertEquals(item.getColor(1), mc.standinItemColors.get(item).getColor(new ItemStack(item), 1));
        }
        // Limbo soul gravel as an item and Limbo gravel as a block both colour at 0xFFFFFF, white,
        // so their textures show untinted.
        assertEquals(0xFFFFFF, mc.standinItemColors.get(ModBlocks.LIMBO_SOUL_GRAVEL.get()).getColor(new ItemStack(ModBlocks.LIMBO_SOUL_GRAVEL.get()), 0));
        assertEquals(0xFFFFFF, mc.standinBlockColors.get(ModBlocks.LIMBO_GRAVEL.get()).getColor(ModBlocks.LIMBO_GRAVEL.get().m_49966_(), null, null, 0));

        // The aiming property reads 0 with just the launcher in hand; after a rocket is put in the
        // inventory and the hand is used, it reads 1.
        ClampedItemPropertyFunction aiming = ItemProperties.PROPERTIES.get(ModItems.ROCKET_LAUNCHER.get()).get(new ResourceLocation(MODID, "aiming"));
        ItemStack launcher = new ItemStack(ModItems.ROCKET_LAUNCHER.get());
        game.player.m_21008_(InteractionHand.MAIN_HAND, launcher);
        assertEquals(0f, aiming.call(launcher, mc.f_91073_, game.player, 0));
        game.player.m_150109_().m_36054_(new ItemStack(ModItems.ROCKET.get()));
        PlayerInput.use(game.player, InteractionHand.MAIN_HAND);
        assertEquals(1f, aiming.call(launcher, mc.f_91073_, game.player, 0));
        // Empties the hand so the launcher does not carry into later tests.
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

        assertTrue(mc.standinKeyMappings.contains(LimboAbilityKeybinds.LIMBO_BEAM));
        // 71 is the GLFW code for the G key, the same key the Limbo HUD names.
        assertEquals(71, LimboAbilityKeybinds.LIMBO_BEAM.standinKey());
        // Both mod overlays must sit after the hotbar in the overlay map's key order.
        List<ResourceLocation> overlays = new ArrayList<>(mc.standinGuiOverlays.keySet());
        int hotbar = overlays.indexOf(VanillaGuiOverlay.HOTBAR.id());
        assertTrue(overlays.indexOf(new ResourceLocation(MODID, "limbo_ability_cooldown")) > hotbar);
        assertTrue(overlays.indexOf(new ResourceLocation(MODID, "village_discovery_message")) > hotbar);

        for (Item item : List.of(ModBlocks.WALL_DEFENDER_SPAWN.get(), ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get())) {
            assertSame(WallDefenderItemRenderer.instance(), mc.standinItemExtensions.get(item).getCustomRenderer());
        }
        // Rendering the stage-4 spawn item with a buffer source that records each requested type
        // and returns null shows which texture it binds; 0xF000F0 is full packed light.
        List<RenderType> asked = new ArrayList<>();
        WallDefenderItemRenderer.instance().m_108829_(new ItemStack(ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get()),
                ItemDisplayContext.GUI, new PoseStack(), type -> { asked.add(type); return null; }, 0xF000F0, 0);
        assertTrue(asked.stream().anyMatch(t -> String.valueOf(t.standinTexture()).endsWith("/wall_defender_stage4.png")), asked.toString());
    }

    @Test
    void particlesHaveProvidersAndDescriptionsAndTheLauncherModelHasItsAimingOverride() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        assertInstanceOf(SonicBoomParticle.Provider.class, mc.standinParticleProviders.get(ModParticles.GREEN_SONIC_BOOM.get()));
        for (var type : List.of(ModParticles.GIGACHAD_EXPLOSION.get(), ModParticles.GIGACHAD_EXPLOSION_GREEN.get())) {
            var provider = assertInstanceOf(GigachadExplosionParticle.Provider.class, mc.standinParticleProviders.get(type));
            // Creates one particle at the origin with zero speed so its quadSize can be read.
            var puff = (GigachadExplosionParticle) provider.m_6966_(type, mc.f_91073_, 0, 0, 0, 0, 0, 0);
            assertEquals(2.0F, puff.quadSize, "twice an explosion's puff (size 1)");
        }
        // For each particle, the description at particles/<path>.json names a sprite whose PNG
        // under textures/particle/ must exist.
        for (var type : List.of(ModParticles.GREEN_SONIC_BOOM.get(), ModParticles.GIGACHAD_EXPLOSION.get(), ModParticles.GIGACHAD_EXPLOSION_GREEN.get())) {
            ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
            JsonObject desc = json(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json"));
            ResourceLocation sprite = new ResourceLocation(desc.getAsJsonArray("textures").get(0).getAsString());
            assertTrue(mc.m_91098_().m_213713_(new ResourceLocation(sprite.m_135827_(), "textures/particle/" + sprite.m_135815_() + ".png")).isPresent());
        }
        // The launcher item model's first override switches to another model when aiming is 1, and
        // that model's JSON must also exist.
        JsonObject override = json(new ResourceLocation(MODID, "models/item/rocket_launcher.json")).getAsJsonArray("overrides").get(0).getAsJsonObject();
        assertEquals(1, override.getAsJsonObject("predicate").get(MODID + ":aiming").getAsInt());
        ResourceLocation aimingModel = new ResourceLocation(override.get("model").getAsString());
        assertNotNull(json(new ResourceLocation(aimingModel.m_135827_(), "models/" + aimingModel.m_135815_() + ".json")));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void renderersNameShippedTexturesDefenderGolemsHideTheirHeadAndLimboRaidersDrawAtTwiceTheSize() {
        Minecraft mc = Minecraft.m_91087_();
        // Every entity type in the mod's namespace, plus the vanilla villager and the guard.
        List<EntityType<?>> types = new ArrayList<>(ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> MODID.equals(ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_())).toList());
        types.addAll(List.of(EntityType.f_20492_, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("guardvillagers", "guard"))));
        for (EntityType<?> type : types) { // the gated layers drawn: Limbo helmet on, launcher or mace held mid-swing, each glow frame
            Entity e = type.m_20615_(overworld());
            EntityRenderer renderer = mc.m_91290_().m_114382_(e);
            List<ResourceLocation> named = new ArrayList<>();
            named.add(renderer.m_5478_(e));
            if (e instanceof LivingEntity living) {
                living.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModArmor.LIMBO_HELMET.get()));
                living.f_20911_ = true;
                for (Item held : List.of(ModItems.ROCKET_LAUNCHER.get(), ModItems.MACE.get())) {
                    living.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(held));
                    // The counter steps 0, 3, ..., 21, eight renders per held item.
                    for (living.f_19797_ = 0; living.f_19797_ < 3 * 8; living.f_19797_ += 3) {
                        mc.standinRenderEntity(living);
                        mc.standinRenderTypes.forEach(t -> named.add(t.standinTexture()));
                    }
                }
            }
            // Only textures in the mod's namespace are checked, against /assets on the test
            // classpath; vanilla and null ones are skipped.
            for (ResourceLocation tex : named) {
                if (tex != null && MODID.equals(tex.m_135827_())) {
                    assertNotNull(getClass().getResource("/assets/" + MODID + "/" + tex.m_135815_()), type + " names " + tex);
                }
            }
        }
        // Both defender golems must have the head hidden while layers run and still hidden
        // afterwards, and must draw the wall defender texture.
        for (EntityType<?> golem : List.of(ModEntities.DEFENDER_GOLEM.get(), ModEntities.EMERALD_DEFENDER_GOLEM.get())) {
            Probe probe = render(golem);
            assertFalse(probe.headVisible, golem + " head drawn");
            assertTrue(probe.head.f_104207_, golem + " head left hidden");
            assertTrue(Minecraft.m_91087_().standinRenderTypes.stream()
                    .anyMatch(t -> String.valueOf(t.standinTexture()).endsWith("/wall_defender.png")));
        }
        Map<EntityType<?>, EntityType<?>> limbo = Map.of(ModEntities.LIMBO_PILLAGER.get(), EntityType.f_20513_,
                ModEntities.LIMBO_VINDICATOR.get(), EntityType.f_20493_, ModEntities.LIMBO_RAVAGER.get(), EntityType.f_20518_,
                ModEntities.LIMBO_VEX.get(), EntityType.f_20491_);
        // Each Limbo raider's y scale is divided by its vanilla counterpart's, so any shared base
        // scaling cancels and the ratio must be 2.
        limbo.forEach((type, vanilla) -> assertEquals(2f, render(type).scale / render(vanilla).scale, 1e-5f, type.toString()));
    }

    /**
     * Tooltip lines as plain strings for a fresh stack, using the client player and the normal
     * flag; index 0 is the name.
     */
    private static List<String> tooltip(Item item) {
        return new ItemStack(item).getTooltipLines(Minecraft.m_91087_().f_91074_, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    private static String name(Item item) {
        return new ItemStack(item).getHoverName().getString();
    }

    /**
     * Fails with the id when the resource is absent; otherwise parses it as UTF-8 JSON, and
     * try-with-resources closes the stream.
     */
    private static JsonObject json(ResourceLocation id) throws Exception {
        try (var in = Minecraft.m_91087_().m_91098_().m_213713_(id).orElseThrow(() -> new AssertionError(id)).m_215507_()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Renders a fresh entity of a type through the client, with a probe layer recording the pose and head visibility. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Probe render(EntityType<?> type) {
        LivingEntity e = (LivingEntity) type.m_20615_(overworld());
        LivingEntityRenderer renderer = (LivingEntityRenderer) Minecraft.m_91087_().m_91290_().m_114382_(e);
        Probe probe = new Probe(renderer);
        // The probe is added for one render and removed straight after, so the client's shared
        // renderer is left as it was for the other checks.
        renderer.layers.add(probe);
        Minecraft.m_91087_().standinRenderEntity(e);
        renderer.layers.remove(probe);
        return probe;
    }

    /** A layer that records what the frame looks like when the layers run. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class Probe extends RenderLayer {
        // The model's head part, or null when the model is not hierarchical.
        final ModelPart head;
        boolean headVisible;
        float scale;

        Probe(RenderLayerParent parent) {
            super(parent);
            head = parent.m_7200_() instanceof net.minecraft.client.model.HierarchicalModel<?> m ? m.m_142109_().m_171324_("head") : null;
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, Entity entity, float limbSwing,
                            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Read at the moment layers run, which can differ from its value after the render,
            // checked separately; a missing head counts as not visible.
            headVisible = head != null && head.f_104207_;
            // The y component of the current pose matrix's scale, the size the layers draw at.
            scale = pose.m_85850_().m_252922_().getScale(new Vector3f()).y;
        }
    }
}
