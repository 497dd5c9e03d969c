/*
 * Turns a list of cube descriptions into renderers and draws them as one model. The constructor
 * builds the top-level renderers into shapes, while add fills the name index that get uses.
 * findPairsFromSource pairs renderers across two models by that name, so CubePairMap can copy one
 * model's pose onto another, either plain or mirrored. Bounds are computed from shapes once and
 * then cached.
 */
package com.selvivo.heroes.client.pack.json.model;

import com.selvivo.heroes.client.render.Mocap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;

public class TblModelBase extends ModelBase
{
    /**
     * Holds only the renderers that create returns for the root cubes; render and resetDefaults
     * iterate just these.
     */
    protected final List<AbstractTblModelRenderer> shapes = new ArrayList<>();
    /**
     * Keyed by field_78802_n; adding a second renderer with the same name replaces the first.
     */
    private final Map<String, AbstractTblModelRenderer> shapeMap = new HashMap<>();
    private AxisAlignedBB bounds;

    public TblModelBase(List<? extends AbstractTblCube> cubes, int texWidth, int texHeight)
    {
        field_78090_t = texWidth;
        field_78089_u = texHeight;

        // Cubes whose create returns null are dropped, so shapes may be shorter than the cube
        // list.
        cubes.stream().map(t -> t.create(this)).filter(Objects::nonNull).forEach(this.shapes::add);
    }

    void add(AbstractTblModelRenderer r)
    {
        shapeMap.put(r.field_78802_n, r);
    }

    /**
     * Returns null when no renderer was added under that name.
     */
    public AbstractTblModelRenderer get(String name)
    {
        return shapeMap.get(name);
    }

    public void render(float scale)
    {
        shapes.forEach(t -> t.func_78785_a(scale));
    }

    public AxisAlignedBB getBounds()
    {
        // Computed on the first call and reused afterwards, so later changes to the shapes never
        // update the cached box.
        if (bounds == null)
        {
            bounds = Mocap.getSize(shapes);
        }

        return bounds;
    }

    /**
     * Walks only the source model's top-level shapes and looks each one up here by name. Names
     * with no match here are skipped without error, so the map may hold fewer pairs than the
     * source has shapes.
     */
    public CubePairMap findPairsFromSource(TblModelBase source)
    {
        List<CubePair> pairs = new ArrayList<>();

        for (AbstractTblModelRenderer src : source.shapes)
        {
            AbstractTblModelRenderer dst = get(src.field_78802_n);

            if (dst != null)
            {
                pairs.add(new CubePair(src, dst));
            }
        }

        return new CubePairMap(pairs.toArray(new CubePair[0]));
    }

    public void resetDefaults()
    {
        shapes.forEach(AbstractTblModelRenderer::resetDefaults);
    }

    /**
     * Ignores every entity and animation argument and just renders at the given scale.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(scale);
    }

    private static class CubePair
    {
        public final AbstractTblModelRenderer source;
        public final AbstractTblModelRenderer dest;

        public CubePair(AbstractTblModelRenderer source, AbstractTblModelRenderer dest)
        {
            this.source = source;
            this.dest = dest;
        }

        public void transferState()
        {
            this.dest.field_78800_c = this.source.field_78800_c;
            this.dest.field_78797_d = this.source.field_78797_d;
            this.dest.field_78798_e = this.source.field_78798_e;
            this.dest.field_78795_f = this.source.field_78795_f;
            this.dest.field_78796_g = this.source.field_78796_g;
            this.dest.field_78808_h = this.source.field_78808_h;
        }

        /**
         * Negates field_78800_c and also field_78796_g and field_78808_h, which TblModelRenderer
         * fills from rotation[1] and rotation[2]. This matches the components TblCube.invert
         * negates for inverted models.
         */
        public void transferStateMirrored()
        {
            this.dest.field_78800_c = -this.source.field_78800_c;
            this.dest.field_78797_d = this.source.field_78797_d;
            this.dest.field_78798_e = this.source.field_78798_e;
            this.dest.field_78795_f = this.source.field_78795_f;
            this.dest.field_78796_g = -this.source.field_78796_g;
            this.dest.field_78808_h = -this.source.field_78808_h;
        }
    }

    public static class CubePairMap
    {
        private final CubePair[] pairs;

        private CubePairMap(CubePair[] pairs)
        {
            this.pairs = pairs;
        }

        public void transferState()
        {
            for (CubePair pair : this.pairs)
            {
                pair.transferState();
            }
        }

        public void transferStateMirrored()
        {
            for (CubePair pair : this.pairs)
            {
                pair.transferStateMirrored();
            }
        }
    }
}
