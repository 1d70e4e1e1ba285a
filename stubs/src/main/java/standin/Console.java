// Stand-in host: the launcher's console: one typed line is one command or input of the logged-in player.
package standin;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.AABB;

/**
 * Reads a line: a command ({@code /give ...}, {@code /thevillagefightsback config}; the slash may be left out), a
 * player input ({@code slot <0-8>}, {@code use}, {@code release}, {@code useon x y z [face]}, {@code hit x y z},
 * {@code break x y z}, {@code attack <e>}, {@code interact <e>}, {@code craft <item>}, {@code brew <item>},
 * {@code key <name>}, {@code press <n>}, in an open container {@code take <slot>}, {@code trade <n>}, and
 * {@code close}), {@code wait <ticks>}, or a view ({@code look x y z [x2 y2 z2]}, {@code near [radius]}, the client's
 * {@code gui}, {@code tooltip}, {@code render <e>}). What the player is told is printed by the player itself.
 */
public final class Console {
    private final Launcher game;

    /** A console for a booted game. */
    public Console(Launcher game) {
        this.game = game;
    }

    /** Runs one line. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) return;
        ServerPlayer player = game.player;
        try {
            switch (w[0]) {
                case "use" -> print("use: " + PlayerInput.use(player, InteractionHand.MAIN_HAND));
                case "useon" -> print("useon: " + PlayerInput.useOn(player, pos(w, 1),
                        w.length > 4 ? Direction.valueOf(w[4].toUpperCase()) : Direction.UP));
                case "release" -> PlayerInput.release(player);
                case "slot" -> PlayerInput.select(player, Integer.parseInt(w[1]));
                case "hit" -> PlayerInput.hit(player, pos(w, 1));
                case "break" -> print("break: " + PlayerInput.breakBlock(player, pos(w, 1)));
                case "attack" -> print("attack: " + PlayerInput.attack(player, entity(w[1])));
                case "interact" -> interact(entity(w[1]));
                case "take" -> print("take: " + PlayerInput.take(player, Integer.parseInt(w[1])));
                case "trade" -> print("trade: " + PlayerInput.trade(player, Integer.parseInt(w[1])));
                case "craft" -> print("craft: " + Recipes.craft(player, w[1]));
                case "repair" -> print("repair: " + PlayerInput.repair(player) + " used");
                case "brew" -> print("brew: " + brewed(PlayerInput.brew(player, BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(w[1]))), w[1]));
                case "key" -> print("key: " + PlayerInput.key(w[1]));
                case "press" -> press(Integer.parseInt(w[1]));
                case "close" -> {
                    Minecraft.m_91087_().m_91152_(null);
                    PlayerInput.closeContainer(player);
                }
                case "wait" -> game.tick(Integer.parseInt(w[1]));
                case "look" -> look(pos(w, 1), w.length > 6 ? pos(w, 4) : pos(w, 1));
                case "near" -> near(w.length > 1 ? Double.parseDouble(w[1]) : 16.0);
                case "gui" -> gui();
                case "tooltip" -> tooltip();
                case "render" -> render(entity(w[1]));
                default -> game.server.m_129892_().performCommand(player.m_20203_(), line.trim());
            }
        } catch (RuntimeException e) {
            print("error: " + e.getMessage());
        }
    }

    private static void print(String text) {
        System.out.println("[console] " + text);
    }

    private static String brewed(ItemStack out, String ingredient) {
        return out.m_41619_() ? "no brewing recipe for the held item with " + ingredient + " (or none in the inventory): nothing changed"
                : BuiltInRegistries.ITEM.m_7981_(out.m_41720_()) + (out.getTag() == null ? "" : String.valueOf(out.getTag()));
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private Entity entity(String name) {
        Entity e = VanillaCommands.resolveEntity(game.player, name);
        if (e == null) throw new IllegalArgumentException("no entity " + name);
        return e;
    }

    private void look(BlockPos a, BlockPos b) {
        for (BlockPos p : BlockPos.m_121940_(a, b)) {
            print(p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_() + ": " + game.player.m_9236_().m_8055_(p));
            if (!(game.player.m_9236_().m_7702_(p) instanceof Container c)) continue;
            for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) print("  slot " + i + ": " + c.m_8020_(i));
        }
    }

    private void interact(Entity target) {
        print("interact: " + PlayerInput.interact(game.player, target));
        if (game.player.standinTrader != target) return;
        MerchantOffers offers = game.player.standinTrader.m_6616_();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer o = offers.get(i);
            print("  offer " + i + ": " + o.getCostA() + " -> " + o.getResult() + " (" + o.getUses() + "/" + o.getMaxUses() + " used)");
        }
    }

    private void near(double radius) {
        ServerPlayer p = game.player;
        print("you: " + p.m_9236_().m_46472_().m_135782_() + String.format(" at %.1f %.1f %.1f health=%.1f/%.1f food=%d",
                p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_21223_(), p.m_21233_(), p.m_36324_().m_38702_()) + effects(p)
                + " armor=" + Stream.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)
                .map(s -> p.m_6844_(s).m_41619_() ? "-" : String.valueOf(p.m_6844_(s).m_41720_())).collect(Collectors.joining(","))
                + " held=" + p.m_21205_());
        List<Entity> list = game.player.m_9236_().m_6443_(Entity.class, game.player.m_20191_().m_82400_(radius), e -> e != game.player);
        list.sort(Comparator.comparingDouble(game.player::m_20280_));
        for (Entity e : list) {
            StringBuilder sb = new StringBuilder(String.valueOf(BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_())))
                    .append(" id=").append(e.m_19879_())
                    .append(String.format(" at %.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
            if (e instanceof LivingEntity le) {
                sb.append(String.format(" health=%.1f/%.1f", le.m_21223_(), le.m_21233_())).append(effects(le));
            }
            print(sb.toString());
        }
        if (list.isEmpty()) print("nothing within " + radius);
    }

    /** " effects=id*level(ticks),..." or nothing when it has none. */
    private static String effects(LivingEntity le) {
        return le.m_21220_().isEmpty() ? "" : " effects=" + le.m_21220_().stream()
                .map(i -> BuiltInRegistries.MOB_EFFECT.m_7981_(i.m_19544_()) + "*" + (i.m_19564_() + 1) + "(" + i.m_19557_() + "t)")
                .collect(Collectors.joining(","));
    }

