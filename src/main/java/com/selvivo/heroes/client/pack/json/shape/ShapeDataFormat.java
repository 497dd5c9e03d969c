package com.selvivo.heroes.client.pack.json.shape;

/**
 * How the "data" of a shape's entries is laid out, named by its "format" key.
 */
public enum ShapeDataFormat
{
    /**
     * These names are the exact, case-sensitive "format" values, because valueOf matches them as
     * written.
     */
    CIRCLES(ShapeFormatCircles.INSTANCE),
    LINES(ShapeFormatLines.INSTANCE),
    WIREFRAME(ShapeFormatWireframe.INSTANCE);

    public final IShapeFormat format;

    ShapeDataFormat(IShapeFormat format)
    {
        this.format = format;
    }
}
