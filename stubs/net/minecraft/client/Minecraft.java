// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiGameOver;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MouseHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Session;
import net.minecraft.util.Timer;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.input.Mouse;

/**
 * The client without a window: it holds the client's state (player, world, settings, screens,
 * resources, renderers) and runs a tick when asked. Nothing is drawn and no input is polled; the
 * client start sets the player and the world and feeds the input.
 */
public class Minecraft
{
    private static Minecraft theMinecraft;
    private static final long startTime = System.nanoTime();
    public final File field_71412_D;
    private final Session session;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public WorldClient field_71441_e;
    public RenderGlobal field_71438_f;
    public EntityPlayerSP field_71439_g;
    public EntityLivingBase field_71451_h;
    public Entity field_147125_j;
    public EffectRenderer field_71452_i;
    public PlayerControllerMP field_71442_b;
    public TextureManager field_71446_o;
    public FontRenderer field_71466_p;
    public GuiScreen field_71462_r;
    public EntityRenderer field_71460_t;
    public GuiIngame field_71456_v;
    public MovingObjectPosition field_71476_x;
    public GameSettings field_71474_y;
    public MouseHelper field_71417_B;
    public boolean field_71415_G;
    private final List<IResourcePack> field_110449_ao = new ArrayList<IResourcePack>();
    private final SimpleReloadableResourceManager field_110451_am;
    private final SoundHandler field_147127_av;
    private final SkinManager field_152350_aA;
    private final Timer field_71428_T = new Timer(20.0F);
    private boolean integratedServerRunning;
    private boolean field_71445_n;
    private int field_71429_W;
    private int field_71467_ac;

    public Minecraft(Session session, File gameDir)
    {
        theMinecraft = this;
        this.session = session;
        field_71412_D = gameDir;
        field_71474_y = new GameSettings(this, gameDir);
        field_110449_ao.add(new DefaultResourcePack());
        field_110451_am = new SimpleReloadableResourceManager();
        field_110451_am.func_110541_a(field_110449_ao);
        field_110451_am.func_110542_a(new LanguageManager());
        field_71446_o = new TextureManager(field_110451_am);
        field_110451_am.func_110542_a(field_71446_o);
        field_152350_aA = new SkinManager();
        field_71466_p = new FontRenderer(field_71474_y, new net.minecraft.util.ResourceLocation("textures/font/ascii.png"), field_71446_o, false);
        field_110451_am.func_110542_a(field_71466_p);
        field_147127_av = new SoundHandler();
        field_71417_B = new MouseHelper();
        field_71442_b = new PlayerControllerMP(this);
        field_71446_o.func_130088_a(TextureMap.field_110575_b, new TextureMap(0, "textures/blocks"));
        field_71446_o.func_130088_a(TextureMap.field_110576_c, new TextureMap(1, "textures/items"));
        RenderManager.field_78727_a.field_78721_f = new ItemRenderer(this);
        field_71460_t = new EntityRenderer(this, field_110451_am);
        field_110451_am.func_110542_a(field_71460_t);
        field_71438_f = new RenderGlobal(this);
        field_71452_i = new EffectRenderer(field_71441_e, field_71446_o);
        field_71456_v = new GuiIngame(this);
        RenderManager.field_78727_a.func_147938_a(null, field_71446_o, field_71466_p, null, null, field_71474_y, 0.0F);
        TileEntityRendererDispatcher.field_147556_a.field_147553_e = field_71446_o;
        FMLClientHandler.instance().beginMinecraftLoading(this, field_110449_ao);
    }

    public static Minecraft func_71410_x()
    {
        return theMinecraft;
    }

