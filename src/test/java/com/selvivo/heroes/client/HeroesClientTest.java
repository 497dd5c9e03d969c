package com.selvivo.heroes.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import codechicken.nei.ItemList;
import codechicken.nei.api.API;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

import com.selvivo.gameboii.games.batfish.Batfish;
import com.selvivo.gameboii.games.batfish.BatfishCartridge;
import com.selvivo.gameboii.games.batfish.ScreenGame;
import com.selvivo.heroes.CreativeTabFiskHeroes;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.gui.GuiDisguise;
import com.selvivo.heroes.client.gui.GuiEquipmentMenu;
import com.selvivo.heroes.client.gui.GuiGameboii;
import com.selvivo.heroes.client.gui.heropacks.GuiScreenHeroPacks;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ModelHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.sound.MovingSoundEvent;
import com.selvivo.heroes.client.render.arrow.ArrowRenderer;
import com.selvivo.heroes.client.render.entity.RenderVillagerSH;
import com.selvivo.heroes.client.render.entity.SHEntityRenderer;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectModel;
import com.selvivo.heroes.client.render.hero.property.AbstractHeroEffectProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquippedItem;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.gameboii.MCGameboiiSave;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.hero.SuitPack;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.pack.HeroPackLoader;

import com.google.gson.stream.JsonReader;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H24-H27, H30: the client start with the client test pack (src/test/resources/client/pack, domain
 * "client": the hero "client:agent" with a script renderer, a katana to holster and a disguise on
 * suit key 1; "client:relic" with a legacy JSON renderer), a spare pack without heroes and
 * another with the hero "other:bystander". The local player "Player" wears the agent's suit from
 * the start. H32: the multiplayer screen.
 */
public class HeroesClientTest
{
    @BeforeClass
    public static void start()
    {
        copy("pack", "client");
        copy("spare", "spare");
        copy("other", "other");
        TestHost.client();
        TestHost.run(SuitPack.wear("Player", "client:agent"));
        TestHost.run("tick 2");
    }

    /**
     * H24: the suit keys carry the worn hero's key names and descriptions (the HUD's key list
     * shows them); suit key 1 opens the disguise picker, and the name typed there (none: nothing)
     * reaches the server.
     */
    @Test
    public void suitKeyOpensTheDisguisePicker()
    {
        assertEquals("Disguise", SHKeyBinds.KEY_MAPPINGS[2].suitKeyDescription);
        assertEquals("SHAPE_SHIFT", SHKeyBinds.KEY_MAPPINGS[2].keyValue);
        assertEquals("key.fiskheroes.suitKey2", SHKeyBinds.KEY_MAPPINGS[3].suitKeyDescription);

        TestHost.run("key key.fiskheroes.suitKey1 down", "tick");
        assertTrue(mc().field_71462_r instanceof GuiDisguise);

        // Done without a name changes nothing.
        TestHost.run("button 0", "key key.fiskheroes.suitKey1 up", "tick 30");
        assertNull(Vars.DISGUISE.get(player()));

        TestHost.run("key key.fiskheroes.suitKey1 down", "tick", "type Notch", "button 0", "key key.fiskheroes.suitKey1 up", "tick 30");
        assertNull(mc().field_71462_r);
        assertEquals("Notch", Vars.DISGUISE.get(player()));
    }

    /**
     * H24, H25: the weapon key opens the equipment menu; a click on the katana's cell puts the
     * holstered katana in the empty hand on the server, and the equip sound event of the hero
     * (client:equip, read from events/sounds/) plays on the client.
     */
    @Test
    public void weaponMenuEquipsTheHolsteredWeapon()
    {
        TestHost.run("slot Player 8", "key key.fiskheroes.weapon down", "tick 2");
        assertTrue(mc().field_71462_r instanceof GuiEquipmentMenu);

        TestHost.run("click 213 20", "key key.fiskheroes.weapon up", "tick 2");
        assertNull(mc().field_71462_r);
        assertEquals(ModItems.katana, player().func_70694_bm().func_77973_b());

        boolean played = false;

        for (ISound sound : mc().func_147118_V().getPlayedSounds())
        {
            played |= sound instanceof MovingSoundEvent && sound.func_147650_b().toString().equals("minecraft:random.click");
        }

        assertTrue(played);
    }

