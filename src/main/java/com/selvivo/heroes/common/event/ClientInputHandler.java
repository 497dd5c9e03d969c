/*
 * Routes the local player's input to hero, item and interaction logic on the client. Key bindings
 * are tracked through the shared pressed and timePressed arrays: onKeyPress reports a new press,
 * and onClientTick counts held ticks, reports a hold at ten ticks and a release with its duration.
 * Scroll wheel events go to the first handler that claims them, and player interactions are
 * cancelled in certain hero states. The end phase of each client tick refreshes currentHero and
 * systemTime, which the other handlers read, while the start phase performs off-hand swings and
 * extended-reach attacks.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.fisktag.common.event.ClientEventHandlerFT;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.common.container.InventoryQuiver;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.interaction.InteractionType;
import com.selvivo.heroes.common.item.IScrollAction;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.common.network.MessageSwingOffhand;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.IntConsumer;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButton;
import net.minecraft.block.BlockLever;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public enum ClientInputHandler {
	INSTANCE;

	private Minecraft mc = Minecraft.func_71410_x();

	/**
	 * Recomputed at the end of every client tick; true only while a hero is tracked and the player
	 * has TUTRIDIUM_POISON, and false when there is no player.
	 */
	public static boolean blockKeyPresses;

	private Hero currentHero;
	/**
	 * Time at which the last client tick ended, read by onMouse to gate wheel input.
	 */
	private long systemTime;

	/**
	 * Swing flags from the last detected change, compared in onPlayerTick to notice when a swing
	 * ends.
	 */
	private boolean prevRightSwingInProgress;
	private boolean prevLeftSwingInProgress;

	public Hero getCurrentHero() {
		return currentHero;
	}

	/**
	 * Edge latches so that the off-hand swing and the reach attack fire once per press rather than
	 * every tick the binding is held.
	 */
	private boolean rightClickPressed;
	private boolean leftClickPressed;

	@SubscribeEvent
	public void onKeyPress(InputEvent.KeyInputEvent event) {
		if (mc.field_71462_r != null || Keyboard.isKeyDown(Keyboard.KEY_F3)) {
			return;
		}

		if (pressed == null) {
			pressed = new boolean[SHKeyBinds.KEY_MAPPINGS.length];
		}

		// The return stops after the first binding that is down and not yet flagged, so each event
		// reports at most one KEY_PRESS. The flag is cleared only by onClientTick on release, so
		// holding a key does not repeat the press.
		for (int i = 0; i < SHKeyBinds.KEY_MAPPINGS.length; ++i) {
			if (SHKeyBinds.KEY_MAPPINGS[i].func_151470_d() && !pressed[i]) {
				pressed[i] = true;
				InteractionType.KEY_PRESS.interact(mc.field_71439_g, false);
				return;
			}
		}
	}

	@SubscribeEvent
	public void onMouse(MouseEvent event) {
		if (mc.field_71462_r != null) {
			return;
		}
		// Order of precedence is a held IScrollAction item that accepts scrolling, then the
		// current hero, then ClientEventHandlerFT; if none claims the wheel, the event is left
		// untouched.
		IntConsumer action = null;
		ItemStack stack = mc.field_71439_g.func_70694_bm();

		if (stack != null && stack.func_77973_b() instanceof IScrollAction) {
			IScrollAction item = ((IScrollAction) stack.func_77973_b());

			if (item.hasScrollAction(mc.field_71439_g, stack)) {
				action = i -> item.onScroll(mc.field_71439_g, stack, i);
			}
		}
		if (currentHero != null && action == null) {
			action = currentHero.onScrollWheel(mc.field_71439_g);
		}
		if (action == null) {
			action = ClientEventHandlerFT.INSTANCE.onScrollWheel(currentHero);
		}
		if (action == null) {
			return;
		}

		int button = Mouse.getEventButton();
		// The event is cancelled below, so the button state is forwarded to KeyBinding here to
		// keep button bindings updated.
		KeyBinding.func_74510_a(button - 100, Mouse.getEventButtonState());

		if (Mouse.getEventButtonState()) {
			KeyBinding.func_74507_a(button - 100);
		}

		// Only pass on wheel input that arrives shortly after the last client tick
		long dt = Minecraft.func_71386_F() - systemTime;

		// At clientTickrate 20 the window is 200 ms; at 40 it shrinks to 100 ms, and at 10 it
		// grows to 400 ms. A late wheel delta is dropped, but the event is still cancelled.
		if (dt <= 200F * (20.0F / TickrateHandler.clientTickrate)) {
			int d = Mouse.getEventDWheel();

			if (d != 0) {
				// The delta is clamped to one step, so d = 120 gives 1 and d = -240 gives -1.
				action.accept(MathHelper.func_76125_a(d, -1, 1));
			}
		}
		FMLCommonHandler.instance().fireMouseInput();
		event.setCanceled(true);
	}

	@SubscribeEvent
	public void onPlayerInteract(PlayerInteractEvent event) {
		EntityPlayer player = event.entityPlayer;
		// While SHIELD or SHADOWFORM is set, every interaction is cancelled.
		if (Vars.SHIELD.get(player) || Vars.SHADOWFORM.get(player)) {
			event.setCanceled(true);
			return;
		}

		// At scale 0.125 or below, buttons and levers cannot be right-clicked, except when
		// func_70093_af is true and an item is held.
		if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK && (!player.func_70093_af() || player.func_70694_bm() == null) && Vars.SCALE.get(player) <= 0.125F) {
			Block block = player.field_70170_p.func_147439_a(event.x, event.y, event.z);

			if (block instanceof BlockButton || block instanceof BlockLever) {
				event.setCanceled(true);
				return;
			}
		}
		ItemStack stack = player.func_70694_bm();

		if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) {
			// Right-clicking air with a dual item that can swing its off hand is cancelled, since
			// onClientTick performs that swing itself.
			if (stack != null && stack.func_77973_b() instanceof IDualItem && ((IDualItem) stack.func_77973_b()).isDual(stack) && ((IDualItem) stack.func_77973_b()).canSwingOffHand(player, stack)) {
				event.setCanceled(true);
				return;
			}
		} else if (event.action == PlayerInteractEvent.Action.LEFT_CLICK_BLOCK) {
			if (SHHelper.hasLeftClickKey(player, HeroTracker.get(player))) {
				event.setCanceled(true);
				return;
			}
		}
		// Every remaining action goes to its InteractionType, and the event is cancelled when that
		// handler returns true.
		if (InteractionType.get(event.action).interact(player, event.x, event.y, event.z, event.face, true)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		EntityPlayer player = event.player;

		if (event.phase == TickEvent.Phase.END && player.field_70170_p.field_72995_K && player == mc.field_71439_g) {
			HeroIteration iter = HeroTracker.iter(player);
			ItemStack stack = player.func_70694_bm();

			// With new weapon controls, the player aims unless func_70051_ag is true with
			// AIM_SPRINT_STATE at zero; otherwise the AIM key decides. Heroes without canAim get
			// AIMING reset to false every tick.
			if (iter != null && iter.hero.getFuncBoolean(player, "canAim", false)) {
				if (FTHelper.hasNewWeaponControls(player, stack)) {
					Vars.AIMING.set(player, !player.func_70051_ag() || Vars.AIM_SPRINT_STATE.get(player) != 0).sync();
				} else {
					Vars.AIMING.set(player, iter.hero.isKeyPressed(player, "AIM")).sync();
				}
			} else {
				Vars.AIMING.set(player, false).sync();
			}

			// On any change, onSwingEnd is sent for each hand whose stored flag was true. Both
			// flags are re-stored even when the held stack is not a dual item.
			if (prevRightSwingInProgress != player.field_82175_bq || prevLeftSwingInProgress != Vars.IS_SWING_IN_PROGRESS.get(player)) {
				if (IDualItem.test(stack)) {
					IDualItem dualItem = (IDualItem) stack.func_77973_b();

					if (prevRightSwingInProgress)
						dualItem.onSwingEnd(player, stack, true);
					if (prevLeftSwingInProgress)
						dualItem.onSwingEnd(player, stack, false);
				}
				prevRightSwingInProgress = player.field_82175_bq;
				prevLeftSwingInProgress = Vars.IS_SWING_IN_PROGRESS.get(player);
			}
		}
	}

	/**
	 * Both arrays are indexed like SHKeyBinds.KEY_MAPPINGS and are created lazily by whichever
	 * handler runs first.
	 */
	private boolean[] pressed;
	private int[] timePressed;

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			if (mc.field_71462_r == null) {
				if (timePressed == null) {
					timePressed = new int[SHKeyBinds.KEY_MAPPINGS.length];
				}

				if (pressed == null) {
					pressed = new boolean[SHKeyBinds.KEY_MAPPINGS.length];
				}

				// Counting happens only while mc.field_71462_r is null. A binding held for 25
				// ticks fires KEY_HOLD at tick 10, then KEY_RELEASE with 25 and its index when it
				// is let go.
				for (int i = 0; i < SHKeyBinds.KEY_MAPPINGS.length; ++i) {
					if (!SHKeyBinds.KEY_MAPPINGS[i].func_151470_d()) {
						if (timePressed[i] > 0) {
							InteractionType.KEY_RELEASE.interact(mc.field_71439_g, timePressed[i], i, false);
						}

						timePressed[i] = 0;
						pressed[i] = false;
					} else {
						++timePressed[i];

						if (timePressed[i] == 10) {
							InteractionType.KEY_HOLD.interact(mc.field_71439_g, false);
						}
					}
				}
			}
			if (mc.field_71439_g != null) {
				currentHero = HeroTracker.get(mc.field_71439_g);
				blockKeyPresses = currentHero != null && StatusEffect.has(mc.field_71439_g, StatEffect.TUTRIDIUM_POISON);

				// The slot and flight variables are refreshed only inside a world and while
				// func_147113_T is false.
				if (mc.field_71441_e != null && !mc.func_147113_T()) {
					Vars.EQUIPPED_TACHYON_DEVICE_SLOT.set(mc.field_71439_g, SpeedsterHelper.locateEquippedTachyonDevice(mc.field_71439_g)).sync();
					Vars.EQUIPPED_QUIVER_SLOT.set(mc.field_71439_g, InventoryQuiver.FACTORY.locate(mc.field_71439_g)).sync();

					if (Modifier.PROPELLED_FLIGHT.test(mc.field_71439_g)) {
						// The value is 0 when field_70122_E or field_75100_b is set; otherwise it
						// is -1 for a negative field_70701_bs and 1 otherwise.
						Vars.FLIGHT_ANIMATION.set(mc.field_71439_g, (byte) (!mc.field_71439_g.field_70122_E && !mc.field_71439_g.field_71075_bZ.field_75100_b ? mc.field_71439_g.field_70701_bs < 0.0F ? -1 : 1 : 0)).sync();
					}
				}
			} else {
				blockKeyPresses = false;
				currentHero = null;
			}
			systemTime = Minecraft.func_71386_F();
		} else {
			// The start phase handles the off-hand swing and the extended-reach attack on rising
			// edges of the two bindings.
			if (mc.field_71439_g == null || mc.field_71441_e == null || mc.func_147113_T()) {
				return;
			}
			ItemStack stack = mc.field_71439_g.func_70694_bm();

			if (stack != null && stack.func_77973_b() instanceof IDualItem && ((IDualItem) stack.func_77973_b()).isDual(stack) && ((IDualItem) stack.func_77973_b()).canSwingOffHand(mc.field_71439_g, stack)) {
				if (!mc.field_71474_y.field_74313_G.func_151470_d()) {
					rightClickPressed = false;
				} else if (!rightClickPressed) {
					// Hanging entities are skipped, but the latch below is still set, so the swing
					// does not retry until the binding is released.
					if (mc.field_71476_x == null || !(mc.field_71476_x.field_72308_g instanceof EntityHanging)) {
						SHHelper.swingOffhandItem(mc.field_71439_g);
						SHNetworkManager.wrapper.sendToServer(new MessageSwingOffhand(mc.field_71439_g));

						if (mc.field_71476_x != null) {
							switch (mc.field_71476_x.field_72313_a) {
								case ENTITY:
									mc.field_71442_b.func_78764_a(mc.field_71439_g, mc.field_71476_x.field_72308_g);
									break;
								default:
									break;
							}
						}
					}

					rightClickPressed = true;
				}
			}
			if (!mc.field_71474_y.field_74312_F.func_151470_d()) {
				leftClickPressed = false;
			} else if (!leftClickPressed) {
				float range = mc.field_71442_b.func_78757_d();
				float reach = SHHelper.getReachDistance(mc.field_71439_g, range);

				// Only entities beyond normal range are attacked here. With range 3 and reach 5, a
				// living entity at distance 4 is hit, while one at 2.5 is left to normal handling.
				// The field_70172_ad check skips targets where it equals field_70771_an.
				if (reach - range > 0) {
					MovingObjectPosition m = FiskHeroes.proxy.getMouseOver(ClientRenderHandler.renderTick, reach);

					if (m != null && m.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY) {
						Entity entity = m.field_72308_g;

						if (entity instanceof EntityLivingBase && entity != mc.field_71439_g && mc.field_71439_g.func_70032_d(entity) > range && entity.field_70172_ad != ((EntityLivingBase) entity).field_70771_an) {
							mc.field_71442_b.func_78764_a(mc.field_71439_g, entity);
						}
					}
				}
				// The latch is set whether or not anything was hit.
				leftClickPressed = true;
			}
		}
	}
}
