// Stand-in for Fabric Loader's launch: a java agent that applies every mod's mixin configs with sponge-mixin.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class MixinAgent {
    private MixinAgent() { }

    // Agent argument: "server" for a dedicated server, anything else (or none) for a client.
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        // The side comes from the agent argument, while Fabric Loader takes it from its launch
        // entry point (a client or server main class), so here one main class can run either side.
        loader.setClient(!"server".equals(args));

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment()
                .setSide(loader.isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (String config : loader.getMixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (classLoader == null || redefined != null || internalName == null || isLibrary(internalName)) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM would drop the error and load the class untransformed; a mixin that fails stops the game instead.
                    System.err.println("Mixin transformation of " + name + " failed:");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
        loader.setMixinsApplied();
    }

    // Classes of the JDK and of the served libraries are never mixin targets.
    private static boolean isLibrary(String internalName) {
        return internalName.startsWith("java/") || internalName.startsWith("javax/") || internalName.startsWith("jdk/")
                || internalName.startsWith("sun/") || internalName.startsWith("com/sun/")
                || internalName.startsWith("org/spongepowered/") || internalName.startsWith("org/objectweb/")
                || internalName.startsWith("com/google/") || internalName.startsWith("org/slf4j/")
                || internalName.startsWith("net/fabricmc/loader/");
    }
}
