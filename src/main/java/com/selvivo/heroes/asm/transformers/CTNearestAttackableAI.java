/*
 * Reroutes the target search in EntityAINearestAttackableTarget.shouldExecute to
 * ASMHooks.targetableEntitiesWithinAABB. The world field read from the creature is removed, and
 * the World.selectEntitiesWithinAABB call is replaced by a static hook that takes the creature
 * plus the original three arguments.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;

public class CTNearestAttackableAI extends SHClassTransformer
{
    /**
     * Internal names from map, used to match the field owner and to build the hook descriptor.
     */
    private String varCreature;
    private String varEntitySel;
    
    @Override
    public void setupMappings()
    {
        varCreature = map("td", "net/minecraft/entity/EntityCreature");
        varEntitySel = map("sj", "net/minecraft/command/IEntitySelector");
        
        visit("net.minecraft.entity.ai.EntityAINearestAttackableTarget");
        patchMethod("a", "shouldExecute", "()Z", this::shouldExecute);
    }
    
    public boolean shouldExecute(InsnList in, InsnList out)
    {
        for (AbstractInsnNode node : in.toArray())
        {
            // The worldObj field access is dropped, leaving the creature on the stack for the hook call
            if (!(node instanceof FieldInsnNode && ((FieldInsnNode) node).owner.equals(varCreature) && ((FieldInsnNode) node).name.equals(map("o", "worldObj")) && ((FieldInsnNode) node).desc.equals("L" + varWorld + ";")))
            {
                if (node instanceof MethodInsnNode)
                {
                    MethodInsnNode methodNode = (MethodInsnNode) node;
                    
                    // Only a call owned by World with the Class, AABB and IEntitySelector
                    // descriptor is swapped; other calls are copied.
                    if (methodNode.owner.equals(varWorld) && methodNode.name.equals(map("a", "selectEntitiesWithinAABB")) && methodNode.desc.equals("(Ljava/lang/Class;L" + varAABB + ";L" + varEntitySel + ";)Ljava/util/List;"))
                    {
                        out.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/selvivo/heroes/asm/ASMHooks", "targetableEntitiesWithinAABB", "(L" + varCreature + ";Ljava/lang/Class;L" + varAABB + ";L" + varEntitySel + ";)Ljava/util/List;", false));
                        continue;
                    }
                }
                
                out.add(node);
            }
        }
        
        // Returns true whether or not any site matched.
        return true;
    }
}
