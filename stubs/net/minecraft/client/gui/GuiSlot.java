// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

/**
 * A scrolling list of rows, laid out and hit-tested as vanilla's. Drawing runs the row callbacks;
 * the drawing itself is not done.
 */
public abstract class GuiSlot
{
    public int field_148155_a;
    public int field_148153_b;
    public int field_148154_c;
    public int field_148151_d;
    public int field_148152_e;
    public final int field_148149_f;
    private int field_148159_m;
    private int field_148156_n;
    protected int field_148150_g;
    protected int field_148162_h;
    protected boolean field_148163_i = true;
    private float field_148169_q;
    private boolean field_148165_u;
    protected int field_148160_j;
    private boolean field_148164_v = true;

    public GuiSlot(Minecraft mc, int width, int height, int top, int bottom, int slotHeight)
    {
        field_148155_a = width;
        field_148153_b = top;
        field_148154_c = bottom;
        field_148149_f = slotHeight;
        field_148152_e = 0;
        field_148151_d = width;
    }

    protected void func_148133_a(boolean hasHeader, int headerPadding)
    {
        field_148165_u = hasHeader;
        field_148160_j = headerPadding;

        if (!hasHeader)
        {
            field_148160_j = 0;
        }
    }

    protected abstract int func_148127_b();

    protected int func_148138_e()
    {
        return func_148127_b() * field_148149_f + field_148160_j;
    }

    protected abstract void func_148136_c();

    protected abstract void func_148126_a(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY);

    protected void func_148129_a(int x, int y, Tessellator tessellator)
    {
    }

    public int func_148124_c(int mouseX, int mouseY)
    {
        int left = field_148152_e + field_148155_a / 2 - func_148139_c() / 2;
        int right = field_148152_e + field_148155_a / 2 + func_148139_c() / 2;
        int relY = mouseY - field_148153_b - field_148160_j + (int) field_148169_q - 4;
        int index = relY / field_148149_f;
        return mouseX < func_148137_d() && mouseX >= left && mouseX <= right && index >= 0 && relY >= 0 && index < func_148127_b() ? index : -1;
    }

    public void func_148134_d(int scrollUpButtonID, int scrollDownButtonID)
    {
        field_148159_m = scrollUpButtonID;
        field_148156_n = scrollDownButtonID;
    }

    private void func_148121_k()
    {
        int max = func_148135_f();

        if (max < 0)
        {
            max /= 2;
        }

        if (field_148169_q < 0.0F)
        {
            field_148169_q = 0.0F;
        }

        if (field_148169_q > max)
        {
            field_148169_q = max;
        }
    }

    public int func_148135_f()
    {
        return func_148138_e() - (field_148154_c - field_148153_b - 4);
    }

    public int func_148148_g()
    {
        return (int) field_148169_q;
    }

    public boolean func_148141_e(int mouseY)
    {
        return mouseY >= field_148153_b && mouseY <= field_148154_c;
    }

    /**
     * Unlike vanilla's list, this reads no mouse buttons, so no row is clicked, selected or
     * dragged from here; it only clamps the scroll and runs the header and visible-row callbacks.
     */
    public void func_148128_a(int mouseX, int mouseY, float partialTicks)
    {
        field_148150_g = mouseX;
        field_148162_h = mouseY;
        func_148136_c();
        func_148121_k();
        Tessellator tessellator = Tessellator.field_78398_a;
        int x = field_148152_e + field_148155_a / 2 - func_148139_c() / 2 + 2;
        int y = field_148153_b + 4 - (int) field_148169_q;

        if (field_148165_u)
        {
            func_148129_a(x, y, tessellator);
        }

        func_148120_b(x, y, mouseX, mouseY);
    }

    protected void func_148120_b(int x, int y, int mouseX, int mouseY)
    {
        int size = func_148127_b();
        Tessellator tessellator = Tessellator.field_78398_a;

        for (int i = 0; i < size; ++i)
        {
            int top = y + i * field_148149_f + field_148160_j;
            int height = field_148149_f - 4;

            if (top <= field_148154_c && top + height >= field_148153_b)
            {
                func_148126_a(i, x, top, height, tessellator, mouseX, mouseY);
            }
        }
    }

    public void func_148143_b(boolean enabled)
    {
        field_148164_v = enabled;
    }

    public int func_148139_c()
    {
        return 220;
    }

    protected int func_148137_d()
    {
        return field_148155_a / 2 + 124;
    }

    public void func_148140_g(int left)
    {
        field_148152_e = left;
        field_148151_d = left + field_148155_a;
    }
}
