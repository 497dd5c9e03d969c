/*
 * Lets ASMHooks adjust, per entity, the tracking range and view-distance cap that
 * EntityTracker.addEntityToTracker uses. A first pass looks for a call to Spigot's
 * TrackingRange.getEntityTrackingRange. The second pass copies instructions and hooks the range
 * one of two ways depending on that result. Each matching int GETFIELD of the tracker's
 * entityViewDistance is also followed by a hook call. Success needs both the range and the
 * view-distance hook.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CTEntityTracker extends SHClassTransformer
{
	@Override
	public void setupMappings()
	{
		visit("net.minecraft.entity.EntityTracker");
		
		patchMethod("a", "addEntityToTracker",
				"(L" + varEntity + ";IIZ)V",
				this::addEntityToTracker);
	}
	
	public boolean addEntityToTracker(InsnList in, InsnList out)
	{
		MethodInsnNode methodNode;
		FieldInsnNode fieldNode;
		
		boolean rangeHooked = false;
		boolean viewDistanceHooked = false;
		// Must be settled before copying starts, because the non-Spigot path inserts code ahead of
		// the very first instruction.
		boolean usesSpigot = false;
		
		// Spigot computes the tracking range itself, so the hook has to wrap its result instead
		for (AbstractInsnNode node : in.toArray()) {
			if (node instanceof MethodInsnNode && (methodNode = (MethodInsnNode) node).name.equals("getEntityTrackingRange") && methodNode.owner.equals("org/spigotmc/TrackingRange")) {
				usesSpigot = true;
				break;
			}
		}
		
		for (AbstractInsnNode node : in.toArray()) {
			if (usesSpigot && node instanceof MethodInsnNode && (methodNode = (MethodInsnNode) node).name.equals("getEntityTrackingRange") && methodNode.owner.equals("org/spigotmc/TrackingRange")) {
				rangeHooked = true;
				out.add(node);
				out.add(new VarInsnNode(Opcodes.ALOAD, 1));
				out.add(new VarInsnNode(Opcodes.ILOAD, 2));
				out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "getEntityTrackingRange", "(I" + "L" + varEntity + ";I)I", false));
				continue;
			}
			
			// Without Spigot, overwrite the range parameter at the start of the method
			if (!usesSpigot && !rangeHooked) {
				rangeHooked = true;
				out.add(new VarInsnNode(Opcodes.ILOAD, 2));
				out.add(new VarInsnNode(Opcodes.ALOAD, 1));
				out.add(new VarInsnNode(Opcodes.ILOAD, 2));
				out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "getEntityTrackingRange", "(I" + "L" + varEntity + ";I)I", false));
				out.add(new VarInsnNode(Opcodes.ISTORE, 2));
			}
			
			// The field must be a GETFIELD of int type on the tracker class itself; reads of other
			// fields pass through untouched.
			if (node.getOpcode() == Opcodes.GETFIELD && node instanceof FieldInsnNode && (fieldNode = (FieldInsnNode) node).owner.equals(map("mn", "net/minecraft/entity/EntityTracker")) &&
					fieldNode.name.equals(map("e", "entityViewDistance")) &&
					fieldNode.desc.equals("I")) {
				viewDistanceHooked = true;
				out.add(node);
				out.add(new VarInsnNode(Opcodes.ALOAD, 1));
				out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "getMaxEntityTrackingRange", "(I" + "L" + varEntity + ";)I", false));
				continue;
			}
			
			out.add(node);
		}
		
		return rangeHooked && viewDistanceHooked;
	}
}
