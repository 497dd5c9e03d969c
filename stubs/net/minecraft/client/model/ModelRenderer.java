// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;

/**
 * A model part: its boxes, children, rotation point and angles, as vanilla's. Rendering builds
 * the boxes' quads once through the Tessellator and renders the children; with no GL context
 * nothing is drawn and no transform is applied.
 */
public class ModelRenderer
{
    public float field_78801_a;
    public float field_78799_b;
    private int field_78803_o;
    private int field_78813_p;
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    private boolean field_78812_q;
    public boolean field_78809_i;
    public boolean field_78806_j;
    public boolean field_78807_k;
    public List field_78804_l;
    public List field_78805_m;
    public final String field_78802_n;
    private ModelBase field_78810_s;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;

    public ModelRenderer(ModelBase model, String name)
    {
        field_78801_a = 64.0F;
        field_78799_b = 32.0F;
        field_78806_j = true;
        field_78804_l = new ArrayList();
        field_78810_s = model;
        model.field_78092_r.add(this);
        field_78802_n = name;
        func_78787_b(model.field_78090_t, model.field_78089_u);
    }

    public ModelRenderer(ModelBase model)
    {
        this(model, (String) null);
    }

    public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY)
    {
        this(model);
        func_78784_a(textureOffsetX, textureOffsetY);
    }

    public void func_78792_a(ModelRenderer child)
    {
        if (field_78805_m == null)
        {
            field_78805_m = new ArrayList();
        }

        field_78805_m.add(child);
    }

    public ModelRenderer func_78784_a(int x, int y)
    {
        field_78803_o = x;
        field_78813_p = y;
        return this;
    }

    public ModelRenderer func_78786_a(String partName, float x, float y, float z, int width, int height, int depth)
    {
        partName = field_78802_n + "." + partName;
        TextureOffset offset = field_78810_s.func_78084_a(partName);
        func_78784_a(offset.field_78783_a, offset.field_78782_b);
        field_78804_l.add((new ModelBox(this, field_78803_o, field_78813_p, x, y, z, width, height, depth, 0.0F)).func_78244_a(partName));
        return this;
    }

    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth)
    {
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, x, y, z, width, height, depth, 0.0F));
        return this;
    }

    public void func_78790_a(float x, float y, float z, int width, int height, int depth, float scale)
    {
        field_78804_l.add(new ModelBox(this, field_78803_o, field_78813_p, x, y, z, width, height, depth, scale));
    }

    public void func_78793_a(float x, float y, float z)
    {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    public void func_78785_a(float scale)
    {
        if (!field_78807_k && field_78806_j)
        {
            if (!field_78812_q)
            {
                func_78788_d(scale);
            }

            if (field_78805_m != null)
            {
                for (int i = 0; i < field_78805_m.size(); ++i)
                {
                    ((ModelRenderer) field_78805_m.get(i)).func_78785_a(scale);
                }
            }
        }
    }

    /**
     * Minecraft draws the compiled boxes here, turned by this part's rotation point and angles,
     * without the children; this stub only sends the quads to the Tessellator on the first call,
     * and later calls do nothing.
     */
    public void func_78791_b(float scale)
    {
        if (!field_78807_k && field_78806_j)
        {
            if (!field_78812_q)
            {
                func_78788_d(scale);
            }
        }
    }

    /**
     * Minecraft draws nothing here and leaves this part's rotation point and angles on the current
     * GL matrix; this stub applies no transform but sends the quads to the Tessellator on the
     * first call.
     */
    public void func_78794_c(float scale)
    {
        if (!field_78807_k && field_78806_j)
        {
            if (!field_78812_q)
            {
                func_78788_d(scale);
            }
        }
    }

    private void func_78788_d(float scale)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        for (int i = 0; i < field_78804_l.size(); ++i)
        {
            ((ModelBox) field_78804_l.get(i)).func_78245_a(tessellator, scale);
        }

        field_78812_q = true;
    }

    public ModelRenderer func_78787_b(int width, int height)
    {
        field_78801_a = (float) width;
        field_78799_b = (float) height;
        return this;
    }
}
