/*
 * Loads a mesh from the key's resource location. Callers then feed it per-entity data and sample
 * vertices from it.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.js.mesh.IMesh;
import com.selvivo.heroes.client.pack.js.mesh.Mesh;
import com.selvivo.heroes.client.pack.js.mesh.MeshResolution;
import com.selvivo.heroes.client.pack.js.mesh.MeshVertex;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class MeshHolder extends ResourceHolder<IMesh>
{
    /**
     * Opaque script value passed unchanged to the mesh's loadData; it stays null until setData is
     * called.
     */
    private Object data;

    public MeshHolder(String k)
    {
        super(k);
    }
    
    public void setData(Object data)
    {
        this.data = data;
    }
    
    void loadData(JSEntity entity, float width, float length, MeshResolution res)
    {
        // Needs a loaded mesh, because value is null until load has run.
        value.loadData(entity, data, width, length, res);
    }
    
    MeshVertex apply(MeshVertex mesh, float x, float y, float width, float length)
    {
        // Fills the caller's vertex in place and returns that same object.
        value.evaluate(mesh, x, y, width, length);
        return mesh;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = Mesh.read(manager, new ResourceLocation(key));
    }
}