    /**
     * The client's frame: the open screen, the text and fills drawn by it and the HUD, the boss bars and the title on
     * screen, the screen's buttons, fog and shake.
     */
    private void gui() {
        Minecraft mc = Minecraft.m_91087_();
        print("screen: " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getName()));
        GuiGraphics g = mc.standinRenderGui();
        for (int i = 0; i < g.standinText.size(); i++) print(String.format("text #%08X %s", g.standinTextColors.get(i), g.standinText.get(i)));
        for (int[] f : g.standinFills) print(String.format("fill #%08X %d %d to %d %d", f[4], f[0], f[1], f[2], f[3]));
        for (ServerBossEvent bar : game.player.standinBossBars) {
            print(String.format("boss bar %s %.0f%%", bar.getName().getString(), bar.getProgress() * 100));
        }
        var shown = game.player.f_8906_;
        if (shown.standinTitle != null && game.player.m_9236_().m_46467_() < shown.standinTitleGoneAt) print("title " + shown.standinTitle.getString());
        for (int i = 0; mc.f_91080_ != null && i < mc.f_91080_.renderables.size(); i++) {
            print("button " + i + ": " + mc.f_91080_.renderables.get(i).m_6035_().getString());
        }
        float[] fog = mc.standinComputeFogColor();
        float[] cam = mc.standinComputeCameraAngles();
        print(String.format("fog %.2f %.2f %.2f", fog[0], fog[1], fog[2]));
        print(String.format("shake: yaw %+.2f pitch %+.2f roll %+.2f", cam[0] - game.player.m_146908_(), cam[1] - game.player.m_146909_(), cam[2]));
    }

    private static void press(int n) {
        if (Minecraft.m_91087_().f_91080_ == null) throw new IllegalStateException("no screen open");
        Button b = Minecraft.m_91087_().f_91080_.renderables.get(n);
        print("press: " + b.m_6035_().getString());
        b.m_5691_();
    }

    private static void tooltip() {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack held = mc.f_91074_.m_21205_();
        if (held.m_41619_()) print("tooltip: nothing held");
        else for (Component line : held.getTooltipLines(mc.f_91074_, TooltipFlag.NORMAL)) print("tooltip: " + line.getString());
    }

    /** The client's view of an entity drawn this frame: its renderer, the render types it asks for, the shader colour. */
    private void render(Entity e) {
        Minecraft mc = Minecraft.m_91087_();
        Entity seen = e == game.player ? mc.f_91074_ : mc.f_91073_.getEntityById(e.m_19879_());
        if (!(seen instanceof LivingEntity living)) throw new IllegalArgumentException("the client draws no living entity " + e.m_19879_());
        int from = RenderSystem.standinShaderColorCalls.size();
        float[] c = RenderSystem.standinShaderColor.clone();
        mc.standinRenderEntity(living);
        if (RenderSystem.standinShaderColorCalls.size() > from) c = RenderSystem.standinShaderColorCalls.get(from);
        var renderer = mc.m_91290_().m_114382_(living);
        print("render: " + (renderer == null ? "no renderer" : renderer.getClass().getSimpleName()));
        mc.standinRenderTypes.forEach(t -> print("layer " + t));
        print(String.format("shader colour %.2f %.2f %.2f %.2f", c[0], c[1], c[2], c[3]));
    }
}
