/*
 * Builds one drawable box from a TblCube and, when the cube has a non-unit scale, draws it scaled
 * about its own pivot.
 */
package com.selvivo.heroes.client.pack.json.model;

import org.lwjgl.opengl.GL11;

public class TblModelRenderer extends AbstractTblModelRenderer
{
    public final float[] renderScale;

    public TblModelRenderer(TblModelBase model, TblCube c)
    {
        super(model, c.name);

        field_78809_i = c.txMirror;
        func_78784_a(c.txOffset[0], c.txOffset[1]);
        func_78790_a(c.offset[0], c.offset[1], c.offset[2], c.dimensions[0], c.dimensions[1], c.dimensions[2], c.mcScale);

        func_78793_a(c.position[0], c.position[1], c.position[2]);
        // Cube rotations are stored in degrees and converted to radians here.
        field_78795_f = (float) Math.toRadians(c.rotation[0]);
        field_78796_g = (float) Math.toRadians(c.rotation[1]);
        field_78808_h = (float) Math.toRadians(c.rotation[2]);
        // Null marks the unscaled case, so rendering skips the matrix push. Any component other
        // than exactly 1 keeps the cube's own scale array.
        renderScale = c.scale[0] == 1 && c.scale[1] == 1 && c.scale[2] == 1 ? null : c.scale;

        // Called after every field above is set, so it sees their final values.
        setInitState();
    }

    @Override
    public void func_78785_a(float scale)
    {
        if (renderScale != null)
        {
            GL11.glPushMatrix();

            // Together these five calls translate to a pivot, scale, and translate back. The pivot
            // is field_82906_o plus position times scale, and that point stays fixed while the box
            // scales. The push and pop keep the scale from affecting shapes drawn later.
            GL11.glTranslatef(field_82906_o, field_82908_p, field_82907_q);
            GL11.glTranslatef(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
            GL11.glScalef(renderScale[0], renderScale[1], renderScale[2]);
            GL11.glTranslatef(-field_82906_o, -field_82908_p, -field_82907_q);
            GL11.glTranslatef(-(field_78800_c * scale), -(field_78797_d * scale), -(field_78798_e * scale));
            super.func_78785_a(scale);

            GL11.glPopMatrix();
        }
        else
        {
            super.func_78785_a(scale);
        }
    }
}
