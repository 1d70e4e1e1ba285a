// Stand-in for Forge's DistExecutor: runs code only on a given physical side.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

/** Side-conditional execution against StandinModLoader.dist. */
public class DistExecutor {
    /** Runs the supplied runnable when the game runs as the given side. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (StandinModLoader.dist == dist) toRun.get().run();
    }
}
