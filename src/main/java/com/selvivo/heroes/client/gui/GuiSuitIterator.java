package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.ContainerSuitIterator;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

/**
 * Screen of the suit iterator: the suit pieces in their slots on the left, and a button for every
 * iteration of that hero on the right; the one the pieces are now is disabled, and a click asks
 * the server to turn them into another.
 */
@SideOnly(Side.CLIENT)
public class GuiSuitIterator extends GuiContainer
{
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/suit_iterator.png");

    private final ContainerSuitIterator container;
    private Hero hero;

    public GuiSuitIterator(InventoryPlayer inventory, World world, int x, int y, int z)
    {
        super(new ContainerSuitIterator(inventory, world, x, y, z));
        // The same container passed to the superclass, kept with its own type for the input slots
        // and the iteration id.
        container = (ContainerSuitIterator) field_147002_h;
        // The player's inventory sits 22 pixels lower than in a vanilla container.
        field_147000_g = 188;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        // The button list is emptied whenever the screen is laid out again, so forgetting the hero
        // makes updateButtons rebuild it.
        hero = null;
        updateButtons();
    }

    /**
     * One button per iteration of the hero the pieces belong to, in iteration order, rebuilt when
     * the pieces become another hero; the current iteration's button is disabled.
     */
    private void updateButtons()
    {
        Hero current = HeroTracker.getPartialHero(container.input);

        // Compared by identity, so the buttons are rebuilt only when the pieces become another
        // hero, not every tick.
        if (current != hero)
        {
            hero = current;
            field_146292_n.clear();

            if (hero != null)
            {
                List<HeroIteration> iterations = hero.getIterations();

                for (int i = 0; i < iterations.size(); ++i)
                {
                    HeroIteration iter = iterations.get(i);
                    // Iteration 0 goes by the hero's own name, the others by the path of their
                    // registry name.
                    String name = iter.getId() == 0 ? hero.getLocalizedName() : iter.getRegistryName().func_110623_a();

                    // The button id is the iteration id, and it is what the click sends to the
                    // server. Rows are 14 pixels apart, so the third sits at 17 + 28 = 45 below
                    // the top.
                    field_146292_n.add(new GuiButton(iter.getId(), field_147003_i + 40, field_147009_r + 17 + i * 14, 128, 14, name));
                }
            }
        }

        // Runs every tick even without a rebuild, since the container's iteration id can change
        // without the hero changing.
        for (Object obj : field_146292_n)
        {
            GuiButton button = (GuiButton) obj;
            button.field_146124_l = button.field_146127_k != container.iterationId;
        }
    }

    @Override
    public void func_73876_c()
    {
        super.func_73876_c();
        updateButtons();
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        // Sent as the container's button click, which the server's container answers.
        field_146297_k.field_71442_b.func_78756_a(container.field_75152_c, button.field_146127_k);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        String s = I18n.func_135052_a("gui.suit_iterator");
        field_146289_q.func_78276_b(s, (field_146999_f - field_146289_q.func_78256_a(s)) / 2, 6, 0x404040);
        // 94 pixels above the bottom edge; with the height of 188 that is y = 94.
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURES);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }
}
