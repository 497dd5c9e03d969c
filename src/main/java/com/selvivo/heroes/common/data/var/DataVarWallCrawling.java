/*
 * Variable holding a WallCrawling object built by WallCrawling.factory() and ticked on every
 * update of its entity.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.type.WallCrawling;

import net.minecraft.entity.Entity;

public class DataVarWallCrawling extends DataVar<WallCrawling>
{
    public DataVarWallCrawling()
    {
        super(WallCrawling.factory());
    }

    @Override
    public void update(Entity entity)
    {
        WallCrawling crawling = get(entity);

        // An entity whose value is null is skipped.
        if (crawling != null) {
            crawling.onUpdate(entity);
        }
    }
}
