/*
 * Lets a static hook in ASMHooks change the gravity that EntityThrowable's per-tick update reads.
 * setupMappings records the throwable's type name and registers onUpdate for that method. onUpdate
 * then copies every instruction from in to out. After each call to the gravity getter on that
 * type, it adds a hook call that takes the value and the entity and returns the one to use. The
 * boolean result reports whether any call site was matched.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CTEntityThrowable extends SHClassTransformer
{
	/**
	 * Set in setupMappings; onUpdate compares call owners against it, so it must be assigned
	 * before patching runs.
	 */
	private String varThrowable;
	
	@Override
	public void setupMappings()
	{
		varThrowable = map("zk", "net/minecraft/entity/projectile/EntityThrowable");
		visit("net.minecraft.entity.projectile.EntityThrowable");
		
		patchMethod("h", "onUpdate", "()V", this::onUpdate);
	}
	
	public boolean onUpdate(InsnList in, InsnList out)
	{
		MethodInsnNode methodNode;
		boolean success = false;
		
		for (AbstractInsnNode node : in.toArray()) {
			// Only calls whose owner is exactly this type match; the same getter called through
			// any other owner is copied unchanged.
			if (node instanceof MethodInsnNode && (methodNode = (MethodInsnNode) node).owner.equals(varThrowable)) {
				if (methodNode.desc.equals("()F") && methodNode.name.equals(map("i", "getGravityVelocity"))) {
					success = true;
					out.add(node);
					// Pass the float gravity through the hook as a double, then convert back
					out.add(new InsnNode(Opcodes.F2D));
					// Local 0 is the entity itself, pushed after the double so the stack matches
					// the hook's (D, Entity) parameter order.
					out.add(new VarInsnNode(Opcodes.ALOAD, 0));
					out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "getEntityGravity", "(D" + "L" + varEntity + ";)D", false));
					out.add(new InsnNode(Opcodes.D2F));
					// Skips the default copy below, which would otherwise emit the original call a
					// second time.
					continue;
				}
			}
			out.add(node);
		}
		
		return success;
	}
}
