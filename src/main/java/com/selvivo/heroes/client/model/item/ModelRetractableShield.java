package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

/**
 * A shield that unfolds from the forearm: rows of 2-pixel plates, a 2-pixel middle column with
 * the given number of 2-pixel columns on each side (so 10 wide with 2 columns, 14 with 3), rows
 * times 2 pixels tall, its bottom corners cut in over the given number of rows. Rows come out one
 * after the other as it unfolds; the curve bends it round, cumulatively, row by row (about X) and
 * column by column (about Y).
 */
public class ModelRetractableShield extends ModelBase
{
    private final int columns;
    private final int rows;
    private final int taper;
    /**
     * [row][column], the middle column at index columns; null where the corners are cut.
     */
    private final ModelRenderer[][] plates;

    public ModelRetractableShield(int columns, int rows, int taper)
    {
        this.columns = columns;
        this.rows = rows;
        this.taper = taper;

        field_78090_t = 32;
        // Plates take texture rows at row*2, so more than 8 rows would run past a 16-pixel-tall
        // texture.
        field_78089_u = rows * 2 > 16 ? 32 : 16;
        plates = new ModelRenderer[rows][columns * 2 + 1];

        for (int row = 0; row < rows; ++row)
        {
            // The bottom row has fromBottom 0.
            int fromBottom = rows - 1 - row;

            // Example with columns 2 and taper 2: the bottom row keeps only the middle column
            // (2*1/3 = 0). The next row keeps -1 to 1 (2*2/3 = 1), and the rest are full. The
            // division is integer.
            for (int col = -columns; col <= columns; ++col)
            {
                // Near the bottom the outer columns are cut, fewer the higher the row.
                if (fromBottom < taper && Math.abs(col) > columns * (fromBottom + 1) / (taper + 1))
                {
                    continue;
                }

                ModelRenderer plate = new ModelRenderer(this, (col + columns) * 2, row * 2);
                // No rotation point is set; render places each plate with GL transforms. Its box
                // spans x -1 to 1 and y 0 to 2.
                plate.func_78790_a(-1.0F, 0.0F, 0.0F, 2, 2, 1, 0.0F);
                plates[row][col + columns] = plate;
            }
        }
    }

    public void render(float unfold, float curveX, float curveY, float scale)
    {
        // One push for the whole shield, so the cumulative row rotations are undone for the
        // caller.
        GL11.glPushMatrix();

        for (int row = 0; row < rows; ++row)
        {
            // This is how much of the row has come out, from 0 to 1. Example: 4 rows at unfold 0.6
            // gives 2.4, so rows 0 and 1 are full, row 2 is at 0.4 and row 3 has not started.
            float shown = Math.min(Math.max(unfold * rows - row, 0), 1);

            if (shown <= 0)
            {
                // Later rows have even less shown, so none of them would draw.
                break;
            }

            // This is not undone until the end, so each row adds another curveX/rows radians and
            // the last row is bent by the whole curveX.
            GL11.glRotatef((float) Math.toDegrees(curveX / rows), 1, 0, 0);
            GL11.glPushMatrix();
            // Only this row's plates are squashed. The pop below keeps the 2-pixel step to the
            // next row at full size.
            GL11.glScalef(1, shown, 1);

            for (int side = -1; side <= 1; side += 2)
            {
                GL11.glPushMatrix();

                for (int i = 0; i <= columns; ++i)
                {
                    ModelRenderer plate = plates[row][columns + i * side];

                    // The middle column is drawn once, with the right side.
                    if (plate != null && (i > 0 || side > 0))
                    {
                        plate.func_78785_a(scale);
                    }

                    // Move to the plate's outer edge, bend there, then move on to the next plate's
                    // centre, so neighbouring plates hinge on their shared edge. Each step bends
                    // by curveY/(columns+1), and -side mirrors the bend on both sides.
                    GL11.glTranslatef(side * scale, 0, 0);
                    GL11.glRotatef((float) Math.toDegrees(curveY / (columns + 1)) * -side, 0, 1, 0);
                    GL11.glTranslatef(side * scale, 0, 0);
                }

                GL11.glPopMatrix();
            }

            GL11.glPopMatrix();
            GL11.glTranslatef(0, 2 * scale, 0);
        }

        GL11.glPopMatrix();
    }
}
