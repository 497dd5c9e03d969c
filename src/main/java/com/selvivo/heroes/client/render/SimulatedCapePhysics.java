/*
 * Runs a mass-spring cloth on a static shared grid and draws it as flat quads with spring lines.
 * tick first builds each vertex's force from gravity, damping and the client player's rotated
 * motion, then adds each spring's Hooke force to both ends. It then divides by mass and integrates
 * velocity, and position too for unpinned vertices. CapeGrid owns the vertices, keyed by packed
 * grid coordinates, along with the quad faces and the springs. Springs take their rest length from
 * vertex positions at construction, so init must place vertices before linking them. renderCape
 * only draws the grid's current state under the part's transform.
 */
package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class SimulatedCapePhysics
{
    public static SimulatedCapePhysics.CapeGrid grid = new SimulatedCapePhysics.CapeGrid();

    public static void tick(Entity entity)
    {
        // While func_146271_m returns true, the grid is rebuilt each tick as 10 by 10 with spacing
        // 1, resetting the simulation.
        if (GuiScreen.func_146271_m())
        {
            grid.init(10, 10, 1.0F);
        }

        float DAMPING = -0.5F;
        // Total mass 1000 is shared across vertices: 64 vertices in the default 8 by 8 grid give
        // 15.625 each, 100 give 10. Gravity is multiplied by mass here and divided by it later, so
        // it stays 0.1 per tick, while spring forces get weaker as mass grows.
        float mass = 1000F / grid.verts.size();

        float gravity = 0.1F;
        double stiffness = 2.99D;

        for (SimulatedCapePhysics.Vert v : grid.verts.values())
        {
            // Velocity is rebuilt each tick from the last step's two positions, and prevPos is
            // then refreshed for the next tick.
            v.vel = v.prevPos.func_72444_a(v.pos);
            Vectors.copyFrom(v.pos, v.prevPos);

            Vec3 F = Vec3.func_72443_a(0, 0, 0);

            // Gravity
            F.field_72448_b = gravity * mass;

            // Damping
            F = Vectors.add(F, Vectors.multiply(v.vel, DAMPING));

            // Wind
            float time = (Minecraft.func_71410_x().field_71439_g.field_70173_aa + ClientRenderHandler.renderTick) / 200;
            float factor = 0.3F;

            // Factor in player movement
            Vec3 motion = SHClientUtils.getMotion(Minecraft.func_71410_x().field_71439_g);
            motion.func_72442_b((float) Math.toRadians(SHRenderHelper.interpolate(Minecraft.func_71410_x().field_71439_g.field_70761_aq, Minecraft.func_71410_x().field_71439_g.field_70760_ar)));
            // The motion is first rotated by the angle interpolated from field_70761_aq and
            // field_70760_ar, then added three times over, with X negated.
            F.field_72450_a -= motion.field_72450_a * 3;
            F.field_72448_b += motion.field_72448_b * 3;
            F.field_72449_c += motion.field_72449_c * 3;

            v.acc = F;
        }

        for (SimulatedCapePhysics.Spring s : grid.springs)
        {
            double springK = stiffness;
            // Force is stiffness times (rest length minus current length), negative when
            // stretched. For example, rest 0.1 and current 0.12 give 2.99 × -0.02 = -0.0598,
            // doubled to -0.1196 when either end is pinned.
            double F = springK * (s.length - s.getDist());

            if (s.a.pinned || s.b.pinned)
            {
                F *= 2;
            }

            // Dividing by the current length makes delta a unit direction. A spring whose ends
            // coincide would divide by zero here.
            Vec3 Fvec = Vectors.multiply(s.delta(), F / s.getDist());
            s.a.acc = Vectors.add(s.a.acc, Fvec);
            s.b.acc = Fvec.func_72444_a(s.b.acc);
        }

        for (SimulatedCapePhysics.Vert v : grid.verts.values())
        {
            // Pinned vertices still gather velocity but never move, so the top corners hold the
            // cloth in place.
            v.acc = Vectors.multiply(v.acc, 1F / mass);

            v.vel = Vectors.add(v.vel, v.acc);

            if (!v.pinned)
            {
                v.pos = Vectors.add(v.pos, v.vel);
            }
        }
    }

    /**
     * Returns the offset from (x, y, z) to the position, normalized and scaled by (distance minus
     * dist) × stiffness. For example, an offset of (3, 4, 0) with dist 2 and stiffness 0.5 gives 5
     * - 2 = 3 × 0.5 = 1.5 along (0.6, 0.8), or (0.9, 1.2, 0); it points the other way when closer
     * than dist.
     */
    public static Vec3 restrictMotion(double posX, double posY, double posZ, double x, double y, double z, double stiffness, double dist)
    {
        double dx = posX - x;
        double dy = posY - y;
        double dz = posZ - z;

        double d = dx * dx + dy * dy + dz * dz;
        Vec3 v = Vec3.func_72443_a(dx, dy, dz).func_72432_b();
        return Vectors.multiply(v, (Math.sqrt(d) - dist) * stiffness);
    }

    public static void renderCape(HeroRendererJS renderer, ModelBipedMultiLayer model, ModelRenderer r, Entity entity, int pass, MultiTexture texture, BodyPart anchor, float unfold, float length, boolean wide)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        final int texWidth = wide ? 16 : 14;

        final float quality = 1;
        final float segments = 200 * quality;
        final float width = texWidth * 0.0625f;
        final float segmentLength = length * 0.0625f / segments;
        final float lengthUnits = length / 32;
        final float widthUnits = texWidth / 64F;

        float scale = Vars.SCALE.interpolate(entity);
        GL11.glPushMatrix();
        {
            // Puts drawing in the given part's frame at 1/16 scale; the following offset, 10° tilt
            // and 0.1 scale place the grid relative to that part.
            r.func_78794_c(0.0625F);

            GL11.glTranslatef(0, -0.02F, 0.1575f);
            GL11.glRotatef(10, 1, 0, 0);
            GL11.glScalef(0.1F, 0.1F, 0.1F);

            // Texturing is off while the untextured faces and lines are drawn, then turned back on
            // before the matrix is popped.
            GL11.glDisable(GL11.GL_TEXTURE_2D);

            tessellator.func_78382_b();

            for (SimulatedCapePhysics.Face f : grid.faces)
            {
                // Each face's hashCode is passed before its four vertex positions.
                tessellator.func_78378_d(f.hashCode());
                for (SimulatedCapePhysics.Vert v : f.verts)
                {
                    tessellator.func_78377_a(v.pos.field_72450_a, v.pos.field_72448_b, v.pos.field_72449_c);
                }
            }

            tessellator.func_78381_a();

            for (SimulatedCapePhysics.Spring s : grid.springs)
            {
                // Each spring is its own two-point line strip, nudged 0.02 along Z so it draws off
                // the face plane.
                tessellator.func_78371_b(GL11.GL_LINE_STRIP);
                tessellator.func_78378_d(s.hashCode());
                tessellator.func_78377_a(s.a.pos.field_72450_a, s.a.pos.field_72448_b, s.a.pos.field_72449_c + 0.02F);
                tessellator.func_78377_a(s.b.pos.field_72450_a, s.b.pos.field_72448_b, s.b.pos.field_72449_c + 0.02F);
                tessellator.func_78381_a();
            }

            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        GL11.glPopMatrix();
    }

    public static class CapeGrid
    {
        /**
         * Faces and springs use identity-based sets. Vertices are keyed by packed coordinates so
         * that neighbouring lookups return the same instance.
         */
        private Set<SimulatedCapePhysics.Face> faces = new HashSet<>();
        private Map<Long, SimulatedCapePhysics.Vert> verts = new HashMap<>();
        private Set<SimulatedCapePhysics.Spring> springs = new HashSet<>();

        public CapeGrid()
        {
            init(8, 8, 0.1F);
        }

        /**
         * Clears everything and rebuilds a w by h grid. Each quad's corners are the cell's four
         * vertices. Springs join horizontal, vertical and both diagonal neighbours, plus vertices
         * two apart on each axis.
         */
        public void init(int w, int h, float d)
        {
            faces.clear();
            verts.clear();
            springs.clear();

            for (int x = 0; x < w; ++x)
            {
                for (int y = 0; y < h; ++y)
                {
                    SimulatedCapePhysics.Vert v = vert(x, y, w, d);

                    if (x > 0 && y > 0)
                    {
                        faces.add(new SimulatedCapePhysics.Face(vert(x - 1, y, w, d), v, vert(x, y - 1, w, d), vert(x - 1, y - 1, w, d)));
                    }

                    if (x + 1 < w)
                    {
                        springs.add(new SimulatedCapePhysics.Spring(v, vert(x + 1, y, w, d)));

                        if (y + 1 < h)
                        {
                            springs.add(new SimulatedCapePhysics.Spring(v, vert(x + 1, y + 1, w, d)));
                            springs.add(new SimulatedCapePhysics.Spring(vert(x + 1, y, w, d), vert(x, y + 1, w, d)));
                        }

                        if (x + 2 < w)
                        {
                            springs.add(new SimulatedCapePhysics.Spring(v, vert(x + 2, y, w, d)));
                        }
                    }

                    if (y + 1 < h)
                    {
                        springs.add(new SimulatedCapePhysics.Spring(v, vert(x, y + 1, w, d)));

                        if (y + 2 < h)
                        {
                            springs.add(new SimulatedCapePhysics.Spring(v, vert(x, y + 2, w, d)));
                        }
                    }
                }
            }
        }

        public SimulatedCapePhysics.Vert vert(long x, long y, int w, float d)
        {
            // The key packs x into the low 32 bits and y into the high ones, so (3, 2) becomes
            // 0x0000000200000003. This assumes non-negative coordinates that fit in an int.
            return verts.computeIfAbsent(x | y << 32, k -> {
                final SimulatedCapePhysics.Vert v = new SimulatedCapePhysics.Vert((int) x, (int) y, d);
                // Only the two top-row corners are pinned.
                v.pinned = y == 0 && (x == 0 || x == w - 1);
                // The X shift is (w-1)/2, not scaled by d; with w = 10 and d = 1, columns 0 to 9
                // land at -4.5 to 4.5. prevPos is matched so the shift adds no velocity.
                v.pos.field_72450_a -= (w - 1) / 2F;
                v.prevPos.field_72450_a = v.pos.field_72450_a;
                return v;
            });
        }
    }

    public static class Face
    {
        public final SimulatedCapePhysics.Vert[] verts;

        public Face(SimulatedCapePhysics.Vert... verts)
        {
            this.verts = verts;
        }
    }

    public static class Spring
    {
        public final SimulatedCapePhysics.Vert a;
        public final SimulatedCapePhysics.Vert b;
        public final float length; // Rest length

        /**
         * The rest length is fixed from the current positions. Both ends record this spring under
         * the other vertex, and a later spring between the same pair replaces that map entry.
         */
        public Spring(SimulatedCapePhysics.Vert a, SimulatedCapePhysics.Vert b)
        {
            this.a = a;
            this.b = b;
            length = getDist();

            a.siblings.put(b, this);
            b.siblings.put(a, this);
        }

        public Vec3 delta()
        {
            return b.pos.func_72444_a(a.pos);
        }

        public float getDist()
        {
            return (float) delta().func_72433_c();
        }
    }

    public static class Vert
    {
        public Vec3 pos;
        public Vec3 prevPos;
        public Vec3 vel;
        public Vec3 acc;
        public boolean pinned;

        public Map<SimulatedCapePhysics.Vert, SimulatedCapePhysics.Spring> siblings = new HashMap<>();

        public final int posX;
        public final int posY;

        public Vert(int x, int y, float d)
        {
            pos = Vec3.func_72443_a(x * d, y * d, 0);
            prevPos = Vectors.copy(pos);
            vel = Vec3.func_72443_a(0, 0, 0);
            acc = Vec3.func_72443_a(0, 0, 0);
            posX = x;
            posY = y;
        }

        public void tick()
        {

        }
    }
}