    /**
     * H24: Options, Hero Packs: the first selected pack (the spare one) clicked is moved to the
     * deselected folder; leaving without Done moves it back, Done reloads the packs without it
     * (a copy of it already in the deselected folder is replaced).
     */
    @Test
    public void heroPacksScreenDeselectsAPack() throws Exception
    {
        TestHost.run("options", "button " + "HP".hashCode());
        GuiScreenHeroPacks screen = (GuiScreenHeroPacks) mc().field_71462_r;
        Set<?> selected = (Set<?>) field(screen, "selectedDomains");

        // The packs are found, and the moved one gone from the list, by the screen's own threads.
        waitFor(() -> field(screen, "loading").toString().equals("0") && selected.contains("spare"));
        TestHost.run("click 225 60");
        waitFor(() -> !selected.contains("spare"));
        TestHost.run("close");

        // Left without Done, the screen puts the pack back (on its own thread).
        File pack = new File(TestHost.gameDir(), "heropacks/spare/heropack.json");
        waitFor(pack::exists);
        assertTrue(pack.exists());

        FileUtils.copyDirectory(pack.getParentFile(), new File(TestHost.gameDir(), "heropacks/.deselected/spare"));
        TestHost.run("options", "button " + "HP".hashCode());
        GuiScreenHeroPacks again = (GuiScreenHeroPacks) mc().field_71462_r;
        Set<?> selectedAgain = (Set<?>) field(again, "selectedDomains");
        waitFor(() -> field(again, "loading").toString().equals("0") && selectedAgain.contains("spare"));
        TestHost.run("click 225 60");
        waitFor(() -> !selectedAgain.contains("spare"));
        TestHost.run("tick", "button 1", "tick");

        try
        {
            assertTrue(new File(TestHost.gameDir(), "heropacks/.deselected/spare/heropack.json").exists());
            assertNull(HeroPackLoader.INSTANCE.getPack("spare"));
            assertNotNull(HeroPackLoader.INSTANCE.getPack("client"));
            assertTrue(mc().field_71462_r instanceof GuiOptions);
        }
        finally
        {
            TestHost.run("close");
        }
    }

    /**
     * H24: the creative inventory's suits tab (on Forge's second page of tabs) gets the pack
     * filter, which shows the suits of one pack at a time, then those of all packs again.
     */
    @Test
    public void creativeSuitsTabFiltersByPack()
    {
        TestHost.run("gamemode 1 Player", "tick", "key key.inventory down", "tick", "key key.inventory up");

        try
        {
            GuiContainerCreative screen = (GuiContainerCreative) mc().field_71462_r;
            CreativeTabs tab = FiskHeroes.TAB_SUITS;
            int x = (screen.field_146294_l - 195) / 2 + 29 * tab.getTabColumn() + 14;
            int y = (screen.field_146295_m - 136) / 2 + (tab.isTabInFirstRow() ? -16 : 136 + 16);
            TestHost.run("button 102", "click " + x + " " + y);
            assertEquals(tab.func_78021_a(), screen.func_147056_g());

            String filter = "button " + "fiskheroes".hashCode();

            for (int i = 0; i <= HeroPackLoader.INSTANCE.getPacks().size() && (CreativeTabFiskHeroes.filter == null || !CreativeTabFiskHeroes.filter.domain.equals("client")); ++i)
            {
                TestHost.run(filter);
            }

            Set<String> client = heroesShown(screen);
            assertEquals(new HashSet<>(Arrays.asList("client:agent", "client:relic", "client:broken")), client);

            for (int i = 0; i <= HeroPackLoader.INSTANCE.getPacks().size() && CreativeTabFiskHeroes.filter != null; ++i)
            {
                TestHost.run(filter);
            }

            assertNull(CreativeTabFiskHeroes.filter);
            assertTrue(heroesShown(screen).containsAll(client) && heroesShown(screen).contains("other:bystander"));
        }
        finally
        {
            TestHost.run("close", "gamemode 0 Player", "tick");
        }
    }

