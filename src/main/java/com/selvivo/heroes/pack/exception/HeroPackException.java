package com.selvivo.heroes.pack.exception;

import java.util.function.Consumer;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class HeroPackException extends Exception
{
    public HeroPackException(String message)
    {
        super(message);
    }

    public HeroPackException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Reports the failure in red: the message, then the cause (e.g. the script error) when there
     * is one.
     */
    public void logError(Consumer<IChatComponent> logger)
    {
        // The message is passed as the argument of the translated line.
        IChatComponent line1 = new ChatComponentTranslation("commands.fiskheroes.reload.error", getMessage());
        line1.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        logger.accept(line1);

        if (getCause() != null)
        {
            // String.valueOf gives the cause's class name and message, not its stack trace.
            IChatComponent line2 = new ChatComponentText(String.valueOf(getCause()));
            line2.func_150256_b().func_150238_a(EnumChatFormatting.RED);
            logger.accept(line2);
        }
    }
}
