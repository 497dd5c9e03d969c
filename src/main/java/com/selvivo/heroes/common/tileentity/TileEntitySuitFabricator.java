/*
 * Runs a suit fabricator block entity with ten material slots, a drive slot that selects a hero, a
 * core slot and four armor output slots. startPrint begins a timed print when canPrint finds empty
 * outputs, a suit core and enough recipe materials. Each update advances printTime, and once it
 * passes MAX_PRINT_TIME the server fills the outputs with the hero's armor and consumes the
 * materials and one core. Progress is sent as neighbour updates in fifteen steps, and the client
 * starts the fabricator sound once printing is seen. Trigger messages either start a print or
 * cycle which hero on the drive is selected.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.client.sound.PositionedSoundFabricator;
import com.selvivo.heroes.common.block.BlockSuitFabricator;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.ItemSuitDrive;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageTileTrigger;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.block.BlockDirectional;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

public class TileEntitySuitFabricator extends TileEntityContainer implements IMultiTile, ISidedInventory, MessageTileTrigger.ITileDataCallback
{
    /**
     * Slots 0 to 9 hold materials, 10 the drive, 11 the core and 12 to 15 the four armor pieces,
     * sixteen in all.
     */
    public static final int
    SLOT_DRIVE = 10,
    SLOT_CORE = 11,
    SLOTS_OUTPUT = 12;

    /**
     * The top face reaches materials only, the sides reach materials plus drive and core, and the
     * bottom reaches only the outputs.
     */
    private static final int[] SLOTS_TOP = IntStream.range(0, SLOT_DRIVE).toArray();
    private static final int[] SLOTS_SIDES = IntStream.rangeClosed(0, SLOT_CORE).toArray();
    private static final int[] SLOTS_BOTTOM = {SLOTS_OUTPUT, SLOTS_OUTPUT + 1, SLOTS_OUTPUT + 2, SLOTS_OUTPUT + 3};

    public boolean isPrinting;
    public boolean prevIsPrinting;
    public int printTime;
    /**
     * Eases toward 1 while printing and toward 0 otherwise by a third of the gap per update: 0,
     * 0.333, 0.556, 0.704 and so on.
     */
    public float warmup;
    public float prevWarmup;
    public int redstonePower;

    public static final int MAX_PRINT_TIME = 1200;

    @SideOnly(Side.CLIENT)
    public boolean hasPlayedSound;

    @Override
    public int func_70302_i_()
    {
        return 16;
    }

    @Override
    public String func_145825_b()
    {
        return isCosmic() ? "gui.cosmic_suit_fabricator" : "gui.suit_fabricator";
    }

    @Override
    public void func_145845_h()
    {
        prevWarmup = warmup;
        warmup += ((isPrinting ? 1 : 0) - warmup) / 3;

        if (isPrinting)
        {
            ++printTime;
        }
        else
        {
            printTime = 0;
        }

        if (!field_145850_b.field_72995_K)
        {
            // Printing is dropped as soon as canPrint fails, for example when a material is taken
            // out. A print completes on the tick printTime first exceeds 1200, that is at 1201.
            if ((isPrinting &= canPrint()) && printTime > MAX_PRINT_TIME)
            {
                // Not null here, because canPrint has just succeeded on the same slots.
                HeroIteration iter = getResult();

                // Pieces 0 to 3 go to slots 12 to 15, and a null piece clears its slot.
                for (int i = 0; i < 4; ++i)
                {
                    ItemStack stack = iter.createArmor(i);

                    if (stack != null)
                    {
                        ItemHeroArmor.setSurvival(stack, true);
                    }

                    func_70299_a(SLOTS_OUTPUT + i, stack);
                }

                // A copy of the recipe counts is used, so the hero's recipe map is left untouched.
                Map<FabricatorRecipe.RecipeStack, Integer> map = new HashMap<>(iter.hero.getRecipe().items);

                // Materials are taken from slot 9 down to 0 until every requirement is met.
                for (int i = SLOT_DRIVE - 1; i >= 0 && !map.isEmpty(); --i)
                {
                    ItemStack stack = func_70301_a(i);
                    FabricatorRecipe.RecipeStack rs;
                    Integer num;

                    if (stack != null && (num = map.getOrDefault(rs = new FabricatorRecipe.RecipeStack(stack), 0)) > 0)
                    {
                        if (num - stack.field_77994_a > 0)
                        {
                            map.put(rs, num - stack.field_77994_a);
                        }
                        else
                        {
                            map.remove(rs);
                        }

                        // The stack loses the full remaining need. A need of 5 against a stack of
                        // 3 leaves 2 still needed and empties the slot; a need of 4 against a
                        // stack of 10 leaves 6.
                        if ((stack.field_77994_a -= num) <= 0)
                        {
                            func_70299_a(i, null);
                        }
                    }
                }

                ItemStack stack = func_70301_a(SLOT_CORE);

                // Exactly one suit core is used per print.
                if (stack != null && --stack.field_77994_a <= 0)
                {
                    func_70299_a(SLOT_CORE, null);
                }

                func_70296_d();
            }

            // Neighbours are notified when printing starts or stops, and, while printing, each
            // time the 0 to 15 progress level changes, which is every 80 ticks.
            if (isPrinting != prevIsPrinting || isPrinting && calcRedstoneFromProgress(printTime) != calcRedstoneFromProgress(printTime - 1))
            {
                if (isPrinting != prevIsPrinting)
                {
                    // When printing stops, printTime returns to 0, so the progress level falls to
                    // 0.
                    if (!(prevIsPrinting = isPrinting))
                    {
                        printTime = 0;
                    }

                    markBlockForUpdate();
                }

                // The notified position is the block above for a vertical fabricator, otherwise
                // the neighbour in the facing direction; getBaseOffsets applies the reverse step.
                int x = field_145851_c, y = field_145848_d, z = field_145849_e;

                if (BlockSuitFabricator.isVertical(func_145832_p()))
                {
                    ++y;
                }
                else
                {
                    int dir = BlockDirectional.func_149895_l(func_145832_p());
                    x += BlockSuitFabricator.DIRECTIONS[dir][0];
                    z += BlockSuitFabricator.DIRECTIONS[dir][1];
                }

                field_145850_b.func_147459_d(x, y, z, field_145850_b.func_147439_a(x, y, z));
            }
        }
        else
        {
            doClientUpdate();
        }
    }

    @SideOnly(Side.CLIENT)
    private void doClientUpdate()
    {
        // The sound starts the first time the client sees printing.
        if (isPrinting && !hasPlayedSound)
        {
            hasPlayedSound = true;
            Minecraft.func_71410_x().func_147118_V().func_147682_a(new PositionedSoundFabricator(this));
        }
    }

    public static int calcRedstoneFromProgress(int printTime)
    {
        // Rounds 15·t/1200 up: t=0 gives 0, t=1 gives 1, t=600 gives 8, and t=1200 gives 15.
        return MathHelper.func_76123_f(15 * printTime / (float) MAX_PRINT_TIME);
    }

    public boolean isCosmic()
    {
        return func_145838_q() == ModBlocks.cosmicFabricator;
    }

    public void startPrint()
    {
        if (!isPrinting && canPrint())
        {
            isPrinting = true;
        }
    }

    public void cycleIndex()
    {
        // The selected hero moves on by one, wrapping by the hero count, only while idle; abs
        // keeps a negative stored index in range. For example, index 2 of 3 heroes becomes 0.
        if (!isPrinting)
        {
            ItemStack stack = func_70301_a(SLOT_DRIVE);

            if (stack != null && stack.func_77973_b() == ModItems.suitDrive)
            {
                Hero[] array = ItemSuitDrive.getHeroes(stack).toArray(Hero[]::new);

                if (array.length > 0)
                {
                    ItemSuitDrive.setIndex(stack, (Math.abs(ItemSuitDrive.getIndex(stack)) + 1) % array.length);
                    markBlockForUpdate();
                }
            }
        }
    }

    public boolean hasFinishedOutput()
    {
        for (int i = 0; i < 4; ++i)
        {
            if (func_70301_a(SLOTS_OUTPUT + i) != null)
            {
                return true;
            }
        }

        return false;
    }

    public boolean canPrint()
    {
        HeroIteration iter;

        // Requires empty outputs, a hero with a recipe, a cosmic fabricator for cosmic heroes, and
        // a suit core in slot 11; slots 0 to 9 must then cover every recipe count.
        if (!hasFinishedOutput() && (iter = getResult()) != null && iter.hero.getRecipe() != null && (isCosmic() || !iter.hero.isCosmic()))
        {
            ItemStack stack = func_70301_a(SLOT_CORE);

            if (stack != null && stack.func_77973_b() == ModItems.suitCore)
            {
                Map<FabricatorRecipe.RecipeStack, Integer> map = new HashMap<>(iter.hero.getRecipe().items);

                for (int i = 0; i < SLOT_DRIVE && !map.isEmpty(); ++i)
                {
                    stack = func_70301_a(i);
                    FabricatorRecipe.RecipeStack rs;
                    Integer num;

                    // For example, a need of 5 with stacks of 3 and then 4 goes from 5 to 2 and is
                    // then removed, so the check passes.
                    if (stack != null && (num = map.getOrDefault(rs = new FabricatorRecipe.RecipeStack(stack), 0)) > 0)
                    {
                        if ((num -= stack.field_77994_a) > 0)
                        {
                            map.put(rs, num);
                        }
                        else
                        {
                            map.remove(rs);
                        }
                    }
                }

                return map.isEmpty();
            }
        }

        return false;
    }

    public HeroIteration getResult()
    {
        ItemStack stack = func_70301_a(SLOT_DRIVE);

        // Picks the hero at abs(index) modulo the hero count, so index -4 with three heroes
        // selects entry 1, and returns its default iteration. Without a drive or any heroes the
        // result is null.
        if (stack != null && stack.func_77973_b() == ModItems.suitDrive)
        {
            Hero[] array = ItemSuitDrive.getHeroes(stack).toArray(Hero[]::new);

            return array.length > 0 ? array[Math.abs(ItemSuitDrive.getIndex(stack)) % array.length].getDefault() : null;
        }

        return null;
    }

    @SideOnly(Side.CLIENT)
    public float getPrintProgress(float partialTicks)
    {
        // Subtracting one and adding the partial tick interpolates between updates; printTime 601
        // at half a tick gives 600.5/1200, about 0.5.
        return isPrinting ? (printTime - 1 + partialTicks) / MAX_PRINT_TIME : 0;
    }

    @Override
    public AxisAlignedBB getRenderBoundingBox()
    {
        // Spans the 3 by 3 columns around the block, two blocks high.
        return AxisAlignedBB.func_72330_a(field_145851_c - 1, field_145848_d, field_145849_e - 1, field_145851_c + 2, field_145848_d + 2, field_145849_e + 2);
    }

    @Override
    public void writeCustomNBT(NBTTagCompound nbt)
    {
        super.writeCustomNBT(nbt);
        nbt.func_74777_a("PrintTime", (short) printTime);
        nbt.func_74774_a("Powered", (byte) redstonePower);
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt)
    {
        super.readCustomNBT(nbt);
        printTime = nbt.func_74765_d("PrintTime");
        redstonePower = nbt.func_74771_c("Powered");
        // A saved non-zero printTime resumes printing after loading.
        isPrinting = printTime > 0;
    }

    @Override
    public int[] func_94128_d(int side)
    {
        return side == 0 ? SLOTS_BOTTOM : side == 1 ? SLOTS_TOP : SLOTS_SIDES;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack item)
    {
        // Nothing may be inserted while printing, and nothing ever into the output slots.
        if (!isPrinting && slot < SLOTS_OUTPUT)
        {
            switch (slot)
            {
                case SLOT_DRIVE:
                    return item.func_77973_b() == ModItems.suitDrive;
                case SLOT_CORE:
                    return item.func_77973_b() == ModItems.suitCore;
                default:
                    return item.func_77973_b() != ModItems.suitDrive && item.func_77973_b() != ModItems.suitCore;
            }
        }

        return false;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack item, int side)
    {
        return func_94041_b(slot, item);
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack item, int side)
    {
        // Any slot, materials and outputs alike, can be extracted, but only while idle.
        return !isPrinting;
    }

    @Override
    public int[] getBaseOffsets(int metadata)
    {
        // A front part returns the step back to its base: one block down when vertical, otherwise
        // minus the facing offset. Other parts are their own base, with offset 0, 0, 0.
        if (BlockSuitFabricator.isFront(metadata))
        {
            if (BlockSuitFabricator.isVertical(metadata))
            {
                return new int[] {0, -1, 0};
            }

            int[] offsets = BlockSuitFabricator.DIRECTIONS[BlockDirectional.func_149895_l(metadata)];
            return new int[] {-offsets[0], 0, -offsets[1]};
        }

        return new int[3];
    }

    @Override
    public void receive(EntityPlayer sender, ByteBuf buf)
    {
        // Byte 0 calls startPrint on whichever side receives it; byte 1 cycles the hero on the
        // server only.
        int i = buf.readByte();

        if (i == 0)
        {
            startPrint();
        }
        else if (i == 1 && !field_145850_b.field_72995_K)
        {
            cycleIndex();
        }
    }
}
