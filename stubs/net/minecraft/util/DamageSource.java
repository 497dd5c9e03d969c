// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.world.Explosion;

public class DamageSource
{
    public static DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public static DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
    public static DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
    public static DamageSource field_76368_d = new DamageSource("inWall").func_76348_h();
    public static DamageSource field_76369_e = new DamageSource("drown").func_76348_h();
    public static DamageSource field_76366_f = new DamageSource("starve").func_76348_h().func_76351_m();
    public static DamageSource field_76367_g = new DamageSource("cactus");
    public static DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i();
    public static DamageSource field_76377_j = new DamageSource("generic").func_76348_h();
    public static DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p();
    public static DamageSource field_82727_n = new DamageSource("wither").func_76348_h();
    public static DamageSource field_82728_o = new DamageSource("anvil");
    public static DamageSource field_82729_p = new DamageSource("fallingBlock");
    private boolean isUnblockable;
    private boolean isDamageAllowedInCreativeMode;
    private boolean damageIsAbsolute;
    private float hungerDamage = 0.3F;
    private boolean fireDamage;
    private boolean projectile;
    private boolean difficultyScaled;
    private boolean magicDamage;
    private boolean explosion;
    public String field_76373_n;

    public static DamageSource func_76358_a(EntityLivingBase entity)
    {
        return new EntityDamageSource("mob", entity);
    }

    public static DamageSource func_76365_a(EntityPlayer player)
    {
        return new EntityDamageSource("player", player);
    }

    public static DamageSource func_76353_a(EntityArrow arrow, Entity shooter)
    {
        return new EntityDamageSourceIndirect("arrow", arrow, shooter).func_76349_b();
    }

    public static DamageSource func_76356_a(Entity thrown, Entity thrower)
    {
        return new EntityDamageSourceIndirect("thrown", thrown, thrower).func_76349_b();
    }

    public static DamageSource func_76354_b(Entity source, Entity indirect)
    {
        return new EntityDamageSourceIndirect("indirectMagic", source, indirect).func_76348_h().func_82726_p();
    }

    public static DamageSource func_94539_a(Explosion explosion)
    {
        return explosion != null && explosion.func_94613_c() != null ? new EntityDamageSource("explosion.player", explosion.func_94613_c()).func_151518_m().func_94540_d() : new DamageSource("explosion").func_151518_m().func_94540_d();
    }

    public boolean func_76352_a()
    {
        return projectile;
    }

    public DamageSource func_76349_b()
    {
        projectile = true;
        return this;
    }

    public boolean func_94541_c()
    {
        return explosion;
    }

    public DamageSource func_94540_d()
    {
        explosion = true;
        return this;
    }

    public boolean func_76363_c()
    {
        return isUnblockable;
    }

    public float func_76345_d()
    {
        return hungerDamage;
    }

    public boolean func_76357_e()
    {
        return isDamageAllowedInCreativeMode;
    }

    public boolean func_76350_n()
    {
        return damageIsAbsolute;
    }

    protected DamageSource(String type)
    {
        field_76373_n = type;
    }

    public Entity func_76364_f()
    {
        return func_76346_g();
    }

    public Entity func_76346_g()
    {
        return null;
    }

    public DamageSource func_76348_h()
    {
        isUnblockable = true;
        hungerDamage = 0.0F;
        return this;
    }

    public DamageSource func_76359_i()
    {
        isDamageAllowedInCreativeMode = true;
        return this;
    }

    public DamageSource func_76351_m()
    {
        damageIsAbsolute = true;
        hungerDamage = 0.0F;
        return this;
    }

    public DamageSource func_76361_j()
    {
        fireDamage = true;
        return this;
    }

    public IChatComponent func_151519_b(EntityLivingBase entity)
    {
        EntityLivingBase attacker = entity.func_94060_bK();
        String s = "death.attack." + field_76373_n;
        String s1 = s + ".player";
        return attacker != null && StatCollector.func_94522_b(s1) ? new ChatComponentTranslation(s1, entity.func_145748_c_(), attacker.func_145748_c_()) : new ChatComponentTranslation(s, entity.func_145748_c_());
    }

    public boolean func_76347_k()
    {
        return fireDamage;
    }

    public String func_76355_l()
    {
        return field_76373_n;
    }

    public DamageSource func_151518_m()
    {
        difficultyScaled = true;
        return this;
    }

    public boolean func_151517_h()
    {
        return difficultyScaled;
    }

    public boolean func_82725_o()
    {
        return magicDamage;
    }

    public DamageSource func_82726_p()
    {
        magicDamage = true;
        return this;
    }
}
