// Stand-in for Minecraft's Minecraft (the client): single-player client state, registration events and host entry points.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.StandinModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The single-player client in the same process: player and level mirror the logged-in server player, the
 * current screen, and what the client registration events registered (host-visible fields named standin*).
 */
public class Minecraft {
    /** Host: the GUI size screens and overlays are laid out in (854x480 at GUI scale 2). */
    public static final int standinGuiWidth = 427, standinGuiHeight = 240;
    private static Minecraft instance;

    /** font. */
    public final Font f_91062_ = new Font();
    /** options. */
    public final Options f_91066_ = new Options();
    /** level: the client level, or null when no player is bound. */
    public ClientLevel f_91073_;
    /** player: the client player, or null when no player is bound. */
    public LocalPlayer f_91074_;
    /** screen: the open screen, or null. */
    public Screen f_91080_;

    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ResourceManager resourceManager = id -> ClasspathResources.find("assets", id);

    /** Host: key mappings registered by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> standinKeyMappings = new ArrayList<>();
    /** Host: block tint handlers. */
    public final Map<Block, BlockColor> standinBlockColors = new HashMap<>();
    /** Host: item tint handlers. */
    public final Map<Item, ItemColor> standinItemColors = new HashMap<>();
    /** Host: particle providers by particle type. */
    public final Map<ParticleType<?>, ParticleProvider<?>> standinParticleProviders = new LinkedHashMap<>();
    /** Host: dimension effects by effects id. */
    public final Map<ResourceLocation, DimensionSpecialEffects> standinDimensionEffects = new HashMap<>();
    /** Host: HUD overlays in drawing order (the vanilla ones are inert). */
    public final LinkedHashMap<ResourceLocation, IGuiOverlay> standinGuiOverlays = new LinkedHashMap<>();
    /** Host: client item extensions handed over by Item.initializeClient. */
    public final Map<Item, IClientItemExtensions> standinItemExtensions = new HashMap<>();

    private Map<Integer, Entity> seenEntities = new HashMap<>();

    private Minecraft() {}

