/*
 * Adds ModelHelper calls to ModelBiped's render and setRotationAngles. render keeps its body and
 * calls renderBipedPre right after its call to setRotationAngles. setRotationAngles gets a
 * setRotationAnglesPre call emitted at its first instruction and a ModelHelper.setRotationAngles
 * call ahead of each RETURN. Both hooks receive the model as their first argument, followed by the
 * method's own parameters in the method's order.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CTModelBiped extends SHClassTransformer
{
    /**
     * ModelBiped's internal name from map, used as the first parameter type in the hook
     * descriptors.
     */
    private String varMB;
    
    @Override
    public void setupMappings()
    {
        varMB = map("bhm", "net/minecraft/client/model/ModelBiped");
        
        visit("net.minecraft.client.model.ModelBiped");
        patchMethod("a", "render", "(L" + varEntity + ";FFFFFF)V", this::render);
        patchMethod("a", "setRotationAngles", "(FFFFFFL" + varEntity + ";)V", this::setRotationAngles);
    }
    
    public boolean render(InsnList in, InsnList out)
    {
        boolean success = false;
        
        for (AbstractInsnNode node : in.toArray())
        {
            // Matched by name and descriptor, not by owner; every matching call is followed by the
            // hook.
            if (node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals(map("a", "setRotationAngles")) && ((MethodInsnNode) node).desc.equals("(FFFFFFL" + varEntity + ";)V"))
            {
                success = true;
                out.add(node);
                // render's locals are this (0), the entity (1) and six floats (2 to 7), loaded
                // with ALOAD for references and FLOAD for floats to match the hook descriptor.
                out.add(new VarInsnNode(Opcodes.ALOAD, 0));
                out.add(new VarInsnNode(Opcodes.ALOAD, 1));
                out.add(new VarInsnNode(Opcodes.FLOAD, 2));
                out.add(new VarInsnNode(Opcodes.FLOAD, 3));
                out.add(new VarInsnNode(Opcodes.FLOAD, 4));
                out.add(new VarInsnNode(Opcodes.FLOAD, 5));
                out.add(new VarInsnNode(Opcodes.FLOAD, 6));
                out.add(new VarInsnNode(Opcodes.FLOAD, 7));
                out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/client/model/ModelHelper", "renderBipedPre", "(L" + varMB + ";L" + varEntity + ";FFFFFF)V", false));
            }
            else
            {
                out.add(node);
            }
        }
        
        return success;
    }
    
    public boolean setRotationAngles(InsnList in, InsnList out)
    {
        boolean success = false;
        boolean flag = false;
        
        for (AbstractInsnNode node : in.toArray())
        {
            if (!flag)
            {
                flag = true;
                // In setRotationAngles the six floats are locals 1 to 6 and the entity is local 7,
                // the reverse of render's layout.
                out.add(new VarInsnNode(Opcodes.ALOAD, 0));
                out.add(new VarInsnNode(Opcodes.FLOAD, 1));
                out.add(new VarInsnNode(Opcodes.FLOAD, 2));
                out.add(new VarInsnNode(Opcodes.FLOAD, 3));
                out.add(new VarInsnNode(Opcodes.FLOAD, 4));
                out.add(new VarInsnNode(Opcodes.FLOAD, 5));
                out.add(new VarInsnNode(Opcodes.FLOAD, 6));
                out.add(new VarInsnNode(Opcodes.ALOAD, 7));
                out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/client/model/ModelHelper", "setRotationAnglesPre", "(L" + varMB + ";FFFFFFL" + varEntity + ";)V", false));
            }
            else
            {
                // Each RETURN gets the hook ahead of it, so every exit path calls it.
                if (node.getOpcode() == Opcodes.RETURN)
                {
                    success = true;
                    out.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    out.add(new VarInsnNode(Opcodes.FLOAD, 1));
                    out.add(new VarInsnNode(Opcodes.FLOAD, 2));
                    out.add(new VarInsnNode(Opcodes.FLOAD, 3));
                    out.add(new VarInsnNode(Opcodes.FLOAD, 4));
                    out.add(new VarInsnNode(Opcodes.FLOAD, 5));
                    out.add(new VarInsnNode(Opcodes.FLOAD, 6));
                    out.add(new VarInsnNode(Opcodes.ALOAD, 7));
                    out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/client/model/ModelHelper", "setRotationAngles", "(L" + varMB + ";FFFFFFL" + varEntity + ";)V", false));
                }
                
                out.add(node);
            }
        }
        
        // flag is true once any instruction was seen, and success once a RETURN was found; an
        // empty list gives false.
        return success && flag;
    }
}
