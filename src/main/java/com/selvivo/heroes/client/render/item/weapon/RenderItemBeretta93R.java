/*
 * Draws the Beretta 93R gun model for each render context: first-person and third-person hands,
 * the suit slot, inventory icons and dropped items. Each branch sets up GL transforms and then
 * calls render, which draws the model through LiveryRenderer so that a hero livery can replace the
 * default texture. The in-hand branches read per-hand flash and recoil from GunEffectManager and
 * aiming and scope timers from Vars. They let ItemGun apply its item animations and draw a muzzle
 * flash after the model. Inventory and entity views draw a second gun beside the first when
 * IDualItem reports a dual stack.
 */
package com.selvivo.heroes.client.render.item.weapon;

import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.item.ModelBeretta93R;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.common.item.weapon.ItemGun;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHEnumHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public enum RenderItemBeretta93R implements IDualItemRenderer
{
    INSTANCE;

    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/beretta_93r.png");
    private static final ModelBeretta93R MODEL = new ModelBeretta93R();

    /**
     * Only inventory and dropped-item views opt into the render helper; the hand and suit views
     * return false.
     */
    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
    {
        return type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    /**
     * In the hand views, side multiplies the x offsets and the y and z rotations, so its sign
     * mirrors the pose between hands. off chooses which hand's flash and recoil timers are read.
     */
    @Override
    public void renderItem(ItemRenderType type, ItemStack item, EntityLivingBase entity, boolean off, float side, Object... data)
    {
        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
        {
            SplitShort hand = off ? SplitShort.LEFT : SplitShort.RIGHT;

            GunEffectManager.GunEffectTimers timers = GunEffectManager.getTimers(entity);
            float flash = timers.getFlash(entity, hand);
            float recoil = timers.getRecoil(entity, hand);
            // aim and af are the curved aiming and scope timers. With both at 0 the gun sits at
            // (side*0.8, 0.4, 0.1). With both at 1 it moves to (side*0.65, 0.75, -0.937).
            float aim = FiskMath.curve(Vars.AIMING_TIMER.interpolate(entity).floatValue());
            float af = FiskMath.curve(Vars.SCOPE_TIMER.interpolate(entity).floatValue());
            float scale = 1.17F;

            GL11.glTranslatef(side * (0.8F - aim * 0.1F - af * 0.05F), 0.4F + aim * 0.2F + af * 0.15F, 0.1F - aim * 0.5F - af * 0.537F);
            GL11.glRotatef(side * 190, 0, 0, 1);
            GL11.glRotatef(side * (110 - aim * 15 + af * 0.5F), 0, 1, 0);
            GL11.glRotatef(-10 - aim * 5, 1, 0, 0);

            // This extra roll is applied only while the scope timer is above zero.
            if (af > 0)
            {
                GL11.glRotatef(side * -af * 1.5F, 0, 0, 1);
            }

            ((ItemGun) item.func_77973_b()).applyItemAnimations(entity, item, Vars.RELOAD_TIMER.interpolate(entity).floatValue(), recoil, side, off, true);
            // Recoil is applied inside the pushed matrix with aim 0, so it is undamped and moves
            // only the model. The flash below is drawn in the unrecoiled frame and gets only the
            // same scale.
            GL11.glPushMatrix();
            {
                applyRecoil(recoil, 0, side);
                GL11.glScalef(scale, scale, scale);
                render(item, entity, flash);
            }
            GL11.glPopMatrix();
            GL11.glScalef(scale, scale, scale);
            renderMuzzleFlash(item, flash);
        }
        else if (type == ItemRenderType.EQUIPPED)
        {
            SplitShort hand = off ? SplitShort.LEFT : SplitShort.RIGHT;

            GunEffectManager.GunEffectTimers timers = GunEffectManager.getTimers(entity);
            float flash = timers.getFlash(entity, hand);
            float recoil = timers.getRecoil(entity, hand);
            float aim = FiskMath.curve(Vars.AIMING_TIMER.interpolate(entity).floatValue());
            float scale = 1.26F;

            GL11.glRotatef(side * 195, 0, 0, 1);
            GL11.glRotatef(side * 168, 0, 1, 0);
            // The off-hand tilt eases by up to 10 degrees as aim reaches 1; the main hand keeps
            // its 15 degrees.
            GL11.glRotatef(15 - (off ? 10 * aim : 0), 1, 0, 0);
            GL11.glTranslatef(side * 0.43F, -0.0675F, 0.025F);
            ((ItemGun) item.func_77973_b()).applyItemAnimations(entity, item, Vars.RELOAD_TIMER.interpolate(entity).floatValue(), recoil, side, off, false);

            // This view has no applyRecoil call; recoil reaches it only through
            // applyItemAnimations, and the flash shares the model's transform.
            GL11.glScalef(scale, scale, scale);
            render(item, entity, flash);
            renderMuzzleFlash(item, flash);
        }
        else if (type == SHEnumHelper.EQUIPPED_SUIT)
        {
            // The suit slot draws with no transforms and a flash of 0.
            render(item, entity, 0);
        }
        else
        {
            boolean dual = IDualItem.test(item);

            if (type == ItemRenderType.INVENTORY)
            {
                if (dual)
                {
                    float scale = 1.5F;

                    GL11.glTranslatef(-0.1F, -0.15F, 0);
                    GL11.glRotatef(-90, 0, 1, 0);
                    GL11.glScalef(scale, -scale, -scale);

                    render(item, entity, 0);
                    // The offset is divided by scale because it comes after glScalef, which leaves
                    // 0.7 unscaled units between the two guns. The entity branch does the same
                    // with 0.4 and 1.15.
                    GL11.glTranslatef(-0.7F / scale, 0, 0);
                    render(item, entity, 0);
                }
                else
                {
                    float scale = 1.8F;

                    GL11.glTranslatef(0.25F, 0.1F, 0);
                    GL11.glRotatef(-90, 0, 1, 0);
                    GL11.glScalef(scale, -scale, -scale);
                    render(item, entity, 0);
                }
            }
            else if (type == ItemRenderType.ENTITY)
            {
                float scale = 1.15F;

                if (dual)
                {
                    GL11.glTranslatef(0.2F, 0.1F, -0.2F);
                    GL11.glScalef(scale, -scale, -scale);
                    render(item, entity, 0);
                    GL11.glTranslatef(-0.4F / scale, 0, 0);
                    render(item, entity, 0);
                }
                else
                {
                    GL11.glTranslatef(0, 0.1F, -0.2F);
                    GL11.glScalef(scale, -scale, -scale);
                    render(item, entity, 0);
                }
            }
        }
    }

    /**
     * Tilts the gun back by recoil*(20-7*aim) degrees and shifts it. dampen lowers the y and z
     * shifts by up to 40% at full aim. For example, recoil 0.5 with aim 0 gives -10 degrees about
     * x and a shift of (side*0.01, -0.01, 0.025), where the z term is sin(0.5π)*0.1 - 0.075. A
     * recoil of 0 or below leaves the matrix untouched.
     */
    public void applyRecoil(float recoil, float aim, float side)
    {
        if (recoil > 0)
        {
            float dampen = 1 - aim * 0.4F;
            GL11.glRotatef(-recoil * (20 - aim * 7), 1, 0, 0);
            GL11.glTranslatef(side * 0.02F * recoil * (1 - aim), -0.02F * recoil * dampen, (MathHelper.func_76126_a((float) (recoil * Math.PI)) * 0.1F - recoil * 0.15F) * dampen);
        }
    }

    public static void render(ItemStack item, EntityLivingBase entity, float flash)
    {
        // Face culling is off while the model draws, so faces turned away from the camera are
        // still drawn; it is switched on again afterwards.
        GL11.glDisable(GL11.GL_CULL_FACE);
        // The model receives the flash value and the 0.0625 scale, and LiveryRenderer binds either
        // the livery texture or the default texture around that call.
        LiveryRenderer.render(entity, item, LiveryRenderer.BERETTA_93R, () -> MODEL.render(flash, 0, 0.0625F), TEXTURE);
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    public static void renderMuzzleFlash(ItemStack item, float flash)
    {
        // The hook receives 1 - flash. The callback shifts the flash by -1.3*amount on y and
        // -10.2*amount on z, then turns it 90 degrees about x.
        SHRenderHooks.renderMuzzleFlash(item, 1 - flash, 0.0625F, amount ->
        {
            GL11.glTranslatef(0, -1.3F * amount, -10.2F * amount);
            GL11.glRotatef(90, 1, 0, 0);
        });
    }
}
