/*
 * Draws a crosshair either as one textured quad or as a set of cutout pieces that move along their
 * own axes as intensity grows. Scripts pass cutout JSON through setCutouts during init, and load()
 * later parses that string into Cutout objects. draw() uses the whole-quad path whenever no
 * cutouts were parsed. Cutout positions and sizes are in texture pixels of a width by height
 * image, turned into 0 to 1 texture coordinates by multiplying with 1 / width and 1 / height.
 */
package com.selvivo.fisktag.client.render.weapon;

import com.selvivo.heroes.client.pack.js.hero.InitializableResource;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2f;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.IResourceManager;

@Accessor("JS Renderer Resources")
public class WeaponCrosshair extends InitializableResource
{
    public final MultiTexture texture = MultiTexture.empty();

    public float opacity = 1;

    /**
     * Used both as the on-screen quad size and as the pixel size of the texture that cutout
     * coordinates refer to.
     */
    public int width = 16, height = 16;

    public float baseDistance;
    public float dilationDistance;
    public float compressionDistance;

    /**
     * Holds the JSON text from setCutouts until load() parses it.
     */
    private String cutoutsRaw;
    private List<Cutout> cutouts;

    @ParamNames("obj")
    @ParamDescs({ "Cutout array JSON object" })
    @Desc("Loads and binds the specified JSON representations of cutout objects to this crosshair.\n\nCan only be invoked during the init() phase.")
    public void setCutouts(Object obj)
    {
        assertInit("setCutouts");
        // checkNotNull throws if the script object cannot be turned into a JSON string.
        cutoutsRaw = Preconditions.checkNotNull(JsonHelper.fromJSSafe(obj));
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // With no cutouts set, the list stays null and the full quad is drawn.
        if (cutoutsRaw == null)
        {
            return;
        }

        try (JsonReader reader = new JsonReader(new StringReader(cutoutsRaw)))
        {
            // A top-level value that is not an array leaves the string in place and the list null,
            // so the full quad is drawn.
            if (reader.peek() == JsonToken.BEGIN_ARRAY)
            {
                // Clearing the string makes a later load() return early and keep the list already
                // parsed.
                cutoutsRaw = null;
                cutouts = new ArrayList<>();

                reader.beginArray();

                while (reader.hasNext())
                {
                    Cutout cutout = readCutout(reader);

                    // Array entries that are not objects are skipped.
                    if (cutout != null)
                    {
                        cutouts.add(cutout);
                    }
                }

                reader.endArray();
            }
        }
        finally
        {
            // Runs even if parsing throws; an array with no usable entries ends as a null list, so
            // draw() falls back to the full quad.
            if (cutouts != null && cutouts.isEmpty())
            {
                cutouts = null;
            }
        }
    }

    void draw(int x, int y, float zLevel, float intensity)
    {
        if (cutouts == null)
        {
            Tessellator tessellator = Tessellator.field_78398_a;

            // width / 2 is integer division: width 15 at x = 100 gives x0 = 93 and x1 = 108.
            double x0 = x - width / 2, y0 = y - height / 2, x1 = x0 + width, y1 = y0 + height;

            tessellator.func_78382_b();
            // The corners go bottom-left, bottom-right, top-right, top-left (screen y grows
            // downward) and map the whole texture from 0 to 1.
            tessellator.func_78374_a(x0, y1, zLevel, 0, 1);
            tessellator.func_78374_a(x1, y1, zLevel, 1, 1);
            tessellator.func_78374_a(x1, y0, zLevel, 1, 0);
            tessellator.func_78374_a(x0, y0, zLevel, 0, 0);
            tessellator.func_78381_a();
        }
        else
        {
            // One texture pixel in 0 to 1 units; width 16 gives u = 0.0625.
            float u = 1F / width, v = 1F / height;
            cutouts.forEach(t -> t.draw(x, y, zLevel, u, v, intensity));
        }
    }

    public class Cutout
    {
        /**
         * pos and size are in texture pixels; axis is the screen shift per unit of intensity.
         */
        public final Point2f pos, size, axis;

        public Cutout(Point2f pos, Point2f size, Point2f axis)
        {
            this.pos = pos;
            this.size = size;
            this.axis = axis;
        }

        public void draw(int x, int y, float zLevel, float u, float v, float intensity)
        {
            // A zero or negative size draws nothing, which includes a cutout whose JSON had no
            // size entry.
            if (size.x <= 0 || size.y <= 0)
            {
                return;
            }

            Tessellator tessellator = Tessellator.field_78398_a;

            // Example with width 16, x = 100, pos.x = 4, axis.x = -2, intensity 1.5 and size.x =
            // 3: x0 = 100 - 8 + 4 - 3 = 93 and x1 = 96, while u runs from 0.25 to 0.4375, since
            // intensity moves the piece but not its texture region.
            double x0 = x - width / 2 + pos.x + axis.x * intensity, y0 = y - height / 2 + pos.y + axis.y * intensity, x1 = x0 + size.x, y1 = y0 + size.y;

            tessellator.func_78382_b();
            tessellator.func_78374_a(x0, y1, zLevel, u * pos.x, v * (pos.y + size.y));
            tessellator.func_78374_a(x1, y1, zLevel, u * (pos.x + size.x), v * (pos.y + size.y));
            tessellator.func_78374_a(x1, y0, zLevel, u * (pos.x + size.x), v * pos.y);
            tessellator.func_78374_a(x0, y0, zLevel, u * pos.x, v * pos.y);
            tessellator.func_78381_a();
        }
    }

    private Cutout readCutout(JsonReader reader) throws IOException
    {
        // A non-object entry is consumed so the array read can go on, and null tells load() to
        // drop it.
        if (reader.peek() != JsonToken.BEGIN_OBJECT)
        {
            reader.skipValue();
            return null;
        }

        // Any of pos, size or axis missing from the object stays at (0, 0).
        Point2f pos = new Point2f(), size = new Point2f(), axis = new Point2f();

        reader.beginObject();

        while (reader.hasNext())
        {
            if (reader.peek() == JsonToken.NAME)
            {
                String name = reader.nextName();

                // Only array values under the three known names are read; any other key or value
                // type falls through to skipValue.
                if (reader.peek() == JsonToken.BEGIN_ARRAY)
                {
                    if (name.equals("pos"))
                    {
                        pos.set(JsonHelper.readArray2f(reader));
                        // The value was already consumed by readArray2f, so skipValue must not run
                        // for it.
                        continue;
                    }
                    else if (name.equals("size"))
                    {
                        size.set(JsonHelper.readArray2f(reader));
                        continue;
                    }
                    else if (name.equals("axis"))
                    {
                        axis.set(JsonHelper.readArray2f(reader));
                        continue;
                    }
                }
            }

            reader.skipValue();
        }

        reader.endObject();

        return new Cutout(pos, size, axis);
    }
}
