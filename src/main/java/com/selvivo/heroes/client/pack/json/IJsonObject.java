package com.selvivo.heroes.client.pack.json;

import com.selvivo.heroes.client.pack.IHPObject;

import java.io.IOException;

/**
 * A pack object read from JSON that may name a parent file of the same type; the parent is read
 * first and handed to inherit, before init.
 */
public interface IJsonObject<T extends IJsonObject<T>> extends IHPObject<T>
{
    String getParent();

    /**
     * Called only when getParent gives a name, and always before init.
     */
    void inherit(T parent) throws IOException;
}
