/*
 * Builds a rigid model out of 58 ModelRenderer boxes and draws it as one piece. The constructor
 * first creates every part. Each part gets its two texture ints, its func_78793_a and func_78790_a
 * values and, for most parts, angles through setRotateAngle. Only afterwards does it wire the
 * parts into a tree of func_78792_a calls rooted at shape1. render then makes a single call on
 * shape1 and relies on that tree to reach the other 57 parts. The public fields let other code
 * reach any part after construction.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * The class has no per-frame pose method, so the parts are drawn with the angles set in the
 * constructor unless setRotateAngle or a field is changed from outside.
 */
public class ModelColdGun extends ModelBase
{
    /**
     * Each field holds one part. shape1 is the root and the only part render touches directly,
     * while shape2 to shape58 are each linked under exactly one parent in the constructor.
     * Reassigning a field later does not change the tree, because the links keep references to the
     * original objects.
     */
    public ModelRenderer shape1;
    public ModelRenderer shape2;
    public ModelRenderer shape3;
    public ModelRenderer shape4;
    public ModelRenderer shape5;
    public ModelRenderer shape6;
    public ModelRenderer shape7;
    public ModelRenderer shape8;
    public ModelRenderer shape9;
    public ModelRenderer shape10;
    public ModelRenderer shape11;
    public ModelRenderer shape12;
    public ModelRenderer shape13;
    public ModelRenderer shape14;
    public ModelRenderer shape15;
    public ModelRenderer shape16;
    public ModelRenderer shape17;
    public ModelRenderer shape18;
    public ModelRenderer shape19;
    public ModelRenderer shape20;
    public ModelRenderer shape21;
    public ModelRenderer shape22;
    public ModelRenderer shape23;
    public ModelRenderer shape24;
    public ModelRenderer shape25;
    public ModelRenderer shape26;
    public ModelRenderer shape27;
    public ModelRenderer shape28;
    public ModelRenderer shape29;
    public ModelRenderer shape30;
    public ModelRenderer shape31;
    public ModelRenderer shape32;
    public ModelRenderer shape33;
    public ModelRenderer shape34;
    public ModelRenderer shape35;
    public ModelRenderer shape36;
    public ModelRenderer shape37;
    public ModelRenderer shape38;
    public ModelRenderer shape39;
    public ModelRenderer shape40;
    public ModelRenderer shape41;
    public ModelRenderer shape42;
    public ModelRenderer shape43;
    public ModelRenderer shape44;
    public ModelRenderer shape45;
    public ModelRenderer shape46;
    public ModelRenderer shape47;
    public ModelRenderer shape48;
    public ModelRenderer shape49;
    public ModelRenderer shape50;
    public ModelRenderer shape51;
    public ModelRenderer shape52;
    public ModelRenderer shape53;
    public ModelRenderer shape54;
    public ModelRenderer shape55;
    public ModelRenderer shape56;
    public ModelRenderer shape57;
    public ModelRenderer shape58;

