// Stand-in host: loads the mod as Forge does (construct, subscribers, registries, attributes, configs, setup).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The loader's steps, called by the launcher in this order: {@link #constructMod}, {@link #registerSubscribers}
 * (with {@link #findSubscribers}), {@link #fireRegistries}, {@link #fireEntityAttributes}, {@link #loadConfigs},
 * {@link #commonSetup}, then on the client {@link #clientSetup} (and the client registration events).
 * {@link #loadMod} runs the common steps in one call.
 */
public final class StandinModLoader {
    /** The physical side the game runs as (a single-player game is CLIENT); DistExecutor and the scan read it. */
    public static Dist dist = Dist.CLIENT;

    private StandinModLoader() {}

    /** The mod event bus. */
    public static IEventBus modBus() { return FMLJavaModLoadingContext.get().getModEventBus(); }

    /** Runs the common loading steps for a @Mod class; returns the mod instance. */
    public static Object loadMod(Class<?> modClass, Path configDir, Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes) {
        Object mod = constructMod(modClass);
        registerSubscribers(findSubscribers(modClass));
        fireRegistries();
        fireEntityAttributes(attributes);
        loadConfigs(configDir);
        commonSetup();
        return mod;
    }

    /** Constructs the @Mod class (its constructor registers DeferredRegisters, listeners and configs). */
    public static Object constructMod(Class<?> modClass) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " is not annotated with @Mod");
        ModLoadingContext.get().setActiveModId(mod.value());
        try {
            return modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The @Mod.EventBusSubscriber classes of the mod (same mod id or none), found by listing the class files under the
     * @Mod class's package in the classpath entry (directory or jar) holding it; sorted by name.
     */
    public static List<Class<?>> findSubscribers(Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        String prefix = modClass.getPackageName().replace('.', '/') + "/";
        List<String> files = new ArrayList<>();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(prefix);
                try (Stream<Path> s = Files.walk(dir)) {
                    s.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> files.add(root.relativize(p).toString().replace(root.getFileSystem().getSeparator(), "/")));
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(prefix) && n.endsWith(".class")).forEach(files::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        files.sort(null);
        List<Class<?>> found = new ArrayList<>();
        for (String f : files) {
            if (f.contains("-")) continue; // package-info, module-info
            String name = f.substring(0, f.length() - ".class".length()).replace('/', '.');
            try {
                Class<?> c = Class.forName(name, false, modClass.getClassLoader());
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))) found.add(c);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }

    /** Registers each subscriber class's static @SubscribeEvent methods on its bus, if it is for the current side. */
    public static void registerSubscribers(List<Class<?>> classes) {
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(dist)) sub.bus().bus().register(c);
        }
    }

    /** Posts RegisterEvent on the mod bus for every registry (blocks, items, then the rest). */
    public static void fireRegistries() { RegisterEvent.postAll(modBus()); }

    /** Posts EntityAttributeCreationEvent on the mod bus; listeners write into the given (default-attributes) map. */
    public static void fireEntityAttributes(Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes) {
        modBus().post(new EntityAttributeCreationEvent(attributes));
    }

    /** Loads every registered config from {@code configDir/<modid>-<type>.toml} and posts ModConfigEvent.Loading. */
    public static void loadConfigs(Path configDir) {
        for (ModConfig c : ModLoadingContext.get().getConfigs()) {
            c.getSpec().load(configDir.resolve(c.getFileName()));
            modBus().post(new ModConfigEvent.Loading(c));
        }
    }

    /** Posts FMLCommonSetupEvent on the mod bus, then runs its enqueued work. */
    public static void commonSetup() { dispatch(new FMLCommonSetupEvent()); }

    /** Posts FMLClientSetupEvent on the mod bus, then runs its enqueued work. */
    public static void clientSetup() { dispatch(new FMLClientSetupEvent()); }

    private static void dispatch(ParallelDispatchEvent event) {
        modBus().post(event);
        event.runQueuedWork();
    }
}
