/*
 * Defines pixel rules for ARGB ints: each constant wraps one static function and is exposed as a
 * BiFunction over a source pixel and an overlay pixel. HUE and STITCH map to identity and leave
 * pixels unchanged, since StitchedTexture handles those entries itself.
 */
package com.selvivo.heroes.client.texture;

import java.util.function.BiFunction;
import java.util.function.DoubleBinaryOperator;
import java.util.function.IntBinaryOperator;

public enum TextureOperation implements BiFunction<Integer, Integer, Integer> {
    XOR(TextureOperation::xor),
    AND(TextureOperation::and),
    OR(TextureOperation::or),
    HUE(TextureOperation::identity),
    MULTIPLY(TextureOperation::multiply),
    ADD(TextureOperation::add),
    STITCH(TextureOperation::identity);

    private final IntBinaryOperator function;

    private TextureOperation(IntBinaryOperator func) {
        function = func;
    }

    @Override
    public Integer apply(Integer src, Integer other) {
        return function.applyAsInt(src, other);
    }

    public static int op(int src, int other, DoubleBinaryOperator color, DoubleBinaryOperator alpha) {
        // Each channel is scaled to 0–1, combined, scaled back, rounded and masked to 8 bits;
        // multiply on 255 and 128 gives 1.0 × 0.502, rounding to 128.
        int a = (int) (Math.round(255.0 * color.applyAsDouble((src >> 24 & 0xFF) / 255.0, (other >> 24 & 0xFF) / 255.0)) & 0xFFL);
        int r = (int) (Math.round(255.0 * color.applyAsDouble((src >> 16 & 0xFF) / 255.0, (other >> 16 & 0xFF) / 255.0)) & 0xFFL);
        int g = (int) (Math.round(255.0 * color.applyAsDouble((src >> 8 & 0xFF) / 255.0, (other >> 8 & 0xFF) / 255.0)) & 0xFFL);
        int b = (int) (Math.round(255.0 * color.applyAsDouble((src & 0xFF) / 255.0, (other & 0xFF) / 255.0)) & 0xFFL);

        return a << 24 | r << 16 | g << 8 | b;
    }

    public static int op(int src, int other, DoubleBinaryOperator func) {
        return op(src, other, func, func);
    }

    public static int identity(int src, int other) {
        return src;
    }

    public static int xor(int src, int other) {
        // Turns the source pixel fully transparent black wherever the other pixel has any alpha.
        return (other >> 24 & 0xFF) > 0 ? 0 : src;
    }

    public static int and(int src, int other) {
        // Keeps the source alpha and ANDs only RGB, e.g. 0xFF00FF00 with 0x00FFFFFF stays
        // 0xFF00FF00.
        return (src & ~0xFFFFFF) | (src & other & 0xFFFFFF);
    }

    public static int or(int src, int other) {
        // The other pixel replaces the source wherever it has any alpha.
        return (other >> 24 & 0xFF) > 0 ? other : src;
    }

    public static int multiply(int src, int other) {
        return op(src, other, (a, b) -> a * b);
    }

    public static int add(int src, int other) {
        // Sums are capped at 1, so 200 + 100 gives 255 instead of wrapping.
        return op(src, other, (a, b) -> Math.min(a + b, 1), (a, b) -> Math.min(a + b, 1));
    }
}
