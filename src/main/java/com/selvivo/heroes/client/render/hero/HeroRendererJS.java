/*
 * Adapts a script-defined hero renderer, the js object, to the HeroRenderer hooks. Textures,
 * lights, part visibility and the hat fix are read from fields and functions of js, while
 * preRender calls the script's "render" function and the post-render hooks draw effect renderers
 * stored in HeroEffectPipeline. collectAnimations gathers animations into the shared static
 * ANIMATIONS executor, and applyAngles, applyRotations or applyFirstPerson then run it. When a
 * script call fails, the exception is stored in caughtException, script rendering stops, and
 * preRender posts the message whenever onClientTick has brought warnTimer to exactly 20.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.animation.AnimationEntry;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.client.model.IAnimatedItem;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.js.hero.AnimationEventHolder;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.effect.js.EffectAccess;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectPipeline;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectRenderer;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.common.PrioritizedExecutor;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.script.ScriptException;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

public class HeroRendererJS extends HeroRenderer
{
	/**
	 * Shared by every instance. collectAnimations clears it before refilling, so one
	 * collect-then-run sequence must finish before another renderer starts its own.
	 */
	public static final PrioritizedExecutor ANIMATIONS = new PrioritizedExecutor();

	private final JSHeroRenderer js;
	/**
	 * Once set, preRender stops calling the script and both post-render hooks skip effects.
	 * Nothing in this class sets it back to null.
	 */
	private Exception caughtException;
	/**
	 * Advanced only by onClientTick, and only while caughtException is set. It is reset after it
	 * passes 20, so it stays within byte range.
	 */
	private byte warnTimer;

	public HeroRendererJS(String domain, JSHeroRenderer js)
	{
		super(domain);
		this.js = js;
	}

	public HeroRendererJS(String domain, JSHeroRenderer js, ModelBipedMultiLayer modelBiped)
	{
		super(domain, modelBiped);
		this.js = js;
	}

	@Override
	public void loadTextures(IResourceManager manager) throws IOException
	{
		js.load(manager, mc);
	}

	@Override
	public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
	{
		return js.getResources().getResource(entity, stack, key);
	}

	@Override
	public ResourceLocation getTexture(ItemStack stack, Entity entity, int slot)
	{
		ResourceLocation resource;

		if (js.texture != null)
		{
			// The script function receives the wrapped entity and the slot's enum name, for
			// example SlotType.values()[0].name() for slot 0. The resolved location is also cached
			// in defaultTex[slot][0]. When js.texture is null, null is returned and the cache is
			// left unchanged.
			defaultTex[slot][0] = resource = js.getResources().getResource(entity, stack, js.texture.apply(JSEntity.wrap(entity), SlotType.values()[slot].name()));
		}
		else
		{
			resource = null;
		}
		return resource;
	}

	@Override
	public ResourceLocation getLightsTexture(Entity entity, int slot)
	{
		ResourceLocation resource;

		if (js.lights != null)
		{
			// Works like getTexture, but passes the slot index instead of the stack to getResource
			// and caches the result in column 1.
			defaultTex[slot][1] = resource = js.getResources().getResource(entity, slot, js.lights.apply(JSEntity.wrap(entity), SlotType.values()[slot].name()));
		}
		else
		{
			resource = null;
		}
		return resource;
	}

	@Override
	public String[] getItemIcons()
	{
		return js.itemIcons;
	}

	@Override
	public void setupRenderLayers(ModelBiped model, int slot)
	{
		for (BodyPart part : BodyPart.values())
		{
			// Copies the showModel answer for this slot into each part's field_78806_j.
			// postRenderBody calls this to restore the values after forcing them to true.
			part.getPart(model).field_78806_j = showModel(part, slot);
		}
	}

	@Override
	public boolean showModel(BodyPart part, int slot)
	{
		// Indexed first by the part's ordinal, then by the armor slot.
		return js.showModel[part.ordinal()][slot];
	}

	@Override
	public boolean fixHatLayer(EntityPlayer player, int slot)
	{
		return js.fixHatLayer[slot];
	}

	@Override
	public void preRender(Entity entity, boolean hand)
	{
		if (caughtException != null)
		{
			// The message is sent only when the counter equals exactly 20. A frame that misses
			// that value waits for the next cycle, because onClientTick resets the counter after
			// 20.
			if (warnTimer == 20)
			{
				IChatComponent text1 = new ChatComponentText("Exception caught while executing Hero Renderer:");
				IChatComponent text2 = new ChatComponentText(caughtException.getLocalizedMessage());

				// Both lines get the red formatting before they are passed to func_146105_b.
				text1.func_150256_b().func_150238_a(EnumChatFormatting.RED);
				text2.func_150256_b().func_150238_a(EnumChatFormatting.RED);

				mc.field_71439_g.func_146105_b(text1);
				mc.field_71439_g.func_146105_b(text2);
				caughtException.printStackTrace();
				warnTimer = 0;
			}
		}
		else
		{
			try
			{
				// The slot name given to the script comes from model.armorSlot, not from a
				// parameter.
				SlotType slot = SlotType.values()[model.armorSlot];

				// Every effect is handed to EffectAccess.contextualize with this renderer on each
				// call, before the script's render function runs.
				js.effects.forEach(t -> EffectAccess.contextualize(t, this));
				// The script receives the wrapped entity, the slot name and the hand flag. Only a
				// missing function or a ScriptException is caught here; any other exception
				// propagates.
				js.getScript().invoke("render", JSEntity.wrap(entity), slot.name(), hand);
			}
			catch (NoSuchMethodException | ScriptException e)
			{
				caughtException = e;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void postRenderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ticks, float rotationYaw, float rotationPitch, float scale)
	{
		if (caughtException == null && !HeroEffectPipeline.isEmpty())
		{
			try
			{
				HeroEffectPipeline.State state = HeroEffectPipeline.get();
				SlotType slot = SlotType.values()[model.armorSlot];

				model.renderer = this;
				// Each effect committed for this armor slot is given a callback that renders the
				// model body with the same arguments.
				state.get(model.armorSlot).forEach(t -> t.render(this, model, entity, pass, limbSwing, limbSwingAmount, ticks, rotationYaw, rotationPitch, scale, false, slot, () -> model.renderBody(entity, pass, limbSwing, limbSwingAmount, ticks, rotationYaw, rotationPitch, scale)));

				// The "last" effects run only on the slot recorded as state.lastSlot. The six
				// parts are forced to true first, and on pass 0 setupRenderLayers then restores
				// the per-slot values from showModel.
				if (model.armorSlot == state.lastSlot && state.getLast() != null)
				{
					model.field_78116_c.field_78806_j = true;
					model.field_78115_e.field_78806_j = true;
					model.field_78112_f.field_78806_j = true;
					model.field_78113_g.field_78806_j = true;
					model.field_78123_h.field_78806_j = true;
					model.field_78124_i.field_78806_j = true;

					state.getLast().forEach(t -> t.render(this, model, entity, pass, limbSwing, limbSwingAmount, ticks, rotationYaw, rotationPitch, scale, false, slot, () -> model.renderBody(entity, pass, limbSwing, limbSwingAmount, ticks, rotationYaw, rotationPitch, scale)));

					if (pass == 0)
					{
						setupRenderLayers(model, model.armorSlot);
					}
				}
			}
			catch (Exception e)
			{
				// Unlike preRender, this catches any exception thrown by an effect and disables
				// further effect rendering.
				caughtException = e;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass, List<Runnable>[] renderQueue)
	{
		if (caughtException == null && !HeroEffectPipeline.isEmpty())
		{
			try
			{
				HeroEffectPipeline.State state = HeroEffectPipeline.get();
				// renderQueue may be null, in which case a null queue is passed on to
				// queueOrRender.
				List<Runnable> queue = renderQueue != null ? renderQueue[pass] : null;
				SlotType slotType = SlotType.values()[slot];

				model.renderer = this;
				// Effects are looked up by the slot parameter, while the check below compares
				// model.armorSlot with lastSlot.
				queueOrRenderArm(state, slotType, player, pass, queue, t -> t.get(slot));

				if (model.armorSlot == state.lastSlot && state.getLast() != null)
				{
					// Only field_78112_f is forced to true here. On pass 0 it is restored from
					// showModel for RIGHT_ARM.
					model.field_78112_f.field_78806_j = true;

					queueOrRenderArm(state, slotType, player, pass, queue, HeroEffectPipeline.State::getLast);

					if (pass == 0)
					{
						model.field_78112_f.field_78806_j = showModel(BodyPart.RIGHT_ARM, slot);
					}
				}
			}
			catch (Exception e)
			{
				caughtException = e;
				e.printStackTrace();
			}
		}
	}

	private void queueOrRenderArm(HeroEffectPipeline.State state, SlotType slotType, EntityPlayer player, int pass, List<Runnable> queue, Function<HeroEffectPipeline.State, List<HeroEffectRenderer>> func)
	{
		// Arm effects get zero angles and motion, a fixed scale of 0.0625F and the true flag.
		// Their callback renders only the arm.
		state.queueOrRender(func.apply(state), queue, t -> t.render(this, model, player, pass, 0, 0, 0, 0, 0, 0.0625F, true, slotType, () -> model.renderArm(player, pass, 0.0625F)));
	}

	@Override
	public void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
	{
		// The counter advances only in the START phase, and only for a negative slot or the hero's
		// core piece, so calls for other armor pieces do not advance it. Starting from 0 it
		// reaches 21 and is reset to 0.
		if (phase == TickEvent.Phase.START && (slot < 0 || slot == iter.hero.getCorePieceOfSet()))
		{
			if (caughtException != null && ++warnTimer > 20)
			{
				warnTimer = 0;
			}
		}
		// Properties and tickables are ticked on every call, whatever the phase, the slot or the
		// exception state.
		js.properties.forEach(t -> PropAccess.onClientTick(t, entity, iter, slot, phase));
		js.getTickables().forEach(t -> HolderAccess.tick(t, entity, iter, slot, phase));
	}

	public void commitEffect(HeroEffectRenderer effect, boolean last)
	{
		if (!HeroEffectPipeline.isEmpty())
		{
			// With an empty pipeline the effect is silently dropped.
			HeroEffectPipeline.get().commit(effect, model.armorSlot, last);
		}
	}

	@Override
	public boolean hasEffect(Class type)
	{
		// True when any effect is an instance of type, subclasses included.
		return js.effects.stream().anyMatch(type::isInstance);
	}

	@SuppressWarnings("unchecked")
	public <T extends HeroEffectJS> T getEffect(Class<T> type)
	{
		// Returns the first matching effect in list order, or null when none matches.
		return (T) js.effects.stream().filter(type::isInstance).findFirst().orElse(null);
	}

	@Override
	public <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> p)
	{
		Stream<T> s = js.properties.stream().filter(type::isInstance).map(type::cast);
		// A null predicate means no extra filtering.
		return p != null ? s.filter(p) : s;
	}

	@Override
	public BodyAnimation[] getAnimations(Entity entity, String key)
	{
		AnimationEventHolder event = js.animationEvents.get(key);
		// Returns null for an unknown key. Null holders and holders that are inactive for this
		// entity are skipped.
		return event != null ? HolderAccess.getAnimations(event).stream().filter(t -> t != null && HolderAccess.isActive(t, entity)).map(HolderAccess::get).toArray(BodyAnimation[]::new) : null;
	}

	@Override
	public Collection<AnimationHolder> getCustomAnimations()
	{
		return js.customAnimations.values();
	}

	@Override
	public Float getDefaultAnimationPriority(DefaultAnimation anim)
	{
		return js.defaultAnimPriorities.get(anim);
	}

	public void collectAnimations(Entity entity, AnimationState state, BiConsumer<BodyAnimation, float[]> custom, BiConsumer<AnimationEntry, Float> event)
	{
		// Clearing first discards tasks left from any earlier collection, including tasks that
		// were never run.
		ANIMATIONS.clear();

		for (AnimationHolder anim : getCustomAnimations())
		{
			BodyAnimation bodyAnim;

			if (HolderAccess.isActive(anim, entity) && (bodyAnim = HolderAccess.get(anim)) != null)
			{
				float[] data = HolderAccess.getData(anim, entity);

				// A custom animation is queued once, and only if some data value is non-zero. For
				// example, {0, 0.5} is queued at index 1 and the loop breaks, while {0, 0} is
				// never queued.
				for (int i = 0; i < data.length; ++i)
				{
					if (data[i] != 0)
					{
						ANIMATIONS.add(anim.priority, () -> custom.accept(bodyAnim, data));
						break;
					}
				}
			}
		}

		for (AnimationEntry entry : state)
		{
			// getTimer is called inside the lambda, so it is read when ANIMATIONS runs rather than
			// when the entry is queued.
			ANIMATIONS.add(entry.priority, () -> event.accept(entry, entry.getTimer(entity)));
		}
	}

	@Override
	public void applyAngles(EntityLivingBase entity, Vec3 motion, Vec3 look, boolean pre, ModelBiped model, AnimationState state, ItemStack heldItem, float aiming, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
	{
		// Angles are applied only on the post call. On the pre call nothing is collected or run.
		if (!pre)
		{
			collectAnimations(entity, state, (anim, data) -> anim.apply(model, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch, motion, look, data), (entry, data) ->
			{
				applyAnimation(entity, entry, model, data, motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
			});

			// SWING and AIMING join the queue only when the script assigned them a priority.
			// Otherwise the default animation is skipped entirely.
			applyOptionalDefaultAnim(DefaultAnimation.SWING, () -> ModelHelper.applySwingAnimations(model, entity));
			applyOptionalDefaultAnim(DefaultAnimation.AIMING, () -> ModelHelper.applyAimedBowAnimation(model, ticks));

			// A held IAnimatedItem is queued under the priority of its own animation type,
			// following the same optional rule.
			if (heldItem != null && heldItem.func_77973_b() instanceof IAnimatedItem)
			{
				IAnimatedItem animatedItem = (IAnimatedItem) heldItem.func_77973_b();
				applyOptionalDefaultAnim(animatedItem.getAnimationType(heldItem), () -> animatedItem.applyItemAnimations(model, entity, heldItem, motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch, aiming));
			}

			// All collected tasks run here, after the custom, event and default animations have
			// been added.
			ANIMATIONS.run();
		}
	}

	private void applyOptionalDefaultAnim(DefaultAnimation anim, Runnable runnable)
	{
		Float f = getDefaultAnimationPriority(anim);

		if (f != null)
		{
			ANIMATIONS.add(f, runnable);
		}
	}

	@Override
	public void applyRotations(EntityLivingBase entity, Vec3 motion, Vec3 look, GLProxy gl, AnimationState state, float scale, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
	{
		collectAnimations(entity, state, (anim, data) -> anim.apply(motion, look, gl, scale, ticks, renderYawOffset, rotationYaw, rotationPitch, data), (entry, data) ->
		{
			applyAnimation(entity, entry, gl, scale, data, motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
		});
		// Rotations and first-person views add no default animations, only custom and event ones.
		ANIMATIONS.run();
	}

	@Override
	public void applyFirstPerson(EntityPlayer player, Vec3 motion, Vec3 look, AnimationState state, ItemStack stack, float ticks)
	{
		collectAnimations(player, state, (anim, data) -> anim.applyFirstPerson(motion, look, ticks, data), (entry, data) ->
		{
			applyAnimationFP(player, entry, data, motion, look, ticks);
		});
		ANIMATIONS.run();
	}

	@Override
	protected void applyAnimation(Entity entity, AnimationEntry entry, float data, Consumer<BodyAnimation> c)
	{
		// A zero data value applies nothing and leaves entry.currentAnimation unchanged.
		if (data != 0.0F)
		{
			if (entry.currentAnimation != null)
			{
				c.accept(entry.currentAnimation);
			}
			else
			{
				// On the first non-zero call, a random holder from the event is chosen and its
				// animation is cached in the entry. Later calls reuse that cached animation. If no
				// event or holder is found, nothing is applied and the choice is retried on the
				// next call.
				AnimationEventHolder event = js.animationEvents.get(entry.anim.key);

				if (event != null)
				{
					AnimationHolder anim = HolderAccess.getRandom(event, entity);

					if (anim != null)
					{
						entry.currentAnimation = HolderAccess.get(anim);
						// The holder's priority overwrites the entry's priority, which
						// collectAnimations reads the next time it queues this entry.
						entry.priority = anim.priority;
						c.accept(entry.currentAnimation);
					}
				}
			}
		}
	}
}
