// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block.material;

/**
 * Materials here are built with no map colour, unlike Minecraft, whose Material constructor takes
 * a MapColor for each one.
 */
public class Material
{
    public static final Material field_151579_a = new Material.MaterialTransparent();
    public static final Material field_151577_b = new Material();
    public static final Material field_151578_c = new Material();
    public static final Material field_151575_d = new Material();
    public static final Material field_151576_e = new Material();
    public static final Material field_151573_f = new Material();
    public static final Material field_151574_g = new Material().func_76224_e();
    public static final Material field_151586_h = new Material.MaterialLiquid();
    public static final Material field_151587_i = new Material.MaterialLiquid();
    public static final Material field_151584_j = new Material().func_76223_p().func_76225_o();
    public static final Material field_151585_k = new Material.MaterialLogic().func_76225_o();
    public static final Material field_151582_l = new Material.MaterialLogic().func_76225_o().func_76231_i();
    public static final Material field_151583_m = new Material();
    public static final Material field_151580_n = new Material();
    public static final Material field_151581_o = new Material.MaterialTransparent().func_76225_o();
    public static final Material field_151595_p = new Material();
    public static final Material field_151594_q = new Material.MaterialLogic().func_76225_o();
    public static final Material field_151593_r = new Material.MaterialLogic();
    public static final Material field_151592_s = new Material().func_76223_p();
    public static final Material field_151591_t = new Material();
    public static final Material field_151590_u = new Material().func_76223_p();
    public static final Material field_151588_w = new Material().func_76223_p();
    public static final Material field_151598_x = new Material();
    public static final Material field_151597_y = new Material.MaterialLogic().func_76231_i().func_76223_p().func_76225_o();
    public static final Material field_151596_z = new Material();
    public static final Material field_151570_A = new Material().func_76223_p().func_76225_o();
    public static final Material field_151571_B = new Material();
    public static final Material field_151572_C = new Material().func_76225_o();
    public static final Material field_151566_D = new Material().func_76225_o();
    public static final Material field_151567_E = new Material.MaterialLogic().func_76224_e();
    public static final Material field_151568_F = new Material().func_76225_o();
    public static final Material field_151569_G = new Material.MaterialWeb().func_76225_o();
    public static final Material field_151565_H = new Material().func_76224_e();

    private boolean replaceable;
    private boolean isTranslucent;
    private int mobilityFlag;

    public boolean func_76224_d()
    {
        return false;
    }

    public boolean func_76220_a()
    {
        return true;
    }

    public boolean func_76230_c()
    {
        return true;
    }

    protected Material func_76223_p()
    {
        isTranslucent = true;
        return this;
    }

    public Material func_76231_i()
    {
        replaceable = true;
        return this;
    }

    public boolean func_76222_j()
    {
        return replaceable;
    }

    public boolean func_76218_k()
    {
        return isTranslucent ? false : func_76230_c();
    }

    public int func_76227_m()
    {
        return mobilityFlag;
    }

    protected Material func_76225_o()
    {
        mobilityFlag = 1;
        return this;
    }

    protected Material func_76224_e()
    {
        mobilityFlag = 2;
        return this;
    }

    static class MaterialTransparent extends Material.MaterialLogic
    {
        MaterialTransparent()
        {
            func_76231_i();
        }
    }

    static class MaterialLiquid extends Material
    {
        MaterialLiquid()
        {
            func_76231_i();
            func_76225_o();
        }

        @Override
        public boolean func_76224_d()
        {
            return true;
        }

        @Override
        public boolean func_76230_c()
        {
            return false;
        }

        @Override
        public boolean func_76220_a()
        {
            return false;
        }
    }

    static class MaterialLogic extends Material
    {
        @Override
        public boolean func_76220_a()
        {
            return false;
        }

        @Override
        public boolean func_76230_c()
        {
            return false;
        }
    }

    static class MaterialWeb extends Material
    {
        @Override
        public boolean func_76230_c()
        {
            return false;
        }
    }
}
