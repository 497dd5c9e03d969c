/*
 * Builds minimal classes with ASM, each shaped like the game class a coremod transformer targets,
 * chains the bytes through every transformer in list order, and reads the result back into a
 * ClassNode tree for inspection. TRANSFORMERS is filled once in loadCoremod before any test runs.
 * transform records the dump file each patched class is expected to leave, and removeDumps deletes
 * those after all tests. hooks, fieldReads and opcodes each inspect one method by name; hooks also
 * uses reflection to check that each called hook really exists with the exact descriptor the
 * patched code uses.
 */
package com.selvivo.heroes.asm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.FiskHeroesCorePlugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.launchwrapper.IClassTransformer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * H28: the coremod's class transformers patch their Minecraft targets to call the hooks. The
 * host lists the transformers without applying them (its classes are not the game's bytecode),
 * so each target is given here as a class of the shape the transformer looks for, with the
 * development names the coremod uses outside an obfuscated game, and run through every listed
 * transformer as the launch class loader would.
 */
public class ClassTransformerTest implements Opcodes
{
    /**
     * ENTITY is a type descriptor spliced into method descriptors. The other four constants end in
     * a dot because hooks() joins owner and name with a dot, so an expected entry is just prefix
     * plus hook name.
     */
    private static final String ENTITY = "Lnet/minecraft/entity/Entity;";
    private static final String HOOKS = "com/selvivo/heroes/asm/ASMHooks.";
    private static final String CLIENT_HOOKS = "com/selvivo/heroes/asm/ASMHooksClient.";
    private static final String MODEL_HELPER = "com/selvivo/heroes/client/model/ModelHelper.";
    private static final String HAND = "com/selvivo/heroes/client/render/entity/player/RenderPlayerHand.";

    /**
     * Order matters: each transformer receives the previous one's output, so a class patched by
     * two transformers sees both patches.
     */
    private static final List<IClassTransformer> TRANSFORMERS = new ArrayList<>();
    /**
     * transform adds one path per patched class, whether or not the patcher actually wrote that
     * file.
     */
    private static final List<File> DUMPS = new ArrayList<>();

    @BeforeClass
    public static void loadCoremod() throws Exception
    {
        FiskHeroesCorePlugin plugin = new FiskHeroesCorePlugin();
        plugin.injectData(Collections.singletonMap("runtimeDeobfuscationEnabled", false));

        for (String name : plugin.getASMTransformerClass())
        {
            // Each listed class is loaded and built through its no-argument constructor; a failure
            // here fails the setup of the whole test class.
            TRANSFORMERS.add((IClassTransformer) Class.forName(name).getDeclaredConstructor().newInstance());
        }
    }

    /**
     * The patcher writes each patched class to debug/ in the working folder; those files go.
     */
    @AfterClass
    public static void removeDumps()
    {
        // File.delete returns false for a missing file rather than throwing, so a path that was
        // never written is harmless. The folder goes last because delete only removes an empty
        // directory.
        DUMPS.forEach(File::delete);
        new File("debug").delete();
    }

    /**
     * H28: every target, in the shape its transformer looks for, comes out calling its hooks,
     * and each hook called exists with that signature.
     */
    @Test
    public void eachTargetComesOutCallingItsHooks() throws Exception
    {
        // The getGravityVelocity call is what this patch matches; the check at 195 expects
        // getEntityGravity to be called afterwards.
        ClassNode throwable = transform("net/minecraft/entity/projectile/EntityThrowable", "EntityThrowable", cw ->
        {
            method(cw, "onUpdate", "()V", mv ->
            {
                mv.visitVarInsn(ALOAD, 0);
                mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/projectile/EntityThrowable", "getGravityVelocity", "()F", false);
                mv.visitInsn(POP);
                mv.visitInsn(RETURN);
            });
        });
        // The read of entityViewDistance is the anchor here; two hooks are expected, the tracking
        // range and then the maximum.
        ClassNode tracker = transform("net/minecraft/entity/EntityTracker", "EntityTracker", cw ->
        {
            method(cw, "addEntityToTracker", "(" + ENTITY + "IIZ)V", mv ->
            {
                mv.visitVarInsn(ALOAD, 0);
                mv.visitFieldInsn(GETFIELD, "net/minecraft/entity/EntityTracker", "entityViewDistance", "I");
                mv.visitInsn(POP);
                mv.visitInsn(RETURN);
            });
        });
        ClassNode inventory = transform("net/minecraft/entity/player/InventoryPlayer", "InventoryPlayer", cw ->
        {
            method(cw, "getCurrentItem", "()Lnet/minecraft/item/ItemStack;", mv ->
            {
                mv.visitInsn(ACONST_NULL);
                mv.visitInsn(ARETURN);
            });
        });
        ClassNode stack = transform("net/minecraft/item/ItemStack", "ItemStack", cw ->
        {
            method(cw, "readFromNBT", "(Lnet/minecraft/nbt/NBTTagCompound;)V", mv -> mv.visitInsn(RETURN));
        });
        // The body reads two fields in a row, taskOwner and then its worldObj, and leaves the
        // class and two nulls for selectEntitiesWithinAABB. The check at 200 expects exactly one
        // field read left after patching.
        ClassNode targetAI = transform("net/minecraft/entity/ai/EntityAINearestAttackableTarget", "EntityAINearestAttackableTarget", cw ->
        {
            method(cw, "shouldExecute", "()Z", mv ->
            {
                mv.visitVarInsn(ALOAD, 0);
                mv.visitFieldInsn(GETFIELD, "net/minecraft/entity/ai/EntityAINearestAttackableTarget", "taskOwner", "Lnet/minecraft/entity/EntityCreature;");
                mv.visitFieldInsn(GETFIELD, "net/minecraft/entity/EntityCreature", "worldObj", "Lnet/minecraft/world/World;");
                mv.visitLdcInsn(Type.getObjectType("net/minecraft/entity/EntityLivingBase"));
                mv.visitInsn(ACONST_NULL);
                mv.visitInsn(ACONST_NULL);
                mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/world/World", "selectEntitiesWithinAABB", "(Ljava/lang/Class;Lnet/minecraft/util/AxisAlignedBB;Lnet/minecraft/command/IEntitySelector;)Ljava/util/List;", false);
                mv.visitInsn(POP);
                mv.visitInsn(ICONST_0);
                mv.visitInsn(IRETURN);
            });
        });
        // Potion gets no methods, only this field, so fields.get(0) at 201 is potionTypes; the
        // patch is expected to clear its ACC_FINAL bit.
        ClassNode potion = transform("net/minecraft/potion/Potion", "Potion", cw ->
        {
            cw.visitField(ACC_PUBLIC | ACC_STATIC | ACC_FINAL, "potionTypes", "[Lnet/minecraft/potion/Potion;", null, null).visitEnd();
        });
        // runTick holds the call and both key-binding reads, which should yield three hooks in
        // that order. The other two methods are a bare RETURN, yet each is expected to gain
        // disableLeftClick.
        ClassNode minecraft = transform("net/minecraft/client/Minecraft", "Minecraft", cw ->
        {
            method(cw, "runTick", "()V", mv ->
            {
                mv.visitVarInsn(ALOAD, 0);
                mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/client/Minecraft", "func_147112_ai", "()V", false);

                for (String key : new String[] {"keyBindAttack", "keyBindUseItem"})
                {
                    mv.visitVarInsn(ALOAD, 0);
                    mv.visitFieldInsn(GETFIELD, "net/minecraft/client/Minecraft", "gameSettings", "Lnet/minecraft/client/settings/GameSettings;");
                    mv.visitFieldInsn(GETFIELD, "net/minecraft/client/settings/GameSettings", key, "Lnet/minecraft/client/settings/KeyBinding;");
                    mv.visitInsn(POP);
                }

                mv.visitInsn(RETURN);
            });
            method(cw, "func_147116_af", "()V", mv -> mv.visitInsn(RETURN));
            method(cw, "func_147115_a", "(Z)V", mv -> mv.visitInsn(RETURN));
        });
        ClassNode model = transform("net/minecraft/client/model/ModelBiped", "ModelBiped", cw ->
        {
            method(cw, "render", "(" + ENTITY + "FFFFFF)V", mv ->
            {
                mv.visitVarInsn(ALOAD, 0);

                // Slot 0 is this, slot 1 the Entity, and slots 2 to 7 the six floats, one slot
                // each. Loading them in that order rearranges render's arguments into
                // setRotationAngles' order.
                for (int i = 2; i <= 7; ++i)
                {
                    mv.visitVarInsn(FLOAD, i);
                }

                mv.visitVarInsn(ALOAD, 1);
                mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/client/model/ModelBiped", "setRotationAngles", "(FFFFFF" + ENTITY + ")V", false);
                mv.visitInsn(RETURN);
            });
            method(cw, "setRotationAngles", "(FFFFFF" + ENTITY + ")V", mv -> mv.visitInsn(RETURN));
        });
        ClassNode controller = transform("net/minecraft/client/multiplayer/PlayerControllerMP", "PlayerControllerMP", cw ->
        {
            method(cw, "onPlayerDestroyBlock", "(IIII)Z", mv ->
            {
                mv.visitInsn(ICONST_1);
                mv.visitInsn(IRETURN);
            });
        });
        // The internal name keeps the $ of the inner class, and transform's dotted form keeps it
        // too.
        ClassNode connecting = transform("net/minecraft/client/multiplayer/GuiConnecting$1", "GuiConnecting$1", cw ->
        {
            method(cw, "run", "()V", mv ->
            {
                mv.visitLdcInsn("localhost");
                mv.visitMethodInsn(INVOKESTATIC, "java/net/InetAddress", "getByName", "(Ljava/lang/String;)Ljava/net/InetAddress;", false);
                mv.visitInsn(POP);
                mv.visitInsn(RETURN);
            });
        });
        ClassNode player = transform("net/minecraft/client/renderer/entity/RenderPlayer", "RenderPlayer", cw ->
        {
            method(cw, "renderFirstPersonArm", "(Lnet/minecraft/entity/player/EntityPlayer;)V", mv -> mv.visitInsn(RETURN));
        });

        assertEquals("[" + HOOKS + "getEntityGravity]", hooks(throwable, "onUpdate"));
        assertEquals("[" + HOOKS + "getEntityTrackingRange, " + HOOKS + "getMaxEntityTrackingRange]", hooks(tracker, "addEntityToTracker"));
        assertEquals("[" + HOOKS + "getCurrentItem]", hooks(inventory, "getCurrentItem"));
        assertEquals("[" + HOOKS + "readFromNBT]", hooks(stack, "readFromNBT"));
        assertEquals("[" + HOOKS + "targetableEntitiesWithinAABB]", hooks(targetAI, "shouldExecute"));
        assertEquals("the creature itself goes to the hook", 1, fieldReads(targetAI, "shouldExecute"));
        assertEquals(0, potion.fields.get(0).access & ACC_FINAL);
        assertEquals("[" + CLIENT_HOOKS + "onPickBlock, " + CLIENT_HOOKS + "getLeftClickKey, " + CLIENT_HOOKS + "getRightClickKey]", hooks(minecraft, "runTick"));
        assertEquals("[" + CLIENT_HOOKS + "disableLeftClick]", hooks(minecraft, "func_147116_af"));
        assertEquals("[" + CLIENT_HOOKS + "disableLeftClick]", hooks(minecraft, "func_147115_a"));
        assertEquals("[" + MODEL_HELPER + "renderBipedPre]", hooks(model, "render"));
        assertEquals("[" + MODEL_HELPER + "setRotationAnglesPre, " + MODEL_HELPER + "setRotationAngles]", hooks(model, "setRotationAngles"));
        assertEquals("[" + CLIENT_HOOKS + "disableBlockDestruction]", hooks(controller, "onPlayerDestroyBlock"));
        assertEquals("[" + CLIENT_HOOKS + "trimAddress]", hooks(connecting, "run"));
        // A bare RETURN comes out with a Pre hook and a Post hook before each of two returns. That
        // is why the Post hook appears twice.
        assertEquals("[" + HAND + "renderFirstPersonArmPre, " + HAND + "renderFirstPersonArmPost, " + HAND + "renderFirstPersonArmPost]", hooks(player, "renderFirstPersonArm"));
        // Read as code: two loads and the Pre hook, then IFNE. If the hook returns nonzero,
        // control jumps to the second ALOAD, ALOAD, INVOKESTATIC, RETURN block; otherwise it falls
        // through to the first.
        assertArrayEquals(new int[] {ALOAD, ALOAD, INVOKESTATIC, IFNE, ALOAD, ALOAD, INVOKESTATIC, RETURN, ALOAD, ALOAD, INVOKESTATIC, RETURN}, opcodes(player, "renderFirstPersonArm"));
    }

    /**
     * Other classes pass through untouched, and a target without what its patch looks for comes
     * out unpatched rather than broken.
     */
    @Test
    public void otherClassesAndUnmatchedTargetsStayAsTheyAre() throws Exception
    {
        // EntityArrow matches no transformer. assertSame checks identity, so every transformer
        // must hand back the very array it received, not an equal copy.
        byte[] other = shape("net/minecraft/entity/projectile/EntityArrow", cw -> method(cw, "onUpdate", "()V", mv -> mv.visitInsn(RETURN)));
        byte[] result = other;

        for (IClassTransformer transformer : TRANSFORMERS)
        {
            result = transformer.transform("net.minecraft.entity.projectile.EntityArrow", "net.minecraft.entity.projectile.EntityArrow", result);
        }

        assertSame(other, result);

        // This onUpdate lacks the getGravityVelocity call. It must come out with no hooks and its
        // three instructions unchanged, not with a half-applied patch.
        ClassNode throwable = transform("net/minecraft/entity/projectile/EntityThrowable", "EntityThrowable", cw ->
        {
            method(cw, "onUpdate", "()V", mv ->
            {
                mv.visitVarInsn(ALOAD, 0);
                mv.visitInsn(POP);
                mv.visitInsn(RETURN);
            });
        });

        assertEquals("[]", hooks(throwable, "onUpdate"));
        assertArrayEquals(new int[] {ALOAD, POP, RETURN}, opcodes(throwable, "onUpdate"));
    }

    /**
     * Runs the class through every transformer and reads the result.
     */
    private static ClassNode transform(String internalName, String simpleName, Consumer<ClassWriter> members)
    {
        // Transformers are given dotted names, and the same name is passed as both the raw and the
        // transformed name.
        String name = internalName.replace('/', '.');
        byte[] bytes = shape(internalName, members);

        for (IClassTransformer transformer : TRANSFORMERS)
        {
            bytes = transformer.transform(name, name, bytes);
        }

        // The expected dump name, for example "debug/Potion (net.minecraft.potion.Potion).class".
        DUMPS.add(new File("debug", String.format("%s (%s).class", simpleName, name)));
        ClassNode node = new ClassNode();
        // Flag 0 keeps labels and line numbers in the tree; opcodes() drops them.
        new ClassReader(bytes).accept(node, 0);
        return node;
    }

    private static byte[] shape(String internalName, Consumer<ClassWriter> members)
    {
        // COMPUTE_MAXS makes the writer size the stack and locals itself, which is why method()
        // passes zeros to visitMaxs.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        cw.visit(V1_6, ACC_PUBLIC, internalName, null, "java/lang/Object", null);
        members.accept(cw);
        cw.visitEnd();
        return cw.toByteArray();
    }

    /**
     * A method whose code starts at a line number, as the game's compiled methods do.
     */
    private static void method(ClassWriter cw, String name, String desc, Consumer<MethodVisitor> code)
    {
        // Every method is public and non-static, so slot 0 always holds this in the bodies above.
        MethodVisitor mv = cw.visitMethod(ACC_PUBLIC, name, desc, null, null);
        Label start = new Label();
        mv.visitCode();
        mv.visitLabel(start);
        // The label and line number come before any instruction, as the method's Javadoc requires.
        mv.visitLineNumber(1, start);
        code.accept(mv);
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    private static MethodNode get(ClassNode node, String name)
    {
        // With overloads the first match wins. A missing name throws NoSuchElementException and
        // fails the test.
        return node.methods.stream().filter(m -> m.name.equals(name)).findFirst().get();
    }

    /**
     * The mod's static methods the method calls, in order; each must exist with the descriptor
     * called.
     */
    private static String hooks(ClassNode node, String name) throws Exception
    {
        List<String> hooks = new ArrayList<>();

        for (AbstractInsnNode insn : get(node, name).instructions.toArray())
        {
            // Only static calls into the mod's own packages count, so calls such as
            // InetAddress.getByName are ignored.
            if (insn.getOpcode() == INVOKESTATIC && ((MethodInsnNode) insn).owner.startsWith("com/selvivo/"))
            {
                MethodInsnNode call = (MethodInsnNode) insn;
                assertTrue(call.owner + "." + call.name + call.desc, exists(call));
                hooks.add(call.owner + "." + call.name);
            }
        }

        // List.toString gives "[a, b]" with a comma and space, matching the expected strings; no
        // hooks gives "[]".
        return hooks.toString();
    }

    private static boolean exists(MethodInsnNode call) throws Exception
    {
        // Passing false loads the hook class without running its static initializers.
        // getDeclaredMethods covers private methods but not inherited ones.
        for (Method method : Class.forName(call.owner.replace('/', '.'), false, ClassTransformerTest.class.getClassLoader()).getDeclaredMethods())
        {
            // Name and full descriptor must both match. For example, a method taking an int and
            // returning void has the descriptor "(I)V", so an overload with other parameters does
            // not count.
            if (method.getName().equals(call.name) && Type.getMethodDescriptor(method).equals(call.desc))
            {
                return true;
            }
        }

        return false;
    }

    private static int fieldReads(ClassNode node, String name)
    {
        int count = 0;

        for (AbstractInsnNode insn : get(node, name).instructions.toArray())
        {
            // Every field instruction counts, whether a get or a put, static or not.
            count += insn instanceof FieldInsnNode ? 1 : 0;
        }

        return count;
    }

    private static int[] opcodes(ClassNode node, String name)
    {
        // Labels, line numbers and frames report opcode -1. Filtering them turns the ALOAD, POP,
        // RETURN body from method(), with its label and line entry, into exactly {ALOAD, POP,
        // RETURN}.
        return Arrays.stream(get(node, name).instructions.toArray()).mapToInt(AbstractInsnNode::getOpcode).filter(i -> i >= 0).toArray();
    }
}