    /**
     * One client tick: the START tick event, the open screen (or the death screen), the in-game
     * GUI, what the player looks at, the in-game key bindings, the client world with its
     * particles and textures, the sounds, then the END tick event.
     */
    public void func_71407_l()
    {
        FMLCommonHandler.instance().onPreClientTick();

        if (field_71462_r == null && field_71439_g != null && field_71439_g.func_110143_aJ() <= 0.0F)
        {
            func_147108_a(null);
        }

        if (field_71462_r != null)
        {
            field_71462_r.func_73876_c();
        }

        if (!field_71445_n)
        {
            field_71456_v.func_73831_a();
        }

        if (field_71467_ac > 0)
        {
            --field_71467_ac;
        }

        field_71460_t.func_78473_a(1.0F);

        if (field_71439_g != null && (field_71462_r == null || field_71462_r.field_146291_p))
        {
            if (field_71462_r == null && field_71429_W > 0)
            {
                --field_71429_W;
            }

            processKeyBindings();
        }

        if (!field_71445_n)
        {
            field_71446_o.func_110550_d();
        }

        // Neither the player controller nor the entity renderer's own per-tick update is run here,
        // unlike Minecraft's runTick, which calls both every tick.
        if (field_71441_e != null && !field_71445_n)
        {
            field_71441_e.func_72939_s();
            field_71441_e.func_72835_b();
            field_71452_i.func_78868_a();
        }

        field_147127_av.func_73660_a();
        FMLCommonHandler.instance().onPostClientTick();
    }

    /**
     * Sets the client world (null leaves it): the old one is unloaded, the renderers move to the
     * new one and the player, when there is one, joins it.
     */
    public void func_71403_a(WorldClient world)
    {
        if (field_71441_e != null)
        {
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(field_71441_e));
        }

        field_71451_h = null;
        field_71441_e = world;

