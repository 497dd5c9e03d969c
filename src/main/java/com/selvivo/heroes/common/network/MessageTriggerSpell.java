/*
 * Carries a request to fire one of a player's spells, named by the player's entity id and the
 * spell's id in that player's spell set, and runs it on whichever side receives it. On the server
 * the spell must be off cooldown; its effect is applied, the cooldown starts and trigger is
 * called. On the client the cooldown test is skipped, and effects apply only when shouldSync
 * allows.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.spell.Spell;
import com.selvivo.heroes.common.spell.SpellSet;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class MessageTriggerSpell extends AbstractMessage<MessageTriggerSpell>
{
	private int id;
	private int entryId;

	public MessageTriggerSpell()
	{
	}

	public MessageTriggerSpell(EntityPlayer player, Spell spell)
	{
		id = player.func_145782_y();
		entryId = spell.id();
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();
		// The spell id travels as one signed byte, so it round-trips only for values from -128 to
		// 127.
		entryId = buf.readByte();
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);
		buf.writeByte(entryId);
	}

	@Override
	public void receive()
	{
		EntityPlayer caster = getSender(id);

		if (caster != null)
		{
			Hero hero = HeroTracker.get(caster);
			Spell spell = SpellSet.get(caster, hero).get(entryId);

			if (spell != null && (context.side.isClient() || spell.cooldown == 0) && spell.canTrigger(caster))
			{
				if (context.side.isServer() || spell.shouldSync(caster))
				{
					spell.onTrigger(caster);

					if (spell.spellType.canDuplicatesUse)
					{
						// Iterates a copy of the world's entity list so onTrigger may add or
						// remove entities without disturbing the loop.
						for (Object obj : new ArrayList<>(caster.field_70170_p.field_72996_f))
						{
							if (obj instanceof EntitySpellDuplicate)
							{
								EntitySpellDuplicate entity = (EntitySpellDuplicate) obj;

								if (entity.isOwner(caster) && spell.canTrigger(entity))
								{
									spell.onTrigger(entity);
								}
							}
						}
					}
				}

				spell.triggerCooldown();

				if (context.side.isServer())
				{
					spell.trigger(caster);
				}
			}
		}
	}
}
