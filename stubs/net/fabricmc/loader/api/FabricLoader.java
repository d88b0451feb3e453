// Stand-in for Fabric Loader: hands out fabric.mod.json's entrypoints and, as the Mixin service,
// weaves the mixins it lists into net/minecraft/ classes.
package net.fabricmc.loader.api;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.*;

import com.google.gson.*;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public final class FabricLoader extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private static final ClassLoader LOADER = FabricLoader.class.getClassLoader();
    private static FabricLoader instance;

    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private JsonObject modJson;

    /**
     * Besides returning the loader, the first call boots Mixin, adds the configs named in
     * fabric.mod.json and installs an agent that weaves them into net/minecraft/ classes loaded
     * afterwards. In Fabric Loader that weaving is set up at launch, not by getInstance.
     */
    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            MixinBootstrap.init();
            instance = (FabricLoader) MixinService.getService();
            instance.weaveMixins();
        }
        return instance;
    }

    private void weaveMixins() {
        try (Reader reader = new InputStreamReader(LOADER.getResourceAsStream("fabric.mod.json"))) {
            this.modJson = new JsonParser().parse(reader).getAsJsonObject();
            // Each entry is read as a plain config name. fabric.mod.json also allows an object
            // giving a config and an environment, which throws here.
            for (final JsonElement config : this.modJson.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            final Method gotoPhase =
                    MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (final ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        final IMixinTransformer transformer = this.getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(final ClassLoader loader, final String name, final Class<?> type,
                    final ProtectionDomain domain, final byte[] bytes) {
                try {
                    return name.startsWith("net/minecraft/")
                            ? transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes)
                            : null;
                } catch (final Throwable e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        });
    }

    /**
     * This path is relative to the working directory; Fabric Loader gives the config folder of the
     * game directory.
     */
    public Path getConfigDir() {
        return Path.of("config");
    }

    /**
     * Reads only this one fabric.mod.json and builds each named class with its public no-argument
     * constructor. Fabric Loader gathers a key's entrypoints from every loaded mod and gives an
     * empty list for a key that none declares, where this throws.
     */
    public <T> List<T> getEntrypoints(final String key, final Class<T> type) {
        final List<T> entrypoints = new ArrayList<>();
        for (final JsonElement name : this.modJson.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            } catch (final ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return entrypoints;
    }

    @Override
    public String getName() {
        return "FabricLoader";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of(ClientAgent.class.getName());
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(this.getName());
    }

    @Override
    public InputStream getResourceAsStream(final String name) {
        return LOADER.getResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(final String name) throws ClassNotFoundException {
        return this.findClass(name, true);
    }

    @Override
    public Class<?> findClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public Class<?> findAgentClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return this.findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(final String name) throws ClassNotFoundException, IOException {
        return this.getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers)
            throws ClassNotFoundException, IOException {
        return this.getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers, final int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            final ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    private record Key(String name) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(final String name) {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(final IPropertyKey key) {
        return this.getProperty(key, null);
    }

    @Override
    public void setProperty(final IPropertyKey key, final Object value) {
        this.properties.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(final IPropertyKey key, final T defaultValue) {
        return (T) this.properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(final IPropertyKey key, final String defaultValue) {
        return this.getProperty(key, defaultValue);
    }

    // Puts the Mixin library on the client side, where the configs' client mixins apply.
    public static final class ClientAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {

        @Override
        public void init() {
        }

        @Override
        public String getSideName() {
            return "CLIENT";
        }

        @Override
        public Collection<IContainerHandle> getMixinContainers() {
            return List.of();
        }
    }
}