    /**
     * H25: the agent's script renderer builds its model effect from the pack's Tabula model, its
     * custom animations from a .fsk script and an .anim.json, and its particles property gives
     * off the emitter's particles around the worn suit; the relic's legacy JSON renderer builds
     * the same model and animation. The worn suit's armour model and the relic's item icon come
     * from the renderers.
     */
    @Test
    public void suitRenderersLoadFromThePackScripts() throws Exception
    {
        HeroRenderer agent = HeroRenderer.get(HeroIteration.get("client:agent"), null);
        HeroRenderer relic = HeroRenderer.get(HeroIteration.get("client:relic"), null);
        assertTrue(agent instanceof HeroRendererJS);
        assertTrue(relic instanceof HeroRendererJson);

        ModelHolder visor = (ModelHolder) field(((HeroRendererJS) agent).getEffect(HeroEffectModel.class), "modelHolder");
        assertNotNull(HolderAccess.getModel(visor).get("visor"));

        ModelBiped model = new ModelBiped();
        Vec3 zero = Vec3.func_72443_a(0, 0, 0);

        for (AnimationHolder animation : agent.getCustomAnimations())
        {
            model.field_78112_f.field_78808_h = 0;
            HolderAccess.get(animation).apply(model, 0, 0, 0, 0, 0, 0, zero, zero, 2);
            assertEquals(3, model.field_78112_f.field_78808_h, 1E-6);
        }

        assertEquals(2, agent.getCustomAnimations().size());
        assertEquals(1, relic.getAnimations(null, "client.WAVE").length);

        for (HeroEffectJson effect : relic.getEffects())
        {
            assertTrue(effect.shouldRenderPass(null, null, 2));
        }

        assertEquals(1, relic.getEffects().size());
        assertFalse(mc().field_71452_i.getParticles(0).isEmpty());
        assertSame(agent.model, ForgeHooksClient.getArmorModel(mc().field_71439_g, mc().field_71439_g.func_82169_q(2), 1, null));
        assertEquals("client:heroes/relic_helmet", ItemHeroArmor.getItem(0).func_77650_f(HeroIteration.get("client:relic").createArmor(0)).func_94215_i());
    }

    /**
     * H25: in a legacy JSON effect, a list entry that is cut short is dropped and the reading goes
     * on: an animation without its data, an equipped item that is no object.
     */
    @Test(timeout = 10000)
    public void jsonEffectEntriesCutShortAreDropped() throws Exception
    {
        HeroEffectJson model = HeroEffectJson.read(new JsonReader(new StringReader("{\"type\": \"fiskheroes:model\", \"animations\": [{\"data\": 1}]}")), "visor");
        HeroEffectJson gear = HeroEffectJson.read(new JsonReader(new StringReader("{\"type\": \"fiskheroes:equipped_item\", \"items\": [1, {\"anchor\": \"rightArm\"}]}")), "gear");
        gear.load(null, mc().func_110442_L(), mc().func_110434_K());

        assertTrue(((List<?>) field(model, "animations")).isEmpty());
        assertEquals(BodyPart.RIGHT_ARM, PropAccess.getItems((RenderPropEquippedItem) PropAccess.getProp((AbstractHeroEffectProp<?>) gear)).get(0).getAnchor());
    }

    /**
     * H25: a renderer script that fails (an unknown effect) leaves its hero the default renderer.
     */
    @Test
    public void brokenRendererScriptFallsBackToTheDefault()
    {
        assertEquals(HeroRenderer.DEFAULT, HeroRenderer.get(HeroIteration.get("client:broken"), null));
    }

    /**
     * H26: every entity of the mod has a renderer (each trick arrow type its own), and the
     * renderers of the weapons, tiles and suit equipment are registered.
     */
    @Test
    public void entityItemTileArrowAndEquipmentRenderersAreRegistered()
    {
        Set<String> missing = new HashSet<>();

        for (Class<? extends Entity> type : EntityList.field_75626_c.keySet())
        {
            if (type.getName().startsWith("com.selvivo") && RenderManager.field_78727_a.func_78715_a(type) == null)
            {
                missing.add(type.getSimpleName());
            }
        }

        assertEquals(new HashSet<>(), missing);
        assertTrue(RenderManager.field_78727_a.func_78715_a(EntityVillager.class) instanceof RenderVillagerSH);
        assertTrue(mc().field_71460_t instanceof SHEntityRenderer);

        for (Item item : new Item[] {ModItems.beretta93r, ModItems.desertEagle, ModItems.katana, ModItems.chokuto, ModItems.scimitar, ModItems.tacticalTonfa, ModItems.boStaff, ModItems.coldGun, ModItems.captainAmericasShield, ModItems.tachyonDevice, ModItems.tachyonPrototype})
        {
            assertNotNull(MinecraftForgeClient.getItemRenderer(new ItemStack(item), IItemRenderer.ItemRenderType.EQUIPPED));
        }

        assertEquals(8, TileEntityRendererDispatcher.field_147556_a.field_147559_m.keySet().stream().filter(t -> ((Class<?>) t).getName().startsWith("com.selvivo")).count());
        assertEquals(4, ArrowRenderer.REGISTRY.func_148742_b().size());
        assertEquals(7, EquipmentRenderer.REGISTRY.size());
    }

