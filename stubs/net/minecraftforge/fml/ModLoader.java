// Stand-in for Forge's mod loader (not served here): loads the mods on the classpath once per JVM.
package net.minecraftforge.fml;

import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static final List<ResourceLocation> DIMENSIONS = new ArrayList<>();
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            for (var url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
                Path root = Paths.get(url.toURI()).getParent().getParent();
                List<Class<?>> classes = new ArrayList<>();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        String name = root.relativize(p).toString().replace('/', '.');
                        if (name.endsWith(".class")) classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                        String[] parts = name.split("\\.");
                        // For example, data/mymod/dimension/void.json gives mymod:void.
                        if (parts.length == 5 && parts[0].equals("data") && parts[2].equals("dimension") && parts[4].equals("json")) DIMENSIONS.add(new ResourceLocation(parts[1], parts[3]));
                    }
                }
                for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) c.getDeclaredConstructor().newInstance();
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                    // modid is ignored here, while Forge registers a subscriber only for its own
                    // mod.
                    if (s != null) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // One RegisterEvent covers all registries, while Forge posts one per registry.
        FMLJavaModLoadingContext.MOD_BUS.post(new RegisterEvent());
    }
}
