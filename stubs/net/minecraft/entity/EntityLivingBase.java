// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ServersideAttributeMap;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.Team;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Imitates the base class for living entities. Health is kept in watched slot 6, potion effects in
 * a map keyed by potion id, and incoming damage goes through Forge events, armor, Resistance and
 * absorption before health drops. Each tick it runs the air, timer, death and potion updates, then
 * movement, jumping and body-yaw smoothing.
 */
public abstract class EntityLivingBase extends Entity
{
    private static final UUID field_110156_b = UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6097278D");
    private static final AttributeModifier field_110157_c = new AttributeModifier(field_110156_b, "Sprinting speed boost", 0.30000001192092896D, 2).func_111168_a(false);
    private BaseAttributeMap field_110155_d;
    private final HashMap<Integer, PotionEffect> field_70713_bf = new HashMap<>();
    private final ItemStack[] field_82180_bT = new ItemStack[5];
    public boolean field_82175_bq;
    public int field_110158_av;
    public int field_70737_aN;
    public float field_70739_aP;
    public int field_70725_aQ;
    public int field_70724_aR;
    public float field_70732_aI;
    public float field_70733_aJ;
    public int field_70771_an = 20;
    public float field_70722_aY;
    public float field_70721_aZ;
    public float field_70754_ba;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70759_as;
    public float field_70758_at;
    public float field_70747_aH = 0.02F;
    protected EntityPlayer field_70717_bb;
    protected int field_70718_bc;
    protected boolean field_70729_aU;
    protected int field_70708_bq;
    protected float field_110153_bc;
    protected boolean field_70703_bu;
    public float field_70702_br;
    public float field_70701_bs;
    protected float field_70704_bt;
    protected int field_70716_bi;
    protected double field_70709_bj;
    protected double field_70710_bk;
    protected double field_110152_bk;
    protected float field_70712_bm;
    protected double field_70705_bn;
    private EntityLivingBase field_70755_b;
    private int field_70756_c;
    private EntityLivingBase field_110150_bn;
    private int field_142016_bo;
    private float field_70746_aG;
    private int field_70773_bE;
    private float field_110151_bq;

    public EntityLivingBase(World world)
    {
        super(world);
        func_110147_ax();
        func_70606_j(func_110138_aP());
        field_70156_m = true;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70177_z = (float) (Math.random() * Math.PI * 2.0D);
        field_70759_as = field_70177_z;
        field_70138_W = 0.5F;
    }

