/*
 * Manages the world-scoreboard objectives that track each player's kills and deaths, each stored
 * under the key "fisktag_" plus the constant name. create registers an objective once. The score
 * accessors look the objective up again on every call and then read or write the value for a named
 * holder, so create should run for a world before any scores are touched there.
 */
package com.selvivo.fisktag.common.game.setup;

import java.util.Collection;

import net.minecraft.entity.Entity;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.world.World;

public enum FTScoreObjective
{
    KILLS("Kills", IScoreObjectiveCriteria.field_96639_d),
    DEATHS("Deaths", IScoreObjectiveCriteria.field_96642_c);
    
    /**
     * The key is built from name(), so KILLS uses "fisktag_KILLS", and renaming a constant changes
     * the stored key.
     */
    public final String key = "fisktag_" + name();
    private final String displayName;
    private final IScoreObjectiveCriteria criteria;
    
    FTScoreObjective(String displayName, IScoreObjectiveCriteria criteria)
    {
        this.displayName = displayName;
        this.criteria = criteria;
    }
    
    FTScoreObjective(String displayName)
    {
        this(displayName, IScoreObjectiveCriteria.field_96641_b);
    }
    
    public ScoreObjective get(World world)
    {
        return world.func_96441_U().func_96518_b(key);
    }
    
    public void create(World world)
    {
        // This guard makes create idempotent: a second call keeps the first objective and all its
        // scores.
        if (get(world) == null)
        {
            ScoreObjective objective = world.func_96441_U().func_96535_a(key, criteria);
            objective.func_96681_a(displayName);
        }
    }
    
    /**
     * Returns false when there was no objective to remove.
     */
    public boolean remove(World world)
    {
        ScoreObjective objective = get(world);
        
        if (objective != null)
        {
            world.func_96441_U().func_96519_k(objective);
            return true;
        }
        
        return false;
    }
    
    public void setDisplay(World world, int slot)
    {
        world.func_96441_U().func_96530_a(slot, get(world));
    }
    
    public Score getScore(World world, String name)
    {
        return world.func_96441_U().func_96529_a(name, get(world));
    }
    
    public Score getScore(Entity entity)
    {
        // Entity scores are keyed by the entity's command-sender name, the same name that team
        // membership uses.
        return getScore(entity.field_70170_p, entity.func_70005_c_());
    }
    
    public int points(World world, String name)
    {
        return getScore(world, name).func_96652_c();
    }
    
    public int points(Entity entity)
    {
        return getScore(entity).func_96652_c();
    }
    
    public void set(World world, String name, int points)
    {
        getScore(world, name).func_96647_c(points);
    }
    
    public void set(Entity entity, int points)
    {
        getScore(entity).func_96647_c(points);
    }
    
    /**
     * A reset writes zero rather than deleting the entry, so the holder still appears in
     * getScores.
     */
    public void reset(World world, String name)
    {
        set(world, name, 0);
    }
    
    public void reset(Entity entity)
    {
        set(entity, 0);
    }
    
    public Collection<Score> getScores(World world)
    {
        return world.func_96441_U().func_96534_i(get(world));
    }
}
