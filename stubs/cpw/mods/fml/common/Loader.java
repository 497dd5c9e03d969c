// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.eventbus.EventBus;

import cpw.mods.fml.common.discovery.ASMDataTable;
import cpw.mods.fml.common.discovery.ModCandidate;
import cpw.mods.fml.common.event.FMLEvent;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.IFMLCallHook;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.launchwrapper.Launch;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * The mod loader. The starts call, in this order: injectData(gameDir), loadCoreMods(),
 * loadMods(), preinitializeMods(), initializeMods(); the server's life is then announced through
 * FMLCommonHandler (handleServerStarting ...).
 */
public class Loader
{
    public static final Logger LOGGER = LogManager.getLogger("FML");
    private static final Loader INSTANCE = new Loader();
    private static final byte[] MOD_DESC = "Lcpw/mods/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);

    private static File minecraftDir = new File(".");

    private final List<String> coreModTransformers = new ArrayList<>();
    private final List<String> coreModContainers = new ArrayList<>();
    private final List<ModContainer> mods = new ArrayList<>();
    private final Map<String, ModContainer> namedMods = new LinkedHashMap<>();
    private final Map<ModContainer, EventBus> eventChannels = new LinkedHashMap<>();
    private final LoadController controller = new LoadController();
    private final ASMDataTable asmData = new ASMDataTable();
    private volatile ModContainer activeContainer;

    public static Loader instance()
    {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modname)
    {
        return instance().namedMods.containsKey(modname);
    }

    /**
     * The game folder: config/ and the world are found under it.
     */
    public static void injectData(File gameDir)
    {
        minecraftDir = gameDir;
    }

    public File getConfigDir()
    {
        return new File(minecraftDir, "config");
    }

    public List<ModContainer> getModList()
    {
        return ImmutableList.copyOf(mods);
    }

    public Map<String, ModContainer> getIndexedModList()
    {
        return ImmutableMap.copyOf(namedMods);
    }

    /**
     * The mod whose lifecycle handler runs now, or null outside of them.
     */
    public ModContainer activeModContainer()
    {
        return activeContainer;
    }

    /**
     * Loads the coremods named (comma-separated class names) by -Dfml.coreMods.load: builds each
     * IFMLLoadingPlugin, hands it the usual data, runs its setup class and notes its transformers
     * and mod container.
     */
    public void loadCoreMods()
    {
        // Coremods come only from this property in this stub, while FML also finds them in the
        // jars of the mods folder through the FMLCorePlugin entry of their manifest.
        String property = System.getProperty("fml.coreMods.load", "");
        List<String> coreModList = new ArrayList<>();
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);

