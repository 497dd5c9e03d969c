/*
 * Draws the ammo bag model on the player when a bag is equipped, but not while the ammo bag item
 * is held, unless the entity is a display stand. test decides whether the bag is drawn, and
 * getOffset returns a zero offset. render picks either the default texture or an AMMO_BAG livery
 * from the hero renderer and draws ModelAmmoBag at model.field_78115_e. The enchanted-style flag
 * it passes comes from bit 7 of Vars.EQUIPPED_AMMO_BAG.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.client.model.item.ModelAmmoBag;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.item.weapon.LiveryRenderer;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.EntityDisplayStandBaseClient;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public enum AmmoBagRenderer implements EquipmentRenderer
{
    INSTANCE;

    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/ammo_bag.png");

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        ItemStack stack = player.func_70694_bm();
        // Holding an ammo bag hides the worn one, because the item check fails. Display-stand
        // entities bypass that check, so they show the bag whenever it is equipped.
        return InventoryAmmoBag.hasEquipped(player) && (stack == null || stack.func_77973_b() != ModItems.ammoBag || player instanceof EntityDisplayStandBaseClient);
    }

    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        // All three components are zero, and render never reads the event's offsets.
        return new float[3];
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        TexturePair texture = TexturePair.of(TEXTURE);
        boolean flag = false;

        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, player);

            if (!renderer.shouldRenderDefaultModel(player, iter, true))
            {
                // This is lowered by 256 only when the hero renderer turns off its default model,
                // and flag records the change so the same amount is added back after the draw.
                model.field_78115_e.field_82908_p -= 256;
                flag = true;
            }

            // An AMMO_BAG livery replaces the default texture when one exists; otherwise TEXTURE
            // stays.
            texture = LiveryRenderer.getLivery(player, renderer, "AMMO_BAG").orElse(texture);
        }

        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        model.field_78115_e.func_78794_c(0.0625F);
        // The flag is true only when bit 7 is set. For example, 0x85 gives true and 0x05 gives
        // false.
        texture.render(ModelAmmoBag.INSTANCE::render, (Vars.EQUIPPED_AMMO_BAG.get(player) & 1 << 7) == 0x80);

        if (flag)
        {
            model.field_78115_e.field_82908_p += 256;
        }
    }
}
