// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.net.Proxy;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MouseHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The client without a window: it holds the client's state (player, world, settings, screens,
 * resources) and ticks it on request. Nothing is drawn and no input is polled.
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
    private final SimpleReloadableResourceManager resourceManager;
    private final SoundHandler soundHandler;
    private final SkinManager skinManager;
    private boolean integratedServerRunning;
    private boolean isGamePaused;

    public Minecraft(Session session, File gameDir)
    {
        theMinecraft = this;
        this.session = session;
        field_71412_D = gameDir;
        field_71474_y = new GameSettings(this, gameDir);
        resourceManager = new SimpleReloadableResourceManager();
        resourceManager.addResourcePack(new DefaultResourcePack());
        field_71446_o = new TextureManager(resourceManager);
        resourceManager.func_110542_a(field_71446_o);
        skinManager = new SkinManager(field_71446_o);
        field_71466_p = new FontRenderer(field_71474_y, new net.minecraft.util.ResourceLocation("textures/font/ascii.png"), field_71446_o, false);
        resourceManager.func_110542_a(field_71466_p);
        soundHandler = new SoundHandler(resourceManager, field_71474_y);
        resourceManager.func_110542_a(soundHandler);
        field_71417_B = new MouseHelper();
        field_71446_o.func_130088_a(TextureMap.field_110575_b, new TextureMap(0, "textures/blocks"));
        field_71446_o.func_130088_a(TextureMap.field_110576_c, new TextureMap(1, "textures/items"));
        field_71460_t = new EntityRenderer(this, resourceManager);
        resourceManager.func_110542_a(field_71460_t);
        RenderManager.field_78727_a.field_78721_f = new net.minecraft.client.renderer.ItemRenderer(this);
        field_71438_f = new RenderGlobal(this);
        field_71452_i = new EffectRenderer(field_71441_e, field_71446_o);
        field_71456_v = new GuiIngame(this);
    }

    public static Minecraft func_71410_x()
    {
        return theMinecraft;
    }

    /**
     * One client tick: the START tick event, the open screen and the in-game GUI, the client
     * world and its particles, then the END tick event.
     */
    public void func_71407_l()
    {
        FMLCommonHandler.instance().onPreClientTick();

        if (field_71462_r != null)
        {
            field_71462_r.func_73876_c();
        }

        if (!isGamePaused)
        {
            field_71456_v.func_73831_a();
        }

        if (field_71441_e != null && !isGamePaused)
        {
            field_71441_e.func_72939_s();
            field_71441_e.func_72835_b();
            field_71452_i.func_78868_a();
        }

        FMLCommonHandler.instance().onPostClientTick();
    }

    public void func_147108_a(GuiScreen screen)
    {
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
            field_71415_G = false;
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
        else
        {
            func_71381_h();
        }

        isGamePaused = func_71356_B() && field_71462_r != null && field_71462_r.func_73868_f();
    }

    public void func_71381_h()
    {
        if (field_71462_r == null)
        {
            field_71415_G = true;
            field_71417_B.func_74372_a();
        }
    }

    public void func_71364_i()
    {
        field_71415_G = false;
        field_71417_B.func_74373_b();
    }

    public boolean func_147113_T()
    {
        return isGamePaused;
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
     * Set by the client start when its integrated server is up.
     */
    public void setIntegratedServerRunning(boolean running)
    {
        integratedServerRunning = running;
    }

    public void func_152348_aa()
    {
    }

    public TextureManager func_110434_K()
    {
        return field_71446_o;
    }

    public IResourceManager func_110442_L()
    {
        return resourceManager;
    }

    /**
     * Reloads every resource: each registered reload listener is called again.
     */
    public void func_110436_a()
    {
        resourceManager.func_110541_a(resourceManager.getResourcePacks());
    }

    public SoundHandler func_147118_V()
    {
        return soundHandler;
    }

    public SkinManager func_152342_ad()
    {
        return skinManager;
    }

    public Session func_110432_I()
    {
        return session;
    }

    public Proxy func_110437_J()
    {
        return Proxy.NO_PROXY;
    }

    public static long func_71386_F()
    {
        return (System.nanoTime() - startTime) / 1000000L;
    }

    public static boolean func_71382_s()
    {
        return theMinecraft == null || !theMinecraft.field_71474_y.field_74319_N;
    }
}
