/*
 * Builds a square-based spike of height 1 as one ShapeRenderer and draws it at a given scale. It
 * adds a base quad at y = 0, four wall quads up to sideLen = 1 - bottomLen, then four triangles
 * from the wall tops to the apex (0, 1, 0), each group ended by build().
 */
package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.model.shape.ShapeRenderer;

import net.minecraft.client.model.ModelBase;

import org.lwjgl.opengl.GL11;

public class ModelSpike extends ModelBase
{
    private ShapeRenderer shape;

    public ModelSpike(float baseWidth, float bottomLen, float uvWidth)
    {
        // V coordinates are heights scaled by uvHeight. For example, baseWidth 2 and uvWidth 1
        // give uvHeight 0.5, so walls of sideLen 0.75 end at V 0.375.
        float uvHeight = uvWidth / baseWidth;

        float sideLen = 1 - bottomLen;
        // With bottomLen 0.25, sideLen is 0.75 and sideFlatWidth is (0.75 - 0.25) * 0.5 = 0.25.
        // That is the V of each triangle's base corners, while the apex sits at V 1.
        float sideFlatWidth = (sideLen - bottomLen) * uvHeight;
        float bottomHalf = baseWidth / 2;

        field_78090_t = field_78089_u = 1;

        shape = new ShapeRenderer(this);
        shape.startBuildingQuads();
        // The base spans ±bottomHalf on X and Z, and its UVs fill a uvWidth square.
        shape.addVertex(bottomHalf, 0, bottomHalf, uvWidth, uvWidth);
        shape.addVertex(-bottomHalf, 0, bottomHalf, 0, uvWidth);
        shape.addVertex(-bottomHalf, 0, -bottomHalf, 0, 0);
        shape.addVertex(bottomHalf, 0, -bottomHalf, uvWidth, 0);
        shape.build();
        shape.addVertex(-bottomHalf, 0, -bottomHalf, 0, 0);
        shape.addVertex(-bottomHalf, sideLen, -bottomHalf, 0, sideLen * uvHeight);
        shape.addVertex(bottomHalf, sideLen, -bottomHalf, uvWidth, sideLen * uvHeight);
        shape.addVertex(bottomHalf, 0, -bottomHalf, uvWidth, 0);
        shape.build();
        shape.addVertex(bottomHalf, sideLen, bottomHalf, uvWidth, sideLen * uvHeight);
        shape.addVertex(-bottomHalf, sideLen, bottomHalf, 0, sideLen * uvHeight);
        shape.addVertex(-bottomHalf, 0, bottomHalf, 0, 0);
        shape.addVertex(bottomHalf, 0, bottomHalf, uvWidth, 0);
        shape.build();
        shape.addVertex(-bottomHalf, sideLen, bottomHalf, uvWidth, sideLen * uvHeight);
        shape.addVertex(-bottomHalf, sideLen, -bottomHalf, 0, sideLen * uvHeight);
        shape.addVertex(-bottomHalf, 0, -bottomHalf, 0, 0);
        shape.addVertex(-bottomHalf, 0, bottomHalf, uvWidth, 0);
        shape.build();
        shape.addVertex(bottomHalf, 0, -bottomHalf, 0, 0);
        shape.addVertex(bottomHalf, sideLen, -bottomHalf, 0, sideLen * uvHeight);
        shape.addVertex(bottomHalf, sideLen, bottomHalf, uvWidth, sideLen * uvHeight);
        shape.addVertex(bottomHalf, 0, bottomHalf, uvWidth, 0);
        shape.build();
        // From here on, the roof faces are built as triangles, each with its apex at U uvWidth /
        // 2.
        shape.startBuilding(GL11.GL_TRIANGLES);
        shape.addVertex(-bottomHalf, sideLen, -bottomHalf, 0, sideFlatWidth);
        shape.addVertex(0, 1, 0, uvWidth / 2, 1);
        shape.addVertex(bottomHalf, sideLen, -bottomHalf, uvWidth, sideFlatWidth);
        shape.build();
        shape.addVertex(0, 1, 0, uvWidth / 2, 1);
        shape.addVertex(-bottomHalf, sideLen, bottomHalf, 0, sideFlatWidth);
        shape.addVertex(bottomHalf, sideLen, bottomHalf, uvWidth, sideFlatWidth);
        shape.build();
        shape.addVertex(0, 1, 0, uvWidth / 2, 1);
        shape.addVertex(-bottomHalf, sideLen, -bottomHalf, 0, sideFlatWidth);
        shape.addVertex(-bottomHalf, sideLen, bottomHalf, uvWidth, sideFlatWidth);
        shape.build();
        shape.addVertex(bottomHalf, sideLen, -bottomHalf, 0, sideFlatWidth);
        shape.addVertex(0, 1, 0, uvWidth / 2, 1);
        shape.addVertex(bottomHalf, sideLen, bottomHalf, uvWidth, sideFlatWidth);
        shape.build();
    }

    public void render(float scale)
    {
        shape.render(scale);
    }
}
