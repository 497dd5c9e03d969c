/*
 * Builds a pair of jointed wings out of textured quads and poses them for a player, with an extra
 * folded-in pose for the right wing. The constructor makes eight segments per side. Each segment
 * is a pair of quads, the second a child of the first, and each first quad is a child of the
 * previous segment's first quad, so rotations add up toward the tip. resetAngles sets a folded
 * rest pose. setAngles starts from that pose and blends it toward an open pose. render draws one
 * side's root segment, which draws the rest of the chain.
 */
package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.WingPair;
import com.selvivo.heroes.client.model.shape.ShapeRenderer;
import com.selvivo.heroes.util.FiskMath;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class ModelFalconWings extends ModelBase
{
    public static final int SEGS = 8;

    /**
     * Slots 0-7 hold each segment's first quad and slots 8-15 its second quad (seg + 8), so the
     * length 16 must stay 2 * SEGS.
     */
    public final ShapeRenderer[] right = new ShapeRenderer[16];
    public final ShapeRenderer[] left = new ShapeRenderer[16];

    public final float yOffset;

    public ModelFalconWings(float offset)
    {
        field_78090_t = 32;
        field_78089_u = 16;
        yOffset = offset;

        for (int side = 0; side < 2; ++side)
        {
            ShapeRenderer[] array = (side == 0) ? right : left;
            // x is a running U cursor. sign is -1 for the right side and +1 for the left. Right
            // starts at 26 and steps down by |w|, left starts at 0 and steps up; the rows differ
            // instead, with V 0-8 on the right and 8-16 on the left.
            int x = (side == 0) ? 26 : 0;
            int sign = side * 2 - 1;

            for (int seg = 0; seg < SEGS; ++seg)
            {
                ShapeRenderer first = new ShapeRenderer(this);
                ShapeRenderer second = new ShapeRenderer(this);

                // The end segments are 4 wide and the six middle ones 3, so 4 + 18 + 4 = 26: the
                // right cursor ends at exactly 0 and the left at 26.
                int y = (seg == 0 || seg == SEGS - 1) ? 4 : 3;
                // Only the root segment's first quad is moved, by offset - 2 along the second
                // vertex coordinate. That coordinate also receives yOffset - 2 in the root pivots
                // in resetAngles.
                float z = (seg == 0) ? offset - 2 : 0;

                int w = y * sign;
                x += w;

                first.startBuilding(2903);
                first.addVertex(0, z + 4, 0, x - w, 8 * side + 4);
                first.addVertex(w, z + 4, 0, x, 8 * side + 4);
                first.addVertex(w, z, 0, x, 8 * side + 0);
                first.addVertex(0, z, 0, x - w, 8 * side + 0);
                first.build();
                second.startBuilding(2903);
                second.addVertex(0, 4, 0, x, 8 * side + 8);
                second.addVertex(-w, 4, 0, x - w, 8 * side + 8);
                second.addVertex(-w, 0, 0, x - w, 8 * side + 4);
                second.addVertex(0, 0, 0, x, 8 * side + 4);
                second.build();

                // Chaining each first quad under the previous one is what makes every bend in
                // setAngles carry through to the tip.
                first.addChild(second);
                array[seg] = first;
                array[seg + 8] = second;

                if (seg > 0)
                {
                    array[seg - 1].addChild(first);
                }
            }
        }

        resetAngles();
    }

    public void render(int side, float f, float p)
    {
        ShapeRenderer wing = side == 0 ? right[0] : left[0];

        GL11.glPushMatrix();
        GL11.glTranslatef(wing.offsetX, wing.offsetY, wing.offsetZ);
        GL11.glTranslatef(wing.rotationPointX * p, wing.rotationPointY * p, wing.rotationPointZ * p);
        GL11.glScaled(f, f, f);
        GL11.glTranslatef(-wing.offsetX, -wing.offsetY, -wing.offsetZ);
        GL11.glTranslatef(-wing.rotationPointX * p, -wing.rotationPointY * p, -wing.rotationPointZ * p);
        wing.render(p);
        GL11.glPopMatrix();
    }

    public void resetAngles()
    {
        for (int side = 0; side < 2; ++side)
        {
            ShapeRenderer[] array = side == 0 ? right : left;
            int sign = side * 2 - 1;

            // Segments 2-7 are angled at 62, 67, 58, 68, 73 and 72 degrees
            setRotateAngle(array[0], 0, 0, (float) Math.PI / 2F * sign);
            // Every angle is multiplied by sign, so the two wings mirror each other.
            setRotateAngle(array[1], 0, 0, (float) Math.PI / 5F * sign);
            setRotateAngle(array[2], 0, 0, 1.0821041F * sign);
            setRotateAngle(array[3], 0, 0, 1.1693707F * sign);
            setRotateAngle(array[4], 0, 0, 1.012291F * sign);
            setRotateAngle(array[5], 0, 0, 1.1868238F * sign);
            setRotateAngle(array[6], 0, 0, 1.2740904F * sign);
            setRotateAngle(array[7], 0, 0, 1.2566371F * sign);

            for (int i = 0; i < SEGS; ++i)
            {
                // setRotateAngle has just zeroed the X angle of the first quads' partners; the
                // -0.01 on each first quad is applied after the three Z angles above.
                setRotateAngle(array[i + SEGS], 0.1F, 0, 0);
                array[i].rotateAngleX -= 0.01F;

                if (i > 0)
                {
                    // Each non-root quad pivots 3 units outward from its parent, matching the
                    // 3-wide middle segments.
                    array[i].setRotationPoint(3 * sign, 0, 0);
                    array[i + SEGS].setRotationPoint(3 * sign, 0, 0);
                }
            }

            // These lines run after the loop on purpose: array[1] replaces the 3 * sign pivot that
            // the loop just gave it, and the last second quad moves one more unit outward.
            array[0].setRotationPoint((yOffset + 2) * sign, 2, 1.8F);
            array[SEGS].setRotationPoint(4 * sign, yOffset - 2, 0);
            array[1].setRotationPoint(4 * sign, yOffset - 2, 0);
            array[SEGS * 2 - 1].rotationPointX += sign;
        }
    }

    /**
     * Posing always restarts from resetAngles, so the deltas below never pile up across frames.
     * spread = open squared. For example, open 0.5 gives spread 0.25, which keeps 75% of the
     * folded angles.
     */
    public void setAngles(Entity entity, WingPair wings, float open, float shield)
    {
        resetAngles();

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;
            float spread = open * open;

            for (int side = 0; side < 2; ++side)
            {
                ShapeRenderer[] array = side == 0 ? right : left;
                WingPair.Wing offset = wings.get(side);
                int sign = side * 2 - 1;

                // flexY 8 at full spread turns the segments by 1.8 rad about Y, spread along the
                // wing by the weights below.
                float angleY = offset.flexY / 8F * 1.8F * spread * sign;
                float angleZ = offset.flexZ / 8F * 1.8F;

                for (int i = 0; i < SEGS; ++i)
                {
                    array[i].rotateAngleX *= 1F - spread;
                    array[i].rotateAngleZ *= 1F - spread;
                    array[i + SEGS].rotationPointY += 4 * spread;

                    if (i > 0)
                    {
                        // f falls from 7/8 at i = 1 to 1/8 at i = 7. After the sine, these become
                        // about 0.98 and 0.20, so the inner segments bend most.
                        float f = 1 - i / (float) SEGS;

                        if (angleZ < 0)
                        {
                            array[i].rotationPointX += MathHelper.func_76126_a((float) Math.PI * angleZ) * 3.5F * f * spread * sign;
                        }

                        f = MathHelper.func_76126_a(f * (float) Math.PI / 2F);

                        array[i].rotateAngleY += angleY * f;
                        array[i].rotateAngleZ += angleZ * f * spread * sign;
                        array[i].rotateAngleX += angleZ * f * spread * 0.04F;
                    }
                }

                // The root's angles are assigned rather than added, so they replace whatever the
                // loop did to array[0]'s X and Z.
                array[0].rotationPointX += (yOffset + 1.5F) * open * sign;
                array[0].rotationPointY -= 1.5F * (1 - open);
                array[0].rotationPointZ += 1.5F * open;
                array[0].rotateAngleX = offset.rotX * open;
                array[0].rotateAngleY = offset.rotY * spread * sign;
                array[0].rotateAngleZ = FiskMath.lerp((float) Math.PI / 2F, offset.rotZ, open) * sign;
            }
        }

        // The shield pose touches only the right wing, applies to any entity, and is layered on
        // top of the player pose above.
        if (shield > 0)
        {
            shield = FiskMath.curve(shield);

            float vrt = 1 - shield;

            for (int i = 0; i < SEGS; ++i)
            {
                right[i].rotateAngleZ *= vrt;
                right[i].rotateAngleX *= vrt;
                right[i + SEGS].rotateAngleX *= vrt;
                
                // Moves each second quad's pivot Y a fraction 1 - vrt of the way toward 2 for the
                // root and 4 for the rest; at a curved shield of 1 it lands exactly there.
                right[i + SEGS].rotationPointY += ((i == 0 ? 2 : 4) - right[i + SEGS].rotationPointY) * (1 - vrt);
            }

            right[0].rotationPointX -= 0.5F * shield;
            right[0].rotationPointY += 2.0F * shield;
            right[0].rotationPointZ += 1.0F * shield;
            right[0].rotateAngleZ += 0.3F * shield;
            right[0].rotateAngleX -= 0.1F * shield;
            // The sine term peaks at a curved shield of 0.5, adding 0.8, and returns to 0 at 1, so
            // the root swings out and back while closing.
            right[0].rotateAngleY += 0.1F * shield + 0.8F * MathHelper.func_76126_a((float) (shield * Math.PI));

            right[1].rotateAngleY -= 1.2F * shield;
            right[2].rotateAngleY -= 1.1F * shield;
            right[3].rotateAngleY -= 0.4F * shield;
            right[4].rotateAngleY -= 0.3F * shield;
            right[5].rotateAngleY -= 0.1F * shield;
            right[6].rotateAngleY -= 0.1F * shield;
            right[7].rotateAngleY -= 0.1F * shield;
        }
    }

    public void setRotateAngle(ShapeRenderer shapeRenderer, float x, float y, float z)
    {
        shapeRenderer.rotateAngleX = x;
        shapeRenderer.rotateAngleY = y;
        shapeRenderer.rotateAngleZ = z;
    }
}
