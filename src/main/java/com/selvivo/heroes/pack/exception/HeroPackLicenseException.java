/*
 * Carries a domain and location for a license failure during pack reload. logError sends two red
 * translated chat lines to the consumer: the shared reload error header, then the license message
 * filled with domain and location in that order.
 */
package com.selvivo.heroes.pack.exception;

import java.util.function.Consumer;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class HeroPackLicenseException extends HeroPackException
{
    public final String domain;
    public final String location;

    public HeroPackLicenseException(String message, String domain, String location)
    {
        super(message);
        this.domain = domain;
        this.location = location;
    }

    @Override
    public void logError(Consumer<IChatComponent> logger)
    {
        IChatComponent line1 = new ChatComponentTranslation("commands.fiskheroes.reload.error", "");
        IChatComponent line2 = new ChatComponentTranslation("commands.fiskheroes.reload.error.license", domain, location);
        line1.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        line2.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        // The header is always sent before the detail line, so the consumer receives them in
        // reading order.
        logger.accept(line1);
        logger.accept(line2);
    }
}
