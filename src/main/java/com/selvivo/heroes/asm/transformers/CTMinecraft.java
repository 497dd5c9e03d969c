/*
 * Patches three Minecraft client methods so client hooks can act on input. runTick copies the tick
 * method's instructions. After each pick-block call it adds an onPickBlock call, and it passes
 * each attack or use-item key binding read from GameSettings through a hook that returns the
 * binding to use. leftClick is shared by two click methods and puts a disableLeftClick check ahead
 * of their first instruction. Each patch method fills out from in and reports whether its
 * insertion points were found.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;

public class CTMinecraft extends SHClassTransformer
{
    /**
     * Internal names from map, set once in setupMappings and used in runTick to match a field's
     * owner and descriptor.
     */
    private String varGameSettings;
    private String varKeyBinding;
    
    @Override
    public void setupMappings()
    {
        varGameSettings = map("bbj", "net/minecraft/client/settings/GameSettings");
        varKeyBinding = map("bal", "net/minecraft/client/settings/KeyBinding");
        
        visit("net.minecraft.client.Minecraft");
        patchMethod("p", "runTick", "()V", this::runTick);
        patchMethod("al", "func_147116_af", "()V", this::leftClick);
        // Both click methods return void, so the plain RETURN that leftClick emits fits either
        // one.
        patchMethod("a", "func_147115_a", "(Z)V", this::leftClick);
    }
    
    public boolean runTick(InsnList in, InsnList out)
    {
        boolean success = false;
        boolean leftClickFound = false;
        boolean rightClickFound = false;
        
        for (AbstractInsnNode node : in.toArray())
        {
            // Matched by name and ()V descriptor only, not by owner; the original call is kept and
            // onPickBlock runs right after it.
            if (node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals(map("ao", "func_147112_ai")) && ((MethodInsnNode) node).desc.equals("()V"))
            {
                success = true;
                out.add(node);
                out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "onPickBlock", "()V", false));
            }
            else if (!(node.getOpcode() == Opcodes.GETFIELD && node instanceof FieldInsnNode))
            {
                out.add(node);
            }
            else
            {
                FieldInsnNode fieldNode = (FieldInsnNode) node;
                
                if (fieldNode.owner.equals(varGameSettings) && fieldNode.desc.equals("L" + varKeyBinding + ";"))
                {
                    // Wrap the loaded key binding so the hooks can substitute it
                    if (fieldNode.name.equals(map("ad", "keyBindAttack")))
                    {
                        leftClickFound = true;
                        out.add(node);
                        // The hook consumes the KeyBinding just loaded and leaves its returned
                        // binding in its place, so the stack depth is unchanged.
                        out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "getLeftClickKey", "(L" + varKeyBinding + ";)L" + varKeyBinding + ";", false));
                    }
                    else if (fieldNode.name.equals(map("ab", "keyBindUseItem")))
                    {
                        rightClickFound = true;
                        out.add(node);
                        out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "getRightClickKey", "(L" + varKeyBinding + ";)L" + varKeyBinding + ";", false));
                    }
                    else
                    {
                        out.add(node);
                    }
                }
                else
                {
                    out.add(node);
                }
            }
        }
        
        // Every match is patched, not just the first; true needs at least one of each of the three
        // sites.
        return success && leftClickFound && rightClickFound;
    }
    
    public boolean leftClick(InsnList in, InsnList out)
    {
        boolean success = false;
        
        for (AbstractInsnNode node : in.toArray())
        {
            if (!success)
            {
                // Return early from the method when the hook disables left clicking
                out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "disableLeftClick", "()Z", false));
                LabelNode l = new LabelNode();
                // IFEQ jumps to the label, and so to the untouched body, when the hook returns
                // false (0).
                out.add(new JumpInsnNode(Opcodes.IFEQ, l));
                out.add(new InsnNode(Opcodes.RETURN));
                out.add(l);
                success = true;
            }
            
            out.add(node);
        }
        
        // An empty instruction list emits nothing and reports false.
        return success;
    }
}
