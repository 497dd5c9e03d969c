package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * The badge of a player who has unlocked every suit of the mod in the suit database, pinned on
 * the left of the chest.
 */
public enum ConquestBadgeRenderer implements EquipmentRenderer
{
    INSTANCE;

    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/conquest_badge.png");
    /**
     * An empty model, there only to carry the texture size for the pin part.
     */
    private static final ModelBase MODEL = new ModelBase()
    {
    };
    private static final ModelRenderer PART = new ModelRenderer(MODEL, 0, 0);

    static
    {
        MODEL.field_78090_t = 16;
        MODEL.field_78089_u = 8;
        PART.func_78787_b(16, 8);
        // A 3 by 3 pixel face centred on the pivot, one pixel deep toward the front (negative Z).
        PART.func_78790_a(-1.5F, -1.5F, -1.0F, 3, 3, 1, 0.0F);
    }

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        FabricatorData data = FabricatorData.get(player);

        // Every visible hero of the fiskheroes domain must be unlocked. Hidden heroes and heroes
        // of other domains don't count, and with none registered every player passes.
        for (Hero hero : Hero.REGISTRY)
        {
            if (!hero.isHidden() && hero.getDomain().equals("fiskheroes") && !data.isUnlocked(hero))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * On the chest, just in front of it; listeners may move it.
     */
    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        // In pixels of the model: 2 across, 4 down and 2.5 forward.
        return new float[] { 2.0F / 16F, 4.0F / 16F, -2.5F / 16F };
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        renderPin(model, event, TEXTURE);
    }

    /**
     * A small piece pinned on the chest at the event's offset, in the given texture: the badge,
     * or the reward gem.
     */
    static void renderPin(ModelBiped model, RenderEquipmentEvent event, ResourceLocation texture)
    {
        // Takes the chest's position and turn first, so the offset is measured from the body and
        // the pin moves with it.
        model.field_78115_e.func_78794_c(0.0625F);
        GL11.glTranslatef(event.xOffset, event.yOffset, event.zOffset);
        TexturePair.of(texture).render(() -> PART.func_78785_a(0.0625F));
    }
}
