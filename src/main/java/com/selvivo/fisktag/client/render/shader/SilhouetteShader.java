/*
 * Loads the fisktag silhouette vertex and fragment shader pair through ShaderProgram, with no
 * setup, attribute bindings or uniforms of its own.
 */
package com.selvivo.fisktag.client.render.shader;

import com.selvivo.heroes.client.render.shader.ShaderProgram;

public class SilhouetteShader extends ShaderProgram
{
    public SilhouetteShader() throws Exception
    {
        super("fisktag", "silhouette.vsh", "silhouette.fsh");
    }

    @Override
    protected void init()
    {
    }

    @Override
    protected void bindAttributes()
    {
    }

    @Override
    protected String[] getUniforms()
    {
        return new String[] { };
    }
}
