/*
 * Builds a model of a curved sword from many small ModelRenderer parts, each hung below another
 * through func_78792_a so that all of them lead back to root. The constructor does all the work
 * once: it creates each part, passes it to its parent, gives it values through func_78793_a,
 * optional angles through setRotateAngle, and boxes through addBox. The blade is made of two
 * chains with the same shape, the second one using mirror true and, where x matters, negated x
 * values. The hilt hangs from sword next to the blade. render takes no arguments and reaches every
 * part only through root.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;

public class ModelScimitar extends ModelBase
{
	/**
	 * Top of the part tree; render calls only this part, so a part that is not linked below it is
	 * never drawn.
	 */
	private final ModelRenderer root;
	private final ModelRenderer sword;
	/**
	 * Holds both blade halves, bone2 and bone21, which sit 0.0195 apart in x.
	 */
	private final ModelRenderer blade3;
	private final ModelRenderer bone2;
	private final ModelRenderer bone3;
	private final ModelRenderer bone13;
	private final ModelRenderer cube_r1;
	private final ModelRenderer bone4;
	private final ModelRenderer cube_r2;
	private final ModelRenderer bone5;
	private final ModelRenderer cube_r3;
	private final ModelRenderer bone6;
	private final ModelRenderer cube_r4;
	private final ModelRenderer bone7;
	private final ModelRenderer cube_r5;
	private final ModelRenderer bone8;
	private final ModelRenderer cube_r6;
	private final ModelRenderer bone9;
	private final ModelRenderer cube_r7;
	private final ModelRenderer bone10;
	private final ModelRenderer cube_r8;
	private final ModelRenderer bone11;
	private final ModelRenderer cube_r9;
	/**
	 * Second strip of the first blade half, hung from bone2 beside the bone3 spine; D2 is its
	 * mirrored counterpart.
	 */
	private final ModelRenderer D5;
	private final ModelRenderer bone20;
	private final ModelRenderer cube_r10;
	private final ModelRenderer bone19;
	private final ModelRenderer cube_r11;
	private final ModelRenderer bone18;
	private final ModelRenderer cube_r12;
	private final ModelRenderer bone17;
	private final ModelRenderer cube_r13;
	private final ModelRenderer bone;
	private final ModelRenderer cube_r14;
	private final ModelRenderer bone12;
	private final ModelRenderer cube_r15;
	private final ModelRenderer bone14;
	private final ModelRenderer cube_r16;
	private final ModelRenderer bone15;
	private final ModelRenderer cube_r17;
	private final ModelRenderer bone16;
	private final ModelRenderer cube_r18;
	private final ModelRenderer bone21;
	private final ModelRenderer bone22;
	private final ModelRenderer bone23;
	private final ModelRenderer cube_r19;
	private final ModelRenderer bone24;
	private final ModelRenderer cube_r20;
	private final ModelRenderer bone25;
	private final ModelRenderer cube_r21;
	private final ModelRenderer bone26;
	private final ModelRenderer cube_r22;
	private final ModelRenderer bone27;
	private final ModelRenderer cube_r23;
	private final ModelRenderer bone28;
	private final ModelRenderer cube_r24;
	private final ModelRenderer bone29;
	private final ModelRenderer cube_r25;
	private final ModelRenderer bone30;
	private final ModelRenderer cube_r26;
	private final ModelRenderer bone31;
	private final ModelRenderer cube_r27;
	private final ModelRenderer D2;
	private final ModelRenderer bone32;
	private final ModelRenderer cube_r28;
	private final ModelRenderer bone33;
	private final ModelRenderer cube_r29;
	private final ModelRenderer bone34;
	private final ModelRenderer cube_r30;
	private final ModelRenderer bone35;
	private final ModelRenderer cube_r31;
	private final ModelRenderer bone36;
	private final ModelRenderer cube_r32;
	private final ModelRenderer bone37;
	private final ModelRenderer cube_r33;
	private final ModelRenderer bone38;
	private final ModelRenderer cube_r34;
	private final ModelRenderer bone39;
	private final ModelRenderer cube_r35;
	private final ModelRenderer bone40;
	private final ModelRenderer cube_r36;
	/**
	 * Carries the grip boxes, hilt_r1 and the flat shape2 sheet, and hangs from sword beside
	 * blade3.
	 */
	private final ModelRenderer hilt;
	private final ModelRenderer hilt_r1;
	private final ModelRenderer shape2;

	public ModelScimitar()
	{
		// Both values are set before the first ModelRenderer(this) below, so every part is created
		// after they are in place.
		field_78090_t = 64;
		field_78089_u = 32;

		// Only root gets an offset at this level; sword has no func_78793_a call and no boxes, and
		// serves only to group blade3 and hilt.
		root = new ModelRenderer(this);
		root.func_78793_a(0.5F, 0.0F, -0.75F);

		sword = new ModelRenderer(this);
		root.func_78792_a(sword);

		blade3 = new ModelRenderer(this);
		// blade3 gets y 23 and bone2 gets y -24, which sum to -1; bone21 uses the same -24, so
		// both halves start at that height.
		blade3.func_78793_a(0.0F, 23.0F, 0.0F);
		sword.func_78792_a(blade3);

		bone2 = new ModelRenderer(this);
		bone2.func_78793_a(-0.5F, -24.0F, 1.0F);
		blade3.func_78792_a(bone2);

		bone3 = new ModelRenderer(this);
		// These values and the box offset below cancel in y (-20.5754 + 20.5754 = 0), and in z
		// they sum to -0.9533 + -0.0467 = -1.0, so the 0×1×1 box ends up with round coordinates.
		bone3.func_78793_a(0.0F, -20.5754F, -0.9533F);
		bone2.func_78792_a(bone3);
		addBox(bone3, 0, 24, 0.0F, 20.5754F, -0.0467F, 0, 1, 1, 0.0F, false);

		bone13 = new ModelRenderer(this);
		// Undoes bone3's offset exactly (20.5754 and 0.9533), so the blade spine starts where
		// bone3 started.
		bone13.func_78793_a(0.0F, 20.5754F, 0.9533F);
		bone3.func_78792_a(bone13);
		setRotateAngle(bone13, 0.0436F, 0.0F, 0.0F);

		// Each cube_rN part gets no func_78793_a call and holds one box; its angle stacks on its
		// bone's angle. For example, bone4's -0.0873 plus cube_r2's +0.0873 gives 0, so that box
		// stays upright while the chain below it still tilts.
		cube_r1 = new ModelRenderer(this);
		bone13.func_78792_a(cube_r1);
		setRotateAngle(cube_r1, 0.0436F, 0.0F, 0.0F);
		// A width of 0 in x makes every spine box a flat sheet in the y-z plane.
		addBox(cube_r1, 0, 19, 0.0F, -4.0F, -1.0F, 0, 4, 2, 0.0F, false);

		bone4 = new ModelRenderer(this);
		bone4.func_78793_a(0.0F, -3.909F, -1.1707F);
		bone13.func_78792_a(bone4);
		setRotateAngle(bone4, -0.0873F, 0.0F, 0.0F);

		cube_r2 = new ModelRenderer(this);
		bone4.func_78792_a(cube_r2);
		setRotateAngle(cube_r2, 0.0873F, 0.0F, 0.0F);
		addBox(cube_r2, 0, 16, 0.0F, -3.0F, 0.0F, 0, 3, 2, 0.0F, false);

		bone5 = new ModelRenderer(this);
		bone5.func_78793_a(0.0F, -3.0406F, 0.7348F);
		bone4.func_78792_a(bone5);
		// Net tilt of this segment's box is -0.1309 + 0.1745 = +0.0436; most angles in the model
		// are near multiples of 0.0436 (0.0873, 0.1309, 0.1745).
		setRotateAngle(bone5, -0.1309F, 0.0F, 0.0F);

		cube_r3 = new ModelRenderer(this);
		bone5.func_78792_a(cube_r3);
		setRotateAngle(cube_r3, 0.1745F, 0.0F, 0.0F);
		addBox(cube_r3, 0, 12, 0.0F, -3.0F, -1.0F, 0, 3, 3, 0.0F, false);

		bone6 = new ModelRenderer(this);
		// bone6 and bone7 get no angle of their own, so their boxes tilt only by the cube_r angles
		// and by what the parent bones pass down.
		bone6.func_78793_a(0.0F, -2.7808F, -1.5058F);
		bone5.func_78792_a(bone6);

		cube_r4 = new ModelRenderer(this);
		bone6.func_78792_a(cube_r4);
		setRotateAngle(cube_r4, 0.1309F, 0.0F, 0.0F);
		addBox(cube_r4, 0, 10, 0.0F, -2.0F, 0.0F, 0, 2, 3, 0.0F, false);

		bone7 = new ModelRenderer(this);
		bone7.func_78793_a(0.0F, -1.9829F, -0.2611F);
		bone6.func_78792_a(bone7);

		cube_r5 = new ModelRenderer(this);
		bone7.func_78792_a(cube_r5);
		setRotateAngle(cube_r5, 0.0436F, 0.0F, 0.0F);
		addBox(cube_r5, 0, 7, 0.0F, -2.0F, 0.0F, 0, 2, 4, 0.0F, false);

		bone8 = new ModelRenderer(this);
		bone8.func_78793_a(0.0F, -1.9981F, -0.0872F);
		bone7.func_78792_a(bone8);

		cube_r6 = new ModelRenderer(this);
		bone8.func_78792_a(cube_r6);
		setRotateAngle(cube_r6, -0.0436F, 0.0F, 0.0F);
		addBox(cube_r6, 0, 5, 0.0F, -2.0F, 0.0F, 0, 2, 4, 0.0F, false);

		bone9 = new ModelRenderer(this);
		bone9.func_78793_a(0.0F, -1.9981F, 0.0872F);
		bone8.func_78792_a(bone9);
		// From here the bone angles change sign (0.0611, then -0.0436 twice), and the cube angles
		// grow more negative (-0.1745, -0.3054, -0.4363) toward the tip.
		setRotateAngle(bone9, 0.0611F, 0.0F, 0.0F);

		cube_r7 = new ModelRenderer(this);
		bone9.func_78792_a(cube_r7);
		setRotateAngle(cube_r7, -0.1745F, 0.0F, 0.0F);
		addBox(cube_r7, 0, 3, 0.0F, -2.0F, 0.0F, 0, 2, 4, 0.0F, false);

		bone10 = new ModelRenderer(this);
		bone10.func_78793_a(0.0F, -1.9696F, 0.3473F);
		bone9.func_78792_a(bone10);
		setRotateAngle(bone10, -0.0436F, 0.0F, 0.0F);

		cube_r8 = new ModelRenderer(this);
		bone10.func_78792_a(cube_r8);
		setRotateAngle(cube_r8, -0.3054F, 0.0F, 0.0F);
		addBox(cube_r8, 0, 1, 0.0F, -3.0F, 0.0F, 0, 3, 3, 0.0F, false);

		bone11 = new ModelRenderer(this);
		bone11.func_78793_a(0.0F, -2.8612F, 0.9021F);
		bone10.func_78792_a(bone11);
		setRotateAngle(bone11, -0.0436F, 0.0F, 0.0F);

		cube_r9 = new ModelRenderer(this);
		bone11.func_78792_a(cube_r9);
		setRotateAngle(cube_r9, -0.4363F, 0.0F, 0.0F);
		// Last and steepest spine segment; nothing is hung below bone11, so a longer blade would
		// need a new bone here.
		addBox(cube_r9, 0, -2, 0.0F, -4.0F, 0.0F, 0, 4, 2, 0.0F, false);

		D5 = new ModelRenderer(this);
		D5.func_78793_a(0.0F, 0.0F, -0.082F);
		bone2.func_78792_a(D5);
		// A 1×6×1 box spanning x -0.7578 to 0.2422 and y -5 to 1.
		addBox(D5, 2, 25, -0.7578F, -5.0F, 0.0F, 1, 6, 1, 0.0F, false);

		bone20 = new ModelRenderer(this);
		// Placed at the box's minimum corner (x -0.7578, y -5), so the strip's segments continue
		// from the top end of the D5 box.
		bone20.func_78793_a(-0.7578F, -5.0F, 0.0F);
		D5.func_78792_a(bone20);

		cube_r10 = new ModelRenderer(this);
		bone20.func_78792_a(cube_r10);
		setRotateAngle(cube_r10, -0.0436F, 0.0F, 0.0F);
		addBox(cube_r10, 6, 22, 0.0F, -3.0F, 0.0F, 1, 3, 1, 0.0F, false);

		bone19 = new ModelRenderer(this);
		bone19.func_78793_a(0.0F, -2.9971F, 0.1309F);
		bone20.func_78792_a(bone19);
		setRotateAngle(bone19, -0.0873F, 0.0F, 0.0F);

		cube_r11 = new ModelRenderer(this);
		bone19.func_78792_a(cube_r11);
		setRotateAngle(cube_r11, -0.1309F, 0.0F, 0.0F);
		addBox(cube_r11, 6, 18, 0.0F, -3.0F, 0.0F, 1, 3, 1, 0.0F, false);

		bone18 = new ModelRenderer(this);
		bone18.func_78793_a(0.0F, -2.9743F, 0.3916F);
		bone19.func_78792_a(bone18);

		cube_r12 = new ModelRenderer(this);
		bone18.func_78792_a(cube_r12);
		setRotateAngle(cube_r12, -0.3054F, 0.0F, 0.0F);
		addBox(cube_r12, 8, 15, 0.0F, -2.0F, 0.0F, 1, 2, 1, 0.0F, false);

		bone17 = new ModelRenderer(this);
		// The -0.0039 x nudge here is matched by +0.0039 in bone35 on the mirrored strip.
		bone17.func_78793_a(-0.0039F, -1.4363F, 0.453F);
		bone18.func_78792_a(bone17);

		cube_r13 = new ModelRenderer(this);
		bone17.func_78792_a(cube_r13);
		setRotateAngle(cube_r13, -0.48F, 0.0F, 0.0F);
		addBox(cube_r13, 8, 12, 0.0F, -2.0F, 0.0F, 1, 2, 1, 0.0F, false);

		bone = new ModelRenderer(this);
		bone.func_78793_a(0.0F, -1.3123F, 1.8105F);
		bone17.func_78792_a(bone);
		setRotateAngle(bone, -0.0873F, 0.0F, 0.0F);

		cube_r14 = new ModelRenderer(this);
		bone.func_78792_a(cube_r14);
		// After two negative tilts (-0.3054, -0.48), this +0.5236 reverses direction, and its box
		// spans z -1 to 0 instead of 0 to 1.
		setRotateAngle(cube_r14, 0.5236F, 0.0F, 0.0F);
		addBox(cube_r14, 8, 9, 0.0039F, -2.0F, -1.0F, 1, 2, 1, 0.0F, false);

		bone12 = new ModelRenderer(this);
		bone12.func_78793_a(-0.001F, -1.2321F, -1.866F);
		bone.func_78792_a(bone12);
		setRotateAngle(bone12, -0.0436F, 0.0F, 0.0F);

		cube_r15 = new ModelRenderer(this);
		bone12.func_78792_a(cube_r15);
		setRotateAngle(cube_r15, 0.3054F, 0.0F, 0.0F);
		// The 0.001 x offset here and in the three boxes below is negated to -0.001 in the
		// mirrored strip.
		addBox(cube_r15, 8, 6, 0.001F, -2.0F, 0.0F, 1, 2, 1, 0.0F, false);

		bone14 = new ModelRenderer(this);
		// Moves 0.75 in x, and the three boxes from here on have width 0, so the strip ends as
		// flat sheets; bone38 uses -0.75.
		bone14.func_78793_a(0.75F, -1.9074F, -0.6014F);
		bone12.func_78792_a(bone14);
		setRotateAngle(bone14, -0.0436F, 0.0F, 0.0F);

		cube_r16 = new ModelRenderer(this);
		bone14.func_78792_a(cube_r16);
		setRotateAngle(cube_r16, 0.1309F, 0.0F, 0.0F);
		addBox(cube_r16, 7, 3, 0.001F, -2.0F, 0.0F, 0, 2, 1, 0.0F, false);

		bone15 = new ModelRenderer(this);
		bone15.func_78793_a(0.0F, -1.9829F, -0.2611F);
		bone14.func_78792_a(bone15);
		setRotateAngle(bone15, 0.1309F, 0.0F, 0.0F);

		cube_r17 = new ModelRenderer(this);
		bone15.func_78792_a(cube_r17);
		setRotateAngle(cube_r17, -0.1309F, 0.0F, 0.0F);
		addBox(cube_r17, 7, 1, 0.001F, -2.0F, 0.0F, 0, 2, 1, 0.0F, false);

		bone16 = new ModelRenderer(this);
		bone16.func_78793_a(0.0F, -1.9829F, 0.2611F);
		bone15.func_78792_a(bone16);

		cube_r18 = new ModelRenderer(this);
		bone16.func_78792_a(cube_r18);
		setRotateAngle(cube_r18, -0.3491F, 0.0F, 0.0F);
		addBox(cube_r18, 7, -1, 0.001F, -2.0F, 0.0F, 0, 2, 1, 0.0F, false);

		bone21 = new ModelRenderer(this);
		// Same y and z as bone2, but x is 0.0195 further negative.
		bone21.func_78793_a(-0.5195F, -24.0F, 1.0F);
		blade3.func_78792_a(bone21);

		bone22 = new ModelRenderer(this);
		bone22.func_78793_a(0.0F, -20.5754F, -0.9533F);
		bone21.func_78792_a(bone22);
		// Every spine value from here down to cube_r27 equals the bone2 chain value; only the
		// mirror flag, now true, differs.
		addBox(bone22, 0, 24, 0.0F, 20.5754F, -0.0467F, 0, 1, 1, 0.0F, true);

		bone23 = new ModelRenderer(this);
		bone23.func_78793_a(0.0F, 20.5754F, 0.9533F);
		bone22.func_78792_a(bone23);
		setRotateAngle(bone23, 0.0436F, 0.0F, 0.0F);

		cube_r19 = new ModelRenderer(this);
		bone23.func_78792_a(cube_r19);
		setRotateAngle(cube_r19, 0.0436F, 0.0F, 0.0F);
		addBox(cube_r19, 0, 19, 0.0F, -4.0F, -1.0F, 0, 4, 2, 0.0F, true);

		bone24 = new ModelRenderer(this);
		bone24.func_78793_a(0.0F, -3.909F, -1.1707F);
		bone23.func_78792_a(bone24);
		setRotateAngle(bone24, -0.0873F, 0.0F, 0.0F);

		cube_r20 = new ModelRenderer(this);
		bone24.func_78792_a(cube_r20);
		setRotateAngle(cube_r20, 0.0873F, 0.0F, 0.0F);
		addBox(cube_r20, 0, 16, 0.0F, -3.0F, 0.0F, 0, 3, 2, 0.0F, true);

		bone25 = new ModelRenderer(this);
		bone25.func_78793_a(0.0F, -3.0406F, 0.7348F);
		bone24.func_78792_a(bone25);
		setRotateAngle(bone25, -0.1309F, 0.0F, 0.0F);

		cube_r21 = new ModelRenderer(this);
		bone25.func_78792_a(cube_r21);
		setRotateAngle(cube_r21, 0.1745F, 0.0F, 0.0F);
		addBox(cube_r21, 0, 12, 0.0F, -3.0F, -1.0F, 0, 3, 3, 0.0F, true);

		bone26 = new ModelRenderer(this);
		bone26.func_78793_a(0.0F, -2.7808F, -1.5058F);
		bone25.func_78792_a(bone26);

		cube_r22 = new ModelRenderer(this);
		bone26.func_78792_a(cube_r22);
		setRotateAngle(cube_r22, 0.1309F, 0.0F, 0.0F);
		addBox(cube_r22, 0, 10, 0.0F, -2.0F, 0.0F, 0, 2, 3, 0.0F, true);

		bone27 = new ModelRenderer(this);
		bone27.func_78793_a(0.0F, -1.9829F, -0.2611F);
		bone26.func_78792_a(bone27);

		cube_r23 = new ModelRenderer(this);
		bone27.func_78792_a(cube_r23);
		setRotateAngle(cube_r23, 0.0436F, 0.0F, 0.0F);
		addBox(cube_r23, 0, 7, 0.0F, -2.0F, 0.0F, 0, 2, 4, 0.0F, true);

		bone28 = new ModelRenderer(this);
		bone28.func_78793_a(0.0F, -1.9981F, -0.0872F);
		bone27.func_78792_a(bone28);

		cube_r24 = new ModelRenderer(this);
		bone28.func_78792_a(cube_r24);
		setRotateAngle(cube_r24, -0.0436F, 0.0F, 0.0F);
		addBox(cube_r24, 0, 5, 0.0F, -2.0F, 0.0F, 0, 2, 4, 0.0F, true);

		bone29 = new ModelRenderer(this);
		bone29.func_78793_a(0.0F, -1.9981F, 0.0872F);
		bone28.func_78792_a(bone29);
		setRotateAngle(bone29, 0.0611F, 0.0F, 0.0F);

		cube_r25 = new ModelRenderer(this);
		bone29.func_78792_a(cube_r25);
		setRotateAngle(cube_r25, -0.1745F, 0.0F, 0.0F);
		addBox(cube_r25, 0, 3, 0.0F, -2.0F, 0.0F, 0, 2, 4, 0.0F, true);

		bone30 = new ModelRenderer(this);
		bone30.func_78793_a(0.0F, -1.9696F, 0.3473F);
		bone29.func_78792_a(bone30);
		setRotateAngle(bone30, -0.0436F, 0.0F, 0.0F);

		cube_r26 = new ModelRenderer(this);
		bone30.func_78792_a(cube_r26);
		setRotateAngle(cube_r26, -0.3054F, 0.0F, 0.0F);
		addBox(cube_r26, 0, 1, 0.0F, -3.0F, 0.0F, 0, 3, 3, 0.0F, true);

		bone31 = new ModelRenderer(this);
		bone31.func_78793_a(0.0F, -2.8612F, 0.9021F);
		bone30.func_78792_a(bone31);
		setRotateAngle(bone31, -0.0436F, 0.0F, 0.0F);

		cube_r27 = new ModelRenderer(this);
		bone31.func_78792_a(cube_r27);
		setRotateAngle(cube_r27, -0.4363F, 0.0F, 0.0F);
		addBox(cube_r27, 0, -2, 0.0F, -4.0F, 0.0F, 0, 4, 2, 0.0F, true);

		D2 = new ModelRenderer(this);
		D2.func_78793_a(0.0F, 0.0F, -0.082F);
		bone21.func_78792_a(D2);
		// Spans x -0.2422 to 0.7578, the exact negation of D5's -0.7578 to 0.2422.
		addBox(D2, 2, 25, -0.2422F, -5.0F, 0.0F, 1, 6, 1, 0.0F, true);

		bone32 = new ModelRenderer(this);
		// Negates bone20's x (-0.7578), again at the box's corner, which here is the maximum x.
		bone32.func_78793_a(0.7578F, -5.0F, 0.0F);
		D2.func_78792_a(bone32);

		cube_r28 = new ModelRenderer(this);
		bone32.func_78792_a(cube_r28);
		setRotateAngle(cube_r28, -0.0436F, 0.0F, 0.0F);
		// Box spans x -1 to 0, mirroring cube_r10's 0 to 1; the same -1 shift repeats in cube_r29
		// to cube_r33.
		addBox(cube_r28, 6, 22, -1.0F, -3.0F, 0.0F, 1, 3, 1, 0.0F, true);

		bone33 = new ModelRenderer(this);
		bone33.func_78793_a(0.0F, -2.9971F, 0.1309F);
		bone32.func_78792_a(bone33);
		setRotateAngle(bone33, -0.0873F, 0.0F, 0.0F);

		cube_r29 = new ModelRenderer(this);
		bone33.func_78792_a(cube_r29);
		setRotateAngle(cube_r29, -0.1309F, 0.0F, 0.0F);
		addBox(cube_r29, 6, 18, -1.0F, -3.0F, 0.0F, 1, 3, 1, 0.0F, true);

		bone34 = new ModelRenderer(this);
		bone34.func_78793_a(0.0F, -2.9743F, 0.3916F);
		bone33.func_78792_a(bone34);

		cube_r30 = new ModelRenderer(this);
		bone34.func_78792_a(cube_r30);
		setRotateAngle(cube_r30, -0.3054F, 0.0F, 0.0F);
		addBox(cube_r30, 8, 15, -1.0F, -2.0F, 0.0F, 1, 2, 1, 0.0F, true);

		bone35 = new ModelRenderer(this);
		bone35.func_78793_a(0.0039F, -1.4363F, 0.453F);
		bone34.func_78792_a(bone35);

		cube_r31 = new ModelRenderer(this);
		bone35.func_78792_a(cube_r31);
		setRotateAngle(cube_r31, -0.48F, 0.0F, 0.0F);
		addBox(cube_r31, 8, 12, -1.0F, -2.0F, 0.0F, 1, 2, 1, 0.0F, true);

		bone36 = new ModelRenderer(this);
		bone36.func_78793_a(0.0F, -1.3123F, 1.8105F);
		bone35.func_78792_a(bone36);
		setRotateAngle(bone36, -0.0873F, 0.0F, 0.0F);

		cube_r32 = new ModelRenderer(this);
		bone36.func_78792_a(cube_r32);
		setRotateAngle(cube_r32, 0.5236F, 0.0F, 0.0F);
		// -1.0039 is the negation of cube_r14's far edge (0.0039 + 1).
		addBox(cube_r32, 8, 9, -1.0039F, -2.0F, -1.0F, 1, 2, 1, 0.0F, true);

		bone37 = new ModelRenderer(this);
		bone37.func_78793_a(0.001F, -1.2321F, -1.866F);
		bone36.func_78792_a(bone37);
		setRotateAngle(bone37, -0.0436F, 0.0F, 0.0F);

		cube_r33 = new ModelRenderer(this);
		bone37.func_78792_a(cube_r33);
		setRotateAngle(cube_r33, 0.3054F, 0.0F, 0.0F);
		addBox(cube_r33, 8, 6, -1.001F, -2.0F, 0.0F, 1, 2, 1, 0.0F, true);

		bone38 = new ModelRenderer(this);
		bone38.func_78793_a(-0.75F, -1.9074F, -0.6014F);
		bone37.func_78792_a(bone38);
		setRotateAngle(bone38, -0.0436F, 0.0F, 0.0F);

		cube_r34 = new ModelRenderer(this);
		bone38.func_78792_a(cube_r34);
		setRotateAngle(cube_r34, 0.1309F, 0.0F, 0.0F);
		addBox(cube_r34, 7, 3, -0.001F, -2.0F, 0.0F, 0, 2, 1, 0.0F, true);

		bone39 = new ModelRenderer(this);
		bone39.func_78793_a(0.0F, -1.9829F, -0.2611F);
		bone38.func_78792_a(bone39);
		setRotateAngle(bone39, 0.1309F, 0.0F, 0.0F);

		cube_r35 = new ModelRenderer(this);
		bone39.func_78792_a(cube_r35);
		setRotateAngle(cube_r35, -0.1309F, 0.0F, 0.0F);
		addBox(cube_r35, 7, 1, -0.001F, -2.0F, 0.0F, 0, 2, 1, 0.0F, true);

		bone40 = new ModelRenderer(this);
		bone40.func_78793_a(0.0F, -1.9829F, 0.2611F);
		bone39.func_78792_a(bone40);

		cube_r36 = new ModelRenderer(this);
		bone40.func_78792_a(cube_r36);
		setRotateAngle(cube_r36, -0.3491F, 0.0F, 0.0F);
		addBox(cube_r36, 7, -1, -0.001F, -2.0F, 0.0F, 0, 2, 1, 0.0F, true);

		hilt = new ModelRenderer(this);
		sword.func_78792_a(hilt);
		// Two 1×3×2 boxes stacked at y 0–3 and 3–6, sharing texture offset 22,0; the second is
		// 0.0039 further negative in x.
		addBox(hilt, 22, 0, -1.0F, 0.0F, 0.0F, 1, 3, 2, 0.0F, false);
		addBox(hilt, 22, 0, -1.0039F, 3.0F, 0.0F, 1, 3, 2, 0.0F, false);

		hilt_r1 = new ModelRenderer(this);
		// y 6 is where the second grip box ends; the x offset and box x of -0.5039 each sum to
		// -1.0078, continuing the 0.0039 step per box.
		hilt_r1.func_78793_a(-0.5039F, 6.0F, 2.0F);
		hilt.func_78792_a(hilt_r1);
		setRotateAngle(hilt_r1, -0.0873F, 0.0F, 0.0F);
		addBox(hilt_r1, 22, 0, -0.5039F, 0.0F, -2.0F, 1, 4, 2, 0.0F, false);

		shape2 = new ModelRenderer(this);
		// A 5×0×6 sheet; with this offset it covers x -3 to 2 and z -2 to 4 around grip boxes that
		// span x -1 to 0 and z 0 to 2. The -0.01 in y keeps it off the grip's top face at y 0.
		shape2.func_78793_a(1.0F, -0.01F, -2.0F);
		hilt.func_78792_a(shape2);
		addBox(shape2, 6, 10, -4.0F, 0.0F, 0.0F, 5, 0, 6, 0.0F, false);
	}

	/**
	 * Takes no entity or pose arguments and draws the whole sword by calling only root.
	 */
	public void render()
	{
		// 0.0625 is 1/16 and is handed only to root, so any other scale needs changing here alone.
		root.func_78785_a(0.0625F);
	}

	/**
	 * Every call in this class passes 0.0F for gf, and texture offsets may be negative (ty -2 and
	 * -1 on the blade tips).
	 */
	protected void addBox(ModelRenderer r, int tx, int ty, float ox, float oy, float oz, int dx, int dy, int dz, float gf, boolean mirror)
	{
		// Written on r itself, not on the box, before r goes into the new ModelBox; a part with
		// several boxes, like hilt, keeps the flag from its last call.
		r.field_78809_i = mirror;
		// Appends rather than replaces, so calling addBox twice on one part, as for hilt, gives it
		// two boxes.
		r.field_78804_l.add(new ModelBox(r, tx, ty, ox, oy, oz, dx, dy, dz, gf));
	}

	/**
	 * Overwrites all three angle fields at once; every call in this class passes 0 for y and z, so
	 * only the x angle varies.
	 */
	public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z)
	{
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
