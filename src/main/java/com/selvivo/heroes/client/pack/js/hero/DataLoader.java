/*
 * Collects numbered float inputs that a script supplies for one animation evaluation.
 * ModelAnimationHolder creates a fresh loader for each prime and hands its array to the animation.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.common.FloatArray;
import com.selvivo.heroes.mapper.Accessor;

@Accessor("JS Renderer Resources")
public class DataLoader
{
    final FloatArray array;

    public DataLoader()
    {
        array = new FloatArray(1);
    }
    
    @Accessor.ParamNames({ "index", "data" })
    @Accessor.ParamDescs({ "The index to insert this data at", "The data to insert" })
    @Accessor.Desc("Supplies this data loader with the specified data into the specified index. In FSK files, this is reflected as {data_0}, {data_1}, etc. where 0 and 1 are the specified indices.")
    public void load(int index, double data)
    {
        // Narrows the double to float, so any precision beyond float is lost.
        array.set(index, (float) data);
    }
    
    @Accessor.ParamNames("data")
    @Accessor.ParamDescs("The data to insert")
    @Accessor.Desc("Convenience function identical to load(0, <data>).")
    public void load(double data)
    {
        load(0, data);
    }
}
