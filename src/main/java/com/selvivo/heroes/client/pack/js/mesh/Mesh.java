/*
 * Loads mesh scripts from the meshes folder through one shared reader and hands back the IMesh
 * functions the script defines. The two static getters expose a MeshResolution's package-level
 * width and length to code outside this package.
 */
package com.selvivo.heroes.client.pack.js.mesh;

import com.selvivo.heroes.client.pack.js.JSObject;
import com.selvivo.heroes.client.pack.js.JSObjectReader;

import java.io.IOException;

import javax.script.ScriptException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A mesh script, "models/meshes/<name>.js", defining the functions of IMesh.
 */
public class Mesh extends JSObject<Mesh, IMesh>
{
    public static final JSObjectReader<Mesh> READER = new JSObjectReader<>(Mesh::new, "mesh", "models/meshes/");

    public Mesh(String raw) throws ScriptException
    {
        super(IMesh.class, raw);
    }

    /**
     * Returns only the object the script defines, not the Mesh that holds it.
     */
    public static IMesh read(IResourceManager manager, ResourceLocation location) throws IOException
    {
        return READER.read(manager, location).object;
    }

    public static float getWidth(MeshResolution res)
    {
        return res.width;
    }

    public static float getLength(MeshResolution res)
    {
        return res.length;
    }
}
