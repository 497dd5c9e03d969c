/*
 * Moves the current transform onto a named cube of a model, so that whatever is drawn next is
 * placed relative to that cube. setup looks up the cube, and an optional mirror cube, by name.
 * postRender then replays each cube's translation and rotations through a GLProxy, starting at the
 * root parent and working down. It flips the X axis only when both the holder and the call ask for
 * mirroring.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.pack.json.model.AbstractTblModelRenderer;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.mapper.Accessor;

@Accessor("JS Renderer Resources")
public class CubeOffset
{
    final ModelHolder modelHolder;
    private final String name, nameMirror;
    private AbstractTblModelRenderer cube, cubeMirror;

    public CubeOffset(ModelHolder model, String s1, String s2)
    {
        modelHolder = model;
        name = s1;
        nameMirror = s2;
    }

    void postRender(boolean mirrored, float scale, GLProxy gl)
    {
        // Falls back to the normal cube when no mirror cube was found. Before setup both are null,
        // and nothing is applied.
        AbstractTblModelRenderer model = mirrored && cubeMirror != null ? cubeMirror : cube;

        if (model != null)
        {
            // -1 mirrors across the YZ plane. It negates the X translation and the Y and Z
            // rotations, and leaves the X rotation unchanged.
            int x = modelHolder.mirror && mirrored ? -1 : 1;
            postRender(model, x, scale, gl);
        }
    }

    private void postRender(AbstractTblModelRenderer model, int x, float scale, GLProxy gl)
    {
        if (!model.field_78807_k && model.field_78806_j)
        {
            if (model.parent != null)
            {
                // Parents are applied first, so the offset ends up in the child's frame rather
                // than the root's.
                postRender(model.parent, x, scale, gl);
            }

            if (model.field_78795_f != 0.0F || model.field_78796_g != 0.0F || model.field_78808_h != 0.0F)
            {
                gl.translate(x * model.field_78800_c * scale, model.field_78797_d * scale, model.field_78798_e * scale);

                if (model.field_78808_h != 0.0F)
                {
                    // Rotates in Z, Y, X order and converts radians to degrees by multiplying by
                    // 180/π.
                    gl.rotate(x * model.field_78808_h * 57.295776F, 0.0D, 0.0D, 1.0D);
                }
                if (model.field_78796_g != 0.0F)
                {
                    gl.rotate(x * model.field_78796_g * 57.295776F, 0.0D, 1.0D, 0.0D);
                }
                if (model.field_78795_f != 0.0F)
                {
                    gl.rotate(model.field_78795_f * 57.295776F, 1.0D, 0.0D, 0.0D);
                }
            }
            else if (model.field_78800_c != 0.0F || model.field_78797_d != 0.0F || model.field_78798_e != 0.0F)
            {
                gl.translate(x * model.field_78800_c * scale, model.field_78797_d * scale, model.field_78798_e * scale);
            }
        }
    }

    void setup(TblModelBase model)
    {
        cube = model.get(name);

        if (nameMirror != null)
        {
            cubeMirror = model.get(nameMirror);
        }
    }
}
