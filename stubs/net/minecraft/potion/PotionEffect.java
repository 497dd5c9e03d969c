// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect
{
    private int field_76462_a;
    private int field_76460_b;
    private int field_76461_c;
    /**
     * No setter for this splash flag exists in this stub, so it stays false and toString never
     * adds the splash text, unlike Minecraft, which sets it through a public method.
     */
    private boolean field_82723_d;
    private boolean field_82724_e;
    /**
     * No accessor exists here, while Forge reads and edits this list through getCurativeItems and
     * related methods.
     */
    private List<ItemStack> curativeItems;

    public PotionEffect(int id, int duration)
    {
        this(id, duration, 0);
    }

    public PotionEffect(int id, int duration, int amplifier)
    {
        this(id, duration, amplifier, false);
    }

    public PotionEffect(int id, int duration, int amplifier, boolean ambient)
    {
        field_76462_a = id;
        field_76460_b = duration;
        field_76461_c = amplifier;
        field_82724_e = ambient;
        curativeItems = new ArrayList<ItemStack>();
        curativeItems.add(new ItemStack(Items.field_151117_aB));
    }

    public PotionEffect(PotionEffect effect)
    {
        field_76462_a = effect.field_76462_a;
        field_76460_b = effect.field_76460_b;
        field_76461_c = effect.field_76461_c;
        curativeItems = effect.curativeItems;
    }

    public void func_76452_a(PotionEffect effect)
    {
        if (field_76462_a != effect.field_76462_a)
        {
            System.err.println("This method should only be called for matching effects!");
        }

        if (effect.field_76461_c > field_76461_c)
        {
            field_76461_c = effect.field_76461_c;
            field_76460_b = effect.field_76460_b;
        }
        else if (effect.field_76461_c == field_76461_c && field_76460_b < effect.field_76460_b)
        {
            field_76460_b = effect.field_76460_b;
        }
        else if (!effect.field_82724_e && field_82724_e)
        {
            field_82724_e = effect.field_82724_e;
        }
    }

    public int func_76456_a()
    {
        return field_76462_a;
    }

    public int func_76459_b()
    {
        return field_76460_b;
    }

    public int func_76458_c()
    {
        return field_76461_c;
    }

    public boolean func_82720_e()
    {
        return field_82724_e;
    }

    public boolean func_76455_a(EntityLivingBase entity)
    {
        if (field_76460_b > 0)
        {
            if (Potion.field_76425_a[field_76462_a].func_76397_a(field_76460_b, field_76461_c))
            {
                func_76457_b(entity);
            }

            func_76454_e();
        }

        return field_76460_b > 0;
    }

    private int func_76454_e()
    {
        return --field_76460_b;
    }

    public void func_76457_b(EntityLivingBase entity)
    {
        if (field_76460_b > 0)
        {
            Potion.field_76425_a[field_76462_a].func_76394_a(entity, field_76461_c);
        }
    }

    public String func_76453_d()
    {
        return Potion.field_76425_a[field_76462_a].func_76393_a();
    }

    @Override
    public int hashCode()
    {
        return field_76462_a;
    }

    @Override
    public String toString()
    {
        String s = field_76461_c > 0 ? func_76453_d() + " x " + (field_76461_c + 1) + ", Duration: " + field_76460_b : func_76453_d() + ", Duration: " + field_76460_b;

        if (field_82723_d)
        {
            s = s + ", Splash: true";
        }

        return Potion.field_76425_a[field_76462_a].func_76395_i() ? "(" + s + ")" : s;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PotionEffect))
        {
            return false;
        }

        PotionEffect effect = (PotionEffect) obj;
        return field_76462_a == effect.field_76462_a && field_76461_c == effect.field_76461_c && field_76460_b == effect.field_76460_b && field_82723_d == effect.field_82723_d && field_82724_e == effect.field_82724_e;
    }

    public NBTTagCompound func_82719_a(NBTTagCompound tag)
    {
        tag.func_74774_a("Id", (byte) func_76456_a());
        tag.func_74774_a("Amplifier", (byte) func_76458_c());
        tag.func_74768_a("Duration", func_76459_b());
        tag.func_74757_a("Ambient", func_82720_e());
        return tag;
    }

    public static PotionEffect func_82722_b(NBTTagCompound tag)
    {
        byte id = tag.func_74771_c("Id");

        if (id >= 0 && id < Potion.field_76425_a.length && Potion.field_76425_a[id] != null)
        {
            byte amplifier = tag.func_74771_c("Amplifier");
            int duration = tag.func_74762_e("Duration");
            boolean ambient = tag.func_74767_n("Ambient");
            return new PotionEffect(id, duration, amplifier, ambient);
        }

        return null;
    }
}
