// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An entity's AI tasks by priority (lower first): every third tick the tasks that may start are
 * started, the others each tick go on while they want to; tasks with shared mutex bits exclude
 * each other, a higher-priority task interrupts a lower one that allows it.
 */
public class EntityAITasks
{
    /**
     * No constructor is declared, so this stub is built with no arguments and does no profiling.
     * Minecraft's class takes a Profiler in its constructor and wraps task start and task update
     * in profiler sections.
     */
    public List<EntityAITasks.EntityAITaskEntry> field_75782_a = new ArrayList<>();
    private List<EntityAITasks.EntityAITaskEntry> field_75780_b = new ArrayList<>();
    private int field_75778_d;
    private int field_75779_e = 3;

    /**
     * Minecraft's class also has a method that removes a task, resetting it first if it is
     * running. This stub has no such method, so a task added here is never taken out.
     */
    public void func_75776_a(int priority, EntityAIBase task)
    {
        field_75782_a.add(new EntityAITasks.EntityAITaskEntry(priority, task));
    }

    public void func_75774_a()
    {
        List<EntityAITasks.EntityAITaskEntry> starting = new ArrayList<>();

        if (field_75778_d++ % field_75779_e == 0)
        {
            for (EntityAITasks.EntityAITaskEntry entry : field_75782_a)
            {
                boolean running = field_75780_b.contains(entry);

                if (running)
                {
                    if (func_75775_b(entry) && func_75773_a(entry))
                    {
                        continue;
                    }

                    entry.field_75733_a.func_75251_c();
                    field_75780_b.remove(entry);
                }

                if (func_75775_b(entry) && entry.field_75733_a.func_75250_a())
                {
                    starting.add(entry);
                    field_75780_b.add(entry);
                }
            }
        }
        else
        {
            Iterator<EntityAITasks.EntityAITaskEntry> it = field_75780_b.iterator();

            while (it.hasNext())
            {
                EntityAITasks.EntityAITaskEntry entry = it.next();

                if (!entry.field_75733_a.func_75253_b())
                {
                    entry.field_75733_a.func_75251_c();
                    it.remove();
                }
            }
        }

        for (EntityAITasks.EntityAITaskEntry entry : starting)
        {
            entry.field_75733_a.func_75249_e();
        }

        for (EntityAITasks.EntityAITaskEntry entry : field_75780_b)
        {
            entry.field_75733_a.func_75246_d();
        }
    }

    private boolean func_75773_a(EntityAITasks.EntityAITaskEntry entry)
    {
        return entry.field_75733_a.func_75253_b();
    }

    private boolean func_75775_b(EntityAITasks.EntityAITaskEntry entry)
    {
        for (EntityAITasks.EntityAITaskEntry other : field_75782_a)
        {
            if (other != entry)
            {
                if (entry.field_75731_b >= other.field_75731_b)
                {
                    if (field_75780_b.contains(other) && (entry.field_75733_a.func_75247_h() & other.field_75733_a.func_75247_h()) != 0)
                    {
                        return false;
                    }
                }
                else if (field_75780_b.contains(other) && !other.field_75733_a.func_75252_g())
                {
                    return false;
                }
            }
        }

        return true;
    }

    public class EntityAITaskEntry
    {
        public EntityAIBase field_75733_a;
        public int field_75731_b;

        public EntityAITaskEntry(int priority, EntityAIBase task)
        {
            field_75731_b = priority;
            field_75733_a = task;
        }
    }
}
