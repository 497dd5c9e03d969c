/*
 * Builds a sphere once as a quad ShapeRenderer and draws it at a given scale. It first fills a
 * sides × rings grid by rotating (0, radius, 0) by latitude and then by longitude. Each longitude
 * strip gets one quad per pair of adjacent rings, plus one quad that closes at the bottom point
 * (0, -radius, 0).
 */
package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.model.shape.ShapeRenderer;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.Vec3;

public class ModelSphere extends ModelBase
{
    private ShapeRenderer shape;

    public ModelSphere(float radius, int sides, int rings)
    {
        shape = new ShapeRenderer(this);
        shape.startBuildingQuads();

        // Row j = 0 is the top point. With rings = 4 the rows sit at 0, 45, 90 and 135 degrees,
        // and the 180-degree bottom comes from base.
        Vec3[][] offsets = new Vec3[sides][rings];

        for (int i = 0; i < sides; ++i)
        {
            float longitude = i / (float) sides;

            for (int j = 0; j < rings; ++j)
            {
                float latitude = j / (float) rings;
                Vec3 vec = Vec3.func_72443_a(0, radius, 0);
                vec.func_72440_a((float) Math.toRadians(latitude * 180));
                vec.func_72442_b((float) Math.toRadians(longitude * 360));

                offsets[i][j] = vec;
            }
        }

        Vec3 base = Vec3.func_72443_a(0, -radius, 0);

        for (int i = 0; i < sides; ++i)
        {
            float longitude0 = i / (float) sides, longitude1 = (i + 1) / (float) sides;

            // j runs from rings - 2 down to 0, so j + 1 never wraps. Only the longitude index
            // wraps, joining the last strip to strip 0.
            for (int j = rings - 2; j >= 0; --j)
            {
                float latitude0 = j / (float) rings, latitude1 = (j + 1) / (float) rings;
                shape.addVertex(offsets[(i + 1) % sides][(j + 1) % rings], field_78090_t * longitude1, field_78089_u * latitude1);
                shape.addVertex(offsets[(i + 1) % sides][j % rings], field_78090_t * longitude1, field_78089_u * latitude0);
                shape.addVertex(offsets[i % sides][j % rings], field_78090_t * longitude0, field_78089_u * latitude0);
                shape.addVertex(offsets[i % sides][(j + 1) % rings], field_78090_t * longitude0, field_78089_u * latitude1);
            }

            // This quad uses base twice, so it draws as a triangle from the lowest ring to the
            // bottom point.
            float latitude0 = (rings - 1) / (float) rings;
            Vec3 vec0 = offsets[i % sides][rings - 1], vec1 = offsets[(i + 1) % sides][rings - 1];
            shape.addVertex(vec0, field_78090_t * longitude0, field_78089_u * latitude0);
            shape.addVertex(base, field_78090_t * longitude0, field_78089_u);
            shape.addVertex(base, field_78090_t * longitude1, field_78089_u);
            shape.addVertex(vec1, field_78090_t * longitude1, field_78089_u * latitude0);
        }

        shape.build();
    }

    public void render(float scale)
    {
        shape.render(scale);
    }
}
