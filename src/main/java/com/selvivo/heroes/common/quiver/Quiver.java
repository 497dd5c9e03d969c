package com.selvivo.heroes.common.quiver;

import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;

/**
 * What a worn quiver shows: the arrow type and amount in each of its five slots, and whether it
 * is enchanted, packed into one long so it syncs cheaply. Each slot takes 12 bits (type id in the
 * low 5, amount in the high 7); bit 60 is the enchantment glint.
 */
public class Quiver implements SaveHelper.ISerializableObject<Quiver>
{
    /**
     * Five 12-bit slots fill bits 0–59; any more slots would reach the glint at bit 60.
     */
    public static final int SLOTS = 5;

    private final long value;

    public Quiver(long value)
    {
        this.value = value;
    }

    public Quiver(Entity entity, ItemStack stack)
    {
        this(pack(stack));
    }

    private static long pack(ItemStack stack)
    {
        long value = 0;

        if (stack != null && stack.func_77942_o())
        {
            NBTTagList slots = stack.func_77978_p().func_150295_c("Slots", 10);

            for (int i = 0; i < slots.func_74745_c(); ++i)
            {
                NBTTagCompound tag = slots.func_150305_b(i);
                // Read unsigned, so a negative slot byte becomes 128–255 and is skipped below.
                int slot = tag.func_74771_c("Slot") & 255;
                ItemStack arrow = ItemStack.func_77949_a(tag);

                if (slot < SLOTS && arrow != null)
                {
                    // Type ids keep their low 5 bits and amounts stop at 127, so neither spills
                    // into the next slot.
                    long packed = (arrow.func_77960_j() & 0x1F) | Math.min(arrow.field_77994_a, 0x7F) << 5;
                    // Slot n takes bits n × 12 to n × 12 + 11, so slot 2 holding type 3 with 5
                    // arrows adds 0xA3 << 24.
                    value |= packed << slot * 12;
                }
            }
        }

        if (stack != null && stack.func_77948_v())
        {
            value |= 1L << 60;
        }

        return value;
    }

    /**
     * The arrow type and amount in the slot; an empty slot has amount 0.
     */
    public Pair<ArrowType, Integer> get(int slot)
    {
        // Slot must be below SLOTS; slot 5 would read the glint bit into the type id.
        int packed = (int) (value >> slot * 12) & 0xFFF;
        return Pair.of(ArrowType.getArrowById(packed & 0x1F), packed >> 5);
    }

    public boolean isEnchanted()
    {
        return (value >> 60 & 1) != 0;
    }

    @Override
    public NBTBase writeToNBT()
    {
        return new NBTTagLong(value);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeLong(value);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Quiver && ((Quiver) obj).value == value;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(value);
    }
}
