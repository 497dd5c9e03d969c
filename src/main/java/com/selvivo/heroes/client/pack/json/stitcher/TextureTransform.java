/*
 * Position transforms applied to each pixel of a stitch block: pos is the offset inside the block
 * and size is the block's width and height, both changed in place. MIRROR_X maps x to w-1-x, so
 * with w=8 an x of 2 becomes 5. ROTATE_RIGHT swaps the axes and then mirrors on the swapped width:
 * with size (8,4), pos (1,0) becomes (3,1).
 */
package com.selvivo.heroes.client.pack.json.stitcher;

import java.util.function.BiConsumer;

public enum TextureTransform implements BiConsumer<int[], int[]> {
	MIRROR_X((pos, size) -> pos[0] = size[0] - pos[0] - 1),
	MIRROR_Y((pos, size) -> pos[1] = size[1] - pos[1] - 1),
	ROTATE_180(MIRROR_X.andThen(MIRROR_Y)),
	ROTATE_RIGHT(rotate().andThen(MIRROR_X)),
	ROTATE_LEFT(rotate().andThen(MIRROR_Y));

	private final BiConsumer<int[], int[]> func;

	private TextureTransform(BiConsumer<int[], int[]> c) {
		func = c;
	}

	@Override
	public void accept(int[] pos, int[] size) {
		func.accept(pos, size);
	}

	private static final BiConsumer<int[], int[]> rotate() {
		return (pos, size) -> {
			int x = pos[0];
			int w = size[0];
			pos[0] = pos[1];
			pos[1] = x;
			size[0] = size[1];
			size[1] = w;
		};
	}
}
