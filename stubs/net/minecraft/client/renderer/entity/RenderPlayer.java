// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class RenderPlayer extends RendererLivingEntity
{
    public ModelBiped field_77109_a;
    public ModelBiped field_77108_b;
    public ModelBiped field_77111_i;

    public RenderPlayer()
    {
        super(new ModelBiped(0.0F), 0.5F);
        field_77109_a = (ModelBiped) field_77045_g;
        field_77108_b = new ModelBiped(1.0F);
        field_77111_i = new ModelBiped(0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return entity instanceof AbstractClientPlayer ? ((AbstractClientPlayer) entity).func_110306_p() : AbstractClientPlayer.field_110314_b;
    }

    @Override
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks)
    {
        // No RenderPlayerEvent.SetArmorModel is posted here; Forge's player renderer posts it
        // before the armour pass.
        return RenderBiped.renderArmor(this, entity, pass, field_77108_b, field_77111_i);
    }

    /**
     * The things the player carries on its body; drawing them is left out, Forge's listeners get
     * their turn after them.
     */
    @Override
    protected void func_77029_c(EntityLivingBase entity, float partialTicks)
    {
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Post((EntityPlayer) entity, this, partialTicks));
    }
}
