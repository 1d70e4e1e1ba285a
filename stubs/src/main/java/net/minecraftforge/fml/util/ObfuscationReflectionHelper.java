// Stand-in for Forge's ObfuscationReflectionHelper: reflective access by SRG name (names are already SRG here).
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

/** Finds members by their SRG name. */
public class ObfuscationReflectionHelper {
    /** The declared method of a class, made accessible; throws UnableToFindMethodException when absent. */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Method m = clazz.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new UnableToFindMethodException(e);
        }
    }

    /** Thrown when a method cannot be found. */
    public static class UnableToFindMethodException extends RuntimeException {
        /** Wraps the cause. */
        public UnableToFindMethodException(Throwable cause) { super(cause); }
    }
}
