/*
 * Collects per-class bytecode patches and applies them as classes are loaded. A subclass registers
 * its patches in setupMappings by calling visit with a dotted class name and then the patch, add
 * and flag methods, which all act on the visitor opened by the latest visit. On the first
 * transform call the shared class-name fields are filled, then setupMappings runs once for this
 * instance, and every call feeds the class bytes through the chain of visitors. Any exception is
 * printed and the unchanged bytes are returned.
 */
package com.selvivo.heroes.asm.transformers;

import cpw.mods.fml.relauncher.Side;

import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

public abstract class SHClassTransformer implements IClassTransformer, Opcodes
{
    protected static final String ASMHOOKS = "com/selvivo/heroes/asm/ASMHooks";
    protected static final String ASMHOOKSCLIENT = "com/selvivo/heroes/asm/ASMHooksClient";
    protected static final String MODELHELPER = "com/selvivo/heroes/client/model/ModelHelper";
    protected static final String RENDERHOOKS = "com/selvivo/heroes/client/SHRenderHooks";

    /**
     * Must be set before the first transform call, because the shared names and every patch target
     * are resolved through map then.
     */
    public static boolean obfuscatedEnv;
    /**
     * Static, so the var fields below are filled once for all subclasses, by whichever transformer
     * runs first.
     */
    private static boolean initVars = false;

    protected static String varPlayer;
    protected static String varEntity;
    protected static String varLivingBase;
    protected static String varAABB;
    protected static String varIBlockAccess;
    protected static String varBlock;
    protected static String varWorld;
    protected static String varResourceLocation;
    protected static String varItemStack;
    protected static String varSkyBlock;

    public static String map(String name, String devName)
    {
        return obfuscatedEnv ? name : devName;
    }

    /**
     * Starts as the identity, so a transformer with no visit calls passes every class through
     * unchanged.
     */
    private Transformer visitors = (name, transformedName, bytes) -> bytes;
    /**
     * Registration methods write into this visitor, so they only work between a visit call and the
     * end of setupMappings; before the first visit or after setup it is null.
     */
    private SHClassVisitor currentVisitor;
    /**
     * Per-instance, so setupMappings runs once, lazily, on this transformer's first transform
     * call.
     */
    private boolean init;

    public abstract void setupMappings();

    /**
     * Traced order: with visits A then B, a class goes through B first and B's output goes to A.
     */
    public void visit(String classPath)
    {
        Transformer transformer = visitors;
        SHClassVisitor visitor = currentVisitor = new SHClassVisitor(classPath);

        // Chain the new visitor in front of all previously registered ones
        visitors = (name, transformedName, bytes) -> transformer.transform(name, transformedName, visitor.transform(name, transformedName, bytes));
    }

    /**
     * Only gates registrations made after this call, because the visitor checks the side as each
     * patch is registered.
     */
    public void sideOnly(Side side)
    {
        currentVisitor.sideOnly(side);
    }

    public void writeClassFile(boolean result)
    {
        currentVisitor.writeClassFile(result);
    }

    /**
     * func reads the current instructions and fills the second list; on true the body is replaced
     * by that list, on false it stays unchanged and an error is logged.
     */
    public void patchMethod(String name, String devName, String desc, String devDesc, BiPredicate<InsnList, InsnList> func)
    {
        currentVisitor.patchMethod(name, devName, desc, devDesc, (m, out) -> func.test(m.instructions, out));
    }

    public void patchMethod(String name, String devName, String desc, BiPredicate<InsnList, InsnList> func)
    {
        patchMethod(name, devName, desc, desc, func);
    }

    public void patchMethod2(String name, String devName, String desc, String devDesc, BiPredicate<MethodNode, InsnList> func)
    {
        currentVisitor.patchMethod(name, devName, desc, devDesc, func);
    }

    public void patchMethod2(String name, String devName, String desc, BiPredicate<MethodNode, InsnList> func)
    {
        patchMethod2(name, devName, desc, desc, func);
    }

    /**
     * Copies the body, putting func's instructions right before each instruction whose opcode is
     * returnCode; with two IRETURN points func runs twice. It reports success even when nothing
     * matched.
     */
    public void rerouteReturn(String name, String devName, String desc, String devDesc, int returnCode, Consumer<InsnList> func)
    {
        patchMethod(name, devName, desc, devDesc, (in, out) ->
        {
            // Walks a snapshot array because adding a node to out relinks it, which would break a
            // walk over in itself.
            for(AbstractInsnNode e : in.toArray())
            {
                if(e.getOpcode() == returnCode)
                {
                    func.accept(out);
                }

                out.add(e);
            }

            return true;
        });
    }

    public void rerouteReturn(String name, String devName, String desc, int returnCode, Consumer<InsnList> func)
    {
        rerouteReturn(name, devName, desc, desc, returnCode, func);
    }

    public void patchField(String name, String devName, String desc, String devDesc, Predicate<FieldNode> func)
    {
        currentVisitor.patchField(name, devName, desc, devDesc, func);
    }

    public void patchField(String name, String devName, String desc, Predicate<FieldNode> func)
    {
        patchField(name, devName, desc, desc, func);
    }

