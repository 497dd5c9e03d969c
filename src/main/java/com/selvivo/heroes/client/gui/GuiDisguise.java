/*
 * Disguise name picker: a confirmed non-empty name starts a shape-shift on the client player. The
 * previous disguise is stored as the source, and the name is moved to the newest end of the
 * recently used list.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.data.var.Vars;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public class GuiDisguise extends GuiPickName
{
    public GuiDisguise()
    {
        super(I18n.func_135052_a("gui.disguise"));
    }
    
    @Override
    public void onDone(String finalName)
    {
        // A null or empty name is ignored, so cancelling changes neither the player's values nor
        // the history.
        if (finalName != null && !finalName.isEmpty())
        {
            Vars.SHAPE_SHIFT_TIMER.set(field_146297_k.field_71439_g, 1.0F).sync();
            Vars.SHAPE_SHIFTING_FROM.set(field_146297_k.field_71439_g, Vars.DISGUISE.get(field_146297_k.field_71439_g)).sync();
            Vars.SHAPE_SHIFTING_TO.set(field_146297_k.field_71439_g, finalName).sync();
            
            // Removing the name before appending it keeps each name in the list once, at the
            // newest end. If the list had 10 names and a new one is added, it grows to 11 and the
            // oldest, at index 0, is dropped.
            if (recentlyUsed.contains(finalName))
            {
                recentlyUsed.remove(finalName);
            }
            
            recentlyUsed.add(finalName);
            
            if (recentlyUsed.size() > 10)
            {
                recentlyUsed.remove(0);
            }
        }
    }
}
