/*
 * Builds a jointed 3D pistol model out of nested ModelRenderer parts and poses two of them each
 * frame from a flash value. The constructor creates each part, sets its pivot through
 * func_78793_a, hangs it under a parent with func_78792_a and adds its boxes through addBox, so
 * every part is reachable from root. render rewrites only the chamber's field_78798_e and the
 * hammer's field_78795_f, then draws the whole tree with one func_78785_a call on root. Parts
 * nested under chamber, such as shape29, move with it.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.util.MathHelper;

public class ModelDesertEagle extends ModelBase
{
    public final ModelRenderer root;
    /**
     * Public so render can swing it; render measures from the same -0.5236 set in the constructor,
     * so an offset of zero leaves the hammer exactly as built.
     */
    public final ModelRenderer hammer;
    /**
     * Its constructor pivot z of -0.7 is the base render adds to; shape29 is a child, so it slides
     * along with the chamber.
     */
    public final ModelRenderer chamber;
    /**
     * The remaining parts only need to be linked into the tree; shape12_5 and shape12_7 get no
     * boxes of their own and only carry the pivots their children hang from.
     */
    private final ModelRenderer shape12;
    private final ModelRenderer shape12_1;
    private final ModelRenderer shape12_2;
    private final ModelRenderer shape12_3;
    private final ModelRenderer shape12_4;
    private final ModelRenderer shape12_5;
    private final ModelRenderer shape12_6;
    private final ModelRenderer shape12_7;
    private final ModelRenderer shape14;
    private final ModelRenderer shape18;
    private final ModelRenderer shape19;
    private final ModelRenderer shape19_1;
    private final ModelRenderer shape19_2;
    private final ModelRenderer shape19_3;
    private final ModelRenderer shape19_4;
    private final ModelRenderer shape19_5;
    private final ModelRenderer shape19_6;
    private final ModelRenderer shape19_7;
    private final ModelRenderer shape27;
    private final ModelRenderer shape27_1;
    private final ModelRenderer shape29;
    private final ModelRenderer shape29_1;
    private final ModelRenderer shape9;
    private final ModelRenderer shape9_1;

    public ModelDesertEagle()
    {
        // The texture sheet is 32 by 32, and every texture offset passed to addBox below is read
        // against that size.
        this.field_78090_t = 32;
        this.field_78089_u = 32;
        root = new ModelRenderer(this);
        // Root's own box has zero size, so root adds nothing visible and only supplies the pivot
        // at y -0.7 that every other part is placed from.
        root.func_78793_a(0.0F, -0.7F, 0.0F);
        this.addBox(root, 0, 0, 0.0F, -0.25F, -7.0F, 0, 0, 0, 0.0F, false);
        shape27 = new ModelRenderer(this);
        shape27.func_78793_a(0.0F, -0.25F, 2.0F);
        root.func_78792_a(shape27);
        setRotateAngle(shape27, -0.7854F, 0.0F, 0.0F);
        this.addBox(shape27, 13, 0, -0.9F, 0.0F, -1.0F, 1, 2, 1, 0.0F, true);
        shape27_1 = new ModelRenderer(this);
        // shape27_1 sits on shape27's own pivot with no rotation of its own, so it inherits the
        // same -0.7854 tilt and only its box x offset (-0.2 against -0.9) separates it from the
        // first box, which is mirrored.
        shape27_1.func_78793_a(0.0F, 0.0F, 0.0F);
        shape27.func_78792_a(shape27_1);
        this.addBox(shape27_1, 13, 0, -0.2F, 0.0F, -1.0F, 1, 2, 1, 0.0F, false);
        shape12 = new ModelRenderer(this);
        shape12.func_78793_a(1.0F, -2.05F, -2.3F);
        root.func_78792_a(shape12);
        this.addBox(shape12, 0, 22, -2.0F, 0.0F, -5.0F, 2, 2, 1, 0.0F, false);
        shape12_1 = new ModelRenderer(this);
        shape12_1.func_78793_a(-0.5F, -0.1F, -5.5F);
        shape12.func_78792_a(shape12_1);
        this.addBox(shape12_1, 0, 17, -1.0F, 0.0F, 0.0F, 1, 1, 8, 0.0F, false);
        this.addBox(shape12_1, 7, 25, -1.0F, 0.0F, 6.5F, 1, 1, 0, 0.0F, false);
        shape14 = new ModelRenderer(this);
        shape14.func_78793_a(0.0F, 1.0F, 0.0F);
        shape12_1.func_78792_a(shape14);
        setRotateAngle(shape14, 0.5236F, 0.0F, 0.0F);
        this.addBox(shape14, 0, 8, -1.0F, 0.0F, 0.0F, 1, 1, 1, 0.0F, false);
        shape12_2 = new ModelRenderer(this);
        shape12_2.func_78793_a(-0.4F, 0.2F, 1.5F);
        shape12_1.func_78792_a(shape12_2);
        this.addBox(shape12_2, 0, 6, -1.0F, 0.0F, 0.0F, 1, 1, 5, 0.0F, true);
        shape12_3 = new ModelRenderer(this);
        shape12_3.func_78793_a(-0.6F, 0.2F, 1.5F);
        shape12_1.func_78792_a(shape12_3);
        this.addBox(shape12_3, 0, 6, 0.0F, 0.0F, 0.0F, 1, 1, 5, 0.0F, false);
        shape12_4 = new ModelRenderer(this);
        shape12_4.func_78793_a(0.0F, 1.4F, 1.0F);
        shape12_1.func_78792_a(shape12_4);
        this.addBox(shape12_4, 0, 0, -1.0F, 0.0F, 0.0F, 1, 1, 4, 0.0F, false);
        this.addBox(shape12_4, 0, 0, -1.0F, -1.0F, 0.0F, 1, 1, 4, 0.0F, false);
        this.addBox(shape12_4, 0, 0, -1.0F, -0.4063F, 4.0F, 1, 1, 4, 0.0F, false);
        shape12_5 = new ModelRenderer(this);
        shape12_5.func_78793_a(0.0F, 0.0F, 1.0F);
        shape12.func_78792_a(shape12_5);
        hammer = new ModelRenderer(this);
        hammer.func_78793_a(-1.0F, 1.45F, 3.0F);
        shape12_5.func_78792_a(hammer);
        setRotateAngle(hammer, -0.5236F, 0.0F, 0.0F);
        this.addBox(hammer, 13, 3, -0.5F, -0.8817F, -0.65F, 1, 1, 1, 0.0F, false);
        shape29_1 = new ModelRenderer(this);
        shape29_1.func_78793_a(-1.0F, -0.4F, -4.97F);
        shape12_5.func_78792_a(shape29_1);
        setRotateAngle(shape29_1, 0.0F, 0.0F, -0.7854F);
        this.addBox(shape29_1, 9, 0, -1.0F, 0.0F, -1.0F, 1, 1, 1, 0.0F, false);
        shape12_6 = new ModelRenderer(this);
        shape12_6.func_78793_a(-2.0F, 0.0F, 0.0F);
        shape12_5.func_78792_a(shape12_6);
        shape12_7 = new ModelRenderer(this);
        shape12_7.func_78793_a(0.0F, 1.0F, -4.0F);
        shape12.func_78792_a(shape12_7);
        chamber = new ModelRenderer(this);
        // The large pivot y and the box offsets cancel: 24.8 + (-25.8) puts the upper boxes at
        // -1.0 and 24.8 + (-24.8) puts the long box at 0 relative to shape12_7, so the chamber
        // sits on the frame while its pivot z stays free for render to move.
        chamber.func_78793_a(-1.0F, 24.8F, -0.7F);
        shape12_7.func_78792_a(chamber);
        // Two copies of the same box 0.1 apart on x, the second with its texture mirrored.
        this.addBox(chamber, 10, 20, -0.95F, -25.8F, 5.7F, 2, 2, 3, 0.0F, false);
        this.addBox(chamber, 10, 20, -1.05F, -25.8F, 5.7F, 2, 2, 3, 0.0F, true);
        this.addBox(chamber, 7, 5, -1.0F, -24.8F, 0.7F, 2, 1, 5, 0.0F, false);
        this.addBox(chamber, 20, 23, -0.5F, -25.8961F, 5.6883F, 1, 1, 2, 0.0F, false);
        shape29 = new ModelRenderer(this);
        // Relative to shape12_7 this lands at y 24.8 - 26.1 = -1.3 and, at rest, z -0.7 + 7.2 =
        // 6.5.
        shape29.func_78793_a(0.5F, -26.1F, 7.2F);
        chamber.func_78792_a(shape29);
        setRotateAngle(shape29, 0.1745F, 0.0F, 0.0F);
        this.addBox(shape29, 0, 6, -0.9922F, 0.0F, 0.0F, 1, 1, 1, 0.0F, false);
        this.addBox(shape29, 0, 6, -1.0078F, 0.0F, 0.0F, 1, 1, 1, 0.0F, false);
        shape18 = new ModelRenderer(this);
        shape18.func_78793_a(1.0F, -2.05F, -0.8F);
        root.func_78792_a(shape18);
        setRotateAngle(shape18, -0.4363F, 0.0F, 0.0F);
        // shape18 holds only a zero-size box; its -0.4363 tilt is inherited by shape9, shape9_1
        // and both shape19 chains hung under it.
        this.addBox(shape18, 31, 19, -0.1F, 0.0F, 0.3F, 0, 0, 0, 0.0F, false);
        shape9 = new ModelRenderer(this);
        shape9.func_78793_a(-0.5F, 1.0F, 0.5F);
        shape18.func_78792_a(shape9);
        setRotateAngle(shape9, 0.4189F, 0.0F, 0.0F);
        this.addBox(shape9, 0, 12, -1.0F, 0.0F, -2.0F, 1, 2, 2, 0.0F, false);
        shape9_1 = new ModelRenderer(this);
        shape9_1.func_78793_a(-0.5F, 2.0F, 0.0F);
        shape18.func_78792_a(shape9_1);
        setRotateAngle(shape9_1, 0.1745F, 0.0F, 0.0F);
        this.addBox(shape9_1, 0, 0, -1.0F, 0.0F, 0.0F, 1, 1, 0, 0.0F, false);
        // shape19 to shape19_3 and shape19_4 to shape19_7 form two chains with the same angles,
        // sizes and texture offsets; their x placements differ by small opposite nudges (0.02,
        // 0.03, 0.01), and only the first chain is mirrored.
        shape19 = new ModelRenderer(this);
        shape19.func_78793_a(-2.02F, 1.7F, 0.3F);
        shape18.func_78792_a(shape19);
        setRotateAngle(shape19, 0.6109F, 0.0F, 0.0F);
        this.addBox(shape19, 0, 26, 0.0F, 0.0F, 0.0F, 2, 4, 2, 0.0F, true);
        shape19_1 = new ModelRenderer(this);
        shape19_1.func_78793_a(0.02F, 1.5F, 2.0F);
        shape19.func_78792_a(shape19_1);
        setRotateAngle(shape19_1, 0.1745F, 0.0F, 0.0F);
        this.addBox(shape19_1, 16, 29, 0.0F, 0.0F, -1.0F, 2, 2, 1, 0.0F, true);
        shape19_2 = new ModelRenderer(this);
        shape19_2.func_78793_a(-0.03F, 2.0F, 0.0F);
        shape19_1.func_78792_a(shape19_2);
        setRotateAngle(shape19_2, -0.3491F, 0.0F, 0.0F);
        this.addBox(shape19_2, 8, 29, 0.0F, 0.0F, -2.0F, 2, 1, 2, 0.0F, true);
        shape19_3 = new ModelRenderer(this);
        shape19_3.func_78793_a(-0.01F, 0.0F, -2.4F);
        shape19_2.func_78792_a(shape19_3);
        this.addBox(shape19_3, 8, 27, 0.0F, -0.01F, 0.0F, 2, 1, 1, 0.0F, true);
        shape19_4 = new ModelRenderer(this);
        shape19_4.func_78793_a(0.02F, 1.7F, 0.3F);
        shape18.func_78792_a(shape19_4);
        setRotateAngle(shape19_4, 0.6109F, 0.0F, 0.0F);
        this.addBox(shape19_4, 0, 26, -2.0F, 0.0F, 0.0F, 2, 4, 2, 0.0F, false);
        shape19_5 = new ModelRenderer(this);
        shape19_5.func_78793_a(-0.02F, 1.5F, 2.0F);
        shape19_4.func_78792_a(shape19_5);
        setRotateAngle(shape19_5, 0.1745F, 0.0F, 0.0F);
        this.addBox(shape19_5, 16, 29, -2.0F, 0.0F, -1.0F, 2, 2, 1, 0.0F, false);
        shape19_6 = new ModelRenderer(this);
        shape19_6.func_78793_a(0.03F, 2.0F, 0.0F);
        shape19_5.func_78792_a(shape19_6);
        setRotateAngle(shape19_6, -0.3491F, 0.0F, 0.0F);
        this.addBox(shape19_6, 8, 29, -2.0F, 0.0F, -2.0F, 2, 1, 2, 0.0F, false);
        shape19_7 = new ModelRenderer(this);
        shape19_7.func_78793_a(0.01F, 0.0F, -2.4F);
        shape19_6.func_78792_a(shape19_7);
        this.addBox(shape19_7, 8, 27, -2.0F, -0.01F, 0.0F, 2, 1, 1, 0.0F, false);
    }
    
    /**
     * flash is squared before scaling by π, so the motion starts slowly and speeds up. Worked
     * values: flash 0 gives x 0, chamber z -0.7 and hammer -0.5236, the constructor pose; flash
     * 0.5 gives sin(π/4) ≈ 0.707 and chamber z ≈ 0.71; flash ≈ 0.707 gives sin(π/2) = 1, chamber z
     * 1.3 and hammer -2.5236; flash 1 gives sin(π) ≈ 0, back near rest.
     */
    public void render(float flash, float scale)
    {
        // Shift the chamber and tilt the hammer along a sine curve of the flash progress
        float x = MathHelper.func_76126_a((float)(Math.PI * flash * flash));
        // Assigning from the fixed base instead of adding to the current value keeps repeated
        // calls from building up, so the pose depends only on flash.
        chamber.field_78798_e = -0.7F + x * 2;
        // The hammer turns the opposite way by the same factor: x of 1 moves it 2 radians further
        // negative.
        hammer.field_78795_f = -0.5236F - x * 2;
        // Drawing root draws every nested part, so both updates above must come first to show in
        // this frame.
        root.func_78785_a(scale);
    }

    /**
     * Each call writes mirror onto the renderer just before building its box, so every box gets
     * the flag from its own call, and the renderer keeps the value from its last call. For
     * example, chamber ends with false after its false, true, false, false sequence.
     */
    protected void addBox(ModelRenderer renderer, int texX, int texY, float offsetX, float offsetY, float offsetZ, int sizeX, int sizeY, int sizeZ, float inflate, boolean mirror)
    {
        renderer.field_78809_i = mirror;
        renderer.field_78804_l.add(new ModelBox(renderer, texX, texY, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, inflate));
    }
    
    /**
     * All three angles are replaced outright, so giving a part only an x tilt also resets its y
     * and z to zero.
     */
    public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z)
    {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
