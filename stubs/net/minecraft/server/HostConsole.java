// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cpw.mods.fml.common.FMLCommonHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.WorldServer;

/**
 * The host's console (not a game class): the starts read standard input one line at a time
 * until "stop", and each line is a command, ticks, a player joining or leaving, what a player's
 * client sends, or a report (README, "Running"). Time passes only with "tick", so a run of the
 * same lines gives the same results.
 */
public class HostConsole
{
    protected final MinecraftServer server;
    /** The players holding the use button: ticks until the held click repeats. */
    private final Map<String, Integer> holdingUse = new LinkedHashMap<>();

    public HostConsole(MinecraftServer server)
    {
        this.server = server;
    }

    /**
     * The value after a command line option ("--gameDir DIR"), or the default.
     */
    public static String option(String[] args, String name, String defaultValue)
    {
        int i = Arrays.asList(args).indexOf(name);
        return i >= 0 && i + 1 < args.length ? args[i + 1] : defaultValue;
    }

    /**
     * The @Mod classes given with "--mods a.b.Mod,c.d.Mod"; none = every @Mod class on the class
     * path, as FML finds them.
     */
    public static String[] modClasses(String[] args)
    {
        String mods = option(args, "--mods", "");
        return mods.isEmpty() ? new String[0] : mods.split(",");
    }

    /**
     * Reads and runs lines until "stop" (or the end of the input), then stops the server.
     */
    public void run() throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;

        while ((line = in.readLine()) != null && !line.trim().equals("stop"))
        {
            execute(line);
        }

