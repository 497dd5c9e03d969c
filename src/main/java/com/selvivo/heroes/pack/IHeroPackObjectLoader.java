/*
 * Declares a loader for one kind of hero pack object, with a file extension, a directory, a name
 * and an index. The default pattern picks out the domain and object name from pack asset paths.
 */
package com.selvivo.heroes.pack;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public interface IHeroPackObjectLoader
{
    Pattern getPattern();

    default Pattern createPattern()
    {
        // The directory sits directly before the name, so it should end with a slash: directory
        // "heroes/" with extension "json" matches "assets/mod/heroes/iron.json", and group 1 is
        // "mod" while group 2 is "iron".
        return Pattern.compile(String.format("^assets\\/([a-z_0-9]+)\\/%s([a-z_0-9]+)\\.%s$", directory().replaceAll("\\/", "\\/"), fileExtension()));
    }

    String fileExtension();

    String directory();

    String name();

    byte index();

    void load(IHeroPack container, ReloadContainer tasks, ResourceLocation resource, String type) throws Exception;

    void load(IHeroPack container, ReloadContainer tasks, ResourceLocation resource, Callable<InputStream> input, AbstractHeroPackSerializer reader) throws Exception;
}
