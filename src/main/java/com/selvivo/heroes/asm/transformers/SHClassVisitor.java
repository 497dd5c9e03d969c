/*
 * Holds the patches registered for one class and applies them when that class's transformed name
 * comes through. Method and field patches are stored as chains of functions, each new one wrapping
 * the previous, and a count of successful patches is passed along each chain so it can be checked
 * against the number registered. Added methods, fields and interfaces are appended after patching,
 * the class is written with computed maxs, and by default a copy is dumped to a debug folder.
 */
package com.selvivo.heroes.asm.transformers;

import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

public class SHClassVisitor
{
    public static final Logger LOGGER = LogManager.getLogger("Fisk's Superheroes/ASM");

    /**
     * unobfClass is the part after the last dot, so a.b.Entity gives Entity, or the whole string
     * when there is no dot; it appears only in log lines and dump file names.
     */
    public final String classPath, unobfClass;

    /**
     * Base of each chain: returns the success count unchanged.
     */
    private BiFunction<MethodNode, Integer, Integer> methodOperator = (m, i) -> i;
    private BiFunction<FieldNode, Integer, Integer> fieldOperator = (f, i) -> i;
    /**
     * Count of registered patches, compared against the successes counted in processMethods and
     * processFields.
     */
    private int methodPatchers, fieldPatchers;

    private List<MethodNode> methodList = new ArrayList<>();
    private List<FieldNode> fieldList = new ArrayList<>();
    private List<Supplier<String>> interfaceList = new ArrayList<>();

    private Side sideOnly;
    /**
     * Defaults to true, so every patched class is dumped unless turned off.
     */
    private boolean writeClassFile = true;

    public SHClassVisitor(String classPath)
    {
        this.classPath = classPath;
        unobfClass = classPath.substring(classPath.lastIndexOf('.') + 1);
    }

    public byte[] transform(String name, String transformedName, byte[] bytes) throws Exception
    {
        if(transformedName.equals(classPath))
        {
            LOGGER.debug(String.format("Patching Class %s (%s)", unobfClass, name));

            ClassReader reader = new ClassReader(bytes);
            ClassNode node = new ClassNode();
            reader.accept(node, 0);
            // Both are always processed: field patches still run if any method patch failed or its
            // method was missing.
            boolean success = processMethods(node.methods) & processFields(node.fields);
            // Suppliers are evaluated here, when the class is patched, not at registration.
            interfaceList.forEach(supplier -> node.interfaces.add(supplier.get()));

            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(cw);

            if(success)
            {
                LOGGER.debug(String.format("Patching Class %s done", unobfClass));
            }
            else
            {
                LOGGER.error(String.format("Patching Class %s FAILED!", unobfClass));
            }

            if(writeClassFile)
            {
                writeClassFile(cw, String.format("%s (%s)", unobfClass, name));
            }

            // Returned even after a failed patch, so the patches that did succeed stay applied.
            return cw.toByteArray();
        }

        return bytes;
    }

    public boolean processMethods(List<MethodNode> methods)
    {
        int i = 0;

        for(MethodNode method : methods)
        {
            // Each method passes through every registered patch, newest first; a patch that
            // matches and succeeds adds one to i.
            i = methodOperator.apply(method, i);
        }

        methods.addAll(methodList);
        // Two patches registered with one target method absent give i = 1 against 2, so false.
        // Added methods are appended after the loop, so no patch sees them.
        return i == methodPatchers;
    }

    public boolean processFields(List<FieldNode> fields)
    {
        int i = 0;

        for(FieldNode field : fields)
        {
            i = fieldOperator.apply(field, i);
        }

        fields.addAll(fieldList);
        return i == fieldPatchers;
    }

    public void sideOnly(Side side)
    {
        sideOnly = side;
    }

    public void writeClassFile(boolean result)
    {
        writeClassFile = result;
    }

    private boolean checkSide()
    {
        // True means skip: a side was set and the running side differs. Skipped registrations are
        // never counted, so they cannot make the class report failure.
        return sideOnly != null && sideOnly != FMLLaunchHandler.side();
    }

    public void patchMethod(String name, String devName, String desc, String devDesc, BiPredicate<MethodNode, InsnList> func)
    {
        if(checkSide())
        {
            return;
        }

        BiFunction<MethodNode, Integer, Integer> op = methodOperator;
        String obfName = SHClassTransformer.map(name, devName);
        String obfDesc = SHClassTransformer.map(desc, devDesc);
        methodPatchers++;

        // When two patches target the same method, this newer one runs first and the older one
        // sees the replaced body.
        methodOperator = (m, i) ->
        {
            if(m.name.equals(obfName) && m.desc.equals(obfDesc))
            {
                InsnList out = new InsnList();
                LOGGER.debug("\tPatching method " + devName + " in " + unobfClass);

                // On false the collected list is dropped and the original instructions stay.
                if(func.test(m, out))
                {
                    m.instructions.clear();
                    m.instructions.add(out);
                    i++;
                }
                else
                {
                    LOGGER.error(String.format("Patching method %s in %s FAILED!", devName, unobfClass));
                }
            }

            return op.apply(m, i);
        };
    }

    public void addMethod(MethodNode method)
    {
        if(checkSide())
        {
            return;
        }

        methodList.add(method);
    }

    public void patchField(String name, String devName, String desc, String devDesc, Predicate<FieldNode> func)
    {
        if(checkSide())
        {
            return;
        }

        BiFunction<FieldNode, Integer, Integer> op = fieldOperator;
        String obfName = SHClassTransformer.map(name, devName);
        String obfDesc = SHClassTransformer.map(desc, devDesc);
        fieldPatchers++;

        fieldOperator = (f, i) ->
        {
            if(f.name.equals(obfName) && f.desc.equals(obfDesc))
            {
                LOGGER.debug("\tPatching field " + devName + " in " + unobfClass);

                // func edits the FieldNode in place; its result only decides whether the patch
                // counts as a success.
                if(func.test(f))
                {
                    i++;
                }
                else
                {
                    LOGGER.error(String.format("Patching field %s in %s FAILED!", devName, unobfClass));
                }
            }

            return op.apply(f, i);
        };
    }

    public void addField(FieldNode field)
    {
        if(checkSide())
        {
            return;
        }

        fieldList.add(field);
    }

    public void addInterface(Supplier<String> classPath)
    {
        if(checkSide())
        {
            return;
        }

        interfaceList.add(classPath);
    }

    /**
     * Writes debug/<name>.class relative to the working directory; errors are printed, not
     * rethrown, so a failed dump does not affect the returned bytes.
     */
    public static void writeClassFile(ClassWriter cw, String name)
    {
        try
        {
            File outDir = new File("debug/");
            outDir.mkdirs();

            DataOutputStream dout = new DataOutputStream(new FileOutputStream(new File(outDir, name + ".class")));
            dout.write(cw.toByteArray());
            dout.flush();
            dout.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
