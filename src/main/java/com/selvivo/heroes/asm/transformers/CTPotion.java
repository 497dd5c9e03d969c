/*
 * Clears ACC_FINAL on Potion's potionTypes array field, which is given to patchField under two
 * descriptors.
 */
package com.selvivo.heroes.asm.transformers;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.FieldNode;

public class CTPotion extends SHClassTransformer
{
    @Override
    public void setupMappings()
    {
        visit("net.minecraft.potion.Potion");
        patchField("a", "potionTypes", "[Lrv;", "[Lnet/minecraft/potion/Potion;", this::potionTypes);
    }
    
    public boolean potionTypes(FieldNode field)
    {
        // Strip the final modifier so the array can be replaced
        field.access &= ~Opcodes.ACC_FINAL;
        // The field is patched without any check, so success is always reported.
        return true;
    }
}
