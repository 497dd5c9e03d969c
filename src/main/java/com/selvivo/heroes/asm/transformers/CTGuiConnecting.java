/*
 * Passes each address resolved by InetAddress.getByName in the run method of GuiConnecting's inner
 * class through ASMHooksClient.trimAddress. The original code then uses the trimmed value.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;

public class CTGuiConnecting extends SHClassTransformer
{
	@Override
	public void setupMappings()
	{
		visit("net.minecraft.client.multiplayer.GuiConnecting$1");
		
		patchMethod("run", "run", "()V",
				"()V",
				this::run);
		
		writeClassFile(false);
	}
	
	public boolean run(InsnList in, InsnList out)
	{
		MethodInsnNode methodNode;
		boolean flag = false;
		
		for (AbstractInsnNode node : in.toArray()) {
			if (node instanceof MethodInsnNode && (methodNode = (MethodInsnNode) node).owner.equals("java/net/InetAddress")) {
				if (methodNode.name.equals("getByName") && methodNode.desc.equals("(Ljava/lang/String;)Ljava/net/InetAddress;")) {
					flag = true;
					out.add(node);
					// The hook takes and returns an InetAddress, so the stack shape after
					// getByName is unchanged for the instructions that follow.
					out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooksClient", "trimAddress", "(Ljava/net/InetAddress;)Ljava/net/InetAddress;", false));
					continue;
				}
			}
			out.add(node);
		}
		
		// True if at least one matching getByName call was found.
		return flag;
	}
}
