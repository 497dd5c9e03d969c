/*
 * A sword item on the IRON tool material whose damage and durability come from the constructor
 * instead of the material. Its attribute map holds only the stored damage, and icon registration
 * is left empty.
 */
package com.selvivo.heroes.common.item.weapon;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemSword;

public class ItemSwordSH extends ItemSword
{
    /**
     * This is the amount reported by the attribute map below.
     */
    public final float attackDamage;

    public ItemSwordSH(float damage, int durability)
    {
        super(Item.ToolMaterial.IRON);
        // The durability argument is passed to func_77656_e, replacing whatever the material would
        // give.
        func_77656_e(durability);
        attackDamage = damage;
    }

    @Override
    public Multimap func_111205_h()
    {
        Multimap multimap = HashMultimap.create();
        // A new map is built on each call, keyed by the attribute's name, with one modifier.
        // Operation 0 adds attackDamage as a flat amount; super's entries are not included.
        multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", attackDamage, 0));
        return multimap;
    }

    @Override
    public void func_94581_a(IIconRegister register) {}
}