        stop();
    }

    /**
     * Runs one line as the console reads it (blank lines and "#" comments are skipped).
     */
    public void execute(String line)
    {
        line = line.trim();

        if (line.isEmpty() || line.startsWith("#"))
        {
            return;
        }

        try
        {
            line(line.split(" +"), line);
        }
        catch (RuntimeException e)
        {
            System.out.println("Failed: " + line + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * One line: "tick [N]", else a line for the server.
     */
    protected void line(String[] words, String line)
    {
        if (words[0].equals("tick"))
        {
            int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;

            for (int i = 0; i < ticks; ++i)
            {
                tick();
            }

            System.out.println("Ticked " + ticks);
        }
        else
        {
            onServer(() -> serverLine(words, line));
        }
    }

    /**
     * Runs server work; the client start runs it on its server thread.
     */
    protected void onServer(Runnable work)
    {
        work.run();
    }

    protected void tick()
    {
        onServer(this::serverTick);
    }

    /**
     * One server tick, after the held use buttons have clicked again (every 4 ticks while no item
     * is in use, as the client repeats it).
     */
    protected void serverTick()
    {
        for (Map.Entry<String, Integer> entry : new ArrayList<>(holdingUse.entrySet()))
        {
            EntityPlayerMP player = player(entry.getKey());
            int delay = Math.max(entry.getValue() - 1, 0);

            if (player == null)
            {
                holdingUse.remove(entry.getKey());
                continue;
            }

            if (delay == 0 && !player.func_71039_bw())
            {
                player.field_71135_a.useItem();
                delay = 4;
            }

            holdingUse.put(entry.getKey(), delay);
        }

        server.func_71217_p();
    }

    /**
     * Saves and stops: FML's server stopping, then the players leave and everything is saved.
     */
    public void stop()
    {
        onServer(() ->
        {
            FMLCommonHandler.instance().handleServerStopping();
            server.func_71260_j();
        });
    }

    private void serverLine(String[] words, String line)
    {
        switch (words[0])
        {
            case "join":
                server.joinPlayer(words[1]);
                break;
            case "entities":
                printEntities();
                break;
            case "leave":
            case "as":
            case "use":
            case "release":
            case "useblock":
            case "attack":
            case "slot":
            case "wear":
            case "move":
            case "look":
            case "respawn":
            case "status":
                EntityPlayerMP player = words.length > 1 ? player(words[1]) : null;

                if (player == null)
                {
                    System.out.println(words.length > 1 ? "No player " + words[1] + " online" : "Usage: " + words[0] + " NAME ...");
                }
                else
                {
                    playerLine(player, words, line);
                }

                break;
            default:
                command(server, line);
        }
    }

    /**
     * A line about a player; the client start takes the local player's inputs through its client.
     */
    protected void playerLine(EntityPlayerMP player, String[] words, String line)
    {
        switch (words[0])
        {
            case "leave":
                server.func_71203_ab().disconnectPlayer(player);
                break;
            case "as":
                command(player, words.length > 2 ? line.split(" +", 3)[2] : "");
                break;
            case "use":
                player.field_71135_a.useItem();
                holdingUse.put(words[1], 4);
                break;
            case "release":
                holdingUse.remove(words[1]);

                if (player.func_71039_bw())
                {
                    player.field_71135_a.releaseUseItem();
                }

                break;
            case "useblock":
                int side = words.length > 5 ? Integer.parseInt(words[5]) : 1;
                player.field_71135_a.useBlock(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]), side, hitX(side), hitY(side), hitZ(side));
                break;
            case "attack":
                Entity target = player.func_71121_q().func_73045_a(Integer.parseInt(words[2]));

                if (target == null)
                {
                    System.out.println("No entity " + words[2]);
                }
                else
                {
                    player.field_71135_a.attackEntity(target.func_145782_y());
                }

                break;
            case "slot":
                player.field_71135_a.heldItemChange(Integer.parseInt(words[2]));
                break;
            case "wear":
                // As the inventory screen does it: pick up the held stack, put it in the armour
                // slot (swapping with what is there), put what is left back.
                int hand = 36 + player.field_71071_by.field_70461_c;
                player.field_71135_a.clickWindow(0, hand, 0, 0);
                player.field_71135_a.clickWindow(0, armourSlot(words[2]), 0, 0);
                player.field_71135_a.clickWindow(0, hand, 0, 0);
                break;
            case "move":
                player.field_71135_a.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), player.field_70177_z, player.field_70125_A);
                break;
            case "look":
                player.field_71135_a.moveTo(player.field_70165_t, player.field_70163_u, player.field_70161_v, Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                break;
            case "respawn":
                player.field_71135_a.respawn();
                break;
            case "status":
                printStatus(player);
                break;
        }
    }

    protected void command(ICommandSender sender, String command)
    {
        server.func_71187_D().func_71556_a(sender, command);
    }

    protected EntityPlayerMP player(String name)
    {
        for (Object obj : server.func_71203_ab().field_72404_b)
        {
            EntityPlayerMP player = (EntityPlayerMP) obj;

            if (player.func_70005_c_().equals(name))
            {
                return player;
            }
        }

        return null;
    }

    /**
     * The player inventory screen's slot for "head", "chest", "legs" or "feet".
     */
    protected static int armourSlot(String name)
    {
        int slot = Arrays.asList("head", "chest", "legs", "feet").indexOf(name);

        if (slot < 0)
        {
            throw new IllegalArgumentException("armour slot is head, chest, legs or feet");
        }

        return 5 + slot;
    }

    /**
     * Where on the block side (0 bottom, 1 top, 2 north, 3 south, 4 west, 5 east) the click hits:
     * the middle of that face.
     */
    protected static float hitX(int side)
    {
        return side == 4 ? 0.0F : side == 5 ? 1.0F : 0.5F;
    }

    protected static float hitY(int side)
    {
        return side == 0 ? 0.0F : side == 1 ? 1.0F : 0.5F;
    }

    protected static float hitZ(int side)
    {
        return side == 2 ? 0.0F : side == 3 ? 1.0F : 0.5F;
    }

    private void printStatus(EntityPlayerMP player)
    {
        System.out.println(player.func_70005_c_() + ": dim " + player.field_71093_bK + " pos " + position(player) + String.format(Locale.ROOT, " yaw %.1f pitch %.1f", player.field_70177_z, player.field_70125_A) + " health " + player.func_110143_aJ() + "/" + player.func_110138_aP());
        System.out.println("held: " + player.field_71071_by.field_70461_c + " " + describe(player.field_71071_by.func_70448_g()) + (player.func_71039_bw() ? " (in use)" : ""));
        List<String> hotbar = new ArrayList<>();

        for (int i = 0; i < 9; ++i)
        {
            if (player.field_71071_by.field_70462_a[i] != null)
            {
                hotbar.add(i + " " + describe(player.field_71071_by.field_70462_a[i]));
            }
        }

        System.out.println("hotbar: " + (hotbar.isEmpty() ? "empty" : String.join(", ", hotbar)));
        System.out.println("armour: head " + describe(player.field_71071_by.field_70460_b[3]) + ", chest " + describe(player.field_71071_by.field_70460_b[2]) + ", legs " + describe(player.field_71071_by.field_70460_b[1]) + ", feet " + describe(player.field_71071_by.field_70460_b[0]));
        List<String> effects = new ArrayList<>();

        for (PotionEffect effect : player.func_70651_bq())
        {
            effects.add(effect.func_76453_d() + " amplifier " + effect.func_76458_c() + " duration " + effect.func_76459_b());
        }

        System.out.println("effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        NBTTagCompound nbt = new NBTTagCompound();
        player.func_70109_d(nbt);
        System.out.println("nbt: " + nbt);
    }

    private void printEntities()
    {
        for (WorldServer world : server.field_71305_c)
        {
            for (Object obj : world.field_72996_f)
            {
                Entity entity = (Entity) obj;
                System.out.println(entity.func_145782_y() + " " + entity.getClass().getSimpleName() + " " + position(entity) + " dim " + world.field_73011_w.field_76574_g);
            }
        }
    }

    protected static String position(Entity entity)
    {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    /**
     * A stack as "registry name xCOUNT", with its damage and tag when it has them; "-" for none.
     */
    protected static String describe(ItemStack stack)
    {
        if (stack == null)
        {
            return "-";
        }

        return Item.field_150901_e.func_148750_c(stack.func_77973_b()) + " x" + stack.field_77994_a + (stack.func_77960_j() != 0 ? " @" + stack.func_77960_j() : "") + (stack.func_77978_p() != null ? " " + stack.func_77978_p() : "");
    }
}
