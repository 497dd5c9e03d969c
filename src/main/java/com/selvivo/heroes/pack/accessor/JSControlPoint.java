/*
 * Exposes a game control point to scripts: its index, whether it exists, who is inside it, and the
 * capture state read from its current state object. wrap turns a missing point into the shared
 * EMPTY instance. EMPTY overrides every query with a neutral answer, so the base methods can
 * dereference point without checks. Capture progress is rescaled to the -1 to 1 range, while
 * balance is passed through raw.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import net.minecraft.entity.Entity;

@Accessor
public class JSControlPoint {
	
	/**
	 * Stands in for an absent point: its index is -1, it does not exist, and it is neutral and
	 * empty.
	 */
	public static final JSControlPoint EMPTY = new Empty();
	
	private final ControlPoint point;
	
	private JSControlPoint(ControlPoint point) {
		this.point = point;
	}
	
	public static JSControlPoint wrap(ControlPoint point) {
		return point != null ? new JSControlPoint(point) : EMPTY;
	}
	
	@Accessor.ParamNames({ "point" })
	@Accessor.Desc({ "Checks if this control point is the same as the specified control point." })
	public boolean matches(JSControlPoint t) {
		// Points are compared by index only. Comparing against EMPTY gives false here because
		// EMPTY's point is null.
		return t.point != null && this.point.index == t.point.index;
	}
	
	@Accessor.Desc({ "Checks if this control point is actually a real control point that exists in the world." })
	public boolean exists() {
		return point.isValid();
	}
	
	@Accessor.Desc({ "Gets the index of this control point, or -1 if it does not exist." })
	public int index() {
		return this.point.index;
	}
	
	@Accessor.Desc({ "Checks if this control point is empty; i.e. it has no players inside it." })
	public boolean isEmpty() {
		return point.isEmpty();
	}
	
	@Accessor.ParamNames({ "entity" })
	@Accessor.Desc({ "Checks if this control point has the specified entity inside it." })
	public boolean contains(JSEntity entity) {
		// If the entity lookup returns null, the answer is false and null is never passed to the
		// point.
		Entity e = AccessorType.getEntity(entity);
		return e != null && point.contains(e);
	}
	
	@Accessor.Desc({ "Gets the range (or radius) of this control point." })
	public float getRange() {
		return point.info.getRange();
	}
	
	@Accessor.Desc({ "Gets the capture progress of this control point, where 0.0 is neutral, -1.0 is fully blue, and 1.0 is fully red." })
	public float getProgress() {
		// The raw state progress is divided by 200, so a raw value of 100 yields 0.5 and a raw
		// value of -200 yields -1.0.
		return point.getState().getProgress() / 200.0F;
	}
	
	@Accessor.Desc({ "Gets the net collective power of the players within this control point, i.e. the difference in players present of each team. A negative balance skews in the favor of blue team, while a positive balance skews in the favor of red team. If the balance is 0, either both teams have an equal number of players present, or no players are present at all." })
	public int getBalance() {
		return point.getState().getBalance();
	}
	
	@Accessor.Desc({ "Checks if this control point is currently captured by neither team." })
	public boolean isNeutral() {
		// A null capture team means neutral. isRed and isBlue compare against the team constants
		// by identity.
		return point.getState().getCaptureTeam() == null;
	}
	
	@Accessor.Desc({ "Checks if this control point is currently captured by the red team." })
	public boolean isRed() {
		return point.getState().getCaptureTeam() == FTScoreTeam.RED;
	}
	
	@Accessor.Desc({ "Checks if this control point is currently captured by the blue team." })
	public boolean isBlue() {
		return point.getState().getCaptureTeam() == FTScoreTeam.BLUE;
	}
	
	private static class Empty extends JSControlPoint {
		
		public Empty() {
			super(null);
		}
		
		@Override
		public boolean matches(JSControlPoint t) {
			// EMPTY matches only itself, so two missing points count as the same, while EMPTY
			// never matches a real point.
			return t == EMPTY;
		}
		
		@Override
		public int index() {
			return -1;
		}
		
		@Override
		public boolean exists() {
			return false;
		}
		
		@Override
		public boolean isEmpty() {
			return true;
		}
		
		@Override
		public boolean contains(JSEntity entity) {
			return false;
		}
		
		@Override
		public float getRange() {
			return 0;
		}
		
		@Override
		public float getProgress() {
			return 0;
		}
		
		@Override
		public int getBalance() {
			return 0;
		}
		
		@Override
		public boolean isNeutral() {
			return true;
		}
		
		@Override
		public boolean isRed() {
			return false;
		}
		
		@Override
		public boolean isBlue() {
			return false;
		}
	}
}
