package com.selvivo.heroes.asm;

import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageEquipment;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.ItemStack;

/**
 * The hooks the client class transformers put into Minecraft's code.
 */
@SideOnly(Side.CLIENT)
public class ASMHooksClient
{
    /**
     * Taken once when the class loads. The class exists only on the client.
     */
    private static final Minecraft MC = Minecraft.func_71410_x();

    /**
     * Runs after the pick block key was handled (Minecraft.runTick). Outside creative, where it
     * picks nothing, it puts a held suit weapon back into the suit.
     */
    public static void onPickBlock()
    {
        EntityPlayerSP player = MC.field_71439_g;
        Hero hero;
        ItemStack held;
        int index;

        // Each assignment happens only once the tests before it pass, so hero, held and index are
        // set when they are used.
        if (player != null && !player.field_71075_bZ.field_75098_d && (hero = HeroTracker.get(player)) != null && SHHelper.canEquipWeapon(player, hero)
                && (held = player.func_70694_bm()) != null && (index = hero.getWeaponStacks().indexOf(held)) >= 0)
        {
            // The server makes the change. index is the held stack's place in the hero's weapon
            // stacks.
            SHNetworkManager.wrapper.sendToServer(new MessageEquipment(player, index));
        }
    }

    /**
     * The binding runTick reads as the attack key. With FiskTag's weapon controls the buttons
     * trade places: the attack button uses the weapon, and the use button aims.
     */
    public static KeyBinding getLeftClickKey(KeyBinding key)
    {
        // Each getter returns the other button's binding, so the two must change together.
        return hasNewWeaponControls() ? MC.field_71474_y.field_74313_G : key;
    }

    public static KeyBinding getRightClickKey(KeyBinding key)
    {
        return hasNewWeaponControls() ? MC.field_71474_y.field_74312_F : key;
    }

    /**
     * Stops attacking and mining with the attack key (Minecraft.clickMouse and
     * sendClickBlockToController): while a suit's left click throws, and while the use button
     * stands in for the attack key.
     */
    public static boolean disableLeftClick()
    {
        EntityPlayerSP player = MC.field_71439_g;
        return player != null && (SHHelper.hasLeftClickKey(player, HeroTracker.get(player)) || hasNewWeaponControls());
    }

    /**
     * Stops the client from breaking a block (PlayerControllerMP.onPlayerDestroyBlock) that the
     * server would keep: in a FiskTag world, and while the shield or shadow form is up.
     */
    public static boolean disableBlockDestruction()
    {
        EntityPlayerSP player = MC.field_71439_g;
        return player != null && (FTHelper.isFiskTagEnabled(player.field_70170_p) || Vars.SHIELD.get(player) || Vars.SHADOWFORM.get(player));
    }

    /**
     * The address a server connection resolved, given its own text as host name when it has none,
     * so that nothing looks the host name up by reverse DNS while connecting.
     */
    public static InetAddress trimAddress(InetAddress address) throws UnknownHostException
    {
        // toString is "host/literal", with an empty host when none is known, and asks no DNS.
        String s = address.toString();
        int i = s.indexOf('/');

        // i > 0 only when a host name comes before the slash. With an empty host, the literal
        // address is used as the name. getByAddress with a name given does no lookup.
        return InetAddress.getByAddress(i > 0 ? s.substring(0, i) : address.getHostAddress(), address.getAddress());
    }

    private static boolean hasNewWeaponControls()
    {
        // Without a player, the usual controls apply.
        return MC.field_71439_g != null && FTHelper.hasNewWeaponControls(MC.field_71439_g);
    }
}
