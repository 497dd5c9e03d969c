// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ChatComponentTranslation;

/**
 * "/effect player id [seconds] [amplifier]": gives a player a potion effect, any registered one,
 * also the mods' (30 seconds unless given).
 */
public class CommandEffect extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "effect";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.effect.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length < 2)
        {
            throw new WrongUsageException("commands.effect.usage");
        }

        EntityPlayerMP player = func_82359_c(sender, args[0]);
        int id = func_71528_a(sender, args[1], 1);
        // Minecraft removes the effect when seconds is 0 and takes "clear" in place of the id;
        // this stub does neither.
        int seconds = args.length >= 3 ? func_71532_a(sender, args[2], 0, 1000000) : 30;
        int amplifier = args.length >= 4 ? func_71532_a(sender, args[3], 0, 255) : 0;

        if (id >= Potion.field_76425_a.length || Potion.field_76425_a[id] == null)
        {
            throw new NumberInvalidException("commands.effect.notFound", id);
        }

        PotionEffect effect = new PotionEffect(id, Potion.field_76425_a[id].func_76403_b() ? seconds : seconds * 20, amplifier);
        player.func_70690_d(effect);
        func_152373_a(sender, this, "commands.effect.success", new ChatComponentTranslation(effect.func_76453_d()), id, amplifier, player.func_70005_c_(), seconds);
    }
}
