/*
 * Shows queued text messages in two independent slots on the HUD. addMessage appends a text and a
 * duration in ticks to a slot's queue. updateTick counts the active message down and, when it
 * reaches zero, pops the next queued entry or clears the slot. preRender draws each slot's active
 * message. Slot 0 is a large fading banner at a third of the screen height, and slot 1 is a
 * two-line note right of centre that shows how many messages are waiting.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.util.FTRenderHelper;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.util.FiskMath;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementMessages extends HudElement
{
    /**
     * Exactly two slots exist, and addMessage and render address them by index 0 and 1.
     */
    private final MessageSlot[] messages = { new MessageSlot(), new MessageSlot() };

    public HudElementMessages(Minecraft minecraft)
    {
        super(minecraft);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            for (int i = 0; i < messages.length; ++i)
            {
                MessageSlot m = messages[i];
                m.render(width, height, i);
            }
        }

        return true;
    }

    @Override
    public void updateTick()
    {
        // Queues advance only while a world and a player exist and mc.func_147113_T() is false;
        // otherwise each message keeps its remaining time.
        if (mc.field_71441_e != null && mc.field_71439_g != null)
        {
            if (!mc.func_147113_T())
            {
                for (MessageSlot slot : messages)
                {
                    // A slot that is idle at zero, or whose countdown reaches zero on this tick,
                    // takes the next queued message in FIFO order. That message's duration becomes
                    // both maxTicks and the new countdown.
                    if (slot.ticksRemaining == 0 || --slot.ticksRemaining == 0)
                    {
                        if (!slot.messages.isEmpty())
                        {
                            Pair<String, Integer> entry = slot.messages.get(0);
                            slot.messages.remove(0);

                            slot.message = entry.getKey();
                            slot.maxTicks = slot.ticksRemaining = entry.getValue();
                        }
                        else
                        {
                            slot.message = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * slot must be 0 or 1; any other index throws from the array access. The message is only
     * queued here and appears once updateTick reaches it.
     */
    public void addMessage(int slot, String message, int ticks)
    {
        messages[slot].messages.add(Pair.of(message, ticks));
    }

    /**
     * State for one slot: a FIFO queue of (text, ticks) pairs, the message now shown, and its
     * countdown and full duration, which render uses for the fade.
     */
    private class MessageSlot
    {
        private final List<Pair<String, Integer>> messages = new ArrayList<>();
        private String message;
        private int ticksRemaining;
        private int maxTicks;

        private void render(int width, int height, int slot)
        {
            if (message != null)
            {
                if (slot == 1)
                {
                    // The regex matches a literal backslash followed by n, so line breaks are
                    // written as those two characters rather than as a newline.
                    String[] lines = message.split("\\\\n");
                    int x = width / 2 + 80;
                    int y = height / 2;

                    if (lines.length < 2)
                    {
                        // Slot 1 always draws two lines, so a message without a separator gets
                        // ERROR as its second line.
                        lines = new String[] { lines[0], "ERROR" };
                    }

                    if (messages.size() > 0)
                    {
                        // Appends a grey italic counter whose total is the queue size plus the
                        // active message; two queued entries show (1/3).
                        lines[0] += String.format("%s%s (1/%d)", EnumChatFormatting.GRAY, EnumChatFormatting.ITALIC, messages.size() + 1);
                    }

                    func_73732_a(mc.field_71466_p, lines[0], x, y, -1);
                    func_73732_a(mc.field_71466_p, lines[1], x, y + 10, -1);
                }
                else
                {
                    String[] lines = message.split("\\\\n");
                    // fade rises from 0 toward 1 as the remaining ticks, less the render tick
                    // value, shrink relative to maxTicks. FiskMath.animate then turns fade into an
                    // opacity.
                    float fade = 1.0F - MathHelper.func_76131_a((ticksRemaining - FiskHeroes.proxy.getRenderTick()) / maxTicks, 0.0F, 1.0F);
                    float opacity = FiskMath.animate(fade, 1.0F, 0.0F, 0.2F, 0.2F);
                    int y = height / 3;

                    GL11.glEnable(GL11.GL_BLEND);

                    for (int i = 0; i < lines.length; ++i)
                    {
                        // The text is white, with opacity in the top byte floored at 4. The first
                        // line is drawn at 1.5 scale, and each line sits 16 px below the one
                        // before.
                        FTRenderHelper.drawScaledCenteredString(lines[i], width / 2, y + i * 16, 0x00FFFFFF | Math.max(MathHelper.func_76123_f(opacity * 0xFF), 4) << 24, i == 0 ? 1.5F : 1.0F);
                    }

                    GL11.glDisable(GL11.GL_BLEND);
                }
            }
        }
    }
}
