// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

/**
 * A screen over a container: slots are hit-tested and clicked through the player controller as
 * vanilla; the inventory key or escape closes it.
 */
public abstract class GuiContainer extends GuiScreen
{
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_147009_r;
    private Slot field_147006_u;

    public GuiContainer(Container container)
    {
        field_147002_h = container;
        field_146291_p = true;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        func_146276_q_();
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        field_147006_u = func_146975_c(mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
    }

    protected void func_146979_b(int mouseX, int mouseY)
    {
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    private Slot func_146975_c(int mouseX, int mouseY)
    {
        for (int i = 0; i < field_147002_h.field_75151_b.size(); ++i)
        {
            Slot slot = (Slot) field_147002_h.field_75151_b.get(i);

            if (func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY))
            {
                return slot;
            }
        }

        return null;
    }

    protected boolean func_146978_c(int left, int top, int width, int height, int mouseX, int mouseY)
    {
        mouseX -= field_147003_i;
        mouseY -= field_147009_r;
        return mouseX >= left - 1 && mouseX < left + width + 1 && mouseY >= top - 1 && mouseY < top + height + 1;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        super.func_73864_a(mouseX, mouseY, button);
        Slot slot = func_146975_c(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r || mouseX >= field_147003_i + field_146999_f || mouseY >= field_147009_r + field_147000_g;
        int slotId = -1;

        if (slot != null)
        {
            slotId = slot.field_75222_d;
        }

        if (outside)
        {
            slotId = -999;
        }

        // Unlike vanilla, only left and right clicks act, and only as plain or shift clicks. There
        // is no middle-click pick, drag-splitting or double-click collect.
        if (slotId != -1 && (button == 0 || button == 1))
        {
            func_146984_a(slot, slotId, button, func_146272_n() ? 1 : 0);
        }
    }

    protected void func_146984_a(Slot slot, int slotId, int button, int mode)
    {
        if (slot != null)
        {
            slotId = slot.field_75222_d;
        }

        field_146297_k.field_71442_b.func_78753_a(field_147002_h.field_75152_c, slotId, button, mode, field_146297_k.field_71439_g);
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        // Unlike vanilla, number keys do not swap the hovered slot with the hotbar, and the drop
        // and pick keys do nothing here.
        if (key == 1 || key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i())
        {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void func_146281_b()
    {
        if (field_146297_k.field_71439_g != null)
        {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73876_c()
    {
        super.func_73876_c();

        if (!field_146297_k.field_71439_g.func_70089_S() || field_146297_k.field_71439_g.field_70128_L)
        {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }
}
