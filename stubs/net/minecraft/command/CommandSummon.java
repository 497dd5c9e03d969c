// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

/**
 * /summon NAME [x y z [dataTag]]: an entity by its EntityList name, at the sender's position by
 * default, loaded from the tag when one is given.
 */
public class CommandSummon extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "summon";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.summon.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length < 1)
        {
            throw new WrongUsageException("commands.summon.usage");
        }

        ChunkCoordinates pos = sender.func_82114_b();
        double x = pos.field_71574_a + 0.5D;
        double y = pos.field_71572_b;
        double z = pos.field_71573_c + 0.5D;

        if (args.length >= 4)
        {
            x = func_110666_a(sender, x, args[1]);
            y = func_110666_a(sender, y, args[2]);
            z = func_110666_a(sender, z, args[3]);
        }

        // The 1.7.10 class first checks that the block at the target position exists and otherwise
        // reports commands.summon.outOfWorld; this stub makes no such check.
        World world = sender.func_130014_f_();
        Entity entity;

        if (args.length >= 5)
        {
            NBTBase nbt;

            try
            {
                nbt = JsonToNBT.func_150315_a(func_82360_a(sender, args, 4));
            }
            catch (NBTException e)
            {
                func_152373_a(sender, this, "commands.summon.tagError", e.getMessage());
                return;
            }

            if (!(nbt instanceof NBTTagCompound))
            {
                func_152373_a(sender, this, "commands.summon.tagError", "Not a valid tag");
                return;
            }

            ((NBTTagCompound) nbt).func_74778_a("id", args[0]);
            entity = EntityList.func_75615_a((NBTTagCompound) nbt, world);
        }
        else
        {
            entity = EntityList.func_75620_a(args[0], world);
        }

        if (entity == null)
        {
            func_152373_a(sender, this, "commands.summon.failed");
            return;
        }

        entity.func_70012_b(x, y, z, entity.field_70177_z, entity.field_70125_A);

        if (entity instanceof EntityLiving && args.length < 5)
        {
            ((EntityLiving) entity).func_110161_a(null);
        }

        // Only this one entity is spawned; in 1.7.10 a Riding compound in the tag also spawns each
        // nested mount.
        world.func_72838_d(entity);
        func_152373_a(sender, this, "commands.summon.success");
    }
}
