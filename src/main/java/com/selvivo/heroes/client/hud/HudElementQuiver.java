package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.weapon.ItemCompoundBow;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * While a compound bow is held, the arrows of the worn quiver are listed next to the hotbar, one
 * slot each, with the one the bow shoots next framed.
 */
public class HudElementQuiver extends HudElement
{
    private final RenderItem renderItem = new RenderItem();

    public HudElementQuiver(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        ItemStack held = mc.field_71439_g.func_70694_bm();
        Quiver quiver;

        // The quiver is only fetched once a compound bow is known to be held.
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && held != null && held.func_77973_b() instanceof ItemCompoundBow && (quiver = Vars.EQUIPPED_QUIVER.get(mc.field_71439_g)) != null)
        {
            int selected = getSelected(quiver);
            // Right of the hotbar, which ends 91 pixels right of the centre.
            int x = width / 2 + 98;
            int y = height - 22;

            setupAlpha();
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.3F);
            // A dark backing strip one slot of 20 pixels per quiver slot wide, plus 2.
            func_73729_b(x, y, 0, 0, Quiver.SLOTS * 20 + 2, 22);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            if (selected >= 0)
            {
                mc.func_110434_K().func_110577_a(WIDGETS);
                // The same 24-pixel frame the hotbar uses for the quiver slot, one pixel out on
                // each side of the slot.
                func_73729_b(x - 1 + selected * 20, y - 1, 0, 24, 24, 24);
            }

            SHRenderHelper.setupRenderItemIntoGUI();

            for (int i = 0; i < Quiver.SLOTS; ++i)
            {
                Pair<ArrowType, Integer> pair = quiver.get(i);

                // Empty slots are left blank, but still keep their place in the strip.
                if (pair.getValue() > 0)
                {
                    // The stack exists only to be drawn and holds the slot's arrow count.
                    ItemStack stack = pair.getKey().createStack(pair.getValue());
                    String count = (i == selected ? EnumChatFormatting.YELLOW : EnumChatFormatting.WHITE) + String.valueOf(pair.getValue());

                    renderItem.func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, x + 3 + i * 20, y + 3);
                    // Depth testing is off so the count is drawn over the item, not hidden behind
                    // it.
                    GL11.glDisable(GL11.GL_DEPTH_TEST);
                    // Right-aligned to 21 pixels into the slot.
                    mc.field_71466_p.func_78261_a(count, x + 21 + i * 20 - mc.field_71466_p.func_78256_a(count), y + 12, 0xFFFFFF);
                    GL11.glEnable(GL11.GL_DEPTH_TEST);
                }
            }

            SHRenderHelper.finishRenderItemIntoGUI();
            finishAlpha();
        }

        return true;
    }

    /**
     * The slot the bow shoots from, as the quiver inventory picks it: the selected slot while it
     * holds arrows, else the first slot that does, or -1 for an empty quiver.
     */
    private int getSelected(Quiver quiver)
    {
        int selected = Vars.SELECTED_ARROW.get(mc.field_71439_g);

        // A stored index out of range or on an empty slot falls back to the first slot with
        // arrows.
        if (selected >= 0 && selected < Quiver.SLOTS && quiver.get(selected).getValue() > 0)
        {
            return selected;
        }

        for (int i = 0; i < Quiver.SLOTS; ++i)
        {
            if (quiver.get(i).getValue() > 0)
            {
                return i;
            }
        }

        return -1;
    }
}