    public ModelColdGun() {
        // Both values are set before the first new ModelRenderer(this, ...), so every part is
        // created after they are in place.
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        // Each part block below follows the same steps: construct with two ints, call func_78793_a
        // with three floats, call func_78790_a with three float offsets, three int sizes and a
        // last argument that is 0.0F in every case, then optionally set angles.
        this.shape55 = new ModelRenderer(this, 39, 0);
        this.shape55.func_78793_a(1.3F, -0.7F, -13.75F);
        this.shape55.func_78790_a(-0.5F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        // Angles here and below are float forms of fractions of π, so 0.17453292 ≈ π/18 (10°).
        // shape54 uses the negated angle at the negated x of -1.3, which makes it the mirror image
        // of this part.
        this.setRotateAngle(this.shape55, 0.0F, 0.0F, 0.17453292F);
        // shape56, shape57 and shape58 share the pair (39, 2), a 1-by-1-by-1 box and identical
        // angles. They differ only in their first two func_78793_a floats (0/0.3, -1.1/-1.5,
        // 1.1/-1.5) at a common z of -13.55.
        this.shape56 = new ModelRenderer(this, 39, 2);
        this.shape56.func_78793_a(0.0F, 0.3F, -13.55F);
        this.shape56.func_78790_a(-1.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.setRotateAngle(this.shape56, 0.8552113F, 0.58817595F, 0.572468F);
        this.shape34 = new ModelRenderer(this, 0, 0);
        this.shape34.func_78793_a(1.0F, 0.0F, 0.0F);
        // A size of 0 on the middle axis makes this box a flat 2-by-5 plane. shape26, 27, 28, 29,
        // 32, 33 and 45 use the same pattern, and shape40, 41, 43 and 49 are flat on the first
        // axis instead.
        this.shape34.func_78790_a(0.0F, 0.0F, 0.0F, 2, 0, 5, 0.0F);
        this.setRotateAngle(this.shape34, 0.0F, 0.0F, 0.5235988F);
        this.shape57 = new ModelRenderer(this, 39, 2);
        this.shape57.func_78793_a(-1.1F, -1.5F, -13.55F);
        this.shape57.func_78790_a(-1.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.setRotateAngle(this.shape57, 0.8552113F, 0.58817595F, 0.572468F);
        this.shape11 = new ModelRenderer(this, 18, 20);
        this.shape11.func_78793_a(0.0F, 3.0F, 1.0F);
        this.shape11.func_78790_a(0.01F, -2.0F, -1.0F, 4, 2, 1, 0.0F);
        // The tilt is -0.43633232 (about -25°) on the first axis. shape13 uses the same angle, and
        // both parts hang under shape10 (shape13 through shape12), so they move with it.
        this.setRotateAngle(this.shape11, -0.43633232F, 0.0F, 0.0F);
        this.shape39 = new ModelRenderer(this, 31, 0);
        this.shape39.func_78793_a(0.0F, -4.0F, -14.22F);
        this.shape39.func_78790_a(-2.0F, 0.0F, 0.0F, 2, 2, 2, 0.0F);
        this.setRotateAngle(this.shape39, 0.0F, 0.0F, -0.7853982F);
        this.shape23 = new ModelRenderer(this, 13, 35);
        this.shape23.func_78793_a(0.0F, 0.2F, 0.3F);
        this.shape23.func_78790_a(0.01F, -4.0F, 0.0F, 2, 4, 1, 0.0F);
        this.setRotateAngle(this.shape23, -0.17453292F, 0.0F, 0.0F);
        this.shape48 = new ModelRenderer(this, 0, 2);
        this.shape48.func_78793_a(1.0F, 0.0F, 0.0F);
        this.shape48.func_78790_a(0.0F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        // shape6 and shape7 are a mirrored pair. Their first floats are -1.9 and 1.9 and their
        // unit-wide boxes start at 0 and -1, so they cover x from -1.9 to -0.9 and from 0.9 to 1.9
        // in shape1's frame. Change both together.
        this.shape6 = new ModelRenderer(this, 37, 0);
        this.shape6.func_78793_a(-1.9F, -4.5F, -9.11F);
        this.shape6.func_78790_a(0.0F, 0.0F, 0.0F, 1, 4, 6, 0.0F);
        this.shape22 = new ModelRenderer(this, 13, 35);
        this.shape22.func_78793_a(0.0F, -4.0F, 0.0F);
        this.shape22.func_78790_a(0.0F, -4.0F, 0.0F, 2, 4, 1, 0.0F);
        this.setRotateAngle(this.shape22, -0.6981317F, 0.0F, 0.0F);
        this.shape10 = new ModelRenderer(this, 45, 0);
        this.shape10.func_78793_a(-2.0F, -4.6F, -2.8F);
        this.shape10.func_78790_a(0.0F, 0.0F, 0.0F, 4, 3, 1, 0.0F);
        this.shape15 = new ModelRenderer(this, 30, 10);
        this.shape15.func_78793_a(0.0F, 0.0F, 2.0F);
        this.shape15.func_78790_a(0.0F, 0.0F, 0.0F, 3, 1, 4, 0.0F);
        this.setRotateAngle(this.shape15, -0.17453292F, 0.0F, 0.0F);
        this.shape28 = new ModelRenderer(this, 18, 26);
        // Every part that sets field_78809_i (shape7, 27, 28, 29, 36, 43, 44) does so before its
        // func_78790_a call; new parts should follow the same order.
        this.shape28.field_78809_i = true;
        this.shape28.func_78793_a(-1.0F, 0.0F, 0.0F);
        this.shape28.func_78790_a(-1.0F, 0.0F, 0.0F, 1, 0, 5, 0.0F);
        this.setRotateAngle(this.shape28, 0.0F, 0.0F, -0.5235988F);
        this.shape4 = new ModelRenderer(this, 0, 12);
        this.shape4.func_78793_a(-0.52F, 0.2F, 4.0F);
        this.shape4.func_78790_a(0.0F, 0.0F, 0.0F, 3, 3, 5, 0.0F);
        this.shape27 = new ModelRenderer(this, 33, 26);
        this.shape27.field_78809_i = true;
        this.shape27.func_78793_a(0.0F, 0.0F, 0.0F);
        this.shape27.func_78790_a(-1.0F, 0.0F, 0.0F, 1, 0, 5, 0.0F);
        this.setRotateAngle(this.shape27, 0.0F, 0.0F, -0.5235988F);
        this.shape51 = new ModelRenderer(this, 0, 2);
        this.shape51.func_78793_a(1.0F, 0.0F, 0.0F);
        this.shape51.func_78790_a(0.0F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        this.shape49 = new ModelRenderer(this, 4, 0);
        this.shape49.func_78793_a(4.0F, 0.0F, 0.0F);
        this.shape49.func_78790_a(0.01F, 0.0F, 0.0F, 0, 1, 11, 0.0F);
        this.shape3 = new ModelRenderer(this, 0, 33);
        this.shape3.func_78793_a(-1.0F, -0.5F, -6.4F);
        this.shape3.func_78790_a(0.0F, -0.4F, 0.0F, 2, 3, 4, 0.0F);
        this.shape12 = new ModelRenderer(this, 18, 14);
        this.shape12.func_78793_a(0.0F, 0.0F, 0.94F);
        this.shape12.func_78790_a(0.0F, 0.0F, 0.0F, 4, 1, 1, 0.0F);
        this.shape2 = new ModelRenderer(this, 0, 57);
        this.shape2.func_78793_a(-1.5F, -2.7F, -3.5F);
        this.shape2.func_78790_a(0.0F, 0.0F, 0.0F, 3, 4, 3, 0.0F);
        this.setRotateAngle(this.shape2, 0.34906584F, 0.0F, 0.0F);
        this.shape41 = new ModelRenderer(this, 0, 36);
        this.shape41.func_78793_a(0.0F, 1.0F, 0.0F);
        this.shape41.func_78790_a(0.0F, 0.0F, 0.0F, 0, 2, 11, 0.0F);
        this.setRotateAngle(this.shape41, 0.0F, 0.0F, -0.25307274F);
        this.shape21 = new ModelRenderer(this, 20, 35);
        this.shape21.func_78793_a(0.0F, 0.0F, -1.0F);
        this.shape21.func_78790_a(-0.01F, -4.0F, 0.0F, 2, 4, 1, 0.0F);
        this.setRotateAngle(this.shape21, 0.34906584F, 0.0F, 0.0F);
        this.shape50 = new ModelRenderer(this, 0, 2);
        this.shape50.func_78793_a(0.2F, -1.0F, 1.0F);
        this.shape50.func_78790_a(0.0F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        this.shape9 = new ModelRenderer(this, 22, 34);
        this.shape9.func_78793_a(-1.0F, -4.1F, -9.1F);
        this.shape9.func_78790_a(0.0F, 0.0F, 0.0F, 2, 1, 6, 0.0F);
        // 0.034906585 is π/90, a 2° tilt on the first axis.
        this.setRotateAngle(this.shape9, 0.034906585F, 0.0F, 0.0F);
        this.shape44 = new ModelRenderer(this, 0, 2);
        this.shape44.field_78809_i = true;
        this.shape44.func_78793_a(-0.02F, 0.0F, 1.0F);
        this.shape44.func_78790_a(0.0F, -2.0F, 0.0F, 1, 2, 1, 0.0F);
        // -3.1415927 is -π, a half turn about the third axis. It maps the box's y range of -2 to 0
        // onto 0 to 2 and its x range of 0 to 1 onto -1 to 0. shape42 and shape46 use +π, and a
        // half turn either way gives the same result.
        this.setRotateAngle(this.shape44, 0.0F, 0.0F, -3.1415927F);
        this.shape58 = new ModelRenderer(this, 39, 2);
        this.shape58.func_78793_a(1.1F, -1.5F, -13.55F);
        this.shape58.func_78790_a(-1.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.setRotateAngle(this.shape58, 0.8552113F, 0.58817595F, 0.572468F);
        this.shape46 = new ModelRenderer(this, 0, 2);
        this.shape46.func_78793_a(3.0F, -1.02F, 1.0F);
        this.shape46.func_78790_a(0.0F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        this.setRotateAngle(this.shape46, 0.0F, 0.0F, 3.1415927F);
        this.shape54 = new ModelRenderer(this, 39, 0);
        this.shape54.func_78793_a(-1.3F, -0.7F, -13.75F);
        this.shape54.func_78790_a(-0.5F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.setRotateAngle(this.shape54, 0.0F, 0.0F, -0.17453292F);
        // shape26 anchors a flat group at z -14. shape27 (carrying 28, which carries 29 and 30,
        // plus cube 31) and shape32 (carrying 33, 34, 35, 36 and cube 37) hang under it at
        // opposite third-axis angles. shape38 sits directly under it.
        this.shape26 = new ModelRenderer(this, 48, 26);
        this.shape26.func_78793_a(-0.5F, -4.0F, -14.0F);
        this.shape26.func_78790_a(0.0F, 0.0F, 0.0F, 1, 0, 5, 0.0F);
        this.shape29 = new ModelRenderer(this, 0, 0);
        this.shape29.field_78809_i = true;
        this.shape29.func_78793_a(-1.0F, 0.0F, 0.0F);
        this.shape29.func_78790_a(-2.0F, 0.01F, 0.0F, 2, 0, 5, 0.0F);
        // Third-axis angles add along this single-axis chain. shape27, shape28 and shape29 each
        // add -π/6, so shape29 ends at -π/2 (-90°) relative to shape26. This mirrors shape32 → 33
        // → 34, which reaches +π/2.
        this.setRotateAngle(this.shape29, 0.0F, 0.0F, -0.5235988F);
        this.shape31 = new ModelRenderer(this, 0, 2);
        this.shape31.func_78793_a(-1.0F, 0.02F, 0.9F);
        this.shape31.func_78790_a(0.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.shape25 = new ModelRenderer(this, 0, 0);
        this.shape25.func_78793_a(0.5F, 0.4F, -0.4F);
        this.shape25.func_78790_a(0.0F, 0.0F, -1.0F, 1, 2, 1, 0.0F);
        this.setRotateAngle(this.shape25, -0.08726646F, 0.0F, 0.0F);
        this.shape7 = new ModelRenderer(this, 23, 0);
        this.shape7.field_78809_i = true;
        this.shape7.func_78793_a(1.9F, -4.5F, -9.11F);
        this.shape7.func_78790_a(-1.0F, 0.0F, 0.0F, 1, 4, 6, 0.0F);
        this.shape18 = new ModelRenderer(this, 31, 19);
        this.shape18.func_78793_a(-1.0F, -1.8F, 6.2F);
        this.shape18.func_78790_a(0.0F, 0.0F, 0.0F, 2, 2, 2, 0.0F);
        this.setRotateAngle(this.shape18, -0.43633232F, 0.0F, 0.0F);
        this.shape20 = new ModelRenderer(this, 23, 0);
        this.shape20.func_78793_a(0.0F, 4.0F, 2.0F);
        this.shape20.func_78790_a(0.0F, -2.0F, -1.0F, 2, 2, 1, 0.0F);
        this.setRotateAngle(this.shape20, 1.0471976F, 0.0F, 0.0F);
        // shape1 is the root and has no angles. Its point (0, -2, 0) is the frame for its 18
        // direct children, and its own box is 2 by 3 by 6.
        this.shape1 = new ModelRenderer(this, 0, 22);
        this.shape1.func_78793_a(0.0F, -2.0F, 0.0F);
        this.shape1.func_78790_a(-1.0F, -3.0F, -3.41F, 2, 3, 6, 0.0F);
        this.shape32 = new ModelRenderer(this, 33, 26);
        this.shape32.func_78793_a(1.0F, 0.0F, 0.0F);
        this.shape32.func_78790_a(0.0F, 0.0F, 0.0F, 1, 0, 5, 0.0F);
        this.setRotateAngle(this.shape32, 0.0F, 0.0F, 0.5235988F);
        this.shape33 = new ModelRenderer(this, 18, 26);
        this.shape33.func_78793_a(1.0F, 0.0F, 0.0F);
        this.shape33.func_78790_a(0.0F, 0.0F, 0.0F, 1, 0, 5, 0.0F);
        this.setRotateAngle(this.shape33, 0.0F, 0.0F, 0.5235988F);
        this.shape8 = new ModelRenderer(this, 31, 15);
        this.shape8.func_78793_a(-1.0F, -4.2F, -3.2F);
        this.shape8.func_78790_a(0.0F, -1.0F, 0.0F, 2, 2, 2, 0.0F);
        this.setRotateAngle(this.shape8, 0.08726646F, 0.0F, 0.0F);
        this.shape38 = new ModelRenderer(this, 0, 2);
        this.shape38.func_78793_a(0.0F, 0.02F, 0.9F);
        this.shape38.func_78790_a(0.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.shape42 = new ModelRenderer(this, 0, 2);
        this.shape42.func_78793_a(0.02F, 0.0F, 1.0F);
        this.shape42.func_78790_a(-1.0F, -2.0F, 0.0F, 1, 2, 1, 0.0F);
        this.setRotateAngle(this.shape42, 0.0F, 0.0F, 3.1415927F);
        this.shape36 = new ModelRenderer(this, 0, 2);
        this.shape36.field_78809_i = true;
        this.shape36.func_78793_a(0.0F, 0.02F, 0.9F);
        this.shape36.func_78790_a(0.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        // shape53, shape54 and shape55 share the pair (39, 0) and a unit box starting at x -0.5,
        // in a row at z -13.75. shape53 is centred and raised to y -1.4, while the other two sit
        // at x ±1.3, y -0.7 with opposite tilts.
        this.shape53 = new ModelRenderer(this, 39, 0);
        this.shape53.func_78793_a(0.0F, -1.4F, -13.75F);
        this.shape53.func_78790_a(-0.5F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.shape16 = new ModelRenderer(this, 13, 59);
        this.shape16.func_78793_a(0.0F, 0.0F, 4.0F);
        this.shape16.func_78790_a(0.0F, 0.0F, 0.0F, 3, 1, 4, 0.0F);
        this.setRotateAngle(this.shape16, -0.17453292F, 0.0F, 0.0F);
        this.shape19 = new ModelRenderer(this, 0, 50);
        this.shape19.func_78793_a(0.0F, 1.7F, 0.3F);
        this.shape19.func_78790_a(-0.02F, 0.0F, 0.0F, 2, 4, 2, 0.0F);
        this.setRotateAngle(this.shape19, 0.61086524F, 0.0F, 0.0F);
        this.shape37 = new ModelRenderer(this, 0, 2);
        this.shape37.func_78793_a(0.0F, 0.02F, 0.9F);
        this.shape37.func_78790_a(0.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        this.shape5 = new ModelRenderer(this, 0, 12);
        this.shape5.func_78793_a(0.04F, 0.0F, 0.0F);
        this.shape5.func_78790_a(0.0F, 0.0F, 0.0F, 3, 3, 5, 0.0F);
        this.shape17 = new ModelRenderer(this, 28, 59);
        this.shape17.func_78793_a(0.0F, 0.0F, -1.0F);
        this.shape17.func_78790_a(0.04F, 0.0F, 0.0F, 3, 2, 3, 0.0F);
        // shape45 is a flat 3-by-10 plane. It carries shape46, whose π turn on the third axis is
        // passed on to shape47 and shape48 beneath it.
        this.shape45 = new ModelRenderer(this, 41, 7);
        this.shape45.func_78793_a(0.5F, 3.94F, 0.0F);
        this.shape45.func_78790_a(0.0F, -1.0F, 0.99F, 3, 0, 10, 0.0F);
        this.shape47 = new ModelRenderer(this, 0, 2);
        this.shape47.func_78793_a(1.0F, 0.0F, 0.0F);
        this.shape47.func_78790_a(0.0F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        // shape40 heads the largest group under shape1. shape49, 41, 50, 45 and 43 sit directly
        // under it, and 42, 44, 46, 47, 48, 51 and 52 sit below those, for 12 parts in all.
        // shape41 and shape43 are a mirror pair set 4 apart in x, with angles of -0.25307274 and
        // 0.25307274.
        this.shape40 = new ModelRenderer(this, 4, 0);
        this.shape40.func_78793_a(-2.0F, -1.7F, -14.1F);
        this.shape40.func_78790_a(0.0F, 0.0F, 0.0F, 0, 1, 11, 0.0F);
        this.shape24 = new ModelRenderer(this, 0, 50);
        this.shape24.func_78793_a(0.0F, 0.0F, 0.0F);
        this.shape24.func_78790_a(0.04F, 0.0F, 0.0F, 2, 4, 2, 0.0F);
        this.shape35 = new ModelRenderer(this, 0, 2);
        this.shape35.func_78793_a(0.0F, 0.0F, 0.9F);
        this.shape35.func_78790_a(-1.02F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        // -1.5707964 is -π/2. Added to the +π/2 that shape32, 33 and 34 build up, it leaves
        // shape35 at a third-axis angle of zero relative to shape26.
        this.setRotateAngle(this.shape35, 0.0F, 0.0F, -1.5707964F);
        this.shape52 = new ModelRenderer(this, 0, 2);
        this.shape52.func_78793_a(1.0F, 0.0F, 0.0F);
        this.shape52.func_78790_a(0.0F, 0.0F, 0.0F, 1, 2, 1, 0.0F);
        this.shape14 = new ModelRenderer(this, 28, 59);
        this.shape14.func_78793_a(-1.5F, -4.0F, -2.4F);
        this.shape14.func_78790_a(-0.02F, 0.0F, -1.0F, 3, 2, 3, 0.0F);
        this.shape13 = new ModelRenderer(this, 18, 17);
        this.shape13.func_78793_a(0.0F, 1.0F, 1.0F);
        this.shape13.func_78790_a(0.01F, 0.0F, -1.0F, 4, 1, 1, 0.0F);
        this.setRotateAngle(this.shape13, -0.43633232F, 0.0F, 0.0F);
        this.shape43 = new ModelRenderer(this, 0, 36);
        this.shape43.field_78809_i = true;
        this.shape43.func_78793_a(4.0F, 1.0F, 0.0F);
        this.shape43.func_78790_a(0.0F, 0.0F, 0.0F, 0, 2, 11, 0.0F);
        this.setRotateAngle(this.shape43, 0.0F, 0.0F, 0.25307274F);
        this.shape30 = new ModelRenderer(this, 0, 2);
        this.shape30.func_78793_a(-1.0F, 0.02F, 0.9F);
        this.shape30.func_78790_a(0.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F);
        // Linking starts only after all 58 parts exist, because moving any call above the
        // assignment of its receiver or argument would use a field that is still null. Each of
        // shape2 to shape58 is passed exactly once, and every chain leads back to shape1, so the
        // single render call reaches every part.
        this.shape1.func_78792_a(this.shape55);
        this.shape1.func_78792_a(this.shape56);
        this.shape33.func_78792_a(this.shape34);
        this.shape1.func_78792_a(this.shape57);
        this.shape10.func_78792_a(this.shape11);
        this.shape1.func_78792_a(this.shape39);
        this.shape22.func_78792_a(this.shape23);
        this.shape47.func_78792_a(this.shape48);
        this.shape1.func_78792_a(this.shape6);
        // shape18 → 19 → 20 → 21 → 22 → 23 is the deepest chain, six levels below shape1. All its
        // angles are on the first axis, so they add: -0.43633232 + 0.61086524 + 1.0471976 +
        // 0.34906584 - 0.6981317 - 0.17453292 ≈ 0.698. That leaves shape23 about 40° from shape1,
        // and changing any one link's angle tilts every part below it.
        this.shape21.func_78792_a(this.shape22);
        this.shape1.func_78792_a(this.shape10);
        this.shape14.func_78792_a(this.shape15);
        this.shape27.func_78792_a(this.shape28);
        this.shape3.func_78792_a(this.shape4);
        this.shape26.func_78792_a(this.shape27);
        this.shape50.func_78792_a(this.shape51);
        this.shape40.func_78792_a(this.shape49);
        this.shape1.func_78792_a(this.shape3);
        this.shape10.func_78792_a(this.shape12);
        this.shape1.func_78792_a(this.shape2);
        this.shape40.func_78792_a(this.shape41);
        this.shape20.func_78792_a(this.shape21);
        this.shape40.func_78792_a(this.shape50);
        this.shape1.func_78792_a(this.shape9);
        this.shape43.func_78792_a(this.shape44);
        this.shape1.func_78792_a(this.shape58);
        this.shape45.func_78792_a(this.shape46);
        this.shape1.func_78792_a(this.shape54);
        this.shape1.func_78792_a(this.shape26);
        this.shape28.func_78792_a(this.shape29);
        this.shape27.func_78792_a(this.shape31);
        this.shape18.func_78792_a(this.shape25);
        this.shape1.func_78792_a(this.shape7);
        this.shape1.func_78792_a(this.shape18);
        this.shape19.func_78792_a(this.shape20);
        this.shape26.func_78792_a(this.shape32);
        this.shape32.func_78792_a(this.shape33);
        this.shape1.func_78792_a(this.shape8);
        this.shape26.func_78792_a(this.shape38);
        this.shape41.func_78792_a(this.shape42);
        this.shape33.func_78792_a(this.shape36);
        this.shape1.func_78792_a(this.shape53);
        this.shape15.func_78792_a(this.shape16);
        this.shape18.func_78792_a(this.shape19);
        this.shape32.func_78792_a(this.shape37);
        this.shape4.func_78792_a(this.shape5);
        this.shape14.func_78792_a(this.shape17);
        this.shape40.func_78792_a(this.shape45);
        this.shape46.func_78792_a(this.shape47);
        this.shape1.func_78792_a(this.shape40);
        this.shape19.func_78792_a(this.shape24);
        this.shape34.func_78792_a(this.shape35);
        this.shape51.func_78792_a(this.shape52);
        this.shape1.func_78792_a(this.shape14);
        this.shape12.func_78792_a(this.shape13);
        this.shape40.func_78792_a(this.shape43);
        this.shape28.func_78792_a(this.shape30);
    }

    /**
     * Draws the whole model through one call on shape1, which reaches the other parts through the
     * links made in the constructor. 0.0625F is the only value passed. No entity or pose arguments
     * are taken, so the result reflects whatever angles the parts hold at the time of the call.
     */
    public void render() {
        this.shape1.func_78785_a(0.0625F);
    }

    /**
     * Writes the three angle fields of the given part directly, replacing earlier values rather
     * than adding to them. The constructor calls it on 32 of the 58 parts, and the rest keep the
     * angles their ModelRenderer constructor leaves. A null part throws NullPointerException on
     * the first write.
     */
    public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
