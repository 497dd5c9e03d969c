/*
 * Makes ItemStack's NBT-reading method call ASMHooks.readFromNBT: setupMappings names the target
 * and hands readFromNBT to rerouteReturn with the RETURN opcode, and readFromNBT emits the hook
 * call.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CTItemStack extends SHClassTransformer
{
    private String varNBT;
    
    @Override
    public void setupMappings()
    {
        varNBT = map("dh", "net/minecraft/nbt/NBTTagCompound");
        
        visit("net.minecraft.item.ItemStack");
        rerouteReturn("c", "readFromNBT", "(L" + varNBT + ";)V", Opcodes.RETURN, this::readFromNBT);
    }
    
    public void readFromNBT(InsnList out)
    {
        // Local 0 is the stack and local 1 its tag argument, pushed in the order the hook
        // descriptor expects.
        out.add(new VarInsnNode(Opcodes.ALOAD, 0));
        out.add(new VarInsnNode(Opcodes.ALOAD, 1));
        out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "readFromNBT", "(L" + varItemStack + ";L" + varNBT + ";)V", false));
    }
}
