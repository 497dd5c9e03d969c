// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;

/**
 * A* over the block grid: a point is where the entity's feet can stand (room for its width and
 * height, ground or water below); steps go to the four sides, one block up or up to three down.
 * When the target cannot be reached the path ends at the point found nearest to it.
 */
public class PathFinder
{
    private final IBlockAccess field_75868_a;
    private final boolean field_75864_f;

    /**
     * Only a water flag is taken here, unlike Minecraft's constructor, which also takes flags for
     * wooden doors, blocked movement and drowning. Every door, open or closed, counts as solid
     * here, since only its material is tested.
     */
    public PathFinder(IBlockAccess world, boolean pathInWater)
    {
        field_75868_a = world;
        field_75864_f = pathInWater;
    }

    public PathEntity func_75856_a(Entity entity, Entity target, float range)
    {
        return func_75859_a(entity, target.field_70165_t, target.field_70121_D.field_72338_b, target.field_70161_v, range);
    }

    public PathEntity func_75859_a(Entity entity, double x, double y, double z, float range)
    {
        int size = MathHelper.func_76141_d(entity.field_70130_N + 1.0F);
        int height = MathHelper.func_76141_d(entity.field_70131_O + 1.0F);
        PathPoint start = new PathPoint(MathHelper.func_76128_c(entity.field_70121_D.field_72340_a), MathHelper.func_76128_c(entity.field_70121_D.field_72338_b + 0.5D), MathHelper.func_76128_c(entity.field_70121_D.field_72339_c));
        PathPoint end = new PathPoint(MathHelper.func_76128_c(x - (double) (entity.field_70130_N / 2.0F)), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z - (double) (entity.field_70130_N / 2.0F)));
        Map<PathPoint, PathPoint> cameFrom = new HashMap<>();
        Map<PathPoint, Double> cost = new HashMap<>();
        PriorityQueue<Object[]> open = new PriorityQueue<>((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
        cost.put(start, 0.0D);
        open.add(new Object[] {start, distance(start, end)});
        PathPoint nearest = start;
        double nearestDistance = distance(start, end);
        int steps = 0;

        // At most 2000 points are taken from the queue, a cap Minecraft's finder does not have. If
        // the target has not been reached by then, the path leads to the nearest point found so
        // far.
        while (!open.isEmpty() && steps++ < 2000)
        {
            PathPoint point = (PathPoint) open.poll()[0];

            if (point.equals(end))
            {
                nearest = point;
                break;
            }

            double toEnd = distance(point, end);

            if (toEnd < nearestDistance)
            {
                nearest = point;
                nearestDistance = toEnd;
            }

            for (PathPoint next : neighbours(point, size, height))
            {
                if (distance(start, next) > (double) range)
                {
                    continue;
                }

                double nextCost = cost.get(point) + distance(point, next);
                Double known = cost.get(next);

                if (known == null || nextCost < known)
                {
                    cost.put(next, nextCost);
                    cameFrom.put(next, point);
                    open.add(new Object[] {next, nextCost + distance(next, end)});
                }
            }
        }

        if (nearest.equals(start))
        {
            return null;
        }

        List<PathPoint> points = new ArrayList<>();

        for (PathPoint point = nearest; point != null; point = cameFrom.get(point))
        {
            points.add(point);
        }

        Collections.reverse(points);
        return new PathEntity(points.toArray(new PathPoint[0]));
    }

    private List<PathPoint> neighbours(PathPoint point, int size, int height)
    {
        List<PathPoint> list = new ArrayList<>();
        int[][] sides = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

        for (int[] side : sides)
        {
            int x = point.field_75839_a + side[0];
            int z = point.field_75838_c + side[1];
            int y = point.field_75837_b;

            if (!isClear(x, y, z, size, height))
            {
                if (isClear(point.field_75839_a, y + 1, point.field_75838_c, size, height) && isClear(x, y + 1, z, size, height) && isStandable(x, y + 1, z, size))
                {
                    list.add(new PathPoint(x, y + 1, z));
                }

                continue;
            }

            for (int drop = 0; drop <= 3; ++drop)
            {
                if (!isClear(x, y - drop, z, size, height))
                {
                    break;
                }

                if (isStandable(x, y - drop, z, size))
                {
                    list.add(new PathPoint(x, y - drop, z));
                    break;
                }
            }
        }

        return list;
    }

    private boolean isClear(int x, int y, int z, int size, int height)
    {
        for (int dx = 0; dx < size; ++dx)
        {
            for (int dy = 0; dy < height; ++dy)
            {
                for (int dz = 0; dz < size; ++dz)
                {
                    Material material = field_75868_a.func_147439_a(x + dx, y + dy, z + dz).func_149688_o();

                    if (material == Material.field_151587_i || material.func_76230_c() || material == Material.field_151586_h && !field_75864_f)
                    {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private boolean isStandable(int x, int y, int z, int size)
    {
        for (int dx = 0; dx < size; ++dx)
        {
            for (int dz = 0; dz < size; ++dz)
            {
                Material below = field_75868_a.func_147439_a(x + dx, y - 1, z + dz).func_149688_o();
                Material at = field_75868_a.func_147439_a(x + dx, y, z + dz).func_149688_o();

                // A fence counts as ground here because only blocksMovement is tested, so a path
                // can step up onto one. Minecraft's finder keeps mobs off fences.
                if (below.func_76230_c() || at == Material.field_151586_h)
                {
                    return true;
                }
            }
        }

        return false;
    }

    private static double distance(PathPoint a, PathPoint b)
    {
        double dx = (double) (b.field_75839_a - a.field_75839_a);
        double dy = (double) (b.field_75837_b - a.field_75837_b);
        double dz = (double) (b.field_75838_c - a.field_75838_c);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