    public void addInterface(String classPath)
    {
        currentVisitor.addInterface(() -> classPath);
    }

    /**
     * The Supplier is only called when the target class is patched, and its class becomes an
     * internal name such as java/lang/Runnable.
     */
    public void addInterface(Supplier<Class<?>> clazz)
    {
        currentVisitor.addInterface(() -> Type.getInternalName(clazz.get()));
    }

    public void addMethod(MethodNode method)
    {
        currentVisitor.addMethod(method);
    }

    public void addField(FieldNode field)
    {
        currentVisitor.addField(field);
    }

    public void addGetter(String methodName, String fieldName, String fieldType)
    {
        addMethod(generateGetter(currentVisitor.classPath.replace('.', '/'), methodName, fieldName, fieldType));
    }

    public void addSetter(String methodName, String fieldName, String fieldType)
    {
        addMethod(generateSetter(currentVisitor.classPath.replace('.', '/'), methodName, fieldName, fieldType));
    }

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes)
    {
        try
        {
            // Filled before setupMappings so subclasses can use these names while building their
            // patches.
            if(!initVars)
            {
                initVars = true;

                varPlayer = map("yz", "net/minecraft/entity/player/EntityPlayer");
                varEntity = map("sa", "net/minecraft/entity/Entity");
                varLivingBase = map("sv", "net/minecraft/entity/EntityLivingBase");
                varAABB = map("azt", "net/minecraft/util/AxisAlignedBB");
                varIBlockAccess = map("ahl", "net/minecraft/world/IBlockAccess");
                varBlock = map("aji", "net/minecraft/block/Block");
                varWorld = map("ahb", "net/minecraft/world/World");
                varResourceLocation = map("bqx", "net/minecraft/util/ResourceLocation");
                varItemStack = map("add", "net/minecraft/item/ItemStack");
                varSkyBlock = map("ahn", "net/minecraft/world/EnumSkyBlock");
            }

            if(!init)
            {
                setupMappings();

                currentVisitor = null;
                init = true;
            }

            return visitors.transform(name, transformedName, bytes);
        }
        catch(Exception e)
        {
            // The stack trace is printed and the original bytes are returned instead of
            // rethrowing.
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Builds public void methodName(fieldType) that stores slot 1 into this.fieldName; fieldType J
     * gives descriptor (J)V. When added through SHClassVisitor, the class writer recomputes these
     * maxs.
     */
    public static MethodNode generateSetter(String className, String methodName, String fieldName, String fieldType)
    {
        MethodNode mn = new MethodNode(ACC_PUBLIC, methodName, "(" + fieldType + ")V", null, null);

        mn.visitCode();
        mn.visitVarInsn(ALOAD, 0);

        int opCode;

        // Boolean, byte, char, short and int share ILOAD; only reference types fall to ALOAD.
        if(fieldType.equals("I") || fieldType.equals("Z") || fieldType.equals("B") || fieldType.equals("C") || fieldType.equals("S"))
        {
            opCode = ILOAD;
        }
        else if(fieldType.equals("J"))
        {
            opCode = LLOAD;
        }
        else if(fieldType.equals("F"))
        {
            opCode = FLOAD;
        }
        else if(fieldType.equals("D"))
        {
            opCode = DLOAD;
        }
        else
        {
            opCode = ALOAD;
        }

        mn.visitVarInsn(opCode, 1);
        mn.visitFieldInsn(PUTFIELD, className, fieldName, fieldType);
        mn.visitInsn(RETURN);
        mn.visitMaxs(2, 2);
        mn.visitEnd();

        return mn;
    }

    /**
     * Builds public fieldType methodName() that returns this.fieldName; fieldType Z gives ()Z and,
     * by the same type grouping as the setter, IRETURN.
     */
    public static MethodNode generateGetter(String className, String methodName, String fieldName, String fieldType)
    {
        MethodNode mn = new MethodNode(ACC_PUBLIC, methodName, "()" + fieldType, null, null);

        mn.visitCode();
        mn.visitVarInsn(ALOAD, 0);
        mn.visitFieldInsn(GETFIELD, className, fieldName, fieldType);

        int opCode;

        if(fieldType.equals("I") || fieldType.equals("Z") || fieldType.equals("B") || fieldType.equals("C") || fieldType.equals("S"))
        {
            opCode = IRETURN;
        }
        else if(fieldType.equals("J"))
        {
            opCode = LRETURN;
        }
        else if(fieldType.equals("F"))
        {
            opCode = FRETURN;
        }
        else if(fieldType.equals("D"))
        {
            opCode = DRETURN;
        }
        else
        {
            opCode = ARETURN;
        }

        mn.visitInsn(opCode);
        mn.visitMaxs(1, 1);
        mn.visitEnd();

        return mn;
    }

    /**
     * Like IClassTransformer.transform but allowed to throw, so the chained lambdas can call
     * SHClassVisitor.transform and its failures reach the catch in transform.
     */
    private static interface Transformer
    {
        byte[] transform(String name, String transformedName, byte[] bytes) throws Exception;
    }
}
