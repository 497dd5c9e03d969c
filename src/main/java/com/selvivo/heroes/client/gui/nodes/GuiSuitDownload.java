/*
 * Screen for moving unlocked suits onto the suit drive the player holds. The left list holds each
 * unlocked suit not already on the drive, filtered by the search field. The right list mirrors the
 * drive and is rebuilt whenever the held stack changes. move queues a single change for the next
 * tick. On close, if anything moved, the whole drive list is sent to the server for the held item.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ItemSuitDrive;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.MessageItemTrigger;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.IProgressMeter;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StringUtils;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@SideOnly(Side.CLIENT)
public class GuiSuitDownload extends GuiScreen implements IProgressMeter
{
    /**
     * Each list is 180 by 164 pixels, with a 6-pixel gap on either side of the screen centre. On a
     * 480-wide screen, the lists start at x 54 and x 246.
     */
    private static final int LISTW = 180;
    private static final int LISTH = 164;
    private static final int LISTSP = 6;

    private GuiSuitNodeList nodeList;
    private GuiSuitNodeList driveList;
    private GuiTextField searchField;

    private final LinkedList<Hero> unlockedSuits = new LinkedList<>();
    private final List<Hero> selectedSuits = new ArrayList<>();

    private ItemStack prevItemStack;
    private Runnable moveOp;

    private boolean loadingStats = true;
    private boolean dirty;

    private final TileEntitySuitDatabase tileentity;

    public GuiSuitDownload(TileEntitySuitDatabase tile)
    {
        tileentity = tile;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        nodeList = new GuiSuitNodeList(this, unlockedSuits, true, field_146294_l / 2 - LISTW - LISTSP, (field_146295_m - LISTH) / 2, LISTW, LISTH);
        driveList = new GuiSuitNodeList(this, selectedSuits, false, field_146294_l / 2 + LISTSP, (field_146295_m - LISTH) / 2, LISTW, LISTH);

        Keyboard.enableRepeatEvents(true);
        searchField = new GuiTextField(field_146289_q, field_146294_l / 2 - LISTW - LISTSP, (field_146295_m + LISTH) / 2 + LISTSP, LISTW, field_146289_q.field_78288_b + 6);
        searchField.func_146203_f(31);
        searchField.func_146193_g(-1);

        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Request());
    }

    @Override
    public void func_146509_g()
    {
        if (loadingStats)
        {
            // The drive list is filled first because the unlocked list excludes the suits it
            // holds.
            updateSuits(field_146297_k.field_71439_g.func_70694_bm());
            updateUnlockedSuits();
            loadingStats = false;
        }
    }

    @Override
    public void func_73876_c()
    {
        ItemStack stack = field_146297_k.field_71439_g.func_70694_bm();

        if (!ItemStack.func_77989_b(stack, prevItemStack))
        {
            updateSuits(prevItemStack = stack);
        }

        // A queued move runs once here, before the lists update.
        if (moveOp != null)
        {
            moveOp.run();
            moveOp = null;
        }

        driveList.update();
        nodeList.update();
    }

    private void updateSuits(ItemStack stack)
    {
        selectedSuits.clear();

        // Any stack that is not a suit drive leaves the drive list empty.
        if (stack != null && stack.func_77973_b() == ModItems.suitDrive)
        {
            ItemSuitDrive.getHeroes(stack).forEach(selectedSuits::add);
        }
    }

    private void updateUnlockedSuits()
    {
        String s = searchField.func_146179_b().toLowerCase(Locale.ROOT);
        unlockedSuits.clear();

        for (FabricatorNode node : FabricatorRegistry.nodes())
        {
            if (node.getSuit() != null && node.get(field_146297_k.field_71439_g).isUnlocked() && !selectedSuits.contains(node.getSuit()))
            {
                if (!StringUtils.func_151246_b(s))
                {
                    Hero h = node.getSuit();

                    // A suit matches if the term appears in its lower-cased localized name, its
                    // translated version, or its name compared as is. Otherwise its pack decides,
                    // and the suit passes only if the pack exists, the pack's name contains the
                    // term, and the pack has no watermark or one that contains the term. For
                    // example, searching "iron" keeps a suit from a pack named "Iron Pack" with no
                    // watermark.
                    if (!h.getLocalizedName().toLowerCase(Locale.ROOT).contains(s)
                            && (h.getVersion() == null || !I18n.func_135052_a(h.getVersion()).toLowerCase(Locale.ROOT).contains(s))
                            && !h.getName().contains(s))
                    {
                        PackReference ref = HeroPackLoader.INSTANCE.getPack(h.getRegistryName().func_110624_b());

                        if (ref == null || !ref.name.toLowerCase(Locale.ROOT).contains(s) || ref.watermark != null && !ref.watermark.toLowerCase(Locale.ROOT).contains(s))
                        {
                            continue;
                        }
                    }
                }

                unlockedSuits.add(node.getSuit());
            }
        }

        // A null comparator sorts by Hero's natural ordering.
        unlockedSuits.sort(null);
    }

    public boolean canMove(boolean add)
    {
        // The drive holds at most 8 suits, and removing is always allowed.
        return !add || selectedSuits.size() < 8;
    }

    public void move(int index, boolean add)
    {
        dirty = true;
        // Each call replaces moveOp, so only the last move before the next tick runs. The index is
        // checked when the move runs, and dirty is set even if the move then does nothing. An
        // added suit goes to the end of the drive list. A removed suit returns to the unlocked
        // list through a full refilter, in sorted place if it matches the search.
        moveOp = () ->
        {
            if (add)
            {
                if (index < unlockedSuits.size())
                {
                    selectedSuits.add(unlockedSuits.get(index));
                    unlockedSuits.remove(index);
                }
            }
            else if (index < selectedSuits.size())
            {
                selectedSuits.remove(index);
                updateUnlockedSuits();
            }
        };
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        // Key 15 only focuses the field. Typed text refilters the unlocked list at once.
        if (key == 15 && !searchField.func_146206_l())
        {
            searchField.func_146195_b(true);
        }
        else if (searchField.func_146201_a(c, key))
        {
            updateUnlockedSuits();
        }
        else if (key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i())
        {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
        else
        {
            super.func_73869_a(c, key);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        searchField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_146281_b()
    {
        if (tileentity != null)
        {
            tileentity.sendToServer(buf -> buf.writeBoolean(false));
        }

        // Sends the full drive list for whatever stack is held at close time, and only if a move
        // was requested.
        if (dirty && field_146297_k.field_71439_g != null)
        {
            MessageItemTrigger.IItemDataCallback.sendDataToServer(field_146297_k.field_71439_g.func_70694_bm(), buf -> ItemSuitDrive.toBytes(buf, selectedSuits));
        }

        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (field_146297_k != null)
        {
            func_146276_q_();
        }

        if (loadingStats)
        {
            return;
        }

        // Each title is centred over its list. For example, (width - 186) / 2 is the centre of the
        // left list, since that list starts 186 left of the screen centre and is 180 wide.
        int y = (field_146295_m - LISTH) / 2 - field_146289_q.field_78288_b - 4;
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.suit_download.unlocked"), (field_146294_l - LISTW - LISTSP) / 2, y, -1);
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.suit_download.stored"), (field_146294_l + LISTW + LISTSP) / 2, y, -1);

        driveList.drawScreen(mouseX, mouseY, partialTicks);
        nodeList.drawScreen(mouseX, mouseY, partialTicks);

        searchField.func_146194_f();
        Mouse.getDWheel();
    }
}
