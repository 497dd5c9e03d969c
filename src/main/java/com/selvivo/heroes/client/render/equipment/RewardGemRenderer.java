package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.RewardHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * The gem of a supporter of the mod, worn in the middle of the chest: pinned on as the conquest
 * badge is.
 */
public enum RewardGemRenderer implements EquipmentRenderer
{
    INSTANCE;

    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/reward_gem.png");

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        return RewardHelper.hasReward(player);
    }

    /**
     * On the chest, just in front of it; listeners may move it.
     */
    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        // Centred across, at the badge's height and depth but 2 pixels aside from it, so the gem
        // and the badge can be worn together without overlapping.
        return new float[] { 0.0F / 16F, 4.0F / 16F, -2.5F / 16F };
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        ConquestBadgeRenderer.renderPin(model, event, TEXTURE);
    }
}
