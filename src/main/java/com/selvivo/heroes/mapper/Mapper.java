/*
 * Uses reflection to collect the mod's scripting accessor classes, registry keys, enum constants
 * and static field values into one JSON document that describes what scripts and packs can refer
 * to. main picks the output path from its arguments, runs MapperDefaults.init and then each map
 * step in a fixed order. Every map step writes a named section into the shared static
 * MappingOutput, and most steps first call the register or init method of their source so that its
 * registry is filled. When a version and git directory are given, main also adds the version to
 * mappings/index.json and sends git commands to a command shell.
 */
package com.selvivo.heroes.mapper;

import com.selvivo.fisktag.common.weapon.HoldingPose;
import com.selvivo.fisktag.common.weapon.activation.ActivationType;
import com.selvivo.fisktag.common.weapon.projectile.FTProjectileType;
import com.selvivo.fisktag.common.weapon.projectile.impact.ImpactType;
import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.pack.js.hero.ResourceType;
import com.selvivo.heroes.client.pack.json.beam.BeamRenderType;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.pack.json.shape.ShapeDataFormat;
import com.selvivo.heroes.client.pack.json.stitcher.TextureTransform;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectManager;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffects;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.RenderProps;
import com.selvivo.heroes.client.render.item.weapon.LiveryRenderer;
import com.selvivo.heroes.client.texture.TextureOperation;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.property.DamageProperty;
import com.selvivo.heroes.common.data.DataType;
import com.selvivo.heroes.common.data.effect.EffectRegistry;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.equipment.EquipmentType;
import com.selvivo.heroes.common.fabricator.FabricatorCriteria;
import com.selvivo.heroes.common.fabricator.PriceType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.potion.SHPotions;
import com.selvivo.heroes.common.spell.SpellType;
import com.selvivo.heroes.common.world.biome.ModBiomes;
import com.selvivo.heroes.common.world.structure.StructureType;
import com.selvivo.heroes.pack.SoundRange;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntityGeneric;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.google.common.reflect.ClassPath;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.potion.Potion;
import net.minecraft.stats.Achievement;
import net.minecraft.stats.AchievementList;
import net.minecraft.world.biome.BiomeGenBase;

import org.apache.commons.io.IOUtils;

public class Mapper
{
    /**
     * Every map step writes into this one static instance, and main serialises it only once, after
     * the last step has finished.
     */
    private static MappingOutput output = new MappingOutput();
    
    /**
     * Stays null unless at least two arguments are passed.
     */
    private static String version;
    /**
     * A null value here turns off the index update and the git commit at the end of main.
     */
    private static String gitDir;
    
