// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * The renderer of each entity class (a class without one uses its superclass's); the mods'
 * renderers are added by RenderingRegistry. Rendering an entity runs its renderer, which draws
 * nothing.
 */
public class RenderManager
{
    private Map<Class, Render> field_78729_o = new HashMap<Class, Render>();
    public static RenderManager field_78727_a = new RenderManager();
    public static boolean field_85095_o;
    private FontRenderer field_78736_p;
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;
    public TextureManager field_78724_e;
    public ItemRenderer field_78721_f;
    public World field_78722_g;
    public EntityLivingBase field_78734_h;
    public float field_78735_i;
    public float field_78732_j;
    public GameSettings field_78733_k;

    /**
     * Only three entity classes get a renderer here, unlike vanilla, which registers one for each
     * of its entity classes.
     */
    private RenderManager()
    {
        field_78729_o.put(EntityVillager.class, new RenderVillager());
        field_78729_o.put(EntityPlayer.class, new RenderPlayer());
        field_78729_o.put(EntityItem.class, RenderItem.getInstance());

        for (Render render : field_78729_o.values())
        {
            render.func_76976_a(this);
        }
    }

    /**
     * Adds (or replaces) the renderer of an entity class; RenderingRegistry calls it.
     */
    public void addEntityRenderer(Class entityClass, Render render)
    {
        field_78729_o.put(entityClass, render);
        render.func_76976_a(this);
    }

    public Render func_78715_a(Class entityClass)
    {
        Render render = field_78729_o.get(entityClass);

        if (render == null && entityClass != Entity.class)
        {
            render = func_78715_a(entityClass.getSuperclass());
            field_78729_o.put(entityClass, render);
        }

        return render;
    }

    public Render func_78713_a(Entity entity)
    {
        return func_78715_a(entity.getClass());
    }

    /**
     * Unlike vanilla, the pointed entity and the viewer's position are not stored, and a sleeping
     * viewer's yaw is not turned to face the bed.
     */
    public void func_147938_a(World world, TextureManager textureManager, FontRenderer fontRenderer, EntityLivingBase viewer, Entity pointed, GameSettings settings, float partialTicks)
    {
        field_78722_g = world;
        field_78724_e = textureManager;
        field_78733_k = settings;
        field_78734_h = viewer;
        field_78736_p = fontRenderer;

        if (viewer != null)
        {
            field_78735_i = viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks;
            field_78732_j = viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks;
        }

        if (settings != null && settings.field_74320_O == 2)
        {
            field_78735_i += 180.0F;
        }
    }

    public boolean func_147940_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        return func_147939_a(entity, x, y, z, yaw, partialTicks, false);
    }

    /**
     * The hideDebugBox flag is ignored, and no shadow, hitbox or crash report is made here, unlike
     * vanilla.
     */
    public boolean func_147939_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean hideDebugBox)
    {
        Render render = func_78713_a(entity);

        if (render != null && field_78724_e != null)
        {
            render.func_76986_a(entity, x, y, z, yaw, partialTicks);
        }
        else if (field_78724_e != null)
        {
            return false;
        }

        return true;
    }

    public void func_78717_a(World world)
    {
        field_78722_g = world;
    }

    public FontRenderer func_78716_a()
    {
        return field_78736_p;
    }
}
