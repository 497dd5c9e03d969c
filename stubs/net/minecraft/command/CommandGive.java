// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;

public class CommandGive extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "give";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.give.usage";
    }

    /**
     * The stack goes into the player's inventory; what does not fit is dropped at the player's
     * feet.
     */
    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length < 2)
        {
            throw new WrongUsageException("commands.give.usage");
        }

        EntityPlayerMP player = func_82359_c(sender, args[0]);
        Item item = func_147179_f(sender, args[1]);
        int amount = 1;
        int damage = 0;

        if (args.length >= 3)
        {
            amount = func_71532_a(sender, args[2], 1, 64);
        }

        if (args.length >= 4)
        {
            damage = func_71526_a(sender, args[3]);
        }

        ItemStack stack = new ItemStack(item, amount, damage);

        if (args.length >= 5)
        {
            String json = func_82360_a(sender, args, 4);

            try
            {
                NBTBase nbt = JsonToNBT.func_150315_a(json);

                if (!(nbt instanceof NBTTagCompound))
                {
                    func_152373_a(sender, this, "commands.give.tagError", "Not a valid tag");
                    return;
                }

                stack.func_77982_d((NBTTagCompound) nbt);
            }
            catch (NBTException e)
            {
                func_152373_a(sender, this, "commands.give.tagError", e.getMessage());
                return;
            }
        }

        String name = stack.func_82833_r();

        // The stack goes into the inventory here and only the leftover is dropped; the 1.7.10
        // class drops the whole stack at the player as an item entity with no pickup delay, owned
        // by that player.
        player.field_71071_by.func_70441_a(stack);

        if (stack.field_77994_a > 0)
        {
            player.func_71019_a(stack, false);
        }

        player.field_71069_bz.func_75142_b();
        func_152373_a(sender, this, "commands.give.success", name, amount, player.func_70005_c_());
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return args.length == 1 ? func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z()) : args.length == 2 ? func_71531_a(args, Item.field_150901_e.func_148742_b()) : null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return index == 0;
    }
}
