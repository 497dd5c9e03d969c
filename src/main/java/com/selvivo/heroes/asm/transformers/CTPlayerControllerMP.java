/*
 * Makes PlayerControllerMP.onPlayerDestroyBlock consult ASMHooksClient.disableBlockDestruction
 * before running its own body.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;

public class CTPlayerControllerMP extends SHClassTransformer
{
    @Override
    public void setupMappings()
    {
        visit("net.minecraft.client.multiplayer.PlayerControllerMP");
        patchMethod("a", "onPlayerDestroyBlock", "(IIII)Z", this::onPlayerDestroyBlock);
    }
    
    /**
     * Copies every instruction and emits the check just once, ahead of the first; when the hook
     * returns false, IFEQ jumps past the early return into the original code.
     */
    public boolean onPlayerDestroyBlock(InsnList in, InsnList out)
    {
        boolean success = false;
        
        for (AbstractInsnNode node : in.toArray())
        {
            if (!success)
            {
                // Return false early when the hook disables block destruction
                out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "disableBlockDestruction", "()Z", false));
                LabelNode l = new LabelNode();
                out.add(new JumpInsnNode(Opcodes.IFEQ, l));
                // The method returns boolean (Z), so false is pushed as int 0 for IRETURN.
                out.add(new InsnNode(Opcodes.ICONST_0));
                out.add(new InsnNode(Opcodes.IRETURN));
                out.add(l);
                success = true;
            }
            
            out.add(node);
        }
        
        // False only when the method had no instructions.
        return success;
    }
}
