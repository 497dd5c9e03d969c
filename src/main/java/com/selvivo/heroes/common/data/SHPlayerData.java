package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.equipment.EquipmentRapidWebs;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageSyncPlayer;
import com.selvivo.heroes.common.network.MessageUpdateWornSuit;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * Everything the mod keeps on a player: data variables, the worn suit, collected arrows, vanity
 * suits and fabricator progress. The server decides the worn suit and tells the clients.
 */
public class SHPlayerData implements IExtendedEntityProperties
{
    public static final String IDENTIFIER = "FiskHeroesPlayer";

    /**
     * Queued rapid webs go out one every this many ticks.
     */
    private static final int RAPID_WEB_INTERVAL = 2;

    public static SHPlayerData getData(EntityPlayer player)
    {
        return (SHPlayerData) player.getExtendedProperties(IDENTIFIER);
    }

    public DataContainer dataContainer = new DataContainer(DataSyncer.PLAYER);
    public Map<ArrowType, Integer> arrowCollection = new HashMap<>();
    public Set<HeroIteration> vanityCollection = new HashSet<>();
    public FabricatorData fabricator = new FabricatorData();
    public HeroIteration wornSuit;

    /**
     * Webs still to be shot by the rapid webs equipment.
     */
    public int rapidWebs;

    private EntityPlayer player;

    @Override
    public void init(Entity entity, World world)
    {
        player = (EntityPlayer) entity;
    }

    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    /**
     * Works out the suit from the armour on the server; a change is sent to everyone in the
     * dimension.
     */
    public void updateWornSuit()
    {
        if (!player.field_70170_p.field_72995_K)
        {
            HeroIteration iter = HeroTracker.getHeroIter(SHHelper.getEquipment(player), null);

            // Compared by reference, so the message goes out only when the worked-out iteration
            // differs from the one held.
            if (iter != wornSuit)
            {
                wornSuit = iter;
                SHNetworkManager.wrapper.sendToDimension(new MessageUpdateWornSuit(player, iter), player.field_71093_bK);
            }
        }
    }

    /**
     * Called at the start of each player tick, before the suit ticks.
     */
    public void onPreUpdate()
    {
        // The suit is updated first so the rest of this tick, DataVar.onUpdate included, sees the
        // suit worn now.
        updateWornSuit();
        DataVar.onUpdate(player);
    }

    /**
     * Called at the end of each player tick, after the suit ticks; sends the data changes made
     * during the tick.
     */
    public void onUpdate()
    {
        fabricator.onUpdate(player);

        // Webs go out only on ticks divisible by RAPID_WEB_INTERVAL, so five queued webs are shot
        // over nine ticks.
        if (rapidWebs > 0 && player.field_70173_aa % RAPID_WEB_INTERVAL == 0)
        {
            Equipment equipment = Equipment.get(player, HeroTracker.get(player));

            if (equipment instanceof EquipmentRapidWebs)
            {
                ((EquipmentRapidWebs) equipment).shoot(player);
                equipment.doUseAnimation(player);
                --rapidWebs;
            }
            else
            {
                // Without the rapid webs equipment, for example after a suit change, the queue is
                // dropped rather than kept for later.
                rapidWebs = 0;
            }
        }

        // Runs last so that changes made this tick by the fabricator and the webs go out with this
        // tick's update.
        dataContainer.onUpdate(player);
    }

    /**
     * Sends this player's whole state to the player and everyone else in the dimension.
     */
    public void sync()
    {
        // Only the server-side player sends; on a client this does nothing.
        if (player instanceof EntityPlayerMP)
        {
            SHNetworkManager.wrapper.sendToDimension(new MessageSyncPlayer(player), player.field_71093_bK);
        }
    }

    /**
     * Takes over the saved state of the player entity this one replaces, after respawning or
     * changing dimension.
     */
    public void copy(SHPlayerData data)
    {
        NBTTagCompound nbt = new NBTTagCompound();
        // Going through NBT gives this entity its own collections instead of sharing the old
        // entity's maps and sets.
        data.saveNBTData(nbt);
        loadNBTData(nbt);
        // wornSuit is not part of the saved NBT, so it is carried over by hand.
        wornSuit = data.wornSuit;
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt)
    {
        NBTTagCompound compound = new NBTTagCompound();
        NBTTagCompound arrows = new NBTTagCompound();
        NBTTagList vanity = new NBTTagList();

        dataContainer.writeToNBT(compound);
        // Arrow types are keyed by registry name and suits by name, so a renamed type or suit is
        // dropped on the next load.
        arrowCollection.forEach((k, v) -> arrows.func_74768_a(k.delegate.name(), v));
        vanityCollection.forEach(t -> vanity.func_74742_a(new NBTTagString(t.getName())));

        compound.func_74782_a("Arrows", arrows);
        compound.func_74782_a("Vanity", vanity);
        compound.func_74782_a("Fabricator", fabricator.writeToNBT(new NBTTagCompound()));

        nbt.func_74782_a(IDENTIFIER, compound);
    }

    /**
     * Arrow types and suits that no longer exist are left out.
     */
    @Override
    public void loadNBTData(NBTTagCompound nbt)
    {
        if (nbt.func_150297_b(IDENTIFIER, 10))
        {
            NBTTagCompound compound = nbt.func_74775_l(IDENTIFIER);
            NBTTagCompound arrows = compound.func_74775_l("Arrows");
            NBTTagList vanity = compound.func_150295_c("Vanity", 8);

            dataContainer.readFromNBT(compound);
            // Cleared before reading so entries missing from the save do not linger from the
            // current state.
            arrowCollection.clear();
            vanityCollection.clear();

            for (String key : arrows.func_150296_c())
            {
                ArrowType type = ArrowType.REGISTRY.getObject(key);

                // A key that is no longer registered is skipped rather than stored.
                if (ArrowType.REGISTRY.containsKey(key))
                {
                    arrowCollection.put(type, arrows.func_74762_e(key));
                }
            }

            for (int i = 0; i < vanity.func_74745_c(); ++i)
            {
                HeroIteration iter = HeroIteration.lookup(vanity.func_150307_f(i));

                if (iter != null)
                {
                    vanityCollection.add(iter);
                }
            }

            fabricator.readFromNBT(compound.func_74775_l("Fabricator"));
        }
    }
}
