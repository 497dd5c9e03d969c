package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Lets the suits draw the first-person arm: RenderPlayerHand's pre hook decides whether the
 * vanilla arm is drawn, and its post hook runs after it either way.
 */
public class CTRenderPlayer extends SHClassTransformer
{
    private String varRenderPlayer;
    
    @Override
    public void setupMappings()
    {
        varRenderPlayer = map("bop", "net/minecraft/client/renderer/entity/RenderPlayer");
        
        visit("net.minecraft.client.renderer.entity.RenderPlayer");
        patchMethod("a", "renderFirstPersonArm", "(L" + varPlayer + ";)V", this::renderFirstPersonArm);
    }
    
    /**
     * The pre hook goes before the first instruction; when it returns false the method jumps
     * straight to the post hook and returns. The post hook also goes before every RETURN.
     */
    public boolean renderFirstPersonArm(InsnList in, InsnList out)
    {
        boolean success = false;
        LabelNode l = new LabelNode();
        
        hook(out, "renderFirstPersonArmPre", "Z");
        // A nonzero result (true) jumps to l and runs the vanilla body. False falls through to the
        // post hook and returns.
        out.add(new JumpInsnNode(Opcodes.IFNE, l));
        hook(out, "renderFirstPersonArmPost", "V");
        out.add(new InsnNode(Opcodes.RETURN));
        // l marks the start of the original instructions.
        out.add(l);
        
        for (AbstractInsnNode node : in.toArray())
        {
            // A method without a RETURN leaves success false, so the patch reports failure.
            if (node.getOpcode() == Opcodes.RETURN)
            {
                success = true;
                hook(out, "renderFirstPersonArmPost", "V");
            }
            
            out.add(node);
        }
        
        return success;
    }
    
    /**
     * Local 1 is the player and local 0 the renderer, in the hooks' argument order.
     */
    private void hook(InsnList out, String name, String returnType)
    {
        // Pushed in the hooks' parameter order, player then renderer. The descriptor must list
        // them the same way.
        out.add(new VarInsnNode(Opcodes.ALOAD, 1));
        out.add(new VarInsnNode(Opcodes.ALOAD, 0));
        out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/client/render/entity/player/RenderPlayerHand", name, "(L" + varPlayer + ";L" + varRenderPlayer + ";)" + returnType, false));
    }
}
