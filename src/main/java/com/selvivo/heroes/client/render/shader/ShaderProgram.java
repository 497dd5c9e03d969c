/*
 * Compiles and links a GLSL program from two shader resources and prepares it for use. The
 * constructor compiles each shader and attaches both. It then lets the subclass bind attribute
 * locations, links, and briefly makes the program current so init can set uniforms. start and stop
 * switch the program on and off around drawing. A failed compile or link throws
 * IllegalStateException with up to 1024 characters of the GL log.
 */
package com.selvivo.heroes.client.render.shader;

import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * A GLSL program built from a vertex and a fragment shader in "<domain>:shaders/"; subclasses bind
 * their attributes before linking and set up their uniforms in init.
 */
public abstract class ShaderProgram
{
    private final int programId;

    public ShaderProgram(String domain, String vertexFile, String fragmentFile) throws Exception
    {
        // Both files come from the same domain's shaders folder; for example, domain d and file
        // x.vsh give d:shaders/x.vsh.
        int vertexShaderId = loadShader(new ResourceLocation(domain, "shaders/" + vertexFile), GL20.GL_VERTEX_SHADER);
        int fragmentShaderId = loadShader(new ResourceLocation(domain, "shaders/" + fragmentFile), GL20.GL_FRAGMENT_SHADER);
        programId = GL20.glCreateProgram();

        GL20.glAttachShader(programId, vertexShaderId);
        GL20.glAttachShader(programId, fragmentShaderId);
        // Attribute bindings only take effect at link time, so bindAttributes must come before
        // glLinkProgram.
        bindAttributes();
        GL20.glLinkProgram(programId);

        if (GL20.glGetProgrami(programId, GL20.GL_LINK_STATUS) == GL11.GL_FALSE)
        {
            throw new IllegalStateException("Shader program failed to link: " + GL20.glGetProgramInfoLog(programId, 1024));
        }

        GL20.glValidateProgram(programId);
        // init runs inside this constructor, so subclass field initialisers have not run yet when
        // it is called.
        start();
        init();
        stop();
    }

    /**
     * Sets up the uniforms; runs once, with the program in use.
     */
    protected abstract void init();

    /**
     * Binds the vertex attributes, before the program links.
     */
    protected abstract void bindAttributes();

    protected abstract String[] getUniforms();

    public void start()
    {
        GL20.glUseProgram(programId);
    }

    public void stop()
    {
        // Binding program 0 leaves no program in use.
        GL20.glUseProgram(0);
    }

    private static int loadShader(ResourceLocation location, int type) throws IOException
    {
        String source;

        // try-with-resources closes the reader even when reading fails; a missing resource ends
        // the constructor with an IOException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Minecraft.func_71410_x().func_110442_L().func_110536_a(location).func_110527_b())))
        {
            source = FileHelper.readLines(reader);
        }

        int id = GL20.glCreateShader(type);
        GL20.glShaderSource(id, source);
        GL20.glCompileShader(id);

        // Each shader is checked right after compiling, so a bad vertex shader fails before the
        // fragment shader is even loaded.
        if (GL20.glGetShaderi(id, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE)
        {
            throw new IllegalStateException(String.format("Shader '%s' failed to compile: %s", location, GL20.glGetShaderInfoLog(id, 1024)));
        }

        return id;
    }
}
