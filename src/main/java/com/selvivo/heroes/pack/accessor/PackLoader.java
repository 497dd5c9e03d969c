/*
 * A single-constant enum, so INSTANCE is the one shared global; print and warn both tie a script's
 * message to the pack path the engine is currently on.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.common.FMLCommonHandler;

/**
 * The global every pack script sees under the name "PackLoader".
 */
@Accessor
public enum PackLoader
{
    INSTANCE;

    @Desc("Gets the side this script is running on: \"CLIENT\" or \"SERVER\".")
    public String getSide()
    {
        // The effective side of the running thread, given as the name of FML's side enum.
        return FMLCommonHandler.instance().getEffectiveSide().name();
    }

    @ParamNames("message")
    @Desc("Writes the message to the log.")
    public void print(String message)
    {
        // The message is passed as an argument rather than as the pattern, so braces in it are
        // logged as they are; e.g. "hi" from path p logs "[p] hi".
        HeroPackEngine.LOGGER.info("[{}] {}", HeroPackEngine.getNavigator().path(), message);
    }

    @ParamNames("message")
    @Desc("Reports the message as a warning about the file being loaded, shown with the other HeroPack warnings after the reload.")
    public void warn(String message)
    {
        HeroPackEngine.warnWithPath("{}", message);
    }
}