    public static void main(String[] args) throws Exception
    {
        File file;
        
        // With two or more arguments, args[0] is the version and args[1] is the git working
        // directory, so the arguments "1.2" and "/repo" write /repo/mappings/1.2.json. Any further
        // arguments are ignored. With fewer arguments the output is mappings.json in the working
        // directory, and no index update or commit happens.
        if (args.length > 1)
        {
            version = args[0];
            gitDir = args[1];
            file = new File(gitDir, "mappings/" + version + ".json");
        }
        else
        {
            file = new File("mappings.json");
        }
        
        System.out.println("Initializing mapper defaults...");
        MapperDefaults.init();
        System.out.println("Starting mapping");
        
        // Several of the steps below register or initialise their source just before reading it,
        // so each section reflects the state at the moment its step runs.
        mapAccessors();
        mapAccessorTypes();
        
        mapJSHeroRenderer();
        
        mapModifiers();
        mapFabricatorCriteria();
        mapDataVars();
        mapRules();
        
        mapPowerProperties();
        mapDamageProperties();
        mapStatEffects();
        mapPotionEffects();
        
        mapBiomes();
        mapParticleTypes();
        
        mapLists();
        
        System.out.println("Mapping finished");
        
        // getParentFile returns null for a bare name such as mappings.json, so the guard skips
        // mkdirs in that case.
        if (!file.exists()) {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        
        // Opening the stream truncates any existing file, so a rerun for the same version replaces
        // the earlier mapping instead of appending to it.
        FileOutputStream out = new FileOutputStream(file);
        Gson gson = new Gson();
        
        IOUtils.write(gson.toJson(output), out);
        out.close();
        
        if (gitDir != null)
        {
            File indexFile = new File(gitDir, "mappings/index.json");
            Map<String, List<String>> index;
            
            // A missing index starts as an empty map. An existing index is parsed as a raw Map,
            // and since Gson returns null for an empty file, that case also falls back to an empty
            // map.
            if (!indexFile.exists())
            {
                indexFile.getParentFile().mkdirs();
                indexFile.createNewFile();
                
                index = new HashMap<>();
            }
            else if ((index = gson.fromJson(new FileReader(indexFile), Map.class)) == null)
            {
                index = new HashMap<>();
            }
            
            // The version is added only if it is not already listed. sort(null) uses natural
            // String order, so "1.10" sorts before "1.9".
            List<String> list = index.computeIfAbsent("versions", k -> new ArrayList<>());
            
            if (!list.contains(version))
            {
                list.add(version);
            }
            list.sort(null);
            
            // The whole index is written again, including versions that were already there.
            out = new FileOutputStream(indexFile);
            IOUtils.write(gson.toJson(index), out);
            out.close();
            System.out.println("Committing mappings...");
            
            // Each string is sent to the shell as one line. The commit message embeds the version,
            // for example "Add 1.2 mappings", and the push targets the master branch of origin.
            String[] commands = new String[] {
                    "cd " + gitDir,
                    "git add mappings/index.json",
                    "git add mappings/" + version + ".json",
                    "git commit -m \"Add " + version + " mappings\"",
                    "git push -u origin master"
            };
            
            executeCommand(commands);
        }
    }
    
    /**
     * Starts a "cmd" process and gives its stderr and stdout to two threads that copy them to this
     * process's streams. It then writes each string as one line on the process's stdin. Closing
     * stdin ends the input, so the shell runs the lines it has received. The method returns
     * without waiting for the process or the copy threads to finish.
     */
    private static void executeCommand(String... cmd) throws Exception
    {
        Process p = Runtime.getRuntime().exec("cmd");
        
        new Thread(sync(p.getErrorStream(), System.err)).start();
        new Thread(sync(p.getInputStream(), System.out)).start();
        PrintWriter stdin = new PrintWriter(p.getOutputStream());
        
        for (String s : cmd)
        {
            stdin.println(s);
        }
        
        stdin.close();
    }
    
    /**
     * The returned task copies the input stream until it ends. An IOException is printed and ends
     * the copy.
     */
    private static Runnable sync(InputStream in, OutputStream out)
    {
        return () -> {
            try
            {
                IOUtils.copy(in, out);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        };
    }
    
    /**
     * Both JS entity accessor classes are reported under the single name "JSEntity", so parent
     * links and accessor types that point to either class resolve to the same entry. Every other
     * class is reported by its simple name without a package, so two classes with the same simple
     * name get the same label.
     */
    public static String className(Class<?> c)
    {
        if (c == JSEntityGeneric.class || c == JSEntityLiving.class)
        {
            return "JSEntity";
        }
        return c.getSimpleName();
    }
    
    /**
     * Object and Enum are the roots that plain classes and enums inherit from, so a superclass
     * equal to either is treated as having no parent worth mapping.
     */
    private static boolean isDefaultClass(Class<?> c)
    {
        return c == Object.class || c == Enum.class;
    }
    
    private static void addMethods(Class<?> c, String group, List<MappingMethod> methods) throws IllegalArgumentException, IllegalAccessException
    {
        if (!isDefaultClass(c.getSuperclass()) && !c.getSuperclass().isAnnotationPresent(Accessor.class))
        {
            addMethods(c.getSuperclass(), group, methods);
        }
        
        for (Method m : c.getDeclaredMethods())
        {
            MappingMethod method = MappingMethod.construct(m, group);
            
            if (method != null)
            {
                methods.add(method);
            }
        }
    }
    
    /**
     * getFields returns the public fields, including inherited ones. A null instance is passed to
     * MappingField.construct because accessors are not instantiated here.
     */
    private static MappingClass constructAccessor(Class<?> c, String group) throws IllegalArgumentException, IllegalAccessException
    {
        MappingClass accessor = new MappingClass();
        
        if (!isDefaultClass(c.getSuperclass()))
        {
            accessor.parent = className(c.getSuperclass());
        }
        addMethods(c, group, accessor.methods);
        
        for (Field f : c.getFields())
        {
            MappingField field = MappingField.construct(f, group, null);
            
            if (field != null)
            {
                accessor.fields.add(field);
            }
        }
        
        return accessor;
    }
    
    private static void collectJSMethods(Class<?> c, String group, List<MappingMethod> list)
    {
        for (Method m : c.getDeclaredMethods())
        {
            MappingMethod method = MappingMethod.construct(m, group);
            
            if (method != null)
            {
                list.add(method);
            }
        }
        
        if (c.getSuperclass() != Object.class && c.getSuperclass() != Enum.class)
        {
            collectJSMethods(c.getSuperclass(), group, list);
        }
    }
    
    public static void mapAccessors() throws IOException, IllegalArgumentException, IllegalAccessException
    {
        System.out.println("Locating accessors");
        List<Class<?>> list = ClassPath.from(ClassLoader.getSystemClassLoader()).getAllClasses().stream()
                .filter(t -> t.getPackageName().startsWith("com.selvivo.heroes.") || t.getPackageName().startsWith("com.selvivo.fisktag."))
                .map(ClassPath.ClassInfo::load)
                .filter(t -> t.isAnnotationPresent(Accessor.class))
                .collect(Collectors.toList());
        
        for (Class<?> c : list)
        {
            System.out.println("\tMapping " + c.getSimpleName());
            
            String group = c.getAnnotation(Accessor.class).value();
            output.accessors.put(group + "|" + c.getSimpleName(), constructAccessor(c, group));
        }
    }
    
    /**
     * Each registry is filled by its register call before it is read. Effects and properties both
     * end up in output.accessors and are told apart only by the group string.
     */
    public static void mapJSHeroRenderer() throws InstantiationException, IllegalAccessException
    {
        System.out.println("Initializing JS hero renderer effects");
        HeroEffects.register();
        
        System.out.println("Mapping JS hero renderer effects");
        mapJSHeroEffect(HeroEffectJS.getRegistry(), "JS Hero Renderer Effects");
        
        System.out.println("Initializing JS hero renderer properties");
        RenderProps.register();
        
        System.out.println("Mapping JS hero renderer properties");
        mapJSHeroEffect(HeroRenderProp.getRegistry(), "JS Hero Renderer Properties");
        
        System.out.println("Mapping JS hero renderer resource types");
        Map<String, String> map = output.map("JS Hero Renderer Resource Types");
        
        for (ResourceType type : ResourceType.values())
        {
            // Each resource type's factory is called with an empty string, and the class of the
            // object it returns is what gets recorded.
            map.put(type.name(), className(type.factory.apply("").getClass()));
        }
    }
    
    /**
     * Each map value must be a Class with an accessible no-argument constructor, because it is
     * cast and then instantiated. The live instance lets MappingField.construct read field values,
     * which mapAccessors cannot do. Entries are keyed as group, then "|", then the registry key.
     */
    public static void mapJSHeroEffect(Map<String, ?> map, String group) throws InstantiationException, IllegalAccessException
    {
        for (Map.Entry<String, ?> e : map.entrySet())
        {
            System.out.println("\tMapping " + e.getKey());
            MappingClass accessor = new MappingClass();
            
            Class<?> c = (Class<?>) e.getValue();
            Object obj = c.newInstance();
            
            if (c.getSuperclass() != Object.class && c.getSuperclass() != Enum.class)
            {
                accessor.parent = className(c.getSuperclass());
            }
            
            for (Field f : c.getFields())
            {
                MappingField field = MappingField.construct(f, group, obj);
                
                if (field != null)
                {
                    accessor.fields.add(field);
                }
            }
            collectJSMethods(c, group, accessor.methods);
            output.accessors.put(group + "|" + e.getKey(), accessor);
        }
    }
    
    /**
     * Because className is used here, the two JS entity accessor types both appear as "JSEntity".
     */
    public static void mapAccessorTypes()
    {
        System.out.println("Mapping accessor types");
        Map<String, String> map = output.map("Accessor Types");
        
        for (AccessorType type : AccessorType.values())
        {
            map.put(type.name(), className(type.type));
        }
    }
    
    /**
     * Besides modifiers, this also records the spell and equipment type keys. For each modifier,
     * the names of its property keys are appended to a list stored under the modifier's name.
     * Because of computeIfAbsent, two modifiers with the same name share one list.
     */
    public static void mapModifiers()
    {
        System.out.println("Mapping spell types");
        output.list("Spell Types").addAll(SpellType.REGISTRY.func_148742_b());
        
        System.out.println("Mapping equipment types");
        output.list("Equipment Types").addAll(EquipmentType.REGISTRY.func_148742_b());
        
        System.out.println("Initializing modifiers");
        Modifier.register();
        
        System.out.println("Mapping modifiers");
        Map<String, List<String>> map = output.map("Modifiers", "Key", "Properties");
        
        for (Modifier m : Modifier.REGISTRY)
        {
            List<String> list = map.computeIfAbsent(m.getName(), k -> new ArrayList<>());
            
            m.getProperties().keySet().forEach(t -> list.add(t.name));
        }
    }
    
    /**
     * Pairs keyArray[i] with typeArray[i] by index, so the type array must be at least as long as
     * the key array. For example, keys ["a","b"] with types [Integer, String] give {a: Integer, b:
     * String}.
     */
    public static void mapFabricatorCriteria()
    {
        System.out.println("Initializing fabricator criteria");
        FabricatorCriteria.register();
        
        System.out.println("Mapping fabricator criteria");
        Map<String, Map<String, String>> map = output.map("Fabricator Criteria", "Key", "  Var | Type");
        
        for (String key : FabricatorCriteria.getKeys())
        {
            Map<String, String> map1 = map.computeIfAbsent(key, k -> new HashMap<>());
            FabricatorCriteria crit = FabricatorCriteria.get(key);
            
            for (int i = 0; i < crit.getKeyArray().length; i++)
            {
                map1.put(crit.getKeyArray()[i], className(crit.getTypeArray()[i]));
            }
        }
    }
    
    /**
     * The type column is the simple name of the class reached through getTypeClass().getType().
     */
    public static void mapDataVars()
    {
        System.out.println("Initializing data variables");
        DataVar.init();
        
        System.out.println("Mapping data variables");
        Map<String, String> map = output.map("Data Variables", "Key", "Type");
        
        for (DataVar<?> data : DataVar.REGISTRY)
        {
            map.put(data.delegate.name(), data.getTypeClass().getType().getSimpleName());
        }
    }
    
    public static void mapRules()
    {
        System.out.println("Initializing rules");
        Rule.init();
        
        System.out.println("Mapping rules");
        Map<String, String> map = output.map("Rules", "Key", "Type");
        
        // Rules are keyed by their delegate name, and their type's simple name is the value.
        for (Rule<?> rule : Rule.REGISTRY)
        {
            map.put(rule.delegate.name(), rule.getType().getSimpleName());
        }
    }
    
    /**
     * No register call comes first, so this records whatever PowerProperty.REGISTRY holds at this
     * point in the run.
     */
    public static void mapPowerProperties()
    {
        System.out.println("Mapping power properties");
        Map<String, String> map = output.map("Power Properties", "Key", "Type");
        
        for (Map.Entry<String, PowerProperty<?>> e : PowerProperty.REGISTRY.entrySet())
        {
            map.put(e.getKey(), e.getValue().getType().getSimpleName());
        }
    }
    
    /**
     * As with power properties, the registry is read as it stands, with no register call first.
     */
    public static void mapDamageProperties()
    {
        System.out.println("Mapping damage properties");
        Map<String, String> map = output.map("Damage Properties", "Key", "Type");
        
        for (Map.Entry<String, DamageProperty<?>> e : DamageProperty.REGISTRY.entrySet())
        {
            map.put(e.getKey(), e.getValue().getType().getSimpleName());
        }
    }
    
    public static void mapStatEffects()
    {
        System.out.println("Initializing status effects");
        StatEffect.register();
        
        System.out.println("Mapping status effects");
        Map<String, String> map = output.map("Status Effects", "Key", "Numerical Id");
        
        // The id returned by StatEffect.getIdFromEffect is stored as a decimal string.
        for (StatEffect e : StatEffect.REGISTRY)
        {
            map.put(e.delegate.name(), String.valueOf(StatEffect.getIdFromEffect(e)));
        }
    }
    
    /**
     * construct must run before registerEffects, and both must run before EffectRegistry.EFFECTS
     * is read.
     */
    public static void mapPotionEffects()
    {
        System.out.println("Initializing potion effects");
        SHPotions.construct();
        SHPotions.registerEffects();
        
        System.out.println("Mapping potion effects");
        Map<String, String> map = output.map("Potion Effects", "Key", "Numerical Id");
        
        for (Map.Entry<String, Potion> e : EffectRegistry.EFFECTS.entrySet())
        {
            // The value in the "Numerical Id" column is the potion's field_76415_H, converted to a
            // string.
            map.put(e.getKey(), String.valueOf(e.getValue().field_76415_H));
        }
    }
    
    public static void mapBiomes()
    {
        System.out.println("Initializing biomes");
        // Reading the static field MOON forces the ModBiomes class to initialise. The getClass
        // call only gives the expression a use.
        ModBiomes.MOON.getClass();
        
        System.out.println("Mapping biomes");
        List<String> list = output.list("Biomes");
        
        for (BiomeGenBase biome : BiomeGenBase.func_150565_n())
        {
            // The array returned by func_150565_n can have null slots, and those are skipped.
            if (biome != null)
            {
                list.add(biome.field_76791_y);
            }
        }
    }
    
    public static void mapParticleTypes()
    {
        System.out.println("Mapping particle types");
        // Each particle type's name is mapped to its isRGB flag.
        Map<String, Boolean> map = output.map("Particle Types", "Key", "Supports RGB");
        
        for (SHParticleType type : SHParticleType.values())
        {
            map.put(type.name(), type.isRGB);
        }
    }
    
    /**
     * Enums are listed by constant name unless a function picks another field.
     * SHAchievements.register runs before its fields are read, so they already hold their values.
     * Both achievement calls write to the same section name.
     */
    public static void mapLists() throws IllegalArgumentException, IllegalAccessException
    {
        mapEnum("Attributes", ArmorAttribute.values());
        mapEnum("Hero Properties", Hero.Property.values());
        mapEnum("Shape Data Formats", ShapeDataFormat.values());
        mapEnum("Beam Render Types", BeamRenderType.values());
        mapEnum("Body Parts", BodyPart.values(), t -> t.name);
        mapEnum("Slot Types", SlotType.values());
        mapEnum("Texture Operations", TextureOperation.values());
        mapEnum("Texture Stitcher Transforms", TextureTransform.values());
        mapEnum("Data Var Types", DataType.values());
        mapEnum("Database Price Types", PriceType.values());
        mapEnum("Structure Types", StructureType.values(), t -> t.key);
        mapEnum("Sound Event Targets", SoundRange.Target.values());
        mapEnum("Animation Events", Animation.values(), t -> t.key);
        mapEnum("Default Animations", DefaultAnimation.values(), t -> t.key);
        mapEnum("Display Entity Types", DisplayEntity.Type.values());
        mapEnum("Weapon Holding Pose", HoldingPose.values());
        mapEnum("Weapon Activation Type", ActivationType.values());
        mapEnum("Weapon Projectile Type", FTProjectileType.values());
        mapEnum("Weapon Impact Type", ImpactType.values());
        mapFields("Hero Permissions", Hero.Permission.class);
        SHAchievements.register();
        mapFields("Achievements", SHAchievements.class, Achievement.class, t -> t.field_75975_e);
        mapFields("Achievements", AchievementList.class, Achievement.class, t -> t.field_75975_e);
        mapFields("Weapon Types", LiveryRenderer.class);
        
        System.out.println("Initializing JSON hero renderer effects");
        // HeroEffectManager.register runs before HeroEffectJson.getKeys is read.
        HeroEffectManager.register();
        System.out.println("Mapping JSON hero renderer effects");
        output.list("JSON Hero Renderer Effects").addAll(HeroEffectJson.getKeys());
        
        System.out.println("Initializing equipment renderers");
        // EquipmentRenderer.register runs before the keys of EquipmentRenderer.REGISTRY are read.
        EquipmentRenderer.register();
        System.out.println("Mapping hero equipment renderers");
        output.list("Equipment Renderers").addAll(EquipmentRenderer.REGISTRY.keySet());
    }
    
    /**
     * Keeps the array's order and uses func to choose the label for each constant.
     */
    private static <T extends Enum<T>> void mapEnum(String name, T[] array, Function<T, String> func)
    {
        System.out.println("Mapping " + name.toLowerCase(Locale.ROOT));
        List<String> list = output.list(name);
        
        for (T t : array)
        {
            list.add(func.apply(t));
        }
    }
    
    /**
     * Labels each constant with Enum.name.
     */
    private static <T extends Enum<T>> void mapEnum(String name, T[] array)
    {
        mapEnum(name, array, Enum::name);
    }
    
    /**
     * Looks at the fields declared directly on parent whose type can be assigned to type, then
     * reads each value with get(null). Every matching field must therefore be static and
     * accessible, and the value is cast to T before func turns it into the label.
     */
    private static <T> void mapFields(String name, Class<?> parent, Class<T> type, Function<T, String> func) throws IllegalArgumentException, IllegalAccessException
    {
        System.out.println("Mapping " + name.toLowerCase(Locale.ROOT));
        List<String> list = output.list(name);
        
        for (Field field : parent.getDeclaredFields())
        {
            if (type.isAssignableFrom(field.getType()))
            {
                list.add(func.apply((T) field.get(null)));
            }
        }
    }
    
    /**
     * Lists the values of the String fields declared on parent, as they are.
     */
    private static void mapFields(String name, Class<?> parent) throws IllegalArgumentException, IllegalAccessException
    {
        mapFields(name, parent, String.class, t -> t);
    }
}
