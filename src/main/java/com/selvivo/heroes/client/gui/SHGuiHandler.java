/*
 * Forge's GUI handler for the mod: for each open request, the two methods turn the same id into a
 * matching pair, the server-side container and the client-side screen built over it. Both first
 * look up the tile entity at x, y, z and check its type before casting, so a missing or different
 * block gives null and nothing opens. The item inventory, augmentor and iterator cases skip that
 * check. The two switches must be kept in step, since each screen is drawn over the container of
 * the same id.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.client.gui.nodes.GuiHeroTree;
import com.selvivo.heroes.client.gui.nodes.GuiSuitDownload;
import com.selvivo.heroes.common.container.ContainerAlloySmeltery;
import com.selvivo.heroes.common.container.ContainerBulletPress;
import com.selvivo.heroes.common.container.ContainerDisplayHologram;
import com.selvivo.heroes.common.container.ContainerDisplayStand;
import com.selvivo.heroes.common.container.ContainerSuitAugmentor;
import com.selvivo.heroes.common.container.ContainerSuitFabricator;
import com.selvivo.heroes.common.container.ContainerSuitIterator;
import com.selvivo.heroes.common.container.InventoryItemFactory;
import com.selvivo.heroes.common.tileentity.TileEntityAlloySmeltery;
import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The mod's GUI ids: the server opens the container, the client the screen over it. 0 is an item
 * inventory (x the factory id, y the player's slot); the others are blocks at x, y, z. The suit
 * database (7) and its download screen (8) have no container and open on the client only.
 */
public class SHGuiHandler implements IGuiHandler
{
    /**
     * These values must match the ids that callers pass when they open a GUI, so changing one
     * changes which GUI those calls open.
     */
    private static final int ITEM_INVENTORY = 0;
    private static final int DISPLAY_STAND = 1;
    private static final int SUIT_FABRICATOR = 2;
    private static final int SUIT_AUGMENTOR = 3;
    private static final int SUIT_ITERATOR = 4;
    private static final int ALLOY_SMELTERY = 5;
    private static final int BULLET_PRESS = 6;
    private static final int SUIT_DATABASE = 7;
    private static final int SUIT_DOWNLOAD = 8;
    private static final int DISPLAY_HOLOGRAM = 12;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        // Looked up even for ids that do not use it, such as the item inventory, where x, y and z
        // are not a position; the result is only used after an instanceof check.
        TileEntity tile = world.func_147438_o(x, y, z);

        switch (id)
        {
        case ITEM_INVENTORY:
            // x picks the factory from InventoryItemFactory and y is passed to it as the player's
            // slot; the inventory it creates then builds the container around the player's own
            // inventory.
            return InventoryItemFactory.get(x).create(player, y).createContainer(player.field_71071_by);
        case DISPLAY_STAND:
            // The instanceof check returns null if the block at the position is not a display
            // stand, for example when it was broken since the request.
            return tile instanceof TileEntityDisplayStand ? new ContainerDisplayStand(player.field_71071_by, (TileEntityDisplayStand) tile) : null;
        case SUIT_FABRICATOR:
            return tile instanceof TileEntitySuitFabricator ? new ContainerSuitFabricator(player.field_71071_by, (TileEntitySuitFabricator) tile) : null;
        case SUIT_AUGMENTOR:
            // The augmentor and iterator containers take the world and position themselves rather
            // than a tile entity, so no type check is made here.
            return new ContainerSuitAugmentor(player.field_71071_by, world, x, y, z);
        case SUIT_ITERATOR:
            return new ContainerSuitIterator(player.field_71071_by, world, x, y, z);
        case ALLOY_SMELTERY:
            return tile instanceof TileEntityAlloySmeltery ? new ContainerAlloySmeltery(player.field_71071_by, (TileEntityAlloySmeltery) tile) : null;
        case BULLET_PRESS:
            return tile instanceof TileEntityBulletPress ? new ContainerBulletPress(player.field_71071_by, (TileEntityBulletPress) tile) : null;
        // Id 12 follows 8 directly; 9 to 11, and every other value with no case, fall to default
        // and open nothing.
        case DISPLAY_HOLOGRAM:
            return tile instanceof TileEntityDisplayHologram ? new ContainerDisplayHologram(player.field_71071_by, (TileEntityDisplayHologram) tile) : null;
        default:
            return null;
        }
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        // This is the client's copy of the world, so the tile seen here is the client's version of
        // the block the server checked.
        TileEntity tile = world.func_147438_o(x, y, z);

        switch (id)
        {
        case ITEM_INVENTORY:
            // Must build the screen from the same factory and slot as the server case, or the
            // screen and container would not belong together.
            return InventoryItemFactory.get(x).create(player, y).createGui(player.field_71071_by);
        case DISPLAY_STAND:
            return tile instanceof TileEntityDisplayStand ? new GuiDisplayStand(player.field_71071_by, (TileEntityDisplayStand) tile) : null;
        case SUIT_FABRICATOR:
            return tile instanceof TileEntitySuitFabricator ? new GuiSuitFabricator(player.field_71071_by, (TileEntitySuitFabricator) tile) : null;
        case SUIT_AUGMENTOR:
            return new GuiSuitAugmentor(player.field_71071_by, world, x, y, z);
        case SUIT_ITERATOR:
            return new GuiSuitIterator(player.field_71071_by, world, x, y, z);
        case ALLOY_SMELTERY:
            return tile instanceof TileEntityAlloySmeltery ? new GuiAlloySmeltery(player.field_71071_by, (TileEntityAlloySmeltery) tile) : null;
        case BULLET_PRESS:
            return tile instanceof TileEntityBulletPress ? new GuiBulletPress(player.field_71071_by, (TileEntityBulletPress) tile) : null;
        case SUIT_DATABASE:
            // Both database screens take just the tile, with no player inventory, unlike the
            // container screens above.
            return tile instanceof TileEntitySuitDatabase ? new GuiHeroTree((TileEntitySuitDatabase) tile) : null;
        case SUIT_DOWNLOAD:
            return tile instanceof TileEntitySuitDatabase ? new GuiSuitDownload((TileEntitySuitDatabase) tile) : null;
        case DISPLAY_HOLOGRAM:
            return tile instanceof TileEntityDisplayHologram ? new GuiDisplayHologram(player.field_71071_by, (TileEntityDisplayHologram) tile) : null;
        default:
            return null;
        }
    }
}