    @Override
    protected void func_70088_a()
    {
        field_70180_af.func_75682_a(7, Integer.valueOf(0));
        field_70180_af.func_75682_a(8, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(9, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(6, Float.valueOf(1.0F));
    }

    protected void func_110147_ax()
    {
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111267_a);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111266_c);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111263_d);
    }

    @Override
    protected void func_70064_a(double y, boolean onGround)
    {
        if (!func_70090_H())
        {
            func_70072_I();
        }

        super.func_70064_a(y, onGround);
    }

    public boolean func_70648_aU()
    {
        return false;
    }

    @Override
    public void func_70030_z()
    {
        field_70732_aI = field_70733_aJ;
        super.func_70030_z();

        if (func_70089_S() && func_70094_T())
        {
            func_70097_a(DamageSource.field_76368_d, 1.0F);
        }

        if (field_70178_ae || field_70170_p.field_72995_K)
        {
            func_70066_B();
        }

        boolean godMode = this instanceof EntityPlayer && ((EntityPlayer) this).field_71075_bZ.field_75102_a;

        if (func_70089_S() && func_70055_a(Material.field_151586_h))
        {
            if (!func_70648_aU() && !func_82165_m(Potion.field_76427_o.field_76415_H) && !godMode)
            {
                func_70050_g(func_70682_h(func_70086_ai()));

                // Reaching -20 air here only resets air and deals 2 drowning damage, while vanilla
                // also spawns bubble particles at that moment.
                if (func_70086_ai() == -20)
                {
                    func_70050_g(0);
                    func_70097_a(DamageSource.field_76369_e, 2.0F);
                }
            }

            if (!field_70170_p.field_72995_K && func_70115_ae() && field_70154_o instanceof EntityLivingBase)
            {
                func_70078_a(null);
            }
        }
        else
        {
            func_70050_g(300);
        }

        if (func_70089_S() && func_70026_G())
        {
            func_70066_B();
        }

        if (field_70724_aR > 0)
        {
            --field_70724_aR;
        }

        if (field_70737_aN > 0)
        {
            --field_70737_aN;
        }

        if (field_70172_ad > 0 && !(this instanceof EntityPlayerMP))
        {
            --field_70172_ad;
        }

        if (func_110143_aJ() <= 0.0F)
        {
            func_70609_aI();
        }

        if (field_70718_bc > 0)
        {
            --field_70718_bc;
        }
        else
        {
            field_70717_bb = null;
        }

        if (field_110150_bn != null && !field_110150_bn.func_70089_S())
        {
            field_110150_bn = null;
        }

        if (field_70755_b != null)
        {
            if (!field_70755_b.func_70089_S())
            {
                func_70604_c(null);
            }
            else if (field_70173_aa - field_70756_c > 100)
            {
                func_70604_c(null);
            }
        }

        func_70679_bo();
        field_70760_ar = field_70761_aq;
        field_70758_at = field_70759_as;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
    }

    public boolean func_70094_T()
    {
        for (int i = 0; i < 8; ++i)
        {
            float dx = ((float) ((i >> 0) % 2) - 0.5F) * field_70130_N * 0.8F;
            float dy = ((float) ((i >> 1) % 2) - 0.5F) * 0.1F;
            float dz = ((float) ((i >> 2) % 2) - 0.5F) * field_70130_N * 0.8F;
            int x = MathHelper.func_76128_c(field_70165_t + (double) dx);
            int y = MathHelper.func_76128_c(field_70163_u + (double) func_70047_e() + (double) dy);
            int z = MathHelper.func_76128_c(field_70161_v + (double) dz);

            if (field_70170_p.func_147439_a(x, y, z).func_149721_r())
            {
                return true;
            }
        }

        return false;
    }

    public boolean func_70631_g_()
    {
        return false;
    }

    protected void func_70609_aI()
    {
        ++field_70725_aQ;

        // At 20 death ticks this stub only removes the entity. Vanilla also drops experience orbs
        // on the server and spawns explosion particles around the body.
        if (field_70725_aQ == 20)
        {
            func_70106_y();
        }
    }

    protected int func_70682_h(int air)
    {
        // Always one less here, whereas vanilla keeps the air unchanged on a random chance that
        // grows with the Respiration enchantment level.
        return air - 1;
    }

    public Random func_70681_au()
    {
        return field_70146_Z;
    }

    public EntityLivingBase func_70643_av()
    {
        return field_70755_b;
    }

    public void func_70604_c(EntityLivingBase entity)
    {
        field_70755_b = entity;
        field_70756_c = field_70173_aa;
    }

    public int func_142015_aE()
    {
        return field_70756_c;
    }

    public EntityLivingBase func_110144_aD()
    {
        return field_110150_bn;
    }

    public void func_130011_c(Entity entity)
    {
        if (entity instanceof EntityLivingBase)
        {
            field_110150_bn = (EntityLivingBase) entity;
        }
        else
        {
            field_110150_bn = null;
        }

        field_142016_bo = field_70173_aa;
    }

    public int func_142013_aG()
    {
        return field_142016_bo;
    }

    public int func_70654_ax()
    {
        return field_70708_bq;
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74776_a("HealF", func_110143_aJ());
        nbt.func_74777_a("Health", (short) ((int) Math.ceil((double) func_110143_aJ())));
        nbt.func_74777_a("HurtTime", (short) field_70737_aN);
        nbt.func_74777_a("DeathTime", (short) field_70725_aQ);
        nbt.func_74777_a("AttackTime", (short) field_70724_aR);
        nbt.func_74776_a("AbsorptionAmount", func_110139_bj());
        // Vanilla strips the current equipment's attribute modifiers before saving the attribute
        // map and re-applies them afterwards. This stub saves the map as it stands, so modifiers
        // from held and worn items are written too.
        nbt.func_74782_a("Attributes", SharedMonsterAttributes.func_111257_a(func_110140_aT()));

        if (!field_70713_bf.isEmpty())
        {
            NBTTagList effects = new NBTTagList();

            for (PotionEffect effect : field_70713_bf.values())
            {
                effects.func_74742_a(effect.func_82719_a(new NBTTagCompound()));
            }

            nbt.func_74782_a("ActiveEffects", effects);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        func_110149_m(nbt.func_74760_g("AbsorptionAmount"));

        if (nbt.func_150297_b("Attributes", 9) && field_70170_p != null && !field_70170_p.field_72995_K)
        {
            SharedMonsterAttributes.func_151475_a(func_110140_aT(), nbt.func_150295_c("Attributes", 10));
        }

        if (nbt.func_150297_b("ActiveEffects", 9))
        {
            NBTTagList effects = nbt.func_150295_c("ActiveEffects", 10);

            for (int i = 0; i < effects.func_74745_c(); ++i)
            {
                PotionEffect effect = PotionEffect.func_82722_b(effects.func_150305_b(i));

                if (effect != null)
                {
                    field_70713_bf.put(effect.func_76456_a(), effect);
                }
            }
        }

        if (nbt.func_150297_b("HealF", 99))
        {
            func_70606_j(nbt.func_74760_g("HealF"));
        }
        else if (nbt.func_150297_b("Health", 99))
        {
            func_70606_j((float) nbt.func_74765_d("Health"));
        }

        field_70737_aN = nbt.func_74765_d("HurtTime");
        field_70725_aQ = nbt.func_74765_d("DeathTime");
        field_70724_aR = nbt.func_74765_d("AttackTime");
    }

    protected void func_70679_bo()
    {
        // This stub never writes the potion colour and ambient flag to watched slots 7 and 8,
        // never sets invisibility from the Invisibility effect, and spawns no effect particles.
        // Vanilla does all of these after this loop.
        for (Integer id : new ArrayList<>(field_70713_bf.keySet()))
        {
            PotionEffect effect = field_70713_bf.get(id);

            if (effect == null)
            {
                continue;
            }

            if (!effect.func_76455_a(this))
            {
                if (!field_70170_p.field_72995_K)
                {
                    field_70713_bf.remove(id);
                    func_70688_c(effect);
                }
            }
            else if (effect.func_76459_b() % 600 == 0)
            {
                func_70695_b(effect, false);
            }
        }
    }

    public void func_70674_bp()
    {
        // Every effect is removed on both sides here. Vanilla removes effects and runs their
        // finish step only on the server, leaving the client's map untouched.
        for (Integer id : new ArrayList<>(field_70713_bf.keySet()))
        {
            PotionEffect effect = field_70713_bf.remove(id);

            if (!field_70170_p.field_72995_K)
            {
                func_70688_c(effect);
            }
        }
    }

    public Collection<PotionEffect> func_70651_bq()
    {
        return field_70713_bf.values();
    }

    public boolean func_82165_m(int id)
    {
        return field_70713_bf.containsKey(id);
    }

    public boolean func_70644_a(Potion potion)
    {
        return field_70713_bf.containsKey(potion.field_76415_H);
    }

    public PotionEffect func_70660_b(Potion potion)
    {
        return field_70713_bf.get(potion.field_76415_H);
    }

    public void func_70690_d(PotionEffect effect)
    {
        if (func_70687_e(effect))
        {
            PotionEffect active = field_70713_bf.get(effect.func_76456_a());

            if (active != null)
            {
                active.func_76452_a(effect);
                func_70695_b(active, true);
            }
            else
            {
                field_70713_bf.put(effect.func_76456_a(), effect);
                func_70670_a(effect);
            }
        }
    }

    public boolean func_70687_e(PotionEffect effect)
    {
        if (func_70668_bt() == EnumCreatureAttribute.UNDEAD)
        {
            int id = effect.func_76456_a();

            if (id == Potion.field_76428_l.field_76415_H || id == Potion.field_76436_u.field_76415_H)
            {
                return false;
            }
        }

        return true;
    }

    public boolean func_70662_br()
    {
        return func_70668_bt() == EnumCreatureAttribute.UNDEAD;
    }

    public void func_82170_o(int id)
    {
        PotionEffect effect = field_70713_bf.remove(id);

        if (effect != null)
        {
            func_70688_c(effect);
        }
    }

    protected void func_70670_a(PotionEffect effect)
    {
        if (!field_70170_p.field_72995_K)
        {
            Potion.field_76425_a[effect.func_76456_a()].func_111185_a(this, func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70695_b(PotionEffect effect, boolean reapply)
    {
        if (reapply && !field_70170_p.field_72995_K)
        {
            Potion.field_76425_a[effect.func_76456_a()].func_111187_a(this, func_110140_aT(), effect.func_76458_c());
            Potion.field_76425_a[effect.func_76456_a()].func_111185_a(this, func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70688_c(PotionEffect effect)
    {
        if (!field_70170_p.field_72995_K)
        {
            Potion.field_76425_a[effect.func_76456_a()].func_111187_a(this, func_110140_aT(), effect.func_76458_c());
        }
    }

    public void func_70691_i(float amount)
    {
        float health = func_110143_aJ();

        if (health > 0.0F)
        {
            func_70606_j(health + amount);
        }
    }

    public final float func_110143_aJ()
    {
        return field_70180_af.func_111145_d(6);
    }

    public void func_70606_j(float health)
    {
        field_70180_af.func_75692_b(6, Float.valueOf(MathHelper.func_76131_a(health, 0.0F, func_110138_aP())));
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
        {
            return false;
        }

        if (func_85032_ar() || field_70170_p.field_72995_K)
        {
            return false;
        }

        field_70708_bq = 0;

        if (func_110143_aJ() <= 0.0F)
        {
            return false;
        }

        if (source.func_76347_k() && func_70644_a(Potion.field_76426_n))
        {
            return false;
        }

        if ((source == DamageSource.field_82728_o || source == DamageSource.field_82729_p) && func_71124_b(4) != null)
        {
            func_71124_b(4).func_77972_a((int) (amount * 4.0F + field_70146_Z.nextFloat() * amount * 2.0F), this);
            amount *= 0.75F;
        }

        field_70721_aZ = 1.5F;
        boolean fresh = true;

        if ((float) field_70172_ad > (float) field_70771_an / 2.0F)
        {
            if (amount <= field_110153_bc)
            {
                return false;
            }

            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
            fresh = false;
        }
        else
        {
            field_110153_bc = amount;
            field_70172_ad = field_70771_an;
            func_70665_d(source, amount);
            field_70737_aN = 10;
        }

        field_70739_aP = 0.0F;
        Entity attacker = source.func_76346_g();

        if (attacker != null)
        {
            if (attacker instanceof EntityLivingBase)
            {
                func_70604_c((EntityLivingBase) attacker);
            }

            if (attacker instanceof EntityPlayer)
            {
                field_70718_bc = 100;
                field_70717_bb = (EntityPlayer) attacker;
            }
            else if (attacker instanceof EntityTameable && ((EntityTameable) attacker).func_70909_n())
            {
                field_70718_bc = 100;
                field_70717_bb = null;
            }
        }

        if (fresh)
        {
            field_70170_p.func_72960_a(this, (byte) 2);

            if (source != DamageSource.field_76369_e)
            {
                func_70018_K();
            }

            if (attacker != null)
            {
                double dx = attacker.field_70165_t - field_70165_t;
                double dz;

                for (dz = attacker.field_70161_v - field_70161_v; dx * dx + dz * dz < 1.0E-4D; dz = (Math.random() - Math.random()) * 0.01D)
                {
                    dx = (Math.random() - Math.random()) * 0.01D;
                }

                field_70739_aP = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - field_70177_z;
                func_70653_a(attacker, amount, dx, dz);
            }
            else
            {
                field_70739_aP = (float) ((int) (Math.random() * 2.0D) * 180);
            }
        }

        if (func_110143_aJ() <= 0.0F)
        {
            String sound = func_70673_aS();

            if (fresh && sound != null)
            {
                func_85030_a(sound, func_70599_aP(), func_70647_i());
            }

            func_70645_a(source);
        }
        else
        {
            String sound = func_70621_aR();

            if (fresh && sound != null)
            {
                func_85030_a(sound, func_70599_aP(), func_70647_i());
            }
        }

        return true;
    }

    public void func_70669_a(ItemStack stack)
    {
        // Only the break sound plays here, while vanilla also spawns item-crack particles of the
        // broken stack.
        func_85030_a("random.break", 0.8F, 0.8F + field_70170_p.field_73012_v.nextFloat() * 0.4F);
    }

    public void func_70645_a(DamageSource source)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
        {
            return;
        }

        Entity attacker = source.func_76346_g();
        EntityLivingBase killer = func_94060_bK();

        if (killer != null)
        {
            // Vanilla passes the entity's own score value to the killer; this stub always passes
            // 0.
            killer.func_70084_c(this, 0);
        }

        if (attacker != null)
        {
            attacker.func_70074_a(this);
        }

        field_70729_aU = true;

        if (!field_70170_p.field_72995_K && field_70170_p.func_82736_K().func_82766_b("doMobLoot"))
        {
            // Looting is always 0 here and only the basic drop step runs. Vanilla takes the
            // looting level from a killing player's weapon, also drops equipment and rare drops,
            // and posts LivingDropsEvent before spawning the items.
            func_70628_a(field_70718_bc > 0, 0);
        }

        field_70170_p.func_72960_a(this, (byte) 3);
    }

    protected void func_70628_a(boolean recentlyHit, int looting)
    {
    }

    public void func_70653_a(Entity attacker, float amount, double dx, double dz)
    {
        if (field_70146_Z.nextDouble() >= func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e())
        {
            field_70160_al = true;
            float dist = MathHelper.func_76133_a(dx * dx + dz * dz);
            float strength = 0.4F;
            field_70159_w /= 2.0D;
            field_70181_x /= 2.0D;
            field_70179_y /= 2.0D;
            field_70159_w -= dx / (double) dist * (double) strength;
            field_70181_x += (double) strength;
            field_70179_y -= dz / (double) dist * (double) strength;

            if (field_70181_x > 0.4000000059604645D)
            {
                field_70181_x = 0.4000000059604645D;
            }
        }
    }

    protected String func_70621_aR()
    {
        return "game.neutral.hurt";
    }

    protected String func_70673_aS()
    {
        return "game.neutral.die";
    }

    public boolean func_70617_f_()
    {
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70121_D.field_72338_b);
        int z = MathHelper.func_76128_c(field_70161_v);
        Block block = field_70170_p.func_147439_a(x, y, z);
        return block.isLadder(field_70170_p, x, y, z, this);
    }

    @Override
    public boolean func_70089_S()
    {
        return !field_70128_L && func_110143_aJ() > 0.0F;
    }

    @Override
    protected void func_70069_a(float distance)
    {
        LivingFallEvent event = new LivingFallEvent(this, distance);

        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return;
        }

        distance = event.distance;

        if (distance <= 0.0F)
        {
            return;
        }

        super.func_70069_a(distance);
        PotionEffect jump = func_70660_b(Potion.field_76430_j);
        float boost = jump != null ? (float) (jump.func_76458_c() + 1) : 0.0F;
        int damage = MathHelper.func_76123_f(distance - 3.0F - boost);

        // After fall damage vanilla also plays the step sound of the block landed on, which this
        // stub leaves out.
        if (damage > 0)
        {
            func_85030_a(damage > 4 ? "game.neutral.hurt.fall.big" : "game.neutral.hurt.fall.small", 1.0F, 1.0F);
            func_70097_a(DamageSource.field_76379_h, (float) damage);
        }
    }

    public int func_70658_aO()
    {
        int total = 0;
        ItemStack[] items = func_70035_c();

        for (int i = 1; i < items.length; ++i)
        {
            ItemStack stack = items[i];

            if (stack != null && stack.func_77973_b() instanceof ItemArmor)
            {
                total += ((ItemArmor) stack.func_77973_b()).field_77879_b;
            }
        }

        return total;
    }

    protected void func_70675_k(float amount)
    {
    }

    protected float func_70655_b(DamageSource source, float amount)
    {
        if (!source.func_76363_c())
        {
            int reduction = 25 - func_70658_aO();
            float scaled = amount * (float) reduction;
            func_70675_k(amount);
            amount = scaled / 25.0F;
        }

        return amount;
    }

    protected float func_70672_c(DamageSource source, float amount)
    {
        // Vanilla returns absolute-damage sources unchanged before this check and reduces the
        // result by armor enchantment protection afterwards. This stub does neither.
        if (func_70644_a(Potion.field_76429_m) && source != DamageSource.field_76380_i)
        {
            int resistance = (func_70660_b(Potion.field_76429_m).func_76458_c() + 1) * 5;
            amount = amount * (float) (25 - resistance) / 25.0F;
        }

        return amount <= 0.0F ? 0.0F : amount;
    }

    protected void func_70665_d(DamageSource source, float amount)
    {
        if (!func_85032_ar())
        {
            LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
            amount = MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.ammount;

            if (amount <= 0.0F)
            {
                return;
            }

            amount = func_70655_b(source, amount);
            amount = func_70672_c(source, amount);
            float before = amount;
            amount = Math.max(amount - func_110139_bj(), 0.0F);
            func_110149_m(func_110139_bj() - (before - amount));

            // Vanilla also records the hit in the combat tracker at this point; this stub keeps no
            // combat record.
            if (amount != 0.0F)
            {
                func_70606_j(func_110143_aJ() - amount);
                func_110149_m(func_110139_bj() - amount);
            }
        }
    }

    public EntityLivingBase func_94060_bK()
    {
        return field_70717_bb != null ? field_70717_bb : field_70755_b;
    }

    public final float func_110138_aP()
    {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    public final int func_85035_bI()
    {
        return field_70180_af.func_75683_a(9);
    }

    public final void func_85034_r(int count)
    {
        field_70180_af.func_75692_b(9, Byte.valueOf((byte) count));
    }

    public void func_71038_i()
    {
        ItemStack stack = func_70694_bm();

        if (stack != null && stack.func_77973_b() != null && stack.func_77973_b().onEntitySwing(this, stack))
        {
            return;
        }

        // The swing length is fixed at 6 ticks here and in the swing update below. Vanilla
        // shortens it with Haste, lengthens it with Mining Fatigue, and sends the swing animation
        // to watching clients when a swing starts.
        if (!field_82175_bq || field_110158_av >= 6 / 2 || field_110158_av < 0)
        {
            field_110158_av = -1;
            field_82175_bq = true;
        }
    }

    @Override
    public void func_70103_a(byte id)
    {
        if (id == 2)
        {
            field_70721_aZ = 1.5F;
            field_70172_ad = field_70771_an;
            field_70737_aN = 10;
            field_70739_aP = 0.0F;
            func_85030_a(func_70621_aR(), func_70599_aP(), func_70647_i());
            func_70097_a(DamageSource.field_76377_j, 0.0F);
        }
        else if (id == 3)
        {
            func_85030_a(func_70673_aS(), func_70599_aP(), func_70647_i());
            func_70606_j(0.0F);
            func_70645_a(DamageSource.field_76377_j);
        }
    }

    @Override
    protected void func_70076_C()
    {
        func_70097_a(DamageSource.field_76380_i, 4.0F);
    }

    protected void func_82168_bl()
    {
        if (field_82175_bq)
        {
            ++field_110158_av;

            if (field_110158_av >= 6)
            {
                field_110158_av = 0;
                field_82175_bq = false;
            }
        }
        else
        {
            field_110158_av = 0;
        }

        field_70733_aJ = (float) field_110158_av / 6.0F;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute)
    {
        return func_110140_aT().func_111151_a(attribute);
    }

    public BaseAttributeMap func_110140_aT()
    {
        if (field_110155_d == null)
        {
            field_110155_d = new ServersideAttributeMap();
        }

        return field_110155_d;
    }

    public EnumCreatureAttribute func_70668_bt()
    {
        return EnumCreatureAttribute.UNDEFINED;
    }

    public abstract ItemStack func_70694_bm();

    public abstract ItemStack func_71124_b(int slot);

    @Override
    public abstract void func_70062_b(int slot, ItemStack stack);

    @Override
    public void func_70031_b(boolean sprinting)
    {
        super.func_70031_b(sprinting);
        IAttributeInstance speed = func_110148_a(SharedMonsterAttributes.field_111263_d);

        if (speed.func_111127_a(field_110156_b) != null)
        {
            speed.func_111124_b(field_110157_c);
        }

        if (sprinting)
        {
            speed.func_111121_a(field_110157_c);
        }
    }

    @Override
    public abstract ItemStack[] func_70035_c();

    protected float func_70599_aP()
    {
        return 1.0F;
    }

    protected float func_70647_i()
    {
        return func_70631_g_() ? (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.5F : (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F;
    }

    protected boolean func_70610_aX()
    {
        return func_110143_aJ() <= 0.0F;
    }

    public void func_70634_a(double x, double y, double z)
    {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    protected void func_70664_aZ()
    {
        field_70181_x = 0.41999998688697815D;

        if (func_70644_a(Potion.field_76430_j))
        {
            field_70181_x += (double) ((float) (func_70660_b(Potion.field_76430_j).func_76458_c() + 1) * 0.1F);
        }

        if (func_70051_ag())
        {
            float yaw = field_70177_z * 0.017453292F;
            field_70159_w -= (double) (MathHelper.func_76126_a(yaw) * 0.2F);
            field_70179_y += (double) (MathHelper.func_76134_b(yaw) * 0.2F);
        }

        field_70160_al = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public void func_70612_e(float strafe, float forward)
    {
        boolean flying = this instanceof EntityPlayer && ((EntityPlayer) this).field_71075_bZ.field_75100_b;

        if (func_70090_H() && !flying)
        {
            func_70060_a(strafe, forward, func_70650_aV() ? 0.04F : 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.800000011920929D;
            field_70181_x *= 0.800000011920929D;
            field_70179_y *= 0.800000011920929D;
            // In both water and lava, vanilla also sets upward motion to 0.3 when the entity is
            // blocked sideways at the surface, so it can climb out. This stub omits that in both
            // branches.
            field_70181_x -= 0.02D;
        }
        else if (func_70058_J() && !flying)
        {
            func_70060_a(strafe, forward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.5D;
            field_70181_x *= 0.5D;
            field_70179_y *= 0.5D;
            field_70181_x -= 0.02D;
        }
        else
        {
            float friction = 0.91F;

            if (field_70122_E)
            {
                friction = blockUnderfoot().field_149765_K * 0.91F;
            }

            float factor = 0.16277136F / (friction * friction * friction);
            float speed = field_70122_E ? func_70689_ay() * factor : field_70747_aH;
            func_70060_a(strafe, forward, speed);
            friction = 0.91F;

            if (field_70122_E)
            {
                friction = blockUnderfoot().field_149765_K * 0.91F;
            }

            if (func_70617_f_())
            {
                float limit = 0.15F;
                field_70159_w = MathHelper.func_151237_a(field_70159_w, (double) (-limit), (double) limit);
                field_70179_y = MathHelper.func_151237_a(field_70179_y, (double) (-limit), (double) limit);
                field_70143_R = 0.0F;

                if (field_70181_x < -0.15D)
                {
                    field_70181_x = -0.15D;
                }

                if (func_70093_af() && this instanceof EntityPlayer && field_70181_x < 0.0D)
                {
                    field_70181_x = 0.0D;
                }
            }

            func_70091_d(field_70159_w, field_70181_x, field_70179_y);

            if (field_70123_F && func_70617_f_())
            {
                field_70181_x = 0.2D;
            }

            // Vanilla on the client holds the entity still, or slowly sinking, while its chunk is
            // not loaded. This stub always applies gravity.
            field_70181_x -= 0.08D;
            field_70181_x *= 0.9800000190734863D;
            field_70159_w *= (double) friction;
            field_70179_y *= (double) friction;
        }

        swingLimbs();
    }

    /** The host's own: goes one step of the rest of the way to where the server last put the entity. */
    protected void stepToServerPosition()
    {
        double x = field_70165_t + (field_70709_bj - field_70165_t) / (double) field_70716_bi;
        double y = field_70163_u + (field_70710_bk - field_70163_u) / (double) field_70716_bi;
        double z = field_70161_v + (field_110152_bk - field_70161_v) / (double) field_70716_bi;
        double yaw = (double) MathHelper.func_76142_g(field_70712_bm - field_70177_z);
        field_70177_z = (float) ((double) field_70177_z + yaw / (double) field_70716_bi);
        field_70125_A = (float) ((double) field_70125_A + (field_70705_bn - (double) field_70125_A) / (double) field_70716_bi);
        --field_70716_bi;
        func_70107_b(x, y, z);
        func_70101_b(field_70177_z, field_70125_A);
    }

    /** The host's own: swings the limbs as far as the entity moved since the last tick. */
    protected void swingLimbs()
    {
        field_70722_aY = field_70721_aZ;
        double dx = field_70165_t - field_70169_q;
        double dz = field_70161_v - field_70166_s;
        float swing = MathHelper.func_76133_a(dx * dx + dz * dz) * 4.0F;

        if (swing > 1.0F)
        {
            swing = 1.0F;
        }

        field_70721_aZ += (swing - field_70721_aZ) * 0.4F;
        field_70754_ba += field_70721_aZ;
    }

    protected Block blockUnderfoot()
    {
        return field_70170_p.func_147439_a(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(field_70161_v));
    }

    protected boolean func_70650_aV()
    {
        return false;
    }

    public float func_70689_ay()
    {
        return func_70650_aV() ? field_70746_aG : 0.1F;
    }

    public void func_70659_e(float speed)
    {
        field_70746_aG = speed;
    }

    public boolean func_70652_k(Entity entity)
    {
        func_130011_c(entity);
        return false;
    }

    public boolean func_70608_bn()
    {
        return false;
    }

    @Override
    public void func_70071_h_()
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)))
        {
            return;
        }

        super.func_70071_h_();

        // The server-side part here only diffs equipment for attribute modifiers. Vanilla also
        // counts down and removes stuck arrows and sends equipment changes to watching clients.
        if (!field_70170_p.field_72995_K)
        {
            for (int slot = 0; slot < 5; ++slot)
            {
                ItemStack previous = field_82180_bT[slot];
                ItemStack current = func_71124_b(slot);

                if (!ItemStack.func_77989_b(current, previous))
                {
                    if (previous != null)
                    {
                        func_110140_aT().func_111148_a(previous.func_111283_C());
                    }

                    if (current != null)
                    {
                        func_110140_aT().func_111147_b(current.func_111283_C());
                    }

                    field_82180_bT[slot] = current == null ? null : current.func_77946_l();
                }
            }
        }

        func_70636_d();
        double dx = field_70165_t - field_70169_q;
        double dz = field_70161_v - field_70166_s;
        float moved = (float) (dx * dx + dz * dz);
        float bodyYaw = field_70761_aq;
        float turn = 0.0F;

        if (moved > 0.0025000002F)
        {
            turn = (float) Math.sqrt((double) moved) * 3.0F;
            bodyYaw = (float) Math.atan2(dz, dx) * 180.0F / (float) Math.PI - 90.0F;
        }

        if (field_70733_aJ > 0.0F)
        {
            bodyYaw = field_70177_z;
        }

        func_110146_f(bodyYaw, turn);

        while (field_70177_z - field_70126_B < -180.0F)
        {
            field_70126_B -= 360.0F;
        }

        while (field_70177_z - field_70126_B >= 180.0F)
        {
            field_70126_B += 360.0F;
        }

        while (field_70761_aq - field_70760_ar < -180.0F)
        {
            field_70760_ar -= 360.0F;
        }

        while (field_70761_aq - field_70760_ar >= 180.0F)
        {
            field_70760_ar += 360.0F;
        }

        while (field_70125_A - field_70127_C < -180.0F)
        {
            field_70127_C -= 360.0F;
        }

        while (field_70125_A - field_70127_C >= 180.0F)
        {
            field_70127_C += 360.0F;
        }

        while (field_70759_as - field_70758_at < -180.0F)
        {
            field_70758_at -= 360.0F;
        }

        while (field_70759_as - field_70758_at >= 180.0F)
        {
            field_70758_at += 360.0F;
        }
    }

    protected float func_110146_f(float yaw, float turn)
    {
        float diff = MathHelper.func_76142_g(yaw - field_70761_aq);
        field_70761_aq += diff * 0.3F;
        float head = MathHelper.func_76142_g(field_70177_z - field_70761_aq);
        boolean backwards = head < -90.0F || head >= 90.0F;

        if (head < -75.0F)
        {
            head = -75.0F;
        }

        if (head >= 75.0F)
        {
            head = 75.0F;
        }

        field_70761_aq = field_70177_z - head;

        if (head * head > 2500.0F)
        {
            field_70761_aq += head * 0.2F;
        }

        if (backwards)
        {
            turn *= -1.0F;
        }

        return turn;
    }

    public void func_70636_d()
    {
        if (field_70773_bE > 0)
        {
            --field_70773_bE;
        }

        if (field_70716_bi > 0)
        {
            stepToServerPosition();
        }
        else if (!func_70613_aW())
        {
            field_70159_w *= 0.98D;
            field_70181_x *= 0.98D;
            field_70179_y *= 0.98D;
        }

        if (Math.abs(field_70159_w) < 0.005D)
        {
            field_70159_w = 0.0D;
        }

        if (Math.abs(field_70181_x) < 0.005D)
        {
            field_70181_x = 0.0D;
        }

        if (Math.abs(field_70179_y) < 0.005D)
        {
            field_70179_y = 0.0D;
        }

        if (func_70610_aX())
        {
            field_70703_bu = false;
            field_70702_br = 0.0F;
            field_70701_bs = 0.0F;
            field_70704_bt = 0.0F;
        }
        else if (func_70613_aW())
        {
            if (func_70650_aV())
            {
                func_70619_bc();
            }
            else
            {
                func_70626_be();
                field_70759_as = field_70177_z;
            }
        }

        if (field_70703_bu)
        {
            if (!func_70090_H() && !func_70058_J())
            {
                if (field_70122_E && field_70773_bE == 0)
                {
                    func_70664_aZ();
                    field_70773_bE = 10;
                }
            }
            else
            {
                field_70181_x += 0.03999999910593033D;
            }
        }
        else
        {
            field_70773_bE = 0;
        }

        field_70702_br *= 0.98F;
        field_70701_bs *= 0.98F;
        field_70704_bt *= 0.9F;
        func_70612_e(field_70702_br, field_70701_bs);

        if (!field_70170_p.field_72995_K)
        {
            func_85033_bc();
        }
    }

    protected void func_70619_bc()
    {
    }

    protected void func_85033_bc()
    {
        List list = field_70170_p.func_72839_b(this, field_70121_D.func_72314_b(0.20000000298023224D, 0.0D, 0.20000000298023224D));

        for (Object obj : list)
        {
            Entity entity = (Entity) obj;

            if (entity.func_70104_M())
            {
                func_82167_n(entity);
            }
        }
    }

    protected void func_82167_n(Entity entity)
    {
        entity.func_70108_f(this);
    }

    @Override
    public void func_70098_U()
    {
        super.func_70098_U();
        field_70143_R = 0.0F;
    }

    @Override
    public void func_70056_a(double x, double y, double z, float yaw, float pitch, int increments)
    {
        field_70129_M = 0.0F;
        field_70709_bj = x;
        field_70710_bk = y;
        field_110152_bk = z;
        field_70712_bm = yaw;
        field_70705_bn = (double) pitch;
        field_70716_bi = increments;
    }

    protected void func_70626_be()
    {
        ++field_70708_bq;
    }

    public void func_70637_d(boolean jumping)
    {
        field_70703_bu = jumping;
    }

    public void func_71001_a(Entity entity, int count)
    {
        // Vanilla sends the pick-up animation to the watching clients here; the stand-in draws nothing.
    }

    public boolean func_70685_l(Entity entity)
    {
        return field_70170_p.func_72933_a(Vec3.func_72443_a(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v), Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u + (double) entity.func_70047_e(), entity.field_70161_v)) == null;
    }

    @Override
    public Vec3 func_70040_Z()
    {
        return func_70676_i(1.0F);
    }

    public float func_70678_g(float partialTicks)
    {
        float diff = field_70733_aJ - field_70732_aI;

        if (diff < 0.0F)
        {
            ++diff;
        }

        return field_70732_aI + diff * partialTicks;
    }

    public boolean func_70613_aW()
    {
        return !field_70170_p.field_72995_K;
    }

    @Override
    public boolean func_70067_L()
    {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M()
    {
        return !field_70128_L;
    }

    @Override
    public float func_70047_e()
    {
        return field_70131_O * 0.85F;
    }

    @Override
    protected void func_70018_K()
    {
        field_70133_I = field_70146_Z.nextDouble() >= func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e();
    }

    @Override
    public float func_70079_am()
    {
        return field_70759_as;
    }

    @Override
    public void func_70034_d(float yaw)
    {
        field_70759_as = yaw;
    }

    public float func_110139_bj()
    {
        return field_110151_bq;
    }

    public void func_110149_m(float amount)
    {
        if (amount < 0.0F)
        {
            amount = 0.0F;
        }

        field_110151_bq = amount;
    }

    public Team func_96124_cp()
    {
        return null;
    }

    public boolean func_142014_c(EntityLivingBase other)
    {
        return func_142012_a(other.func_96124_cp());
    }

    public boolean func_142012_a(Team team)
    {
        return func_96124_cp() != null ? func_96124_cp().func_142054_a(team) : false;
    }

    public boolean func_94059_bO()
    {
        return false;
    }

    public IIcon func_70620_b(ItemStack stack, int pass)
    {
        return stack.func_77973_b().func_77623_v() ? stack.func_77973_b().func_77618_c(stack.func_77960_j(), pass) : stack.func_77954_c();
    }
}
