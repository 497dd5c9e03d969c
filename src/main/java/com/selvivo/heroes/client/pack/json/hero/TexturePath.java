package com.selvivo.heroes.client.pack.json.hero;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;

/**
 * A texture path as written in a pack file, which may hold format arguments ("%s"); once
 * formatted, "domain:name" becomes the file in the texture directory of its resource variable.
 */
public class TexturePath
{
    private final ResourceVarTx tx;
    private final String raw;

    private TexturePath(ResourceVarTx tx, String raw)
    {
        this.tx = tx;
        this.raw = raw;
    }

    public static TexturePath of(ResourceVarTx tx, String raw)
    {
        return new TexturePath(tx, raw);
    }

    public String formatRaw(Object[] args)
    {
        // With no arguments the raw text is used as it is, so a literal "%" in it is never read as
        // a format. Locale.ROOT keeps formatted numbers the same on every system.
        return args == null || args.length == 0 ? raw : String.format(Locale.ROOT, raw, args);
    }

    public String formatPath(Object[] args)
    {
        return toPath(formatRaw(args), tx.dir);
    }

    /**
     * "domain:name" to "domain:" + dir + name + ".png"; a name without a domain is Minecraft's.
     */
    public static String toPath(String path, String dir)
    {
        ResourceLocation location = new ResourceLocation(path);
        // For example, "hero:suits/red" with dir "textures/models/" gives
        // "hero:textures/models/suits/red.png".
        return location.func_110624_b() + ":" + dir + location.func_110623_a() + ".png";
    }
}
