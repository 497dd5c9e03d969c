/*
 * Binds one Modifier to a Power along with the resolved property values for that pairing, and
 * writes itself as a reference, not by value. The constructor merges the modifier's defaults with
 * the given properties, rejects any still null, and builds one getter per property. Power then
 * calls init to set the owning power and the entry's position in it. toBytes and writeToNBT write
 * that power's name and position, and fromBytes and readFromNBT look both back up through
 * PowerRegistry, so init and the power's register must have run before writing.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

public class ModifierEntry implements IDispatchTarget<ModifierEntry>
{
    public final Modifier modifier;
    public final String id;

    /**
     * Holds one getter per key of the merged map: the modifier's default keys plus any keys passed
     * in.
     */
    private final Map<PowerProperty, PropertyGetter> properties = new HashMap<>();
    private Power power;
    private int index;

    /**
     * Creates a new Modifier entry. Properties that don't get given a value will
     * take on whatever default value the specific implementation of the Modifier
     * class sets.
     */
    public ModifierEntry(Modifier modifier, String id, Map<PowerProperty, Object> props)
    {
        this.modifier = modifier;
        this.id = id;

        // Defaults are copied first and the given values overlay them, so a given value wins. A
        // default left null with no override counts as required and is rejected below.
        Map<PowerProperty, Object> map = new HashMap<>(modifier.getProperties());
        map.putAll(props);

        for (Map.Entry<PowerProperty, Object> e : map.entrySet())
        {
            if (e.getValue() == null)
            {
                throw new IllegalStateException(
                        String.format("Missing required field '%s' for Modifier '%s'", e.getKey().name, modifier.getName()));
            }

            // A fresh joiner per property makes each getter's key "<modifier name>.<property
            // name>".
            PathJoiner key = new PathJoiner('.');
            properties.put(e.getKey(), e.getKey().createGetter(this, key.add(modifier.getName()).add(e.getKey().name), e.getValue()));
        }

        // Runs after every getter exists, so the modifier can read properties here, but power and
        // index are still unset until Power's constructor calls init.
        modifier.init(this);
    }

    /**
     * Called by Power's constructor with the entry's position in that power's entries array.
     */
    void init(Power power, int index)
    {
        this.power = power;
        this.index = index;
    }

    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeUTF8String(buf, power.getName());
        // writeShort keeps only the low 16 bits, and the readers mask with 0xFFFF to get them back
        // as 0..65535.
        buf.writeShort(getIndex());
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74778_a("Power", power.getName());
        nbt.func_74777_a("Index", (short) index);
        return nbt;
    }

    public static ModifierEntry fromBytes(ByteBuf buf)
    {
        Power power = PowerRegistry.get(ByteBufUtils.readUTF8String(buf));
        // Masking undoes sign extension: index 40000 goes out as a short, reads as -25536, and &
        // 0xFFFF restores 40000.
        int i = buf.readShort() & 0xFFFF;
        // Null when the power name is not registered, and Power.get(int) also gives null for an
        // index outside its entries.
        return power != null ? power.get(i) : null;
    }

    public static ModifierEntry readFromNBT(NBTTagCompound nbt)
    {
        Power power = PowerRegistry.get(nbt.func_74779_i("Power"));
        return power != null ? power.get(nbt.func_74765_d("Index") & 0xFFFF) : null;
    }

    public <T> T get(PowerProperty<T> property)
    {
        // Unchecked cast that relies on the getter having been built from the same typed property.
        return (T) properties.get(property).get();
    }

    public Power getPower()
    {
        return power;
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return get(PowerProperty.SOUND_EVENTS);
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.MODIFIER;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // The dispatch form is the same power-name-plus-index reference as toBytes.
        toBytes(buf);
    }

    @Override
    public String toString()
    {
        return "ModifierEntry [modifier=" + modifier + ", id=" + id + ", properties=" + properties + ", power=" + power + "]";
    }
}
