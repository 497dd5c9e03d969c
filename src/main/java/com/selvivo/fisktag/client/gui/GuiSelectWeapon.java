/*
 * Builds a loadout screen from the map's configuration: rows of class slots, then rows of weapon
 * slots, each row centered on the screen. An animation value eases toward 1 while this is the
 * current screen and toward 0 afterwards, sliding the slots in from below and fading a dark
 * background. Drawing tests the mouse against each slot and records the match in the shared
 * `hovered` field, which the update step, click handling and the other slots then read. Clicking
 * or scrolling a slot stores the choice in the local player data and sends it to the server.
 * Weapon slots are greyed out and cannot be picked when the current or hovered class disallows
 * them.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.FiskTagSounds;
import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.configuration.FTClass;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageSelectClass;
import com.selvivo.fisktag.common.network.MessageSelectWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiSelectWeapon extends GuiScreen
{
    /**
     * Single shared instance. The constructor is private, so the slots and animation state carry
     * over between openings.
     */
    public static final GuiSelectWeapon INSTANCE = new GuiSelectWeapon();

    /**
     * Slots are 40x30, so one column step is 40 + 8 = 48 pixels and one row step is 30 + 14 = 44
     * pixels.
     */
    private static final int SLOT_WIDTH = 40;
    private static final int SLOT_HEIGHT = 30;

    private static final int SLOT_PAD_X = 8;
    private static final int SLOT_PAD_Y = 14;

    /**
     * Rebuilt by the layout method, with classes added first and then weapons.
     */
    private final List<AbstractSlot> slots = new ArrayList<>();
    /**
     * Cleared at the start of each draw and set again by the slot under the mouse, so update and
     * click code see the result of the latest draw.
     */
    private AbstractSlot hovered;
    /**
     * open runs from 0 to 1, and prevOpen keeps the previous step's value for interpolation.
     */
    private float open, prevOpen;
    /**
     * Keeps update and draw from running before the layout has been built once.
     */
    private boolean initialized;

    /**
     * Reset to false on every update step while this is the current screen.
     */
    public boolean closed;

    private GuiSelectWeapon()
    {
        field_146291_p = true;
    }

    /**
     * Returns this so the call can be chained.
     */
    public GuiSelectWeapon init()
    {
        Minecraft.func_71410_x().field_71415_G = false;
        Minecraft.func_71410_x().field_71417_B.func_74373_b();

        return this;
    }

    @Override
    public void func_146269_k()
    {
        // Only mouse input is processed; keyboard input is left to the game
        if (Mouse.isCreated())
        {
            while (Mouse.next())
            {
                func_146274_d();
            }
        }
    }

    @Override
    public void func_73866_w_()
    {
        initialized = true;
        // Clearing first stops a repeated layout from duplicating slots.
        slots.clear();

        // If the config is null, no slots are built and only the background is drawn.
        FiskTagConfig config = FTMapData.get(field_146297_k.field_71441_e).getConfig();

		if (config != null)
		{
			List<FiskTagWeapon> weapons = config.getWeapons();
			List<FTClass> classes = config.getClasses();

			int y = 0;

			for (int i = 0; i < classes.size(); i += config.layout.classRowSize)
			{
				// max is the number of slots in this row; for example, 5 classes with a row size
				// of 3 give rows of 3 and 2.
				int max = Math.min(classes.size() - i, config.layout.classRowSize);

				for (int j = 0; j < max; j++)
				{
					// Each slot's x is offset from the screen center by (j - max/2) * 48; with max
					// = 3 on a 320-wide screen this gives 88, 136 and 184.
					slots.add(new ClassSlot(i + j, field_146294_l / 2 + (int) ((j - max / 2.0F) * (SLOT_WIDTH + SLOT_PAD_X)), y, classes.get(i + j)));
				}

				y += SLOT_HEIGHT + SLOT_PAD_Y;
			}

			// Adds a 15-pixel gap between the class rows and the weapon rows.
			y += 15;

			for (int i = 0; i < weapons.size(); i += config.layout.weaponRowSize)
			{
				int max = Math.min(weapons.size() - i, config.layout.weaponRowSize);

				for (int j = 0; j < max; j++)
				{
					// Weapon slots use the same centering as class slots but carry no index.
					slots.add(new WeaponSlot(field_146294_l / 2 + (int) ((j - max / 2.0F) * (SLOT_WIDTH + SLOT_PAD_X)), y, weapons.get(i + j)));
				}

				y += SLOT_HEIGHT + SLOT_PAD_Y;
			}

			y -= 30;

			// Center the whole layout vertically on the screen
			for (AbstractSlot slot : slots)
			{
				// A row spans max*48 - 8 pixels starting at -max*24 from the center, so shifting
				// right by 4 centers it: 88..224 becomes 92..228 around 160.
				slot.bounds.x += SLOT_PAD_X / 2;
				slot.bounds.y += (field_146295_m - y + SLOT_PAD_Y) / 2;
			}
		}
    }

    @Override
    public void func_73876_c()
    {
		if (initialized && field_146297_k != null)
		{
			// Input and closing are checked only while this is the current screen; the easing
			// below also runs after the screen has closed.
			if (field_146297_k.field_71462_r == this)
			{
				// The screen stays open only while the key is held down
				if (!GameSettings.func_100015_a(field_146297_k.field_71474_y.field_151445_Q))
				{
					field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(FiskTagSounds.LOADOUT_CLOSE.toString()), 1.0F));
					field_146297_k.func_147108_a(null);
				}

				closed = false;
			}

			prevOpen = open;
			// While open, the value closes half the remaining gap (0, 0.5, 0.75, 0.875…). After
			// closing it loses a third each step (1, 0.667, 0.444…).
			open += (field_146297_k.field_71462_r == this ? (1.0F - open) / 2.0F : -open / 3.0F);

			// The decay never reaches exactly 0 or 1 on its own. Snapping lets the draw check,
			// which needs open > 0, stop drawing once the screen is fully closed.
			if (Math.abs(open - Math.round(open)) < 1.0E-3)
			{
				open = Math.round(open);
			}

			// Slots update after open changes, using the hovered slot from the last draw.
			slots.forEach(AbstractSlot::update);
		}
    }

    public float getOpenTimer()
    {
        // Smooth open value, blended from open and prevOpen through SHRenderHelper.interpolate.
        return SHRenderHelper.interpolate(open, prevOpen);
    }

    @Override
    protected void func_73864_a(int x, int y, int button)
    {
        // Only the left button counts, and only when the last draw found a hovered slot.
        if (button == 0 && hovered != null)
        {
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(FiskTagSounds.LOADOUT_CLICK.toString()), 1.0F));

            // A disabled weapon slot gets no selection, but the click sound above has already
            // played.
            if (hovered instanceof WeaponSlot && ((WeaponSlot) hovered).enabled)
            {
                String key = ((WeaponSlot) hovered).weapon.getName();

                // The local data is set at once so isSelected reflects the click before the server
                // replies.
                FTPlayerData.getData(field_146297_k.field_71439_g).weapon.set(key);
                FTNetworkManager.wrapper.sendToServer(new MessageSelectWeapon(key));
            }
            else if (hovered instanceof ClassSlot)
            {
                FTPlayerData data = FTPlayerData.getData(field_146297_k.field_71439_g);
                ClassSlot slot = (ClassSlot) hovered;

                // A class click keeps whichever alternate suit the slot is currently showing.
                data.classIndex = slot.index;
                data.classAltIndex = slot.altIndex;

                FTNetworkManager.wrapper.sendToServer(new MessageSelectClass(slot.index, slot.altIndex));
            }
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73863_a(int x, int y, float partialTicks)
    {
		// Nothing is drawn until both open and prevOpen are positive, which is at least two steps
		// after opening; drawing stops once the value has snapped back to 0.
		if (!initialized || open <= 0.0F || prevOpen <= 0.0F || field_146297_k == null)
		{
			return;
		}

		// The previous hover is kept so the hover sound plays only when the hovered slot changes;
		// clearing it lets the slots detect the hover afresh.
		AbstractSlot prevHovered = hovered;
		hovered = null;

		float openTimer = getOpenTimer();
		// Only the top byte is set, so both colors are black with alpha. When fully open the alpha
		// is 32 at the top and 190 at the bottom; at 0.5 it is 16 and 95.
		int topAlpha = (int) (32.0F * openTimer) << 24;
		int bottomAlpha = (int) (190.0F * openTimer) << 24;

		func_73733_a(0, 0, field_146294_l, field_146295_m, topAlpha, bottomAlpha);

		// Pushes the slots down by the part of the screen height not yet opened; at 0.5 on a
		// 240-high screen that is 120 pixels.
		float offset = (field_146295_m * (1.0F - openTimer));

		GL11.glPushMatrix();
		GL11.glTranslatef(0.0F, offset, this.field_73735_i + 300.0F);
		// The mouse y is reduced by the same offset so hit tests line up with the translated
		// slots.
		slots.forEach(t -> t.draw(x, y - (int) offset, partialTicks, field_146297_k, field_146296_j));

		// Hover feedback waits until the screen is over 95% open, so slots sliding under the
		// cursor stay silent.
		if (field_146297_k.field_71462_r == this && open > 0.95F && hovered != null)
		{
			if (hovered != prevHovered)
			{
				field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(FiskTagSounds.LOADOUT_HOVER.toString()), 1.0F));
			}

			if (hovered instanceof ClassSlot)
			{
				String desc = ((ClassSlot) hovered).clazz.getDescription();

				if (desc != null)
				{
					Rectangle box = hovered.bounds;

					// The regex matches a literal backslash followed by n, so a config description
					// can hold that two-character sequence to break lines. The tooltip is placed
					// at three quarters of the slot's width and one third of its height.
					drawHoveringText(Arrays.asList(desc.split("\\\\n")), box.x + box.width * 3 / 4, box.y + box.height / 3, field_146297_k.field_71466_p);
				}
			}
		}

		GL11.glPopMatrix();

		// Discard any scroll not consumed by a hovered slot
		Mouse.getDWheel();
    }

    /**
     * Base for both slot kinds. It holds the bounds, label and eased highlight timers, and leaves
     * the icon stack and the selection test to subclasses.
     */
    private abstract class AbstractSlot
    {
        final Rectangle bounds;
        private final String name;

        /**
         * Eases toward 1 while the slot is hovered or selected; textOpacity does the same for the
         * label.
         */
        protected float timer;
        protected float prevTimer;

        protected float textOpacity;
        protected float prevTextOpacity;

        public AbstractSlot(int x, int y, String name)
        {
            bounds = new Rectangle(x, y, SLOT_WIDTH, SLOT_HEIGHT);
            this.name = name;
        }

        public abstract ItemStack getStack();

        public abstract boolean isSelected();

        public void update()
        {
            prevTimer = timer;
            prevTextOpacity = textOpacity;

            // Each step closes 40% of the gap (1/2.5), so a timer starting at 0 goes 0.4, then
            // 0.64.
            timer += ((hovered == this || isSelected() ? 1 : 0) - timer) / 2.5F;
            // The label shows when the slot is hovered, or when it is selected and no slot of the
            // same runtime class is hovered. Hovering another weapon therefore hides the selected
            // weapon's label, while hovering a class keeps it.
            textOpacity += ((hovered == this || (isSelected() && (hovered == null || hovered.getClass() != getClass())) ? 1 : 0) - textOpacity) / 2.5F;
        }

        protected float getTimer()
        {
            return SHRenderHelper.interpolate(timer, prevTimer);
        }

        public void draw(int x, int y, float partialTicks, Minecraft mc, RenderItem itemRender)
        {
            float progress = getTimer();

            float r, g, b, gradient;

            // Selected slots get a fixed gold tint. Other slots brighten from grey 0.5 to 1, and
            // their gradient alpha goes from 0.3 to 0.5, as the timer rises.
            if (isSelected())
            {
                r = 1.0F;
                g = 0.9F;
                b = 0.4F;
                gradient = 0.6F;
            }
            else
            {
                r = g = b = 0.5F + 0.5F * progress;
                gradient = 0.3F + 0.2F * progress;
            }

            GL11.glEnable(3042);
            GL11.glDisable(3008);
            GL11.glAlphaFunc(516, 0.003921569F);

            OpenGlHelper.func_148821_a(770, 771, 1, 0);
            GL11.glDisable(3553);
            GL11.glShadeModel(7425);

            // The gradient is drawn with texturing off and smooth shading, and both are restored
            // before the icon is drawn.
            drawGradient(x, y, partialTicks, mc, progress, r, g, b, gradient);

            GL11.glShadeModel(7424);
            GL11.glEnable(3553);

            drawIcon(x, y, partialTicks, mc, itemRender, progress);

            // progress is reused to hold the label's opacity.
            if ((progress = SHRenderHelper.interpolate(textOpacity, prevTextOpacity)) > 0.0F)
            {
                int alpha = Math.round(255.0F * progress);

                // Labels whose alpha is 3 or less are skipped.
                if (alpha > 3)
                {
                    // The color blends from grey to gold as opacity rises, with the alpha put in
                    // the top byte.
                    int color = SHRenderHelper.blend(0x666666, 0xFFDA4B, progress) | (alpha << 24);

                    GL11.glEnable(3042);
                    GL11.glDisable(3008);
                    GL11.glAlphaFunc(516, 0.003921569F);
                    OpenGlHelper.func_148821_a(770, 771, 1, 0);
                    // The label is centered under the slot, 3 pixels below its bottom edge.
                    mc.field_71466_p.func_78276_b(name, bounds.x + (SLOT_WIDTH - mc.field_71466_p.func_78256_a(name)) / 2, bounds.y + SLOT_HEIGHT + 3, color);
                }
            }

            GL11.glAlphaFunc(516, 0.1F);
            GL11.glEnable(3008);
            GL11.glDisable(3042);

            // The hit area reaches 4 pixels into the padding on each side and 14 pixels below, so
            // neighbors touch without a gap: a slot at 92 covers 88..136 and the next one, at 140,
            // covers 136..184. A slot drawn later overwrites an earlier match.
            if (x >= bounds.x - SLOT_PAD_X / 2 && y >= bounds.y && x < bounds.getMaxX() + SLOT_PAD_X / 2.0 && y < bounds.getMaxY() + SLOT_PAD_Y)
            {
                hovered = this;
            }
        }

        /**
         * Draws a quad that is fully transparent along its top edge and has the gradient alpha
         * along its bottom edge.
         */
        public void drawGradient(int x, int y, float partialTicks, Minecraft mc, float t, float r, float g, float b, float gradient)
        {
            Tessellator tessellator = Tessellator.field_78398_a;

            tessellator.func_78382_b();
            tessellator.func_78369_a(r, g, b, 0.0F);
            tessellator.func_78377_a(bounds.x + bounds.width, bounds.y, 0.0D);
            tessellator.func_78377_a(bounds.x, bounds.y, 0.0D);
            tessellator.func_78369_a(r, g, b, gradient);
            tessellator.func_78377_a(bounds.x, bounds.y + bounds.height, 0.0D);
            tessellator.func_78377_a(bounds.x + bounds.width, bounds.y + bounds.height, 0.0D);
            tessellator.func_78381_a();
        }

        public void drawIcon(int x, int y, float partialTicks, Minecraft mc, RenderItem itemRender, float t)
        {
            // A null stack, such as a class with no suit at the chosen index, draws no icon.
            if (getStack() != null)
            {
                GL11.glPushMatrix();
                // Moves to the slot center and scales by 1.5; the stack is drawn at -8,-8 so it is
                // centered on that point.
                GL11.glTranslatef(bounds.x + SLOT_WIDTH / 2, bounds.y + SLOT_HEIGHT / 2, 0.0F);
                GL11.glScalef(1.5F, 1.5F, 1.5F);
                GL11.glEnable(32826);
                RenderHelper.func_74520_c();

                itemRender.func_82406_b(mc.field_71466_p, mc.func_110434_K(), getStack(), -8, -8);

                RenderHelper.func_74518_a();
                GL11.glDisable(32826);
                GL11.glPopMatrix();
            }
        }
    }

    private class WeaponSlot extends AbstractSlot
    {
        private final FiskTagWeapon weapon;
        private final ItemStack stack;

        /**
         * Recomputed on every update from the class being previewed.
         */
        private boolean enabled = true;
        /**
         * Eases toward 1 by a third of the gap each step while the weapon is disallowed, and back
         * to 0 when it is allowed again.
         */
        private float disableTimer;
        private float prevDisableTimer;

        public WeaponSlot(int x, int y, FiskTagWeapon w)
        {
            super(x, y, w.getLocalizedName());
            stack = w.create();
            weapon = w;
        }

        @Override
        public ItemStack getStack()
        {
            return stack;
        }

        @Override
        public void update()
        {
            super.update();

            FTClass clazz;

            // Preview weapon availability for the hovered class, if any
            if (hovered instanceof ClassSlot)
            {
                clazz = ((ClassSlot) hovered).clazz;
            }
            else
            {
                // With no class hovered, availability comes from the player's current suit class.
                clazz = FTPlayerData.getData(field_146297_k.field_71439_g).getSuitClass();
            }

            prevDisableTimer = disableTimer;
            enabled = clazz.isWeaponAllowed(weapon);
            disableTimer += ((enabled ? 0 : 1) - disableTimer) / 3.0F;
        }

        @Override
        public boolean isSelected()
        {
            // Objects.equals lets a null selected key compare without throwing.
            return Objects.equals(FTPlayerData.getData(field_146297_k.field_71439_g).weapon.getKey(), weapon.getName());
        }

        @Override
        public void draw(int x, int y, float partialTicks, Minecraft mc, RenderItem itemRender)
        {
            super.draw(x, y, partialTicks, mc, itemRender);

            // A disabled slot cannot stay hovered, so it plays no hover sound and cannot be picked
            // by a click.
            if (!enabled && hovered == this)
            {
                hovered = null;
            }
        }

        @Override
        public void drawGradient(int x, int y, float partialTicks, Minecraft mc, float t, float r, float g, float b, float gradient)
        {
            // t1 falls to 0 as the disable fade completes, darkening the gradient to black.
            float t1 = 1.0F - SHRenderHelper.interpolate(disableTimer, prevDisableTimer);
            r *= t1;
            g *= t1;
            b *= t1;

            super.drawGradient(x, y, partialTicks, mc, t, r, g, b, gradient);
        }

        @Override
        public void drawIcon(int x, int y, float partialTicks, Minecraft mc, RenderItem itemRender, float t)
        {
            float t1 = SHRenderHelper.interpolate(disableTimer, prevDisableTimer);
            // Brightness is 1 when selected, otherwise from 0.8 to 1 with the highlight. Alpha
            // takes this value before it is blended, so a fully disabled icon ends at color 0.3
            // and alpha 0.4.
            float gs = isSelected() ? 1.0F : 0.8F + 0.2F * t;
            WeaponRenderer.overrideAlpha = gs;
            gs = FiskMath.lerp(gs, 0.3F, t1);
            WeaponRenderer.overrideAlpha = FiskMath.lerp(WeaponRenderer.overrideAlpha, 0.4F, t1);
            WeaponRenderer.overrideRed = gs;
            WeaponRenderer.overrideGreen = gs;
            WeaponRenderer.overrideBlue = gs;

            super.drawIcon(x, y, partialTicks, mc, itemRender, t);

            // The overrides are static, so they are reset after drawing to leave other weapon
            // rendering untouched.
            WeaponRenderer.overrideRed = 1.0F;
            WeaponRenderer.overrideGreen = 1.0F;
            WeaponRenderer.overrideBlue = 1.0F;
            WeaponRenderer.overrideAlpha = 1.0F;
        }
    }

    private ItemStack getSuitStack(FTClass clazz, int index)
    {
        // Returns null when the class has no suit at that index for the player's team.
        HeroIteration iter = clazz.getSuit(FTScoreTeam.get(field_146297_k.field_71439_g), index);

        return iter != null ? iter.createArmorCore() : null;
    }

    private class ClassSlot extends AbstractSlot
    {
        /**
         * index is the position in the config's class list and is what gets sent to the server;
         * altIndex picks the suit variant.
         */
        private final int index;
        private final FTClass clazz;
        private ItemStack stack;

        private int altIndex;

        /**
         * Eases toward 1 while the slot is hovered and its class has more than one suit, which
         * fades in the scroll arrows.
         */
        private float arrowOpacity;
        private float prevArrowOpacity;

        public ClassSlot(int index, int x, int y, FTClass clazz)
        {
            super(x, y, clazz.getLocalizedName());
            this.index = index;
            this.clazz = clazz;

            FTPlayerData data = FTPlayerData.getData(field_146297_k.field_71439_g);

            // Only the player's selected class restores its saved alternate suit; other class
            // slots start at 0.
            if (data.classIndex == index)
            {
                altIndex = data.classAltIndex;
            }

            updateAltIndex(altIndex);
        }

        public void updateAltIndex(int alt)
        {
            // The assignment inside the call updates altIndex before the suit lookup.
            stack = getSuitStack(clazz, altIndex = alt);
        }

        @Override
        public ItemStack getStack()
        {
            return stack;
        }

        @Override
        public boolean isSelected()
        {
            return FTPlayerData.getData(field_146297_k.field_71439_g).classIndex == index;
        }

        @Override
        public void update()
        {
            super.update();

            prevArrowOpacity = arrowOpacity;
            arrowOpacity += ((hovered == this && clazz.getSuits(FTScoreTeam.get(field_146297_k.field_71439_g)) > 1 ? 1 : 0) - arrowOpacity) / 3.0F;
        }

        @Override
        public void draw(int x, int y, float partialTicks, Minecraft mc, RenderItem itemRender)
        {
            super.draw(x, y, partialTicks, mc, itemRender);

            if (hovered == this)
            {
                int suits = clazz.getSuits(FTScoreTeam.get(mc.field_71439_g));

                // With one suit or none the hover ends here, so the arrow fade below is not drawn;
                // only a count of more than one lets scrolling through.
                if (suits > 1)
                {
                    // Scrolling cycles through the class's alternate suits
                    int wheel = Mouse.getDWheel();

                    if (wheel != 0)
                    {
                        // Clamps the wheel to a single step, however far it turned.
                        wheel = MathHelper.func_76125_a(wheel, -1, 1);
                        // Java's % can return a negative result, so the loop wraps it: with 3
                        // suits and alt 0, scrolling back gives -1, then 2.
                        int newAlt = (altIndex + wheel) % suits;

                        while (newAlt < 0)
                        {
                            newAlt += suits;
                        }

                        updateAltIndex(newAlt);

                        // Scrolling also selects this class with the new suit, both locally and on
                        // the server.
                        mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.3F));

                        FTPlayerData data = FTPlayerData.getData(mc.field_71439_g);
                        data.classIndex = index;
                        data.classAltIndex = altIndex;
                        FTNetworkManager.wrapper.sendToServer(new MessageSelectClass(index, altIndex));
                    }
                }
                else
                {
                    return;
                }
            }

            float t;

            if ((t = SHRenderHelper.interpolate(arrowOpacity, prevArrowOpacity)) > 0.0F)
            {
                int alpha = Math.round(255.0F * t);

                if (alpha > 3)
                {
                    int color = SHRenderHelper.blend(0x666666, 0x90CCFF, t) | (alpha << 24);
                    int mx = bounds.x + bounds.width / 2;
                    // The arrows sit at the slot's vertical center, moved down 3 pixels.
                    int my = bounds.y + (bounds.height - mc.field_71466_p.field_78288_b) / 2 + 3;
                    // The arrows sway between 19 and 21 pixels from the center as the sine of the
                    // player's age changes.
                    float arrowOffset = 20.0F + MathHelper.func_76126_a((float) ((mc.field_71439_g.field_70173_aa + partialTicks) / Math.PI));

                    GL11.glPushMatrix();
                    GL11.glEnable(3042);
                    GL11.glDisable(3008);
                    GL11.glAlphaFunc(516, 0.003921569F);
                    OpenGlHelper.func_148821_a(770, 771, 1, 0);

                    // Shifts left to draw "<", then shifts right by twice the offset so ">" sits
                    // the same distance right of the center.
                    GL11.glTranslatef(-arrowOffset, 0.0F, 0.0F);
                    GuiSelectWeapon.this.func_73732_a(mc.field_71466_p, "<", mx, my, color);
                    GL11.glTranslatef(arrowOffset * 2, 0.0F, 0.0F);
                    GuiSelectWeapon.this.func_73732_a(mc.field_71466_p, ">", mx, my, color);

                    GL11.glAlphaFunc(516, 0.1F);
                    GL11.glEnable(3008);
                    GL11.glDisable(3042);
                    GL11.glPopMatrix();
                }
            }
        }

        @Override
        public void drawIcon(int x, int y, float partialTicks, Minecraft mc, RenderItem itemRender, float t)
        {
            // Class icons are tinted through the GL color instead of the weapon overrides, using
            // the same brightness rule as weapon slots; the color is reset to white afterwards.
            float gs = isSelected() ? 1.0F : 0.8F + 0.2F * t;
            GL11.glColor4f(gs, gs, gs, gs);
            itemRender.field_77024_a = false;
            super.drawIcon(x, y, partialTicks, mc, itemRender, t);
            itemRender.field_77024_a = true;
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