        for (String name : property.split(","))
        {
            name = name.trim();

            if (name.isEmpty())
            {
                continue;
            }

            try
            {
                IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
                Map<String, Object> data = new HashMap<>();
                data.put("mcLocation", minecraftDir);
                data.put("coremodList", coreModList);
                data.put("runtimeDeobfuscationEnabled", true);
                data.put("coremodLocation", null);
                plugin.injectData(data);
                coreModList.add(name);
                LOGGER.info("Loaded coremod {}", name);

                String[] transformers = plugin.getASMTransformerClass();

                if (transformers != null)
                {
                    for (String transformer : transformers)
                    {
                        // The transformer names are only collected here. FML registers them with
                        // the LaunchClassLoader so that they rewrite classes as they load, and it
                        // applies access transformers as well.
                        coreModTransformers.add(transformer);
                        LOGGER.info("Coremod {} names transformer {} (listed, not applied)", name, transformer);
                    }
                }

                if (plugin.getAccessTransformerClass() != null)
                {
                    LOGGER.info("Coremod {} names access transformer {} (listed, not applied)", name, plugin.getAccessTransformerClass());
                }

                if (plugin.getSetupClass() != null)
                {
                    IFMLCallHook hook = (IFMLCallHook) Class.forName(plugin.getSetupClass()).getDeclaredConstructor().newInstance();
                    hook.injectData(data);
                    hook.call();
                }

                if (plugin.getModContainerClass() != null)
                {
                    coreModContainers.add(plugin.getModContainerClass());
                }
            }
            catch (ClassNotFoundException e)
            {
                LOGGER.error("Coremod {}: Unable to class load the plugin {}", name, e.getMessage());
            }
            catch (Exception e)
            {
                throw new LoaderException("Coremod " + name + " failed to load", e);
            }
        }
    }

    /**
     * Builds the mod list: the built-in mcp, FML and Forge entries, the coremods' containers, then
     * the given @Mod classes (or, with none given, every @Mod class found on the class path),
     * ordered by their dependencies; constructs each mod for the current side.
     */
    public void loadMods(String... modClassNames)
    {
        List<ModContainer> injected = new ArrayList<>();
        injected.add(builtIn("mcp", "Minecraft Coder Pack", "9.05"));
        injected.add(builtIn("FML", "Forge Mod Loader", "7.10.99.99"));
        injected.add(builtIn("Forge", "Minecraft Forge", "10.13.4.1614"));

        for (String name : coreModContainers)
        {
            try
            {
                injected.add((ModContainer) Class.forName(name).getDeclaredConstructor().newInstance());
            }
            catch (Exception e)
            {
                throw new LoaderException("Coremod container " + name + " could not be built", e);
            }
        }

        List<FMLModContainer> found = new ArrayList<>();
        Set<File> sources = new LinkedHashSet<>();

        try
        {
            // Mods are taken from the given names or from the class path in this stub, while FML
            // also scans the jars and folders of the mods directory.
            for (String name : modClassNames.length > 0 ? Arrays.asList(modClassNames) : findModClasses())
            {
                Class<?> modClass = Class.forName(name);
                File source = sourceOf(modClass);
                sources.add(source);
                found.add(new FMLModContainer(modClass, source));
            }

            for (File source : sources)
            {
                readAnnotations(source);
            }
        }
        catch (ClassNotFoundException | IOException e)
        {
            throw new LoaderException("The mod classes could not be found", e);
        }

        for (ModContainer mod : injected)
        {
            add(mod);
        }

        for (FMLModContainer mod : found)
        {
            add(mod);
        }

        for (FMLModContainer mod : sort(found))
        {
            mods.remove(mod);
            mods.add(mod);
        }

        for (ModContainer mod : mods)
        {
            EventBus bus = new EventBus(mod.getModId());

            if (mod.registerBus(bus, controller))
            {
                eventChannels.put(mod, bus);
            }
        }

        // Each mod is constructed by a direct call here. FML instead posts an
        // FMLConstructionEvent, so in this stub a mod's own @Mod.EventHandler methods for that
        // event never run.
        for (ModContainer mod : mods)
        {
            if (mod instanceof FMLModContainer)
            {
                activeContainer = mod;

                try
                {
                    ((FMLModContainer) mod).constructMod(FMLCommonHandler.instance().getSide());
                }
                catch (ReflectiveOperationException e)
                {
                    throw new LoaderException("The mod " + mod.getModId() + " could not be constructed", e);
                }
                finally
                {
                    activeContainer = null;
                }
            }
        }

        LOGGER.info("Loaded {} mods: {}", mods.size(), mods);
    }

    public void preinitializeMods()
    {
        getConfigDir().mkdirs();
        post(new FMLPreInitializationEvent(getConfigDir(), asmData));
    }

    /**
     * Init, then postInit.
     */
    public void initializeMods()
    {
        post(new FMLInitializationEvent());
        // No FMLLoadCompleteEvent follows here, while FML's initializeMods ends by posting one
        // after postInit.
        post(new FMLPostInitializationEvent());
    }

    /**
     * Hands the event to every mod in order, each with its own container active; the first error a
     * mod raised is thrown once all have run.
     */
    public void post(FMLEvent event)
    {
        for (Map.Entry<ModContainer, EventBus> e : eventChannels.entrySet())
        {
            ModContainer previous = activeContainer;
            activeContainer = e.getKey();

            try
            {
                event.applyModContainer(e.getKey());
                e.getValue().post(event);
            }
            finally
            {
                activeContainer = previous;
            }
        }

        if (!controller.errors.isEmpty())
        {
            Map.Entry<ModContainer, Throwable> first = controller.errors.entrySet().iterator().next();

            for (Map.Entry<ModContainer, Throwable> e : controller.errors.entrySet())
            {
                LOGGER.error("Caught exception from " + e.getKey().getModId() + " during " + event.getEventType(), e.getValue());
            }

            controller.errors.clear();
            throw new LoaderException("Caught exception from " + first.getKey().getModId() + " during " + event.getEventType(), first.getValue());
        }
    }

    private void add(ModContainer mod)
    {
        if (namedMods.containsKey(mod.getModId()))
        {
            throw new LoaderException("Found a duplicate mod " + mod.getModId());
        }

        mods.add(mod);
        namedMods.put(mod.getModId(), mod);
    }

    private static ModContainer builtIn(String modId, String name, String version)
    {
        ModMetadata meta = new ModMetadata();
        meta.modId = modId;
        meta.name = name;
        meta.version = version;
        return new DummyModContainer(meta);
    }

    /**
     * Orders the mods so each comes after the mods it names with "after:" / "required-after:"
     * and before those it names with "before:" / "required-before:" ("*" = all others); otherwise
     * the order found is kept. A required mod that is missing stops the load.
     */
    private List<FMLModContainer> sort(List<FMLModContainer> found)
    {
        Map<FMLModContainer, Set<FMLModContainer>> after = new LinkedHashMap<>();

        for (FMLModContainer mod : found)
        {
            after.put(mod, new LinkedHashSet<>());
        }

        for (FMLModContainer mod : found)
        {
            for (String dep : mod.getDependencies().split(";"))
            {
                dep = dep.trim();
                int colon = dep.indexOf(':');

                if (colon < 0)
                {
                    continue;
                }

                String type = dep.substring(0, colon).trim();
                String target = dep.substring(colon + 1).trim();

                if (target.contains("@"))
                {
                    // The version range after "@" is dropped and never checked, while FML rejects
                    // a mod whose dependency has a version outside that range.
                    target = target.substring(0, target.indexOf('@'));
                }

                boolean isAfter = type.equals("after") || type.equals("required-after");
                boolean isBefore = type.equals("before") || type.equals("required-before");

                if (type.startsWith("required-") && !target.equals("*") && !namedMods.containsKey(target))
                {
                    throw new LoaderException("The mod " + mod.getModId() + " requires the missing mod " + target);
                }

                for (FMLModContainer other : found)
                {
                    if (other != mod && (target.equals("*") || other.getModId().equals(target)))
                    {
                        if (isAfter)
                        {
                            after.get(mod).add(other);
                        }
                        else if (isBefore)
                        {
                            after.get(other).add(mod);
                        }
                    }
                }
            }
        }

        List<FMLModContainer> sorted = new ArrayList<>();

        while (sorted.size() < found.size())
        {
            FMLModContainer next = null;

            for (FMLModContainer mod : found)
            {
                if (!sorted.contains(mod) && sorted.containsAll(after.get(mod)))
                {
                    next = mod;
                    break;
                }
            }

            if (next == null)
            {
                throw new LoaderException("The mods have a dependency cycle: " + after);
            }

            sorted.add(next);
        }

        return sorted;
    }

    /**
     * Every class on the class path (directories and jars) marked @Mod, by name.
     */
    private static List<String> findModClasses() throws IOException
    {
        Set<String> found = new TreeSet<>();

        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            forEachClass(new File(entry), bytes ->
            {
                if (contains(bytes, MOD_DESC))
                {
                    ClassNode node = readClass(bytes);

                    if (node.visibleAnnotations != null)
                    {
                        for (AnnotationNode annotation : node.visibleAnnotations)
                        {
                            if (annotation.desc.equals("Lcpw/mods/fml/common/Mod;"))
                            {
                                found.add(node.name.replace('/', '.'));
                            }
                        }
                    }
                }
            });
        }

        return new ArrayList<>(found);
    }

    /**
     * Notes the annotations of every class, field and method in a mod's directory or jar.
     */
    private void readAnnotations(File source) throws IOException
    {
        ModCandidate candidate = new ModCandidate(source);

        forEachClass(source, bytes ->
        {
            ClassNode node = readClass(bytes);
            String className = node.name.replace('/', '.');
            addAnnotations(candidate, className, className, node.visibleAnnotations, node.invisibleAnnotations);

            for (FieldNode field : node.fields)
            {
                addAnnotations(candidate, className, field.name, field.visibleAnnotations, field.invisibleAnnotations);
            }

            for (MethodNode method : node.methods)
            {
                addAnnotations(candidate, className, method.name + method.desc, method.visibleAnnotations, method.invisibleAnnotations);
            }
        });
    }

    @SafeVarargs
    private final void addAnnotations(ModCandidate candidate, String className, String objectName, List<AnnotationNode>... lists)
    {
        for (List<AnnotationNode> list : lists)
        {
            if (list != null)
            {
                for (AnnotationNode annotation : list)
                {
                    Map<String, Object> info = new HashMap<>();

                    for (int i = 0; annotation.values != null && i + 1 < annotation.values.size(); i += 2)
                    {
                        info.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                    }

                    asmData.addASMData(candidate, Type.getType(annotation.desc).getClassName(), className, objectName, info);
                }
            }
        }
    }

    private interface ClassVisitor
    {
        void visit(byte[] bytes) throws IOException;
    }

    private static void forEachClass(File file, ClassVisitor visitor) throws IOException
    {
        if (file.isDirectory())
        {
            try (Stream<Path> paths = Files.walk(file.toPath()))
            {
                for (Path path : (Iterable<Path>) paths::iterator)
                {
                    if (path.toString().endsWith(".class"))
                    {
                        visitor.visit(Files.readAllBytes(path));
                    }
                }
            }
        }
        else if (file.isFile() && (file.getName().endsWith(".jar") || file.getName().endsWith(".zip")))
        {
            try (ZipFile zip = new ZipFile(file))
            {
                for (ZipEntry entry : Collections.list(zip.entries()))
                {
                    if (entry.getName().endsWith(".class"))
                    {
                        try (InputStream in = zip.getInputStream(entry))
                        {
                            visitor.visit(in.readAllBytes());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the class without its code. This ASM knows class files up to Java 14, so a newer
     * version number is lowered first (only the header and annotations are read).
     */
    private static ClassNode readClass(byte[] bytes)
    {
        byte[] copy = bytes.clone();

        if (((copy[6] & 0xFF) << 8 | copy[7] & 0xFF) > Opcodes.V14)
        {
            copy[6] = 0;
            copy[7] = (byte) Opcodes.V14;
        }

        ClassNode node = new ClassNode();
        new ClassReader(copy).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return node;
    }

    private static boolean contains(byte[] bytes, byte[] part)
    {
        outer:
        for (int i = 0; i <= bytes.length - part.length; i++)
        {
            for (int j = 0; j < part.length; j++)
            {
                if (bytes[i + j] != part[j])
                {
                    continue outer;
                }
            }

            return true;
        }

        return false;
    }

    private static File sourceOf(Class<?> modClass)
    {
        if (modClass.getProtectionDomain().getCodeSource() == null)
        {
            return minecraftDir;
        }

        try
        {
            return new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        }
        catch (URISyntaxException e)
        {
            return minecraftDir;
        }
    }
}
