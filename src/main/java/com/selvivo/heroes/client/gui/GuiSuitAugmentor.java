/*
 * Client-side container screen where a player spends an upgrade item on one of up to six augment
 * slots of a suit. Each tick it compares the container's suit and upgrade hashes with cached
 * copies and rebuilds the buttons' entries and levels when either changes. The background pass
 * draws slot highlights and the buttons, and drawing a button also sets its hover state. The
 * foreground pass draws attribute values and a tooltip, and a left click starts an eligible
 * hovered button charging until its tick sends an upgrade message to the server.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.container.ContainerSuitAugmentor;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.attribute.IAttributeEntry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.augment.AugmentContainer;
import com.selvivo.heroes.common.hero.augment.AugmentEntry;
import com.selvivo.heroes.common.network.MessageSuitUpgrade;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiSuitAugmentor extends GuiContainer
{
	/**
	 * One sheet supplies the background at (0,0), slot frames at u 196/212, level badges from u
	 * 176 and attribute icons in a 12-pixel grid from (176, 36).
	 */
	static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/suit_augmentor.png");

	private ContainerSuitAugmentor container;
	/**
	 * Last hashes seen by the tick; both start at 0, so the first tick rebuilds again unless the
	 * container's hash is also 0.
	 */
	private int prevUpgrades;
	private int prevSuit;

	/**
	 * Augment indices from a hero's set are used directly as array indices, so they must lie in
	 * 0..5.
	 */
	private final AugmentButton[] buttons = new AugmentButton[6];

	public GuiSuitAugmentor(InventoryPlayer inventory, World world, int x, int y, int z)
	{
		super(new ContainerSuitAugmentor(inventory, world, x, y, z));
		container = (ContainerSuitAugmentor) field_147002_h;

		field_147000_g = 215;

		for (int i = 0; i < buttons.length; ++i)
		{
			// Button centres sit 21 pixels apart (x = 20, 41, ..., 125) on row 80, relative to the
			// GUI origin.
			buttons[i] = new AugmentButton(i, 20 + i * 21, 80, this);
		}

		// Entries must come first because the level update reads each entry's min.
		updateAugmentEntries();
		updateAugmentLevels();
	}

	@Override
	public void func_73876_c()
	{
		super.func_73876_c();

		for (AugmentButton button : buttons)
		{
			button.tick();
		}

		// A suit change needs new entries and levels; an upgrade change only needs new levels.
		if (prevSuit != container.suitHash)
		{
			updateAugmentEntries();
			updateAugmentLevels();
			prevSuit = container.suitHash;
		}

		if (prevUpgrades != container.upgradesHash)
		{
			updateAugmentLevels();
			prevUpgrades = container.upgradesHash;
		}
	}

	/**
	 * Decodes upgradesHash into a stored level per index; with an entry, stored 0 marks the slot
	 * defaulted and min is added, e.g. stored 0 with min 1 gives level 1 shown faded, and stored 2
	 * gives level 3.
	 */
	private void updateAugmentLevels()
	{
		AugmentContainer c = new AugmentContainer(container.upgradesHash);

		for (AugmentButton b : buttons)
		{
			b.level = c.get(b.index);

			if (b.entry != null)
			{
				b.defaulted = b.level == 0;
				b.level += b.entry.min;
			}
		}
	}

	private void updateAugmentEntries()
	{
		ItemStack suit = container.input.func_70301_a(0);
		Hero hero;

		for (AugmentButton b : buttons)
		{
			// Cleared first so slots missing from the new suit's set end up with no entry.
			b.entry = null;
		}

		if (suit != null && (hero = HeroTracker.getHeroFromArmor(suit)) != null)
		{
			// A button has no entry when the new suit's augment set has no augment at that
			// index.
			hero.getAugmentSet().forEach(aug -> buttons[aug.index].entry = aug);
		}
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int id)
	{
		super.func_73864_a(mouseX, mouseY, id);

		// Button 0 is the left mouse button.
		if (id == 0)
		{
			ItemStack upgrade = container.input.func_70301_a(1);
			ItemStack suit;
			Hero hero;

			if (upgrade != null && (suit = container.input.func_70301_a(0)) != null && (hero = HeroTracker.getHeroFromArmor(suit)) != null)
			{
				for (int i = 0; i < hero.getAugmentSet().size(); ++i)
				{
					AugmentButton b = buttons[i];

					// Charging starts only on a hovered, idle button whose level equals the
					// upgrade item's damage value and is below max, e.g. a level-2 slot needs an
					// upgrade with damage 2.
					if (b.selected && !b.upgrading && upgrade != null
							&& upgrade.func_77960_j() == b.level && b.level < b.entry.max)
					{
						b.allocating = true;
					}
				}
			}
		}
	}

	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		String s = I18n.func_135052_a("gui.suit_augmentor");
		field_146289_q.func_78276_b(s, (field_146999_f - field_146289_q.func_78256_a(s)) / 2, 6, 4210752);
		field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 96 + 2, 4210752);

		ItemStack suit = container.input.func_70301_a(0);
		Map<ArmorAttribute, IAttributeEntry> map = new HashMap<>();
		Hero hero;

		if (suit != null && (hero = HeroTracker.getHeroFromArmor(suit)) != null)
		{
			// When true, each row shows the attribute's diff instead of its value, and zero diffs
			// are shown too.
			boolean flag = func_146272_n();

			hero.getAttributeProfile(suit).forEach(attr ->
			{
				map.put(attr.getAttribute(), attr);
			});

			for (int i = 0; i < buttons.length; ++i)
			{
				AugmentEntry e = buttons[i].entry;
				IAttributeEntry a;

				if (e != null && (a = map.get(e.attribute)) != null)
				{
					double d = a.value();

					if (flag)
					{
						d = a.diff();
					}

					if (d != 0 || flag)
					{
						int op = a.operator();

						// Operators 1 and 2 are multiplicative, so fractions are shown as
						// percentages, e.g. 0.15 becomes 15.
						if (op == 1 || op == 2)
						{
							d *= 100;
						}

						if (d < 0)
						{
							s = I18n.func_135052_a("attribute.modifier.take." + op, ItemStack.field_111284_a.format(-d), "");
						}
						else
						{
							s = I18n.func_135052_a("attribute.modifier.plus." + op, ItemStack.field_111284_a.format(d), "");
						}

						// Two columns of three: i / 3 picks a column 79 pixels apart and i % 3 a
						// row 14 pixels apart, so i = 4 draws at (106, 37).
						field_146289_q.func_78276_b(s, 27 + i / 3 * 79, 23 + i % 3 * 14, 16777215);

						field_146297_k.func_110434_K().func_110577_a(TEXTURES);
						// Icons sit six to a row of 12-pixel cells, so iconIndex 7 reads from u
						// 188, v 48.
						func_73729_b(11 + i / 3 * 79, 20 + i % 3 * 14, 176 + e.attribute.iconIndex % 6 * 12, 36 + e.attribute.iconIndex / 6 * 12, 12, 12);
					}
				}
			}
		}

		for (AugmentButton b : buttons)
		{
			if (b.selected && b.entry != null)
			{
				List<String> list = new ArrayList<>();

				s = I18n.func_135052_a("attribute.name." + b.entry.attribute.func_111108_a());

				// A defaulted level's numeral is appended in gray after the gold name.
				if (b.level > 0)
				{
					if (b.defaulted)
					{
						s += EnumChatFormatting.GRAY;
					}

					s += " " + I18n.func_135052_a("enchantment.level." + b.level);
				}

				list.add(EnumChatFormatting.GOLD + s);

				if (!map.isEmpty())
				{
					IAttributeEntry a = map.get(b.entry.attribute);

					if (a != null)
					{
						double d = a.diff();
						int op = a.operator();

						if (op == 1 || op == 2)
						{
							d *= 100;
						}

						if (d >= 0)
						{
							s = I18n.func_135052_a("attribute.modifier.plus." + op, ItemStack.field_111284_a.format(d), "");
						}
						else
						{
							s = I18n.func_135052_a("attribute.modifier.take." + op, ItemStack.field_111284_a.format(-d), "");
						}

						list.add(s);
					}
				}

				// Offsets are removed because foreground drawing is already translated to the GUI
				// origin.
				drawHoveringText(list, mouseX - field_147003_i, mouseY - field_147009_r, field_146289_q);
				SHRenderHelper.setupRenderItemIntoGUI();
			}
		}
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		GL11.glColor4f(1, 1, 1, 1);
		field_146297_k.func_110434_K().func_110577_a(TEXTURES);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

		ItemStack suit = container.input.func_70301_a(0);
		Hero hero;

		if (suit != null && (hero = HeroTracker.getHeroFromArmor(suit)) != null && !hero.getAugmentSet().isEmpty())
		{
			ItemStack upgrade = container.input.func_70301_a(1);
			int length = hero.getAugmentSet().size();

			if (upgrade != null)
			{
				// max ends as the largest count of buttons to the right of any highlighted slot,
				// which sizes the connecting bar.
				int max = -1;
				int selected = -1;

				for (int i = 0; i < length; ++i)
				{
					AugmentButton b = buttons[i];

					// A hovered eligible button wins alone and tints the highlight; the break
					// keeps the first such button.
					if (b.selected && upgrade.func_77960_j() == b.level && b.entry != null && b.level < b.entry.max)
					{
						selected = i;
						GL11.glColor4f(0.8F, 0.9F, 1, 1);
						break;
					}
				}

				for (int i = 0; i < length; ++i)
				{
					AugmentButton b = buttons[i];

					// With no hovered eligible button, every eligible slot is highlighted instead.
					if (selected < 0 && upgrade.func_77960_j() == b.level && b.entry != null && b.level < b.entry.max || i == selected)
					{
						func_73729_b(field_147003_i + 16 + i * 21, field_147009_r + 89, 0, 215, 8, 16);
						func_73729_b(field_147003_i + 10 + i * 21, field_147009_r + 70, 176, 16, 20, 20);
						max = Math.max(buttons.length - i - 1, max);
					}
				}

				if (max >= 0)
				{
					// The bar always ends at x 147 and reaches left to the leftmost highlight:
					// slot 0 gives max 5 and w 128, starting at 19, while slot 5 gives w 23,
					// starting at 124.
					int w = 23 + max * 21;
					func_73729_b(field_147003_i + 19 + 128 - w, field_147009_r + 104, 8, 215, w, 4);
				}
			}

			// Button drawing overwrites zLevel and forces the Unicode font, so both are saved here
			// and restored below.
			float z = field_73735_i;
			boolean unicodeFlag = field_146289_q.func_82883_a();
			field_146289_q.func_78264_a(true);

			GL11.glColor4f(1, 1, 1, 1);
			GL11.glEnable(GL11.GL_BLEND);

			for (int i = 0; i < length; ++i)
			{
				AugmentButton b = buttons[i];

				if (b.entry != null)
				{
					GL11.glPushMatrix();
					b.draw(mouseX, mouseY, z, upgrade != null && upgrade.func_77960_j() == b.level && b.level < b.entry.max);
					GL11.glPopMatrix();
				}
			}

			GL11.glDisable(GL11.GL_BLEND);

			field_146289_q.func_78264_a(unicodeFlag);
			field_73735_i = z;
		}
	}

	public class AugmentButton
	{
		private final GuiSuitAugmentor gui;
		private AugmentEntry entry;

		private final int index;
		private final int x, y;
		private int level;
		private int animLevel;
		private float allocAnim, prevAllocAnim;
		private float upgradeAnim, prevUpgradeAnim;
		private boolean selected;
		private boolean allocating;
		private boolean upgrading;
		private boolean defaulted;

		public AugmentButton(int index, int x, int y, GuiSuitAugmentor gui)
		{
			this.index = index;
			this.x = x;
			this.y = y;

			this.gui = gui;
		}

		public void tick()
		{
			prevUpgradeAnim = upgradeAnim;
			prevAllocAnim = allocAnim;

			// Charging continues only while the button stays hovered and the left button stays
			// down; otherwise the charge resets.
			if (allocating && (allocating = selected && Mouse.isButtonDown(0)))
			{
				if (allocAnim >= 1)
				{
					// Previous values are zeroed too so interpolation does not sweep back from 1.
					prevAllocAnim = allocAnim = 0;
					allocating = false;
					upgrading = true;
					// animLevel keeps the pre-upgrade level for the flip's back face until the
					// server's new hash raises level.
					animLevel = level;

					SHNetworkManager.wrapper.sendToServer(new MessageSuitUpgrade(field_146297_k.field_71439_g, index));
					field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(SHSounds.BLOCK_SUITAUGMENTOR_WHOOSH.toString()), 1.0F));
				}
				else
				{
					// At 1/15 per tick the charge fills after about 15 ticks, with the sound's
					// pitch rising as it fills and with the slot level.
					allocAnim += (float) (1 / 15D);
					field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(SHSounds.BLOCK_SUITAUGMENTOR_INVEST.toString()), 0.5F + allocAnim / 3 + (level - 1) / 20.0F));
				}
			}
			else
			{
				prevAllocAnim = allocAnim = 0;
				allocating = false;
			}

			if (upgrading)
			{
				if (upgradeAnim >= 1)
				{
					prevUpgradeAnim = upgradeAnim = 0;
					upgrading = false;

					field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(SHSounds.BLOCK_SUITAUGMENTOR_UNLOCK.toString()), 1 + new Random().nextFloat() * 0.2F - 0.1F));
				}
				else
				{
					upgradeAnim += (float) (1 / 15D);
				}
			}
		}

		public void draw(int mouseX, int mouseY, float z, boolean highlight)
		{
			// Hover state is only refreshed here, so it lags by a frame and is refreshed only for
			// buttons that have an entry.
			selected = new Rectangle(gui.field_147003_i + x - 10, gui.field_147009_r + y - 9, 21, 18).contains(mouseX, mouseY);

			GL11.glTranslatef(gui.field_147003_i + x, gui.field_147009_r + y, z);

			if (allocating)
			{
				float f = SHRenderHelper.interpolate(allocAnim, prevAllocAnim);
				// Scale grows from 1 to about 1.2 with ten small sine wobbles of 0.025 over the
				// charge.
				float f1 = MathHelper.func_76126_a((float) (f * 20 * Math.PI));
				float f2 = 1 + f / 5 + f1 / 40;

				GL11.glScalef(f2, f2, f2);
				draw(level, highlight);
			}
			else if (upgrading)
			{
				float f = SHRenderHelper.interpolate(upgradeAnim, prevUpgradeAnim);
				// f1 rises from 0 to 1 and back, so the card doubles in size, lifts and comes
				// forward at mid-flip while turning 180 degrees.
				float f1 = MathHelper.func_76126_a((float) (f * Math.PI));
				float f2 = 1 + f1;

				GL11.glScalef(f2, f2 * (1 - f1 * 0.25F), f2);
				GL11.glTranslatef(0, -5 * f1, 20 * f1);
				GL11.glRotatef(180 * f, 0, 1, 0);

				draw(animLevel, highlight);
				// The second face is turned a further half-turn, so the old level faces out first
				// and the new one after.
				GL11.glRotatef(180, 0, 1, 0);
				draw(level, highlight);
			}
			else
			{
				draw(level, highlight);
			}
		}

		public void draw(int level, boolean highlight)
		{
			// zLevel is reset and raised by 0.01 per layer so frame, icon and badge stack in
			// order.
			gui.field_73735_i = 0;
			gui.field_146297_k.func_110434_K().func_110577_a(TEXTURES);
			// The lighter frame appears only when hovered and not highlighted.
			gui.func_73729_b(-8, -8, selected && !highlight ? 212 : 196, 16, 16, 16);
			gui.field_73735_i += 0.01;

			if (!highlight)
			{
				float f2 = selected ? 0.75F : 0.5F;
				GL11.glColor4f(f2, f2, f2, 1);
			}
			gui.func_73729_b(-6, -6, 176 + entry.attribute.iconIndex % 6 * 12, 36 + entry.attribute.iconIndex / 6 * 12, 12, 12);
			GL11.glColor4f(1, 1, 1, 1);
			gui.field_73735_i += 0.01;

			if (level > 0)
			{
				if (defaulted)
				{
					GL11.glColor4f(1, 1, 1, 0.6F);
				}
				// Badges are 16 pixels wide from u 176, so level 1 reads u 176 and level 2 reads u
				// 192.
				gui.func_73729_b(-8, -8, 160 + level * 16, 0, 16, 16);

				GL11.glPushMatrix();
				GL11.glTranslatef(0, 0, 1);

				String s = EnumChatFormatting.BOLD + I18n.func_135052_a("enchantment.level." + level);
				gui.func_73731_b(gui.field_146289_q, s, 7 - gui.field_146289_q.func_78256_a(s) / 2, 3, defaulted ? 0xC6C6C6 : 0xFFFFFF);

				// A maxed slot also shows the max label centred 14 pixels above the button.
				if (level >= entry.max)
				{
					s = EnumChatFormatting.BOLD + I18n.func_135052_a("gui.suit_augmentor.max");
					gui.func_73731_b(gui.field_146289_q, s, -gui.field_146289_q.func_78256_a(s) / 2, -14, 0xFFFFFF);
				}
				else
				{
					GL11.glColor4f(1, 1, 1, 1);
				}

				GL11.glPopMatrix();
			}
		}
	}
}
