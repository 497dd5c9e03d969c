/*
 * Carries a pack name and version for a minimum-version failure during pack reload. logError sends
 * two red translated chat lines to the consumer: the shared reload error header, then the
 * min-version message filled with the pack name and version in that order.
 */
package com.selvivo.heroes.pack.exception;

import java.util.function.Consumer;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class HeroPackMinVersionException extends HeroPackException
{
    public final String packName;
    public final String version;

    public HeroPackMinVersionException(String message, String packName, String version)
    {
        super(message);
        this.packName = packName;
        this.version = version;
    }

    @Override
    public void logError(Consumer<IChatComponent> logger)
    {
        IChatComponent line1 = new ChatComponentTranslation("commands.fiskheroes.reload.error", "");
        // Uses the ".version.min" key, unlike HeroPackVersionException's ".version" key.
        IChatComponent line2 = new ChatComponentTranslation("commands.fiskheroes.reload.error.version.min", packName, version);
        line1.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        line2.func_150256_b().func_150238_a(EnumChatFormatting.RED);

        logger.accept(line1);
        logger.accept(line2);
    }
}
