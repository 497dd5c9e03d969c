package com.selvivo.heroes.common.gameboii;

import com.selvivo.gameboii.Cartridge;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A player's gameboii saves, one byte array per cartridge, kept in the player's persisted data so
 * they survive death and are saved with the player.
 */
public class MCGameboiiSave
{
    private final EntityPlayer player;

    public MCGameboiiSave(EntityPlayer player)
    {
        this.player = player;
    }

    /**
     * Creates the persisted compound and the Gameboii compound when missing, so this never returns
     * null, and even a load writes empty tags into the entity data.
     */
    private NBTTagCompound getSaves()
    {
        NBTTagCompound data = player.getEntityData();

        // NBT type 10 is a compound; a tag of any other type under this key is replaced by an
        // empty compound.
        if (!data.func_150297_b(EntityPlayer.PERSISTED_NBT_TAG, 10))
        {
            data.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        }

        NBTTagCompound persisted = data.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);

        // Same rule one level down: a non-compound "Gameboii" tag is replaced.
        if (!persisted.func_150297_b("Gameboii", 10))
        {
            persisted.func_74782_a("Gameboii", new NBTTagCompound());
        }

        return persisted.func_74775_l("Gameboii");
    }

    /**
     * The cartridge's saved data, or null when nothing was saved for it.
     */
    public byte[] loadData(Cartridge cartridge)
    {
        NBTTagCompound saves = getSaves();
        // NBT type 7 is a byte array; a value of another type under the id counts as no save.
        return saves.func_150297_b(cartridge.id, 7) ? saves.func_74770_j(cartridge.id) : null;
    }

    public void saveData(byte[] data, Cartridge cartridge)
    {
        // Replaces any earlier save for the same cartridge id.
        getSaves().func_74773_a(cartridge.id, data);
    }
}