    /** getInstance. */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: opens a screen (init runs with the GUI size) or closes it with null. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, standinGuiWidth, standinGuiHeight);
    }

    /** getEntityRenderDispatcher (its renderers map is host-visible). */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getItemRenderer. */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** getResourceManager: client assets ({@code assets/<ns>/<path>}) from the classpath. */
    public ResourceManager m_91098_() { return resourceManager; }

    /** getEntityModels (its layer definitions are host-visible). */
    public EntityModelSet m_167973_() { return entityModels; }

    /** getBlockEntityRenderDispatcher (its renderers map is host-visible). */
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    /** shouldEntityAppearGlowing. */
    public boolean m_91314_(Entity entity) { return entity.isGlowing(); }

    // ---- host: start, tick, input, on-demand computations

    /**
     * Host: client start, after the mod is loaded (StandinModLoader.loadMod) with its client subscribers: posts
     * the key and colour events, client setup (StandinModLoader.clientSetup, with its queued work), then the
     * particle, dimension effects, overlay, layer definition, renderer and add-layer events on the mod bus,
     * constructing what they register; then collects the items' client extensions. Each start makes a fresh client.
     */
    public static Minecraft standinStart() {
        Minecraft mc = instance = new Minecraft();
        IEventBus modBus = StandinModLoader.modBus();
        modBus.post(new RegisterKeyMappingsEvent(mc.standinKeyMappings));
        modBus.post(new RegisterColorHandlersEvent.Block(mc.standinBlockColors));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.standinItemColors));
        StandinModLoader.clientSetup();
        modBus.post(new RegisterParticleProvidersEvent(mc.standinParticleProviders));
        modBus.post(new RegisterDimensionSpecialEffectsEvent(mc.standinDimensionEffects));
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) mc.standinGuiOverlays.put(o.id(), (gui, g, pt, w, h) -> {});
        modBus.post(new RegisterGuiOverlaysEvent(mc.standinGuiOverlays));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.entityModels));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.entityModels,
                new BlockRenderDispatcher(), new ItemInHandRenderer(), new ModelManager());
        mc.addVanillaRenderers(context);
        modBus.post(new EntityRenderersEvent.RegisterRenderers(context, mc.entityRenderDispatcher,
                new BlockEntityRendererProvider.Context(), mc.blockEntityRenderDispatcher));
        modBus.post(new EntityRenderersEvent.AddLayers(mc.entityRenderDispatcher, mc.entityModels));
        for (Item item : ForgeRegistries.ITEMS.getValues()) item.initializeClient(ext -> mc.standinItemExtensions.put(item, ext));
        return mc;
    }

    /** The vanilla renderers the stand-in has, by entity id, and a humanoid one for the guard companion mod. */
    private void addVanillaRenderers(EntityRendererProvider.Context context) {
        Map<String, Function<EntityRendererProvider.Context, EntityRenderer<?>>> vanilla = new LinkedHashMap<>();
        vanilla.put("minecraft:bat", BatRenderer::new);
        vanilla.put("minecraft:cat", CatRenderer::new);
        vanilla.put("minecraft:chicken", ChickenRenderer::new);
        vanilla.put("minecraft:cow", CowRenderer::new);
        vanilla.put("minecraft:creeper", CreeperRenderer::new);
        vanilla.put("minecraft:elder_guardian", ElderGuardianRenderer::new);
        vanilla.put("minecraft:enderman", EndermanRenderer::new);
        vanilla.put("minecraft:evoker", EvokerRenderer::new);
        vanilla.put("minecraft:guardian", GuardianRenderer::new);
        vanilla.put("minecraft:iron_golem", IronGolemRenderer::new);
        vanilla.put("minecraft:phantom", PhantomRenderer::new);
        vanilla.put("minecraft:pig", PigRenderer::new);
        vanilla.put("minecraft:pillager", PillagerRenderer::new);
        vanilla.put("minecraft:ravager", RavagerRenderer::new);
        vanilla.put("minecraft:salmon", SalmonRenderer::new);
        vanilla.put("minecraft:skeleton", SkeletonRenderer::new);
        vanilla.put("minecraft:vex", VexRenderer::new);
        vanilla.put("minecraft:villager", VillagerRenderer::new);
        vanilla.put("minecraft:vindicator", VindicatorRenderer::new);
        vanilla.put("minecraft:witch", WitchRenderer::new);
        vanilla.put("minecraft:wither", WitherBossRenderer::new);
        vanilla.put("minecraft:wolf", WolfRenderer::new);
        vanilla.put("minecraft:zombie", ZombieRenderer::new);
        vanilla.put("minecraft:zombie_villager", ZombieVillagerRenderer::new);
        vanilla.put("guardvillagers:guard", c -> new HumanoidMobRenderer<Mob, HumanoidModel<Mob>>(c, new HumanoidModel<>(new ModelPart()), 0.5f));
        vanilla.forEach((id, provider) -> {
            ResourceLocation key = new ResourceLocation(id);
            if (ForgeRegistries.ENTITY_TYPES.containsKey(key)) {
                entityRenderDispatcher.renderers.put(ForgeRegistries.ENTITY_TYPES.getValue(key), provider.apply(context));
            }
        });
        entityRenderDispatcher.playerRenderers.put("default", new PlayerRenderer(context, false));
        entityRenderDispatcher.playerRenderers.put("slim", new PlayerRenderer(context, true));
    }

    /** Host: binds the client to a server player (client player and level mirror it); standinTick does this itself. */
    public void standinBind(ServerPlayer player) {
        f_91073_ = new ClientLevel(player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
        seenEntities = new HashMap<>();
        for (Entity e : f_91073_.entities()) seenEntities.put(e.m_19879_(), e);
    }

    /**
     * Host: one client tick: ClientTickEvent START; the client follows the running server's (first) player:
     * bound on login, rebound on a dimension change, unbound on logout (or, with no server, once the bound
     * player is removed); the client player ticks (its player tick, with its living tick and move), then copies
     * its position, and entities gone from the level post EntityLeaveLevelEvent on the client level;
     * ClientTickEvent END.
     */
    public void standinTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            List<ServerPlayer> players = server.m_6846_().m_11314_();
            ServerPlayer sp = players.isEmpty() ? null : players.get(0);
            if (sp == null) {
                f_91074_ = null;
                f_91073_ = null;
            } else if (f_91074_ == null || f_91074_.standinServerPlayer != sp || sp.m_9236_() != f_91073_.standinServerLevel) {
                standinBind(sp);
            }
        } else if (f_91074_ != null && f_91074_.standinServerPlayer.m_213877_()) {
            f_91074_ = null;
            f_91073_ = null;
        }
        if (f_91074_ != null) {
            f_91074_.m_8119_();
            f_91074_.standinCopyFromServer();
            Map<Integer, Entity> now = new HashMap<>();
            for (Entity e : f_91073_.entities()) now.put(e.m_19879_(), e);
            for (Map.Entry<Integer, Entity> e : seenEntities.entrySet()) {
                if (!now.containsKey(e.getKey())) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e.getValue(), f_91073_));
            }
            seenEntities = now;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Host: the player taps a key: bound mappings get a click (in game, no screen open), InputEvent.Key is posted for press and release. */
    public void standinPressKey(int keyCode) {
        if (f_91080_ == null) for (KeyMapping k : standinKeyMappings) if (k.standinKey() == keyCode) k.press();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, 1, 0));
        for (KeyMapping k : standinKeyMappings) if (k.standinKey() == keyCode) k.release();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, 0, 0));
    }

    /**
     * Host: the fog colour this frame: the overworld's, through the dimension effects registered under the
     * player's dimension id (standing in for its dimension type's effects id), then ViewportEvent.ComputeFogColor.
     */
    public float[] standinComputeFogColor() {
        Vec3 fog = new Vec3(0.7529412, 0.84705883, 1.0);
        if (f_91073_ != null) {
            DimensionSpecialEffects effects = standinDimensionEffects.get(f_91073_.m_46472_().m_135782_());
            if (effects != null) fog = effects.m_5927_(fog, 1.0f);
        }
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(1.0f, (float) fog.f_82479_, (float) fog.f_82480_, (float) fog.f_82481_);
        MinecraftForge.EVENT_BUS.post(event);
        return new float[] {event.getRed(), event.getGreen(), event.getBlue()};
    }

    /** Host: the camera's yaw, pitch and roll this frame (from the player, then ViewportEvent.ComputeCameraAngles). */
    public float[] standinComputeCameraAngles() {
        float yaw = f_91074_ == null ? 0f : f_91074_.m_146908_();
        float pitch = f_91074_ == null ? 0f : f_91074_.m_146909_();
        ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(1.0f, yaw, pitch, 0f);
        MinecraftForge.EVENT_BUS.post(event);
        return new float[] {event.getYaw(), event.getPitch(), event.getRoll()};
    }

    /** Host: the render types the last standinRenderEntity asked buffers for, in order. */
    public final List<net.minecraft.client.renderer.RenderType> standinRenderTypes = new ArrayList<>();

    /** Host: renders a living entity through its renderer (RenderLivingEvent Pre/Post around it); nothing is drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void standinRenderEntity(LivingEntity entity) {
        EntityRenderer renderer = entityRenderDispatcher.m_114382_(entity);
        standinRenderTypes.clear();
        MultiBufferSource buffers = type -> {
            standinRenderTypes.add(type);
            return new VertexConsumer() {};
        };
        PoseStack pose = new PoseStack();
        if (renderer != null) {
            renderer.standinRender(entity, entity.m_146908_(), 1.0f, pose, buffers, 0xF000F0);
        } else if (!MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(entity, null, 1.0f, pose, buffers, 0xF000F0))) {
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(entity, null, 1.0f, pose, buffers, 0xF000F0));
        }
    }

    /** Host: draws the HUD overlays, then the open screen, into a recording GuiGraphics and returns it. */
    public GuiGraphics standinRenderGui() {
        GuiGraphics graphics = new GuiGraphics();
        ForgeGui gui = new ForgeGui();
        for (IGuiOverlay overlay : standinGuiOverlays.values()) overlay.render(gui, graphics, 1.0f, standinGuiWidth, standinGuiHeight);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, 0, 0, 1.0f);
        return graphics;
    }
}
