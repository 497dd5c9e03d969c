/*
 * Builds a fixed, unanimated bag model and draws it on request. The constructor does all of the
 * setup. It creates bone under bag, then attaches nine cube_r parts under bone. Each part is given
 * a position and, through setRotationAngle, an angle. Each is then filled with ModelBox cuboids
 * cut from a 32 by 32 texture. The private constructor means the shared INSTANCE is the only model
 * of this class, and render draws the whole hierarchy by rendering bag alone.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;

public class ModelAmmoBag extends ModelBase {
    /**
     * Created once when the class loads, so every caller draws the same object and shares any
     * angle later changed on its parts.
     */
    public static final ModelAmmoBag INSTANCE = new ModelAmmoBag();

    private final ModelRenderer bag;
    private final ModelRenderer bone;
    private final ModelRenderer cube_r1;
    private final ModelRenderer cube_r2;
    private final ModelRenderer cube_r3;
    private final ModelRenderer cube_r4;
    private final ModelRenderer cube_r5;
    private final ModelRenderer cube_r6;
    private final ModelRenderer cube_r7;
    private final ModelRenderer cube_r8;
    private final ModelRenderer cube_r9;

    private ModelAmmoBag() {
        field_78090_t = 32;
        field_78089_u = 32;

        bag = new ModelRenderer(this);
        bag.func_78793_a(0.0F, 24.0F, 0.0F);

        bone = new ModelRenderer(this);
        bone.func_78793_a(0.957F, -18.168F, 4.0F);
        bag.func_78792_a(bone);
        // bone's -1.0472 rad (-60 degrees) Z tilt carries over to all nine cube_r parts attached
        // beneath it, so their own angles apply on top of this tilt rather than in the bag's
        // frame.
        setRotationAngle(bone, 0.0F, 0.0F, -1.0472F);
        bone.field_78804_l.add(new ModelBox(bone, 0, 14, -2.0F, -3.0F, -7.5F, 5, 3, 2, 0.0F));

        cube_r1 = new ModelRenderer(this);
        cube_r1.func_78793_a(-4.7375F, -4.4579F, -0.5446F);
        bone.func_78792_a(cube_r1);
        setRotationAngle(cube_r1, 0.0F, 0.0F, 0.2662F);
        cube_r1.field_78804_l.add(new ModelBox(cube_r1, 0, 9, 2.1142F, -1.1123F, -1.7578F, 1, 1, 1, 0.0F));

        cube_r2 = new ModelRenderer(this);
        cube_r2.func_78793_a(-4.1983F, -4.3141F, -0.5446F);
        bone.func_78792_a(cube_r2);
        setRotationAngle(cube_r2, 0.0F, 0.0F, 0.2662F);
        cube_r2.field_78804_l.add(new ModelBox(cube_r2, 0, 4, 2.1142F, -1.1123F, -1.7578F, 8, 1, 1, 0.0F));

        cube_r3 = new ModelRenderer(this);
        cube_r3.func_78793_a(-3.8013F, -3.0469F, -0.5446F);
        bone.func_78792_a(cube_r3);
        setRotationAngle(cube_r3, 0.0F, 0.0F, 0.2662F);
        cube_r3.field_78804_l.add(new ModelBox(cube_r3, 0, 0, 0.1142F, -1.2412F, -1.7578F, 10, 1, 1, 0.0F));
        // A second 10x1x1 box on the same part, offset from the first only in Y (-1.2412 versus
        // -1.1123, about 0.13 apart), so the two overlap into one slightly thicker bar.
        cube_r3.field_78804_l.add(new ModelBox(cube_r3, 0, 2, 0.1142F, -1.1123F, -1.7578F, 10, 1, 1, 0.0F));

        cube_r4 = new ModelRenderer(this);
        cube_r4.func_78793_a(6.8523F, -0.9948F, 0.7054F);
        bone.func_78792_a(cube_r4);
        setRotationAngle(cube_r4, 0.0F, 0.0F, -0.5236F);
        cube_r4.field_78804_l.add(new ModelBox(cube_r4, 0, 6, -1.0F, -2.0F, -3.0F, 1, 2, 1, 0.0F));

        cube_r5 = new ModelRenderer(this);
        cube_r5.func_78793_a(-2.9288F, -3.5355F, -5.2946F);
        bone.func_78792_a(cube_r5);
        setRotationAngle(cube_r5, 0.0F, 0.0F, -0.5105F);
        cube_r5.field_78804_l.add(new ModelBox(cube_r5, 0, 12, -0.8398F, -1.0F, 3.0F, 2, 1, 1, 0.0F));

        cube_r6 = new ModelRenderer(this);
        cube_r6.func_78793_a(-2.9353F, -3.5469F, -5.5446F);
        bone.func_78792_a(cube_r6);
        setRotationAngle(cube_r6, 0.0F, 0.0F, -0.5105F);
        cube_r6.field_78804_l.add(new ModelBox(cube_r6, 0, 6, -0.8398F, -1.0F, -1.0F, 2, 1, 5, 0.0F));

        cube_r7 = new ModelRenderer(this);
        cube_r7.func_78793_a(-1.25F, 0.0F, -7.0F);
        bone.func_78792_a(cube_r7);
        // cube_r7 is the only part here turned on all three axes; its small X and Y angles twist
        // it slightly on top of the 0.8868 rad Z turn.
        setRotationAngle(cube_r7, -0.0055F, 0.1141F, 0.8868F);
        cube_r7.field_78804_l.add(new ModelBox(cube_r7, 14, 14, -3.9725F, -2.1578F, 0.0023F, 4, 2, 1, 0.0F));

        cube_r8 = new ModelRenderer(this);
        cube_r8.func_78793_a(6.8452F, -1.0F, 0.3526F);
        bone.func_78792_a(cube_r8);
        setRotationAngle(cube_r8, 0.0F, 0.0F, -0.5236F);
        cube_r8.field_78804_l.add(new ModelBox(cube_r8, 9, 7, -1.0F, -2.0F, -7.0F, 1, 2, 5, 0.0F));

        cube_r9 = new ModelRenderer(this);
        cube_r9.func_78793_a(3.0F, -2.5F, -7.0F);
        bone.func_78792_a(cube_r9);
        setRotationAngle(cube_r9, 0.0F, -0.1178F, 0.0F);
        cube_r9.field_78804_l.add(new ModelBox(cube_r9, 16, 6, 0.0F, 0.0F, 0.0F, 3, 2, 1, 0.0F));

    }

    public void render() {
        // Rendering bag reaches every part because each one hangs below it through bone; 0.0625 is
        // 1/16, shrinking each model unit to a sixteenth.
        bag.func_78785_a(0.0625F);
    }

    /**
     * Writes the X, Y and Z angles directly and returns nothing; the constructor calls it once per
     * rotated part, and on INSTANCE any later call changes the pose for every user.
     */
    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
