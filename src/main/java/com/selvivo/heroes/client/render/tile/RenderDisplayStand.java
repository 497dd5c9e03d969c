/*
 * Draws the mannequin of a display stand, turned in 45-degree steps from metadata; the top half of
 * the stand draws nothing. It picks one of three biped models and a texture. That texture is the
 * owner's skin when a username is set, and otherwise depends on the block kind: wood by colour
 * index, glass, clay or plain dyed. The fake player is then drawn over it with its items. The
 * texture tables are built once in the constructor and indexed by the tile's colour, clamped into
 * range. Exceptions are printed and swallowed, and the outer matrix pop sits outside the try.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.client.model.tile.ModelMannequin;
import com.selvivo.heroes.common.block.BlockDisplayStand;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.util.FiskServerUtils;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockWood;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemDye;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderDisplayStand extends TileEntitySpecialRenderer
{
    /**
     * Used when the tile has no username.
     */
    private final ModelBiped model1 = new ModelMannequin(0.5F, false);
    /**
     * Used for a username skin when fixHatLayer is not set.
     */
    private final ModelBiped model2 = new ModelMannequin(0.5F, true);
    /**
     * Used for a username skin when fixHatLayer is set; it has the thinner 0.025 inflation.
     */
    private final ModelBiped model3 = new ModelMannequin(0.025F, true);

    private final String[] texturePrefixes = {"", "clay_"};
    /**
     * One row per prefix (row 0 plain, row 1 clay), each with one slot per dye name plus an extra
     * slot for the texture without a colour suffix.
     */
    private final ResourceLocation[][] textures = new ResourceLocation[texturePrefixes.length][ItemDye.field_150921_b.length + 1];
    /**
     * One texture per wood type name, indexed by the tile's colour value.
     */
    private final ResourceLocation[] woodTextures = new ResourceLocation[BlockWood.field_150096_a.length];

    private final ResourceLocation glassTexture = new ResourceLocation("fiskheroes", "textures/models/tiles/display_stand/glass_display_mannequin.png");

    public RenderDisplayStand()
    {
        for (int i = 0; i < textures.length; i++)
        {
            for (int j = 0; j < textures[i].length; j++)
            {
                // Dye names are read from the array's end backward, so slot 0 gets the last name
                // and slot 1 the one before it; slot 16 gets no colour suffix.
                textures[i][j] = new ResourceLocation("fiskheroes",
                        String.format("textures/models/tiles/display_stand/%sdisplay_mannequin%s.png", texturePrefixes[i],
                                j == 16 ? "" : "_" + ItemDye.field_150921_b[ItemDye.field_150921_b.length - 1 - j]));
            }
        }

        for (int i = 0; i < woodTextures.length; i++)
        {
            woodTextures[i] = new ResourceLocation("fiskheroes", String.format("textures/models/tiles/display_stand/display_mannequin_%s.png", BlockWood.field_150096_a[i]));
        }
    }

    public void render(TileEntityDisplayStand tile, double x, double y, double z, float partialTicks)
    {
        Block block = tile.field_145854_h;
        int metadata = 0;

        if (tile.func_145831_w() != null)
        {
            block = tile.func_145838_q();
            metadata = tile.func_145832_p();
        }

        GL11.glPushMatrix();
        GL11.glTranslatef((float)x + 0.5F, (float)y + 1.49F, (float)z + 0.5F);
        GL11.glScalef(1.0F, -1.0F, -1.0F);
        // Each metadata step turns 45 degrees, e.g. metadata 2 gives 90.
        GL11.glRotatef(metadata * 45, 0.0F, 1.0F, 0.0F);

        if (!BlockDisplayStand.isTop(metadata))
        {
            if (tile.getCasing().hasBaseplate())
            {
                // Since y is flipped, -0.0625 raises the mannequin one sixteenth of a block so it
                // stands on the baseplate.
                GL11.glTranslatef(0.0F, -0.0625F, 0.0F);
            }

            try
            {
                ModelBiped model = tile.hasUsername() ? tile.fixHatLayer ? model3 : model2 : model1;
                float scale = 0.9375F;

                if (tile.hasUsername())
                {
                    // Starts from the default player skin and switches only if the username is
                    // non-null and the skin manager's cached map has a SKIN entry.
                    ResourceLocation location = AbstractClientPlayer.field_110314_b;

                    if (tile.getUsername() != null)
                    {
                        Minecraft mc = Minecraft.func_71410_x();
                        Map map = mc.func_152342_ad().func_152788_a(tile.getUsername());

                        if (map.containsKey(MinecraftProfileTexture.Type.SKIN))
                        {
                            location = mc.func_152342_ad().func_152792_a((MinecraftProfileTexture)map.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
                        }
                    }

                    func_147499_a(location);
                }
                else if (block == ModBlocks.woodDisplayStand)
                {
                    // The colour is clamped into the table, e.g. 99 picks the last wood type and
                    // -1 the first.
                    func_147499_a(woodTextures[MathHelper.func_76125_a(tile.getColor(), 0, woodTextures.length - 1)]);
                }
                else if (block == ModBlocks.glassDisplayStand)
                {
                    func_147499_a(glassTexture);
                }
                else
                {
                    // Clay stands use row 1 and every other block uses row 0, with the colour
                    // clamped to 0 through 16 the same way.
                    int i = block == ModBlocks.clayDisplayStand ? 1 : 0;
                    func_147499_a(textures[i][MathHelper.func_76125_a(tile.getColor(), 0, textures[i].length - 1)]);
                }

                GL11.glPushMatrix();
                GL11.glScalef(scale, scale, scale);
                GL11.glTranslatef(0.0F, 0.0921875F, 0.0F);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glEnable(GL11.GL_BLEND);
                // Back faces are drawn while culling is off; culling is switched on again right
                // after the model.
                GL11.glDisable(GL11.GL_CULL_FACE);
                // The child flag is cleared so the model draws with adult proportions.
                model.field_78091_s = false;
                model.func_78088_a(tile.fakePlayer, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
                GL11.glEnable(GL11.GL_CULL_FACE);
                GL11.glPopMatrix();

                // Items go through the entity renderer only when the fake player exists and
                // nonNull returns something; the flip and -1.5 shift undo this method's axis flip.
                if (tile.fakePlayer != null && FiskServerUtils.nonNull(tile.getItemStacks()) != null)
                {
                    GL11.glPushMatrix();
                    GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
                    GL11.glTranslatef(0.0F, -1.5F, 0.0F);
                    RenderManager.field_78727_a.func_147940_a(tile.fakePlayer, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
                    GL11.glPopMatrix();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        GL11.glPopMatrix();
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        render((TileEntityDisplayStand)tile, x, y, z, partialTicks);
    }
}