        if (world != null)
        {
            field_71438_f.func_72732_a(world);
            field_71452_i.func_78870_a(world);
            TileEntityRendererDispatcher.field_147556_a.func_147543_a(world);
            RenderManager.field_78727_a.func_78717_a(world);

            if (field_71439_g != null)
            {
                world.func_72838_d(field_71439_g);
                field_71442_b.func_78748_a(field_71439_g);
                field_71451_h = field_71439_g;
            }
        }
        else
        {
            field_71439_g = null;
        }
    }

    /**
     * A key event from the host, as one keyboard or mouse event in vanilla's tick: the binding goes
     * down or up (a press also counts once for isPressed), an open screen gets the key (a keyboard
     * key as the event LWJGL's Keyboard holds, pressed or let go), then FML's KeyInputEvent
     * (MouseInputEvent for the mouse buttons) is fired.
     */
    public void keyEvent(KeyBinding key, boolean pressed)
    {
        key.setPressed(pressed);

        if (key.func_151463_i() < 0)
        {
            if (field_71462_r != null)
            {
                if (pressed)
                {
                    field_71462_r.mouseClick(0, 0, key.func_151463_i() + 100);
                }
            }

            FMLCommonHandler.instance().fireMouseInput();
        }
        else
        {
            if (field_71462_r != null && key.func_151463_i() > 0)
            {
                field_71462_r.func_146282_l();
            }

            FMLCommonHandler.instance().fireKeyInput();
        }
    }

    /**
     * A mouse wheel event from the host (LWJGL's Mouse holds it), as vanilla's tick handles one
     * mouse event: Forge's MouseEvent (cancelled, nothing else happens), the wheel turns the hotbar
     * while no screen is open, then FML's MouseInputEvent is fired.
     */
    public void mouseEvent()
    {
        if (MinecraftForge.EVENT_BUS.post(new MouseEvent()))
        {
            return;
        }

        int wheel = Mouse.getEventDWheel();

        if (wheel != 0 && field_71462_r == null && field_71439_g != null)
        {
            // As InventoryPlayer.changeCurrentItem: one slot a turn, round the hotbar.
            InventoryPlayer inventory = field_71439_g.field_71071_by;
            inventory.field_70461_c = Math.floorMod(inventory.field_70461_c - Integer.signum(wheel), 9);
        }

        FMLCommonHandler.instance().fireMouseInput();
    }

    /**
     * The in-game key bindings, as vanilla: the inventory, the hotbar, attacking and using.
     */
    private void processKeyBindings()
    {
        // The key always opens the player's own inventory screen, unlike Minecraft, which asks for
        // the horse inventory while riding a horse and otherwise sends the open-inventory status
        // packet first.
        while (field_71474_y.field_151445_Q.func_151468_f())
        {
            func_147108_a(new GuiInventory(field_71439_g));
        }

        for (int i = 0; i < 9; ++i)
        {
            if (field_71474_y.field_151456_ac[i].func_151468_f())
            {
                field_71439_g.field_71071_by.field_70461_c = i;
            }
        }

        if (field_71439_g.func_71039_bw())
        {
            if (!field_71474_y.field_74313_G.func_151470_d())
            {
                field_71442_b.func_78766_c(field_71439_g);
            }

            while (field_71474_y.field_74312_F.func_151468_f())
            {
            }

            while (field_71474_y.field_74313_G.func_151468_f())
            {
            }
        }
        else
        {
            while (field_71474_y.field_74312_F.func_151468_f())
            {
                func_147116_af();
            }

            while (field_71474_y.field_74313_G.func_151468_f())
            {
                func_147121_ag();
            }
        }

        if (field_71474_y.field_74313_G.func_151470_d() && field_71467_ac == 0 && !field_71439_g.func_71039_bw())
        {
            func_147121_ag();
        }
    }

    private void func_147116_af()
    {
        if (field_71429_W <= 0)
        {
            field_71439_g.func_71038_i();

            if (field_71476_x == null)
            {
                if (field_71442_b.func_78762_g())
                {
                    field_71429_W = 10;
                }
            }
            else if (field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
            {
                field_71442_b.func_78764_a(field_71439_g, field_71476_x.field_72308_g);
            }
            else if (field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
            {
                // The block is clicked whatever its material, unlike Minecraft, where a looked-at
                // air block is handled like a miss and sets the 10-tick cooldown outside creative.
                field_71442_b.func_78743_b(field_71476_x.field_72311_b, field_71476_x.field_72312_c, field_71476_x.field_72309_d, field_71476_x.field_72310_e);
            }
            else if (field_71442_b.func_78762_g())
            {
                field_71429_W = 10;
            }
        }
    }

    private void func_147121_ag()
    {
        field_71467_ac = 4;
        boolean useItem = true;
        ItemStack stack = field_71439_g.field_71071_by.func_70448_g();

        if (field_71476_x != null && field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
        {
            if (field_71442_b.func_78768_b(field_71439_g, field_71476_x.field_72308_g))
            {
                useItem = false;
            }
        }
        else if (field_71476_x != null && field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            int x = field_71476_x.field_72311_b;
            int y = field_71476_x.field_72312_c;
            int z = field_71476_x.field_72309_d;

            if (field_71441_e.func_147439_a(x, y, z).func_149688_o() != Material.field_151579_a)
            {
                int size = stack != null ? stack.field_77994_a : 0;
                boolean allowed = !ForgeEventFactory.onPlayerInteract(field_71439_g, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, field_71476_x.field_72310_e, field_71441_e).isCanceled();

                if (allowed && field_71442_b.func_78760_a(field_71439_g, field_71441_e, stack, x, y, z, field_71476_x.field_72310_e, field_71476_x.field_72307_f))
                {
                    useItem = false;
                    field_71439_g.func_71038_i();
                }

                if (stack == null)
                {
                    return;
                }

                if (stack.field_77994_a == 0)
                {
                    field_71439_g.field_71071_by.field_70462_a[field_71439_g.field_71071_by.field_70461_c] = null;
                }
                else if (stack.field_77994_a != size || field_71442_b.func_78758_h())
                {
                    field_71460_t.field_78516_c.func_78444_b();
                }
            }
        }

        if (useItem)
        {
            ItemStack held = field_71439_g.field_71071_by.func_70448_g();
            boolean allowed = !ForgeEventFactory.onPlayerInteract(field_71439_g, PlayerInteractEvent.Action.RIGHT_CLICK_AIR, 0, 0, 0, -1, field_71441_e).isCanceled();

            if (allowed && held != null && field_71442_b.func_78769_a(field_71439_g, field_71441_e, held))
            {
                field_71460_t.field_78516_c.func_78445_c();
            }
        }
    }

    public void func_147108_a(GuiScreen screen)
    {
        // With no screen asked for and no world loaded, nothing is opened here, unlike Minecraft,
        // which shows the main menu in that case.
        if (screen == null && field_71439_g != null && field_71439_g.func_110143_aJ() <= 0.0F)
        {
            screen = new GuiGameOver();
        }

        GuiOpenEvent event = new GuiOpenEvent(screen);

        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return;
        }

        screen = event.gui;

        if (field_71462_r != null && screen != field_71462_r)
        {
            field_71462_r.func_146281_b();
        }

        field_71462_r = screen;

        if (screen != null)
        {
            func_71364_i();
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
        else
        {
            // Sounds are not resumed when the last screen closes, unlike Minecraft, whose sound
            // handler resumes here before focus is taken.
            func_71381_h();
        }

        // The pause flag is set only here, when the screen changes, unlike Minecraft, which
        // recomputes it every frame and also requires the integrated server not to be open to LAN.
        field_71445_n = func_71356_B() && field_71462_r != null && field_71462_r.func_73868_f();
    }

    public void func_71381_h()
    {
        // Focus is taken only while no screen is open, and neither the display being active nor an
        // earlier focus is checked, unlike Minecraft, whose setIngameFocus also closes the open
        // screen and sets the attack counter to 10000.
        if (field_71462_r == null)
        {
            field_71415_G = true;
            field_71417_B.func_74372_a();
        }
    }

    public void func_71364_i()
    {
        // No key bindings are released here, unlike Minecraft, which unpresses every key when the
        // game loses focus.
        if (field_71415_G)
        {
            field_71415_G = false;
            field_71417_B.func_74373_b();
        }
    }

    public boolean func_147113_T()
    {
        return field_71445_n;
    }

    public boolean func_71356_B()
    {
        return integratedServerRunning;
    }

    public boolean func_71387_A()
    {
        return integratedServerRunning;
    }

    /**
     * Set by the client start while its integrated server runs.
     */
    public void setIntegratedServerRunning(boolean running)
    {
        integratedServerRunning = running;
    }

    /**
     * The stream keys: there is no stream to start or stop.
     */
    public void func_152348_aa()
    {
    }

    public TextureManager func_110434_K()
    {
        return field_71446_o;
    }

    public IResourceManager func_110442_L()
    {
        return field_110451_am;
    }

    /**
     * Reloads the resources from the default packs (the classpath and the mods' packs): every
     * reload listener runs again.
     */
    public void func_110436_a()
    {
        field_110451_am.func_110541_a(new ArrayList<IResourcePack>(field_110449_ao));
    }

    public SoundHandler func_147118_V()
    {
        return field_147127_av;
    }

    public SkinManager func_152342_ad()
    {
        return field_152350_aA;
    }

    public Session func_110432_I()
    {
        return session;
    }

    public Proxy func_110437_J()
    {
        // Always no proxy, unlike Minecraft, which returns the proxy it was started with.
        return Proxy.NO_PROXY;
    }

    public static long func_71386_F()
    {
        // Milliseconds since this class was loaded, unlike Minecraft, which derives its time from
        // LWJGL's Sys timer, so values from the two share no zero point.
        return (System.nanoTime() - startTime) / 1000000L;
    }

    public static boolean func_71382_s()
    {
        return theMinecraft == null || !theMinecraft.field_71474_y.field_74319_N;
    }
}
