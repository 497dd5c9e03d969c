/*
 * Exposes an animal entity to pack scripts, adding love-mode and breeding-item checks on top of
 * the generic entity accessor. wrap returns either a live wrapper or the shared NULL object, and
 * NULL overrides both animal checks to answer false, so scripts never need a null check.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSEntityGeneric;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityAnimal;

@Accessor
public class JSAnimal extends JSEntityGeneric {
	
	/**
	 * Shared fallback for anything that is not an animal; it holds no entity, and it still reports
	 * the ANIMAL type because it does not override type, is or as.
	 */
	public static final JSAnimal NULL = new Null();
	
	private final EntityAnimal entity;
	
	protected JSAnimal(EntityAnimal entity) {
		super(entity);
		this.entity = entity;
	}
	
	public static JSAnimal wrap(Entity entity) {
		// A null argument also fails the instanceof test, so it yields NULL too.
		return entity instanceof EntityAnimal ? new JSAnimal((EntityAnimal) entity) : NULL;
	}
	
	@Override
	public String type() {
		return AccessorType.ANIMAL.name();
	}
	
	@Override
	public boolean is(String type) {
		// Matches ANIMAL itself and otherwise lets the parent types decide, so an animal still
		// matches the broader entity types.
		return AccessorType.ANIMAL.matches(type) || super.is(type);
	}
	
	@Override
	public JSEntity as(String type) {
		return AccessorType.ANIMAL.matches(type) ? this : super.as(type);
	}
	
	@Accessor.Desc({ "Checks if this animal is currently in \"love mode\"." })
	public boolean isInLove() {
		return entity.func_70880_s();
	}
	
	@Accessor.ParamNames({ "item" })
	@Accessor.Desc({ "Checks if the specified item can be used to breed this animal." })
	public boolean isBreedingItem(JSItem item) {
		return entity.func_70877_b(item.stack);
	}
	
	private static class Null extends JSAnimal {
		
		public Null() {
			super(null);
		}
		
		@Override
		public boolean isInLove() {
			return false;
		}
		
		@Override
		public boolean isBreedingItem(JSItem item) {
			return false;
		}
	}
}
