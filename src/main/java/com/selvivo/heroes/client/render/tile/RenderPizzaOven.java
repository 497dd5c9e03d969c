/*
 * Draws what sits on a pizza oven tile, based on the stack in slot 0. An empty slot draws nothing.
 * The vanilla item in Items.field_151044_h is drawn as a flat item sprite. A pizza bottom is drawn
 * as a ring of ingredient items, plus the raw base model with the cooked model faded over it by
 * cook progress. A pizza block item gets only the cooked model. render builds one block-centred,
 * flipped and rotated matrix that every draw shares; renderItem draws a single stack as a thin
 * sprite inside whatever matrix the caller has set; the dispatcher enters through func_147500_a.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.client.model.tile.ModelMiniPizza;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.item.weapon.RenderItemCapsShield;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaOven;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class RenderPizzaOven extends TileEntitySpecialRenderer
{
    /**
     * One texture, bound before either mini pizza model is drawn.
     */
    private final ResourceLocation texture = new ResourceLocation("fiskheroes", "textures/models/tiles/mini_pizza.png");
    
    /**
     * Two instances of the same model class, built with different constructor arguments; both draw
     * with the single texture above.
     */
    private ModelMiniPizza modelCooked = new ModelMiniPizza(0, 0);
    private ModelMiniPizza modelRaw = new ModelMiniPizza(10, 0);
    
    private RenderBlocks renderBlocks;

    public void render(TileEntityPizzaOven tile, double x, double y, double z, float partialTicks)
    {
        // Slot 0 decides what is drawn; the ingredient slots are only read when it holds a pizza
        // bottom.
        ItemStack input = tile.func_70301_a(0);
        
        if (input == null)
        {
            return;
        }
        
        int metadata = 0;
        // Progress is 0 when cookTime is outside 1..400, otherwise curved; e.g. cookTime 200 with
        // partialTicks 0.5 passes 199.5 / 400 = 0.49875 to FiskMath.curve. Subtracting 1 and
        // adding partialTicks keeps the value moving smoothly between ticks.
        float cookFraction = tile.cookTime <= 0 || tile.cookTime > 400 ? 0F : FiskMath.curve((tile.cookTime - 1 + partialTicks) / 400F);
        
        // Metadata is read only when the tile has a world, so a tile without one renders with
        // rotation 0.
        if (tile.func_145831_w() != null)
        {
            metadata = tile.func_145832_p();
        }
        
        GL11.glPushMatrix();
        {
            // Origin moves to the bottom centre of the block; the Y and Z flip plus 90 degrees per
            // metadata step make every later offset relative to the oven's facing.
            GL11.glTranslatef((float) x + 0.5F, (float) y, (float) z + 0.5F);
            GL11.glScalef(1.0F, -1.0F, -1.0F);
            GL11.glRotatef(metadata * 90, 0.0F, 1.0F, 0.0F);
            
            GL11.glPushMatrix();
            {
                // Lifts the item layer 0.375 above the base (Y is flipped here) and tips it flat,
                // so sprites lie on the oven floor.
                GL11.glTranslatef(0.0F, -0.375F, 0.0F);
                GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
                
                if (input.func_77973_b() == Items.field_151044_h)
                {
                    float scale = 0.75F;
                    
                    GL11.glPushMatrix();
                    {
                        GL11.glScalef(scale, scale, scale);
                        // Centres the 1x1 sprite on the axis; dividing by scale makes the lift
                        // exactly 0.0625 once the 0.75 scale applies.
                        GL11.glTranslatef(-0.5F, -0.5F, 0.0625F / scale);
                        
                        renderItem(input);
                    }
                    GL11.glPopMatrix();
                }
                else if (input.func_77973_b() == ModItems.pizzaBottom)
                {
                    // Precomputed ingredient positions around the pizza, indexed by ingredient count - 1
                    float[][][] offsets = new float[TileEntityPizzaOven.INGREDIENTS.length][TileEntityPizzaOven.INGREDIENTS.length][2];
                    
                    // Row 0 is never filled and stays at zero, so a lone ingredient sits in the
                    // middle. Row i holds i + 1 points on a circle of radius 0.6875, starting a
                    // third of a slice in and stepping one slice each time; e.g. i = 1 gives 180
                    // degree slices with points at 60 and 240 degrees. Entries with j > i stay at
                    // zero. The table is rebuilt every frame.
                    for (int i = 1; i < offsets.length; i++)
                    {
                        Vec3 v = Vec3.func_72443_a(0.0, 0.0, 0.6875);
                        float sliceAngle = (float) Math.toRadians(360F / (i + 1));
                        
                        v.func_72442_b(sliceAngle / 3F);
                        
                        for (int j = 0; j <= i; j++)
                        {
                            offsets[i][j][0] = (float) v.field_72450_a;
                            offsets[i][j][1] = (float) v.field_72449_c;
                            v.func_72442_b(sliceAngle);
                        }
                    }
                    
                    float scale = 0.25F;
                    
                    GL11.glScalef(scale, scale, scale);
                    // The Z offset grows with cookFraction, up to 0.0625, so the ingredients shift
                    // as the pizza bakes.
                    GL11.glTranslatef(-0.5F, -0.5F, cookFraction * 0.0625F);
                    
                    // Ends as the number of filled ingredient slots minus one, which selects the
                    // row of offsets; -1 means no ingredients and skips the loop.
                    int i = -1;
                    
                    for (int slot : TileEntityPizzaOven.INGREDIENTS)
                    {
                        if (tile.func_70301_a(slot) != null)
                        {
                            i++;
                        }
                    }
                    
                    if (i >= 0)
                    {
                        for (int j = 0; j < TileEntityPizzaOven.INGREDIENTS.length; j++)
                        {
                            // The position is offsets[i][j], where j is the ingredient's index in
                            // INGREDIENTS, not its rank among the filled slots.
                            ItemStack stack = tile.func_70301_a(TileEntityPizzaOven.INGREDIENTS[j]);
                            
                            if (stack != null)
                            {
                                GL11.glPushMatrix();
                                {
                                    GL11.glTranslatef(offsets[i][j][0], offsets[i][j][1], 0.0F);
                                    
                                    // The shield uses its own renderer rather than a sprite,
                                    // turned 90 degrees about X and raised with cookFraction.
                                    if (stack.func_77973_b() == ModItems.captainAmericasShield)
                                    {
                                        GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
                                        GL11.glTranslatef(0.5F, 0.0415F * cookFraction - 0.02F, -0.5F);
                                        
                                        RenderItemCapsShield.render(stack, TexturePair.of(RenderItemCapsShield.TEXTURE), false);
                                    }
                                    else
                                    {
                                        renderItem(stack);
                                    }
                                }
                                GL11.glPopMatrix();
                            }
                        }
                    }
                }
            }
            GL11.glPopMatrix();
            
            // Flips X and Y on top of the outer transform before the mini pizza models draw; the
            // item-layer transforms were popped first, so they do not apply here.
            GL11.glScalef(-1.0F, -1.0F, 1.0F);
            
            func_147499_a(texture);
            
            // The pizza block's item gets only the cooked model; any other input apart from the
            // pizza bottom gets no model.
            if (input.func_77973_b() == Item.func_150898_a(ModBlocks.pizza))
            {
                modelCooked.render(0.0625F);
            }
            else if (input.func_77973_b() == ModItems.pizzaBottom)
            {
                modelRaw.render(0.0625F);
                
                // At cookFraction 0 there is nothing to blend, so the overlay is skipped.
                if (cookFraction > 0.0F)
                {
                    // Fade the cooked texture in over the raw model as it bakes
                    GL11.glDepthMask(false);
                    GL11.glEnable(GL11.GL_BLEND);
                    // With depth writes off and the depth test set to EQUAL, the cooked model
                    // paints only pixels where the raw model left the same depth, avoiding
                    // z-fighting. The alpha threshold is lowered so faint alpha still passes, and
                    // source-alpha blending mixes the two textures by cookFraction; e.g. 0.25
                    // shows a quarter of the cooked texture.
                    GL11.glDepthFunc(GL11.GL_EQUAL);
                    GL11.glAlphaFunc(516, 0.003921569F);
                    GL11.glBlendFunc(770, 771);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, cookFraction);
                    
                    modelCooked.render(0.0625F);
                    
                    // Puts colour, alpha test, depth function, blending and depth writes back to
                    // the values used before the overlay.
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glAlphaFunc(516, 0.1F);
                    GL11.glDepthFunc(GL11.GL_LEQUAL);
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glDepthMask(true);
                }
            }
        }
        GL11.glPopMatrix();
    }
    
    private void renderItem(ItemStack stack)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Items that ask for multiple render passes get their pass count from getRenderPasses by
        // damage value; all others draw in one pass.
        int passes = stack.func_77973_b().func_77623_v() ? stack.func_77973_b().getRenderPasses(stack.func_77960_j()) : 1;
        
        // The stack's sprite number selects which of the two texture maps to bind.
        func_147499_a(stack.func_94608_d() == 1 ? TextureMap.field_110576_c : TextureMap.field_110575_b);
        // Texture parameters set here are restored by func_147945_b after every pass is drawn;
        // rescale-normal keeps lighting correct under the callers' glScalef.
        TextureUtil.func_152777_a(false, false, 1.0F);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        
        for (int pass = 0; pass < passes; pass++)
        {
            IIcon icon = stack.func_77973_b().getIcon(stack, pass);
            
            // A pass with no icon falls back to the "missingno" sprite from the texture map, so
            // the draw below never receives null.
            if (icon == null)
            {
                icon = ((TextureMap) Minecraft.func_71410_x().func_110434_K()
                        .func_110581_b(TextureMap.field_110576_c)).func_110572_b("missingno");
            }
            
            // Each pass applies its own tint from the stack, then draws a sprite 0.0625 thick from
            // the icon's UV bounds and pixel size.
            SHRenderHelper.applyColorFromItemStack(stack, pass);
            ItemRenderer.func_78439_a(tessellator, icon.func_94212_f(), icon.func_94206_g(), icon.func_94209_e(), icon.func_94210_h(), icon.func_94211_a(), icon.func_94216_b(), 0.0625F);
        }
        
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        TextureUtil.func_147945_b();
    }
    
    @Override
    public void func_147496_a(World world)
    {
        renderBlocks = new RenderBlocks(world);
    }
    
    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        // The cast throws ClassCastException if this renderer is bound to a different tile type.
        render((TileEntityPizzaOven) tile, x, y, z, partialTicks);
    }
}
