// Stand-in host: the few plain Minecraft commands a player uses at the console to set a scene.
package standin;

import java.util.Comparator;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * /give (with an optional item tag), /setblock (with an optional block entity tag), /summon (with an optional entity
 * tag), /tp (with an optional yaw and pitch), /time set, /effect give (the player is the effect's source), /enchant,
 * /gamerule (boolean rules), /place structure and /kill, registered on the server's dispatcher like the game's own
 * (operator level 2), and /op and /deop (level 3). Entities are named by
 * {@code @s}/{@code @p} (the player), a number (the id /summon printed) or an entity type id (the nearest of that type).
 */
public final class VanillaCommands {
    private VanillaCommands() {}

    /** An id, a block state ({@code ns:path[k=v,...]}), a selector or a number: one word. */
    private static final ArgumentType<String> WORD = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw reader.error("Expected a value");
        return reader.getString().substring(start, reader.getCursor());
    };

    /** An item id with an optional SNBT tag, as /give takes it: {@code minecraft:potion{Potion:"minecraft:awkward"}}. */
    private static final ArgumentType<ItemStack> ITEM = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ' && reader.peek() != '{') reader.skip();
        ItemStack stack = new ItemStack(byId(BuiltInRegistries.ITEM, reader.getString().substring(start, reader.getCursor()), "item"));
        if (reader.canRead() && reader.peek() == '{') stack.setTag(TagParser.readCompound(reader));
        return stack;
    };

    /** Adds the commands when the server's command tree is made. */
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // Unlike vanilla /give, which takes target players before the item, this has no target
        // argument, and the stack always goes to the executing player.
        d.register(op("give").then(Commands.m_82129_("item", ITEM)
                .executes(c -> give(c, 1))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 6400))
                        .executes(c -> give(c, c.getArgument("count", Integer.class))))));
        // Vanilla /setblock also takes a trailing replace, destroy or keep mode; this has none.
        d.register(op("setblock").then(xyz(null, Commands.m_82129_("block", WORD).executes(VanillaCommands::setblock))));
        // Vanilla /summon lets the position be left out and then uses the source's position; here
        // x y z are required before the optional tag.
        d.register(op("summon").then(Commands.m_82129_("entity", WORD).then(xyz(c -> summon(c, null),
                Commands.m_82129_("tag", TagParser::readCompound).executes(c -> summon(c, c.getArgument("tag", CompoundTag.class)))))));
        // Vanilla /tp also takes target entities and an entity as destination; here only the
        // executing player moves, to plain coordinates.
        d.register(op("tp").then(xyz(c -> tp(c, false), Commands.m_82129_("yaw", DoubleArgumentType.doubleArg(-360, 360))
                .then(Commands.m_82129_("pitch", DoubleArgumentType.doubleArg(-90, 90)).executes(c -> tp(c, true))))));
        // Vanilla /time set also accepts day, noon, night and midnight and suffixed units such as
        // 1d; here only a plain tick count is accepted.
        d.register(op("time").then(Commands.m_82127_("set").then(Commands.m_82129_("ticks", IntegerArgumentType.integer(0))
                .executes(c -> {
                    int t = c.getArgument("ticks", Integer.class);
                    for (ServerLevel level : c.getSource().getServer().m_129785_()) level.m_8615_(t);
                    return reply(c, "Set the time to " + t);
                }))));
        d.register(op("effect").then(Commands.m_82127_("give").then(Commands.m_82129_("entity", WORD)
                .then(Commands.m_82129_("effect", WORD).executes(c -> effect(c, 30, 0))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
                                .executes(c -> effect(c, c.getArgument("seconds", Integer.class), 0))
                                .then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(c -> effect(c, c.getArgument("seconds", Integer.class),
                                                c.getArgument("amplifier", Integer.class)))))))));
        // Vanilla /gamerule reports the current value when no value is given and also sets integer
        // rules; here the value is required and only rules the level knows as boolean work.
        d.register(op("gamerule").then(Commands.m_82129_("rule", WORD).then(Commands.m_82129_("value", BoolArgumentType.bool())
                .executes(c -> {
                    GameRules.Key<GameRules.BooleanValue> key = GameRules.standinKey(c.getArgument("rule", String.class));
                    if (key == null) throw new StringReader("").error("Incorrect argument for command");
                    c.getSource().m_81372_().m_46469_().set(key, c.getArgument("value", Boolean.class));
                    return reply(c, "Gamerule " + key.getId() + " is now set to: " + c.getArgument("value", Boolean.class));
                }))));
        d.register(op("place").then(Commands.m_82127_("structure").then(Commands.m_82129_("structure", WORD)
                .then(xyz(VanillaCommands::placeStructure, null)))));
        d.register(Commands.m_82127_("op").requires(s -> s.m_6761_(3))
                .then(Commands.m_82129_("player", WORD).executes(c -> setOp(c, true))));
        d.register(Commands.m_82127_("deop").requires(s -> s.m_6761_(3))
                .then(Commands.m_82129_("player", WORD).executes(c -> setOp(c, false))));
        d.register(op("enchant").then(Commands.m_82129_("entity", WORD).then(Commands.m_82129_("enchantment", WORD)
                .executes(c -> enchant(c, 1))
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0)).executes(c -> enchant(c, c.getArgument("level", Integer.class)))))));
        d.register(op("kill").executes(c -> kill(c, c.getSource().m_81375_()))
                .then(Commands.m_82129_("entity", WORD).executes(c -> kill(c, entity(c, "entity")))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> op(String name) {
        return Commands.m_82127_(name).requires(s -> s.m_6761_(2));
    }

    /** x y z double arguments; z runs the command, or is followed by the given node. */
    private static com.mojang.brigadier.builder.RequiredArgumentBuilder<CommandSourceStack, Double> xyz(
            com.mojang.brigadier.Command<CommandSourceStack> command,
            com.mojang.brigadier.builder.ArgumentBuilder<CommandSourceStack, ?> last) {
        // Coordinates are plain numbers only, while vanilla also accepts relative (~) and local
        // (^) coordinates.
        var z = Commands.m_82129_("z", DoubleArgumentType.doubleArg(-3.0E7, 3.0E7));
        if (command != null) z.executes(command);
        if (last != null) z.then(last);
        return Commands.m_82129_("x", DoubleArgumentType.doubleArg(-3.0E7, 3.0E7)).then(Commands.m_82129_("y", DoubleArgumentType.doubleArg(-3.0E7, 3.0E7)).then(z));
    }

    private static double arg(CommandContext<CommandSourceStack> c, String name) {
        return c.getArgument(name, Double.class);
    }

    private static int reply(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().m_288197_(() -> Component.m_237113_(text), true);
        return 1;
    }

    private static <T> T byId(net.minecraft.core.Registry<T> registry, String id, String what) throws CommandSyntaxException {
        T value = id.indexOf(' ') < 0 ? registry.m_7745_(new ResourceLocation(id)) : null;
        if (value == null) throw new StringReader(id).error("Unknown " + what + ": " + id);
        return value;
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        ItemStack stack = c.getArgument("item", ItemStack.class);
        String name = stack.getHoverName().getString();
        stack.setCount(count);
        ServerPlayer p = c.getSource().m_81375_();
        if (!p.m_150109_().m_36054_(stack) && !stack.m_41619_()) p.m_36176_(stack, false);
        return reply(c, "Gave " + count + " [" + name + "] to " + p.m_7755_().getString());
    }

    /** Parses {@code ns:path[k=v,...]} into a block state. */
    public static BlockState parseState(String text) throws CommandSyntaxException {
        int bracket = text.indexOf('[');
        Block block = byId(BuiltInRegistries.BLOCK, bracket < 0 ? text : text.substring(0, bracket), "block");
        BlockState state = block.m_49966_();
        if (bracket >= 0) {
            for (String kv : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] parts = kv.split("=", 2);
                // A property entry without '=' is skipped silently here, whereas vanilla block
                // state parsing reports malformed properties as a syntax error.
                if (parts.length == 2) state = state.setValueString(parts[0].trim(), parts[1].trim());
            }
        }
        return state;
    }

    /** /place structure id x y z: the level records the structure's start there (its pieces are not built). */
    private static int placeStructure(CommandContext<CommandSourceStack> c) {
        BlockPos pos = BlockPos.m_274561_(arg(c, "x"), arg(c, "y"), arg(c, "z"));
        ResourceLocation id = new ResourceLocation(c.getArgument("structure", String.class));
        c.getSource().m_81372_().standinPlaceStructure(id, pos);
        return reply(c, "Generated structure " + id + " at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
    }

    /** /setblock x y z state{tag}: the optional tag is loaded into the new block entity (e.g. a chest's LootTable). */
    private static int setblock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        String block = c.getArgument("block", String.class);
        int brace = block.indexOf('{');
        BlockState state = parseState(brace < 0 ? block : block.substring(0, brace));
        BlockPos pos = BlockPos.m_274561_(arg(c, "x"), arg(c, "y"), arg(c, "z"));
        c.getSource().m_81372_().m_7731_(pos, state, 3);
        BlockEntity entity = c.getSource().m_81372_().m_7702_(pos);
        if (brace >= 0 && entity != null) entity.m_142466_(TagParser.readCompound(new StringReader(block.substring(brace))));
        return reply(c, "Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
    }

    /** /summon entity x y z [tag]: the optional tag is loaded into the new entity before it is placed. */
    private static int summon(CommandContext<CommandSourceStack> c, CompoundTag tag) throws CommandSyntaxException {
        EntityType<?> type = byId(BuiltInRegistries.ENTITY_TYPE, c.getArgument("entity", String.class), "entity");
        ServerLevel level = c.getSource().m_81372_();
        Entity e = type.m_20615_(level);
        if (e == null) throw new StringReader("").error("Unable to summon entity");
        if (tag != null) e.m_20258_(tag);
        e.m_7678_(arg(c, "x"), arg(c, "y"), arg(c, "z"), 0.0F, 0.0F);
        if (e instanceof Mob mob && mob.standinFinalizeSpawn(level, MobSpawnType.COMMAND)) return 0;
        if (!level.m_7967_(e)) throw new StringReader("").error("Unable to summon entity");
        return reply(c, "Summoned new " + e.m_7755_().getString() + " (id " + e.m_19879_() + ")");
    }

    /** /tp x y z [yaw pitch]: moves the player, turning it when a rotation is given. */
    private static int tp(CommandContext<CommandSourceStack> c, boolean turn) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        float yaw = turn ? (float) arg(c, "yaw") : p.m_146908_(), pitch = turn ? (float) arg(c, "pitch") : p.m_146909_();
        p.m_8999_(c.getSource().m_81372_(), arg(c, "x"), arg(c, "y"), arg(c, "z"), yaw, pitch);
        return reply(c, "Teleported " + p.m_7755_().getString() + " to " + arg(c, "x") + ", " + arg(c, "y") + ", " + arg(c, "z"));
    }

    private static int effect(CommandContext<CommandSourceStack> c, int seconds, int amplifier) throws CommandSyntaxException {
        MobEffect effect = byId(BuiltInRegistries.MOB_EFFECT, c.getArgument("effect", String.class), "effect");
        if (!(entity(c, "entity") instanceof LivingEntity target)
                || !target.m_147207_(new MobEffectInstance(effect, seconds * 20, amplifier), c.getSource().m_81375_())) {
            throw new StringReader("").error("Unable to apply this effect");
        }
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.m_7981_(effect);
        return reply(c, "Applied effect " + Component.m_237115_("effect." + id.m_135827_() + "." + id.m_135815_()).getString()
                + " to " + target.m_7755_().getString());
    }

    /** /op and /deop (operator level 3): the named player (or @s) joins or leaves the server's operators. */
    private static int setOp(CommandContext<CommandSourceStack> c, boolean op) throws CommandSyntaxException {
        String name = c.getArgument("player", String.class);
        ServerPlayer p = name.equals("@s") || name.equals("@p") ? c.getSource().m_81375_() : c.getSource().getServer()
                .m_6846_().m_11314_().stream().filter(x -> x.m_7755_().getString().equals(name)).findFirst().orElse(null);
        if (p == null) throw new StringReader("").error("No player was found");
        if (op ? !c.getSource().getServer().ops.add(p.m_20148_()) : !c.getSource().getServer().ops.remove(p.m_20148_())) {
            c.getSource().m_81352_(Component.m_237113_(op ? "Nothing changed. The player already is an operator"
                    : "Nothing changed. The player is not an operator"));
            return 0;
        }
        return reply(c, "Made " + p.m_7755_().getString() + (op ? " a server operator" : " no longer a server operator"));
    }

    /** /enchant: the target's held item gets the enchantment, if it takes it beside its others, up to its maximum level. */
    private static int enchant(CommandContext<CommandSourceStack> c, int level) throws CommandSyntaxException {
        Enchantment enchantment = byId(BuiltInRegistries.ENCHANTMENT, c.getArgument("enchantment", String.class), "enchantment");
        if (level > enchantment.m_6586_()) {
            throw new StringReader("").error(level + " is higher than the maximum level of " + enchantment.m_6586_() + " supported by that enchantment");
        }
        Entity target = entity(c, "entity");
        if (!(target instanceof LivingEntity living)) throw new StringReader("").error(target.m_7755_().getString() + " is not a valid entity for this command");
        ItemStack stack = living.m_21205_();
        if (stack.m_41619_()) throw new StringReader("").error(target.m_7755_().getString() + " is not holding any item");
        if (!enchantment.m_6081_(stack) || !EnchantmentHelper.m_44831_(stack).keySet().stream().allMatch(enchantment::isCompatibleWith)) {
            throw new StringReader("").error(BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()) + " cannot support that enchantment");
        }
        stack.m_41663_(enchantment, level);
        return reply(c, "Applied enchantment " + BuiltInRegistries.ENCHANTMENT.m_7981_(enchantment) + " to " + target.m_7755_().getString() + "'s item");
    }

    private static int kill(CommandContext<CommandSourceStack> c, Entity target) {
        target.m_6074_();
        return reply(c, "Killed " + target.m_7755_().getString());
    }

    private static Entity entity(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException {
        Entity e = resolveEntity(c.getSource().m_81375_(), c.getArgument(name, String.class));
        if (e == null) throw new StringReader("").error("No entity was found");
        return e;
    }

    /** The player for @s/@p, the entity with that id, or the nearest entity of that type id; null when none. */
    public static Entity resolveEntity(ServerPlayer player, String name) {
        if (name.equals("@s") || name.equals("@p")) return player;
        ServerLevel level = player.m_284548_();
        // Vanilla targets are player names, UUIDs or selectors such as
        // @e[type=...,sort=nearest,limit=1]; a bare numeric entity id or bare type id is not a
        // vanilla target, and the type lookup here searches only a box reaching 256 blocks from
        // the player.
        if (name.chars().allMatch(Character::isDigit)) return level.getEntityById(Integer.parseInt(name));
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(name));
        if (type == null) return null;
        return level.m_6443_(Entity.class, new AABB(player.m_20183_()).m_82400_(256), e -> e.m_6095_() == type && e.m_6084_())
                .stream().min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
    }
}
