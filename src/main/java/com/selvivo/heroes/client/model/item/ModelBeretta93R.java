/*
 * Builds an animated pistol model and draws it, posed anew, on every render call. The constructor
 * lays out the parts with addBox and setRotationAngle on a 32 by 32 texture. Every one of the
 * parts hangs somewhere under root, so drawing root draws them all. render overwrites three values
 * before that draw. flash drives the chamber's Z position and the hammer's X angle, and handle
 * drives the X angle of cube_r3. These writes replace the constructor values and stay on the
 * instance, so each call must pass the current flash and handle. With both at 0 the constructor
 * pose comes back exactly.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.util.MathHelper;

public class ModelBeretta93R extends ModelBase {
    private final ModelRenderer bone;
    private final ModelRenderer chamber;
    private final ModelRenderer hammer;
    private final ModelRenderer handle2;
    private final ModelRenderer root;
    private final ModelRenderer Box_r1;
    private final ModelRenderer Box_r2;
    private final ModelRenderer cube_r1;
    private final ModelRenderer cube_r2;
    private final ModelRenderer cube_r3;
    private final ModelRenderer cube_r4;
    private final ModelRenderer shape10;
    private final ModelRenderer shape11;
    private final ModelRenderer shape12;
    private final ModelRenderer shape13;
    private final ModelRenderer shape14;
    private final ModelRenderer shape15;
    private final ModelRenderer shape16;
    private final ModelRenderer shape17;
    private final ModelRenderer shape18;
    private final ModelRenderer shape19;
    private final ModelRenderer shape20;
    private final ModelRenderer shape27;
    private final ModelRenderer shape2;
    private final ModelRenderer shape3;
    private final ModelRenderer shape4;
    private final ModelRenderer shape5;
    private final ModelRenderer shape6;
    private final ModelRenderer shape7;
    private final ModelRenderer shape8;
    private final ModelRenderer shape9;

    public ModelBeretta93R() {
        field_78090_t = 32;
        field_78089_u = 32;

        root = new ModelRenderer(this);
        // root's box has zero size, so root adds no volume of its own; it serves as the common
        // parent that render draws.
        addBox(root, 0, 0, 0.0F, -0.25F, -6.9141F, 0, 0, 0, 0.0F, false);

        shape2 = new ModelRenderer(this);
        shape2.func_78793_a(0.0F, -0.25F, 2.0859F);
        root.func_78792_a(shape2);
        setRotationAngle(shape2, -0.7854F, 0.0F, 0.0F);

        addBox(shape2, 10, 0, -0.9F, 0.0F, -1.0F, 1, 2, 1, 0.0F, false);

        shape27 = new ModelRenderer(this);
        shape27.func_78793_a(0.0F, 0.0F, 0.0F);
        shape2.func_78792_a(shape27);
        addBox(shape27, 27, 28, -0.1F, 0.0F, -1.0F, 1, 2, 1, 0.0F, false);

        shape3 = new ModelRenderer(this);
        shape3.func_78793_a(1.0F, -2.05F, -2.2141F);
        root.func_78792_a(shape3);
        addBox(shape3, 25, 12, -2.0F, 0.0F, -5.0F, 2, 2, 1, 0.0F, false);

        shape4 = new ModelRenderer(this);
        shape4.func_78793_a(-0.5F, -0.1F, -5.5F);
        shape3.func_78792_a(shape4);
        addBox(shape4, 0, 0, -1.0F, 0.25F, -0.4805F, 1, 1, 8, 0.0F, false);

        Box_r1 = new ModelRenderer(this);
        Box_r1.func_78793_a(-0.5F, 0.85F, 0.0117F);
        shape4.func_78792_a(Box_r1);
        setRotationAngle(Box_r1, 0.0F, 0.0F, 0.7854F);
        addBox(Box_r1, 18, 1, -0.5F, -0.5F, -1.5F, 1, 1, 2, 0.0F, false);

        shape5 = new ModelRenderer(this);
        shape5.func_78793_a(-0.4F, 0.2F, 1.5F);
        shape4.func_78792_a(shape5);
        addBox(shape5, 8, 12, -1.0F, 0.25F, 0.0F, 1, 1, 5, 0.0F, false);

        shape6 = new ModelRenderer(this);
        shape6.func_78793_a(-0.6F, 0.2F, 1.5F);
        shape4.func_78792_a(shape6);
        addBox(shape6, 10, 1, 0.0F, 0.25F, 0.0F, 1, 1, 5, 0.0F, false);

        shape7 = new ModelRenderer(this);
        shape7.func_78793_a(0.0F, 1.4F, 1.0F);
        shape4.func_78792_a(shape7);
        addBox(shape7, 7, 19, -1.0F, -0.3086F, 0.5F, 1, 1, 4, 0.0F, false);
        // This box has zero depth on Z, so it renders as a flat face rather than a solid.
        addBox(shape7, 0, 0, -1.0F, -1.15F, 5.5185F, 1, 1, 0, 0.0F, false);

        shape8 = new ModelRenderer(this);
        shape8.func_78793_a(0.0F, 0.0F, 1.0F);
        shape3.func_78792_a(shape8);

        // hammer holds no boxes itself; its tilt swings Box_r2 beneath it, and render replaces
        // this -0.5236 starting angle on every call.
        hammer = new ModelRenderer(this);
        hammer.func_78793_a(-1.0F, 1.8483F, 2.5747F);
        shape8.func_78792_a(hammer);
        setRotationAngle(hammer, -0.5236F, 0.0F, 0.0F);

        Box_r2 = new ModelRenderer(this);
        Box_r2.func_78793_a(0.0F, -1.1401F, -0.1058F);
        hammer.func_78792_a(Box_r2);
        setRotationAngle(Box_r2, -0.6981F, 0.0F, 0.0F);
        addBox(Box_r2, 9, 10, -0.5F, -0.75F, 0.25F, 1, 2, 1, 0.0F, false);

        shape12 = new ModelRenderer(this);
        shape12.func_78793_a(0.0F, 1.0F, -4.0F);
        shape3.func_78792_a(shape12);

        chamber = new ModelRenderer(this);
        // The Z value 6.462 is the same base that render adds the slide offset to, so the two must
        // stay equal or the chamber will jump when flash is 0.
        chamber.func_78793_a(-1.0F, 0.1519F, 6.462F);
        shape12.func_78792_a(chamber);
        addBox(chamber, 17, 7, -0.95F, -1.1519F, -1.962F, 2, 2, 3, 0.0F, false);
        addBox(chamber, 0, 17, -1.05F, -1.1519F, -1.962F, 2, 2, 3, 0.0F, false);
        // The box's Z start of -6.462 cancels the chamber's 6.462 Z placement, so at rest it
        // begins at shape12's Z origin, and it slides with the chamber when render moves it.
        addBox(chamber, 0, 10, -1.0F, -0.1558F, -6.462F, 2, 1, 5, 0.0F, false);

        cube_r1 = new ModelRenderer(this);
        cube_r1.func_78793_a(-1.0F, -1.1519F, 1.038F);
        chamber.func_78792_a(cube_r1);
        // cube_r1 is attached to chamber, so it slides together with it during the render
        // animation.
        setRotationAngle(cube_r1, 0.3272F, 0.0F, 0.0F);
        addBox(cube_r1, 0, 30, 0.0F, 0.9063F, -1.0156F, 2, 1, 1, 0.0F, false);
        addBox(cube_r1, 15, 30, 0.0F, 0.0F, -1.0F, 2, 1, 1, 0.0F, false);

        shape18 = new ModelRenderer(this);
        shape18.func_78793_a(1.0F, -2.05F, -0.7141F);
        root.func_78792_a(shape18);
        setRotationAngle(shape18, -0.4363F, 0.0F, 0.0F);
        // Another zero-size box; shape18 acts as the parent tilted by -0.4363 rad for shape10,
        // shape9, shape11 and shape16.
        addBox(shape18, 0, 1, -0.1F, 0.0F, 0.3F, 0, 0, 0, 0.0F, false);

        shape10 = new ModelRenderer(this);
        shape10.func_78793_a(-0.5F, 1.0F, 0.5F);
        shape18.func_78792_a(shape10);
        setRotationAngle(shape10, 0.4189F, 0.0F, 0.0F);
        addBox(shape10, 18, 12, -1.0039F, 0.0F, -3.0F, 1, 2, 3, 0.0F, false);

        cube_r2 = new ModelRenderer(this);
        cube_r2.func_78793_a(0.0F, 2.7071F, 0.5355F);
        shape10.func_78792_a(cube_r2);
        setRotationAngle(cube_r2, -0.7854F, 0.0F, 0.0F);
        addBox(cube_r2, 26, 15, -0.9883F, 0.7612F, -4.2473F, 1, 1, 1, 0.0F, false);
        addBox(cube_r2, 26, 15, -1.0117F, 0.7612F, -4.2473F, 1, 1, 1, 0.0F, false);

        handle2 = new ModelRenderer(this);
        handle2.func_78793_a(-0.5F, 0.9572F, -3.7054F);
        shape10.func_78792_a(handle2);

        cube_r3 = new ModelRenderer(this);
        cube_r3.func_78793_a(0.0F, -0.0195F, 0.0039F);
        handle2.func_78792_a(cube_r3);
        // -0.7854 is exactly what render's formula for cube_r3 gives when handle is 0, so the
        // resting pose and the animated pose agree.
        setRotationAngle(cube_r3, -0.7854F, 0.0F, 0.0F);
        addBox(cube_r3, 0, 10, -0.5F, -0.6548F, 0.0123F, 1, 4, 1, 0.0F, false);

        shape9 = new ModelRenderer(this);
        shape9.func_78793_a(-0.5F, 2.0F, 0.0F);
        shape18.func_78792_a(shape9);
        setRotationAngle(shape9, 0.1745F, 0.0F, 0.0F);
        addBox(shape9, 5, 0, -1.0F, 0.0F, 0.0F, 1, 1, 0, 0.0F, false);

        shape11 = new ModelRenderer(this);
        // shape11 and shape16 sit at X -2.02 and 0.02, with boxes starting at 0 and -2
        // respectively, so the two mirror each other across X. Each carries a matching chain:
        // shape13, shape14 and shape15 here, and shape17, shape20 and shape19 below.
        shape11.func_78793_a(-2.02F, 1.7F, 0.3F);
        shape18.func_78792_a(shape11);
        setRotationAngle(shape11, 0.6109F, 0.0F, 0.0F);
        addBox(shape11, 0, 23, 0.0F, 0.0F, 0.0F, 2, 4, 2, 0.0F, false);

        shape13 = new ModelRenderer(this);
        shape13.func_78793_a(0.02F, 1.5F, 2.0F);
        shape11.func_78792_a(shape13);
        setRotationAngle(shape13, 0.1745F, 0.0F, 0.0F);
        addBox(shape13, 25, 7, 0.0F, 0.0F, -1.0F, 2, 2, 1, 0.0F, false);

        shape14 = new ModelRenderer(this);
        shape14.func_78793_a(-0.03F, 2.0F, 0.0F);
        shape13.func_78792_a(shape14);
        setRotationAngle(shape14, -0.3491F, 0.0F, 0.0F);
        addBox(shape14, 22, 3, 0.0F, 0.0F, -2.0F, 2, 1, 2, 0.0F, false);

        shape15 = new ModelRenderer(this);
        shape15.func_78793_a(-0.01F, 0.0F, -2.4F);
        shape14.func_78792_a(shape15);
        addBox(shape15, 22, 0, 0.0F, -0.01F, 0.0F, 2, 1, 1, 0.0F, false);

        shape16 = new ModelRenderer(this);
        shape16.func_78793_a(0.02F, 1.7F, 0.3F);
        shape18.func_78792_a(shape16);
        setRotationAngle(shape16, 0.6109F, 0.0F, 0.0F);
        addBox(shape16, 17, 19, -2.0F, 0.0F, 0.0F, 2, 4, 2, 0.0F, false);

        shape17 = new ModelRenderer(this);
        shape17.func_78793_a(-0.02F, 1.5F, 2.0F);
        shape16.func_78792_a(shape17);
        // shape17 gets no boxes; it only passes its 0.1745 rad tilt on to shape20 and shape19.
        setRotationAngle(shape17, 0.1745F, 0.0F, 0.0F);

        shape20 = new ModelRenderer(this);
        shape20.func_78793_a(0.03F, 2.0F, 0.0F);
        shape17.func_78792_a(shape20);
        setRotationAngle(shape20, -0.3491F, 0.0F, 0.0F);
        addBox(shape20, 23, 24, -2.0F, 0.0F, -2.0F, 2, 1, 2, 0.0F, false);

        shape19 = new ModelRenderer(this);
        shape19.func_78793_a(0.01F, 0.0F, -2.4F);
        shape20.func_78792_a(shape19);
        addBox(shape19, 15, 13, -2.0F, -0.01F, 0.0F, 2, 1, 1, 0.0F, false);

        bone = new ModelRenderer(this);
        bone.func_78793_a(0.0F, 5.25F, 0.0859F);
        root.func_78792_a(bone);
        addBox(bone, 25, 19, -0.15F, 0.1202F, -0.0587F, 1, 1, 2, 0.0F, false);
        addBox(bone, 9, 3, -0.1461F, 0.128F, -0.3087F, 1, 1, 1, 0.0F, false);
        addBox(bone, 7, 30, -0.857F, 0.128F, -0.3087F, 1, 1, 1, 0.0F, false);
        addBox(bone, 16, 26, -0.85F, 0.1202F, -0.0587F, 1, 1, 2, 0.0F, false);

        cube_r4 = new ModelRenderer(this);
        cube_r4.func_78793_a(-0.25F, -1.6406F, -0.5F);
        bone.func_78792_a(cube_r4);
        setRotationAngle(cube_r4, 0.1745F, 0.0F, 0.0F);
        addBox(cube_r4, 0, 0, -0.5F, -0.8594F, 0.0F, 1, 3, 2, 0.0F, false);
        addBox(cube_r4, 9, 25, 0.0F, -0.8594F, 0.0F, 1, 3, 2, 0.0F, false);
    }

    public void render(float flash, float handle, float scale) {
        // x = sin(pi * flash^2) is 0 at flash 0, peaks at 1 when flash is about 0.707 (pi/2 inside
        // the sine), and drops back to about 0 at flash 1, so one sweep of flash from 0 to 1
        // pushes the parts out and returns them.
        float x = MathHelper.func_76126_a((float) (Math.PI * flash * flash));
        // At the peak the chamber's Z reaches 6.462 + 3 = 9.462; at x 0 it is back to the
        // constructor value.
        chamber.field_78798_e = 6.462F + x * 3F;
        // log1p(20x) makes the hammer move fastest while x is small; at x 1 the angle is -0.5236 -
        // ln(21) * 0.325, about -1.513 rad, and at x 0 it stays at -0.5236.
        hammer.field_78795_f = -0.5236F - (float) Math.log1p(20 * x) * 0.325F;
        // Linear in handle: 0 gives -0.7854, and 1 gives -0.7854 * 1.98, about -1.555 rad.
        cube_r3.field_78795_f = -0.7854F * (1 + 0.98F * handle);
        // scale goes straight to root, so the caller picks the unit size (0.0625 would match the
        // other models here).
        root.func_78785_a(scale);
    }

    protected void addBox(ModelRenderer renderer, int texX, int texY, float offsetX, float offsetY, float offsetZ, int sizeX, int sizeY, int sizeZ, float inflate, boolean mirror) {
        // Sets the renderer's mirror flag just before a ModelBox is built from that renderer;
        // every call in this class passes false.
        renderer.field_78809_i = mirror;
        renderer.field_78804_l.add(new ModelBox(renderer, texX, texY, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, inflate));
    }

    /**
     * Same direct write of X, Y and Z angles as in the other models; render relies on the X angle
     * written here for hammer and cube_r3 being the value it later replaces.
     */
    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
