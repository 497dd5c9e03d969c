/*
 * Swaps an entity's held item with one slot of the weapon array stored on its hero core stack.
 * receive resolves the entity, its hero and the core, and checks the slot index. It then draws a
 * stored weapon into an empty hand, stores the held item into an empty slot that accepts it, or,
 * when both exist, files the held item in its own slot and hands out the stored one. Each change
 * writes the array back with setWeapons and dispatches equip or unequip sounds.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.ItemHeroArmor;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class MessageEquipment extends AbstractMessage<MessageEquipment>
{
    private int id, index;

    public MessageEquipment() {}

    public MessageEquipment(Entity entity, int index)
    {
        id = entity.func_145782_y();
        this.index = index;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
        // Masking with 0xFF reads the byte unsigned, so for example index 200 is sent as -56 and
        // read back as 200.
        index = buf.readByte() & 0xFF;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        buf.writeByte(index);
    }

    @Override
    public void receive()
    {
        EntityLivingBase entity = getEntity(EntityLivingBase.class, id);
        Hero hero;
        ItemStack core;
        ItemStack[] weapons;

        // Every lookup must succeed and index must lie inside the stored array; otherwise nothing
        // happens.
        if (entity != null && (hero = HeroTracker.get(entity)) != null && !hero.getWeaponStacks().isEmpty() && (core = HeroTracker.getHeroCore(entity, hero)) != null && (weapons = ItemHeroArmor.getWeapons(core)) != null && index >= 0 && index < weapons.length)
        {
            ItemStack weapon = weapons[index];
            ItemStack held = entity.func_70694_bm();

            // Draw: the slot is cleared and saved before the stored weapon goes to equipment slot
            // 0 through func_70062_b.
            if (weapon != null && held == null)
            {
                weapons[index] = null;
                ItemHeroArmor.setWeapons(core, weapons);
                entity.func_70062_b(0, weapon.func_77946_l());
                hero.dispatchSoundAtEntity(entity, SoundTrigger.WEAPON_EQUIP);
            }
            else if (weapon == null && held != null && hero.getWeaponStacks().isValid(index, held))
            {
                // Store: this runs only when the slot is empty and getWeaponStacks accepts the
                // held item for this index, and the hand is emptied afterwards.
                weapons[index] = held;
                ItemHeroArmor.setWeapons(core, weapons);
                hero.dispatchSoundAtEntity(entity, SoundTrigger.WEAPON_UNEQUIP);
                entity.func_70062_b(0, null);
            }
            else if (weapon != null && held != null)
            {
                // Swap: i is the slot the held item belongs to, and -1 means it fits no slot, so
                // nothing changes.
                int i = hero.getWeaponStacks().indexOf(held);

                // Example: slot 2 holds a weapon and the held item belongs to an empty slot 0.
                // Slot 0 then takes the held item, slot 2 is cleared, and the former slot-2 weapon
                // goes to the hand.
                if (i > -1 && (weapons[i] == null || i == index))
                {
                    weapons[i] = held;

                    if (i != index)
                    {
                        weapons[index] = null;
                    }

                    ItemHeroArmor.setWeapons(core, weapons);
                    hero.dispatchSoundAtEntity(entity, SoundTrigger.WEAPON_UNEQUIP);
                    // The array no longer holds weapon at this point, so it is placed in the hand.
                    entity.func_70062_b(0, weapon);
                    hero.dispatchSoundAtEntity(entity, SoundTrigger.WEAPON_EQUIP);
                }
            }
        }
    }
}
