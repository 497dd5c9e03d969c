// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * The player's inventory; in creative mode the creative screen opens instead.
 */
public class GuiInventory extends InventoryEffectRenderer
{
    public GuiInventory(EntityPlayer player)
    {
        super(player.field_71069_bz);
        field_146291_p = true;
    }

    @Override
    public void func_73876_c()
    {
        if (field_146297_k.field_71442_b.func_78758_h())
        {
            field_146297_k.func_147108_a(new GuiContainerCreative(field_146297_k.field_71439_g));
        }
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();

        if (field_146297_k.field_71442_b.func_78758_h())
        {
            field_146297_k.func_147108_a(new GuiContainerCreative(field_146297_k.field_71439_g));
        }
        else
        {
            super.func_73866_w_();
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        // No inventory background is drawn here, unlike vanilla, which draws the inventory texture
        // before the player.
        func_147046_a(field_147003_i + 51, field_147009_r + 75, 30, (float) (field_147003_i + 51) - mouseX, (float) (field_147009_r + 75 - 50) - mouseY, field_146297_k.field_71439_g);
    }

    /**
     * Shows the entity turned towards the mouse, as vanilla sets it up for the render; its
     * rotations are put back afterwards.
     */
    public static void func_147046_a(int x, int y, int scale, float mouseX, float mouseY, EntityLivingBase entity)
    {
        float renderYawOffset = entity.field_70761_aq;
        float rotationYaw = entity.field_70177_z;
        float rotationPitch = entity.field_70125_A;
        float prevRotationYawHead = entity.field_70758_at;
        float rotationYawHead = entity.field_70759_as;
        entity.field_70761_aq = (float) Math.atan((double) (mouseX / 40.0F)) * 20.0F;
        entity.field_70177_z = (float) Math.atan((double) (mouseX / 40.0F)) * 40.0F;
        entity.field_70125_A = -((float) Math.atan((double) (mouseY / 40.0F))) * 20.0F;
        entity.field_70759_as = entity.field_70177_z;
        entity.field_70758_at = entity.field_70177_z;
        RenderManager.field_78727_a.field_78735_i = 180.0F;
        // x, y and scale go unused in this stub; vanilla positions and scales the GL matrix with
        // them around this render.
        RenderManager.field_78727_a.func_147940_a(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        entity.field_70761_aq = renderYawOffset;
        entity.field_70177_z = rotationYaw;
        entity.field_70125_A = rotationPitch;
        entity.field_70758_at = prevRotationYawHead;
        entity.field_70759_as = rotationYawHead;
    }
}
