/*
 * Registers getCurrentItem with rerouteReturn for InventoryPlayer's reference-returning
 * getCurrentItem.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CTInventoryPlayer extends SHClassTransformer
{
	@Override
	public void setupMappings()
	{
		visit("net.minecraft.entity.player.InventoryPlayer");
		
		rerouteReturn("h",
				"getCurrentItem",
				"()L" + varItemStack + ";",
				Opcodes.ARETURN,
				this::getCurrentItem);
	}
	
	/**
	 * The hook's descriptor takes an ItemStack first and then the inventory. This list pushes only
	 * the inventory, so it relies on the ItemStack being returned already being on the stack.
	 */
	public void getCurrentItem(InsnList out)
	{
		out.add(new VarInsnNode(Opcodes.ALOAD, 0));
		out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "getCurrentItem", "(" + "L" + varItemStack + ";L" + map("yx", "net/minecraft/entity/player/InventoryPlayer") + ";)L" + varItemStack + ";", false));
	}
}