    /**
     * H27: using the Batfish cartridge opens the Gameboii; Z plays, the fish that is never swum up
     * sinks into the first rock (the finished run earns the achievement), X twice goes to the
     * title and quits, and the console's save reaches the server.
     */
    @Test
    public void gameboiiPlaysBatfish()
    {
        TestHost.run("give Player fiskheroes:gameboii_cartridge", "tick");
        int slot = 0;

        while (mc().field_71439_g.field_71071_by.field_70462_a[slot] == null || mc().field_71439_g.field_71071_by.field_70462_a[slot].func_77973_b() != ModItems.gameboiiCartridge)
        {
            ++slot;
        }

        TestHost.run("slot Player " + slot, "use Player", "tick", "release Player", "tick 2");
        assertTrue(mc().field_71462_r instanceof GuiGameboii);

        TestHost.run("type z", "tick 5");
        assertTrue(Batfish.INSTANCE.getScreen() instanceof ScreenGame);
        assertNull(new MCGameboiiSave(player()).loadData(BatfishCartridge.INSTANCE));

        String out = TestHost.run("tick 200", "type xx", "tick 2");
        assertTrue(out, out.contains("Player has just earned the achievement Batfish"));
        assertNull(mc().field_71462_r);
        assertNotNull(new MCGameboiiSave(player()).loadData(BatfishCartridge.INSTANCE));
    }

    /**
     * H30: NEI loads the mod's config at the start; each of its recipe handlers lists recipes of
     * the mod (the suit fabricator those of the pack's agent suit).
     */
    @Test
    public void neiRecipeHandlersListTheModsRecipes()
    {
        assertEquals(12, API.craftingHandlers.size());

        for (ICraftingHandler handler : API.craftingHandlers)
        {
            int recipes = 0;

            for (ItemStack stack : ItemList.items)
            {
                recipes += handler.getRecipeHandler("item", stack).numRecipes() + ((IUsageHandler) handler).getUsageHandler("item", stack).numRecipes();
            }

            assertTrue(handler.getClass().getName(), recipes > 0);
        }
    }

    /**
     * H32: the multiplayer screen's FiskTag server button opens its screen, whose Add Server saves
     * the FiskTag server in the game folder's server list.
     */
    @Test
    public void fiskServerScreenAddsTheServer() throws IOException
    {
        TestHost.run("multiplayer", "button " + "FiskServer".hashCode(), "button 3", "close");
        NBTTagCompound servers = CompressedStreamTools.func_74797_a(new File(TestHost.gameDir(), "servers.dat"));

        assertEquals("play.server.example", servers.func_150295_c("servers", 10).func_150305_b(0).func_74779_i("ip"));
    }

    private static Set<String> heroesShown(GuiContainerCreative screen)
    {
        Set<String> heroes = new HashSet<>();

        for (Object stack : ((GuiContainerCreative.ContainerCreative) screen.field_147002_h).field_148330_a)
        {
            if (stack != null)
            {
                heroes.add(ItemHeroArmor.get((ItemStack) stack).hero.getName());
            }
        }

        return heroes;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 100 && !condition.call(); ++i)
        {
            Thread.sleep(50);
        }
    }

    private static Object field(Object obj, String name) throws ReflectiveOperationException
    {
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    private static Minecraft mc()
    {
        return Minecraft.func_71410_x();
    }

    private static EntityPlayerMP player()
    {
        return SuitPack.player("Player");
    }

    private static void copy(String pack, String name)
    {
        try
        {
            FileUtils.copyDirectory(new File(HeroesClientTest.class.getResource("/client/" + pack).toURI()), new File(TestHost.gameDir(), "heropacks/" + name));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
