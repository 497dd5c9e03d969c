/*
 * HPObjectReader for '.js' files that reads the whole source through FileHelper.readLines and
 * hands the resulting string to the supplied constructor function. Any exception that function
 * throws is wrapped into an IOException by the base reader.
 */
package com.selvivo.heroes.client.pack.js;

import com.selvivo.heroes.client.pack.HPObjectReader;
import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.function.HandledFunction;

import java.io.BufferedReader;
import java.io.Reader;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class JSObjectReader<T extends JSObject<T, ?>> extends HPObjectReader<T>
{
    private HandledFunction<String, T, Exception> constructor;

    public JSObjectReader(HandledFunction<String, T, Exception> constr, String name, String dir)
    {
        super(name, dir);
        constructor = constr;
    }

    @Override
    protected String getFileType()
    {
        return "js";
    }

    @Override
    protected T constructObj(IResourceManager manager, Reader reader, ResourceLocation location) throws Exception
    {
        // For location-based reads, the reader wrapped here is the resource stream that
        // HPObjectReader opened.
        return constructor.apply(FileHelper.readLines(new BufferedReader(reader)));
    }
}
