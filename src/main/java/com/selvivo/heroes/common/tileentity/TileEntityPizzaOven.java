/*
 * Runs an oven block entity with six slots: a base in the input slot, coal in the fuel slot and up
 * to four toppings in slots 2 to 5. Each update burns fuel, hurts living entities touching the
 * block while it burns, and advances cookTime. At COOK_TIME a pizza bottom is replaced by a pizza
 * built from the toppings, and at OVERCOOK_TIME whatever sits in the input becomes a coal stack
 * with damage 1. Input changes are mirrored into bits 2 and 3 of the block metadata through the
 * listener hook. The add methods and the sided-inventory checks decide what players and automation
 * may insert or pull.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.block.BlockPizzaOven;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.common.recipe.pizza.PizzaRecipes;

import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;

public class TileEntityPizzaOven extends TileEntityContainer implements TileEntityContainer.ITileContainerListener, ISidedInventory
{
    /**
     * Slot 0 holds the base and later its result, slot 1 the coal, and slots 2 to 5 the toppings,
     * six in all as func_70302_i_ reports.
     */
    public static final int
    INPUT = 0,
    FUEL = 1,

    INGRED1 = 2,
    INGRED2 = 3,
    INGRED3 = 4,
    INGRED4 = 5;

    public static final int[] INGREDIENTS = {INGRED1, INGRED2, INGRED3, INGRED4};

    private static final int[] SLOTS = {INPUT, FUEL, INGRED1, INGRED2, INGRED3, INGRED4};
    /**
     * Only the input slot is reachable from the bottom face, so results can be pulled out there.
     */
    private static final int[] SLOTS_BOTTOM = {INPUT};

    public int fuelAmount;
    /**
     * Remaining ticks of the current fuel item; the oven counts as burning while this is above
     * zero.
     */
    public int burnTime;
    /**
     * Ticks the current input has been heated without a break; it is reset to 0 whenever heating
     * stops.
     */
    public int cookTime;

    /**
     * At 400 ticks a pizza bottom becomes a pizza; at 600 any input in place burns to coal.
     */
    public static final int COOK_TIME = 400;
    public static final int OVERCOOK_TIME = 600;

    /**
     * Cap on the fuel stack size, used both by addFuel and by automated insertion.
     */
    public static final int MAX_FUEL_AMOUNT = 8;

    public TileEntityPizzaOven()
    {
        // Registers itself so onInventoryChanged sees slot changes, which keeps the block metadata
        // in step with the input.
        addListener(this);
    }

    @Override
    public int func_70302_i_()
    {
        return 6;
    }

    @Override
    public String func_145825_b()
    {
        return "gui.masonry_oven";
    }

    @Override
    public void func_145845_h()
    {
        ItemStack stack = func_70301_a(INPUT), fuelStack = func_70301_a(FUEL);
        // wasBurning is taken before anything changes this tick, so a switch between burning and
        // not burning can be detected at the end.
        boolean wasBurning = isBurning(), update = false;

        if (burnTime > 0)
        {
            // Damage and head drops happen on the server only; the client still counts burnTime
            // down so its burning state matches.
            if (!field_145850_b.field_72995_K)
            {
                float range = 0.0625F;
                // The box is the block's own cube grown by 1/16 on every side, so entities
                // standing on or pressed against the oven are caught.
                AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1).func_72331_e(range, range, range);
                List<EntityLivingBase> list = field_145850_b.func_72872_a(EntityLivingBase.class, aabb);

                for (EntityLivingBase entity : list)
                {
                    // Each entity takes 4 damage; a head is dropped only when that hit was
                    // accepted, left the entity at 0 health or less, and the entity is a player.
                    if (entity.func_70097_a(DamageSource.field_76372_a, 4) && entity.func_110143_aJ() <= 0 && entity instanceof EntityPlayer)
                    {
                        // The head stack carries a SkullOwner compound with the player's name and
                        // UUID string, and the player drops it.
                        ItemStack skull = new ItemStack(Items.field_151144_bL, 1, 3);
                        NBTTagCompound nbt = new NBTTagCompound();
                        NBTTagCompound tag = new NBTTagCompound();
                        tag.func_74778_a("Name", entity.func_70005_c_());
                        tag.func_74778_a("Id", entity.func_110124_au().toString());
                        nbt.func_74782_a("SkullOwner", tag);
                        skull.func_77982_d(nbt);

                        ((EntityPlayer) entity).func_146097_a(skull, true, false);
                    }
                }
            }

            // The decrement comes before refuelling, so on the tick the counter reaches 0 the next
            // coal is taken at once and burning does not lapse.
            burnTime--;
        }

        // Only coal refuels, and only once the previous burn is fully spent.
        if (burnTime == 0 && fuelStack != null && fuelStack.func_77973_b() == Items.field_151044_h)
        {
            if (!field_145850_b.field_72995_K)
            {
                // Only the server removes the coal, but both sides set burnTime from the same item
                // so they agree on the burn length.
                shrink(fuelStack, 1, FUEL);
            }

            burnTime = TileEntityFurnace.func_145952_a(fuelStack);
            update = true;
        }

        // Heating needs fire, a non-coal input and a count below OVERCOOK_TIME; otherwise the else
        // branch resets cookTime. A pizza made at tick 400 keeps heating, so if left in a lit oven
        // it burns 200 ticks later.
        if (burnTime > 0 && cookTime < OVERCOOK_TIME && stack != null && stack.func_77973_b() != Items.field_151044_h)
        {
            ++cookTime;

            if (!field_145850_b.field_72995_K)
            {
                // The swap needs cookTime to hit 400 exactly; the topping slots are cleared only
                // after createPizza has read them.
                if (cookTime == COOK_TIME && stack.func_77973_b() == ModItems.pizzaBottom)
                {
                    func_70299_a(INPUT, createPizza());

                    for (int slot : INGREDIENTS)
                    {
                        func_70299_a(slot, null);
                    }

                    update = true;
                }

                // Next tick the coal input fails the heating test, so cookTime drops back to 0.
                if (cookTime == OVERCOOK_TIME)
                {
                    func_70299_a(INPUT, new ItemStack(Items.field_151044_h, 1, 1));
                    update = true;
                }
            }
        }
        else
        {
            cookTime = 0;
        }

        if (!field_145850_b.field_72995_K)
        {
            // A change in burning state pushes the new state to the block and forces a save.
            if (wasBurning != isBurning())
            {
                update = true;
                BlockPizzaOven.setState(isBurning(), field_145850_b, field_145851_c, field_145848_d, field_145849_e);
            }

            if (update)
            {
                func_70296_d();
            }
        }
    }

    /**
     * Builds the pizza from the non-null topping stacks in slot order 2 to 5, skipping empty
     * slots; with no toppings the Pizza gets an empty array.
     */
    public ItemStack createPizza()
    {
        return ItemPizza.set(new ItemStack(ModBlocks.pizza), new Pizza(IntStream.of(INGREDIENTS).mapToObj(this::func_70301_a).filter(Objects::nonNull).toArray(ItemStack[]::new)));
    }

    @Override
    public void onInventoryChanged(TileEntityContainer tile, int index, ItemStack stack, ItemStack oldStack)
    {
        // Only input-slot changes where the new stack differs from the old one touch the metadata.
        if (index == INPUT && !ItemStack.func_77989_b(stack, oldStack))
        {
            // Clearing the cached metadata makes func_145832_p read the current world value before
            // it is combined.
            field_145847_g = -1;
            // The low two bits are kept, and bits 2 and 3 encode the input: 0 for empty or other,
            // 1 for a pizza bottom, 2 for a pizza. For example, metadata 2 with a pizza inserted
            // becomes 2 | 2<<2 = 10. Flag 3 notifies neighbours and sends the change to clients.
            field_145850_b.func_72921_c(field_145851_c, field_145848_d, field_145849_e, func_145832_p() & 3 | ((stack == null ? 0 : stack.func_77973_b() == ModItems.pizzaBottom ? 1 : stack.func_77973_b() == Item.func_150898_a(ModBlocks.pizza) ? 2 : 0)) << 2, 3);
        }
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt)
    {
        super.readCustomNBT(nbt);
        fuelAmount = nbt.func_74762_e("FuelAmount");
        burnTime = nbt.func_74762_e("BurnTime");
        cookTime = nbt.func_74762_e("CookTime");
    }

    @Override
    public void writeCustomNBT(NBTTagCompound nbt)
    {
        super.writeCustomNBT(nbt);
        // Each counter is narrowed to short before being written as an int, so it reads back
        // unchanged for counts up to 32767.
        nbt.func_74768_a("FuelAmount", (short) fuelAmount);
        nbt.func_74768_a("BurnTime", (short) burnTime);
        nbt.func_74768_a("CookTime", (short) cookTime);
    }

    public boolean isBurning()
    {
        return burnTime > 0;
    }

    public boolean hasResult()
    {
        // True for anything in the input other than a pizza bottom, which covers both a finished
        // pizza and the burnt coal stack.
        ItemStack stack = func_70301_a(INPUT);
        return stack != null && stack.func_77973_b() != ModItems.pizzaBottom;
    }

    public boolean isCooked()
    {
        return cookTime >= COOK_TIME;
    }

    public boolean isBurnt()
    {
        return cookTime >= OVERCOOK_TIME;
    }

    public boolean addFuel(ItemStack stack)
    {
        ItemStack fuelStack = func_70301_a(FUEL);

        // Accepts when the fuel slot is empty, or when it holds the same item with equal tags and
        // fewer than 8. The given stack is not shrunk here, and true is returned on both sides
        // while only the server changes the slot.
        if (fuelStack == null || (fuelStack.field_77994_a < MAX_FUEL_AMOUNT && stack.func_77969_a(fuelStack) && ItemStack.func_77970_a(stack, fuelStack)))
        {
            if (!field_145850_b.field_72995_K)
            {
                if (fuelStack == null)
                {
                    // The slot gets its own copy of size 1, so the caller's stack is not shared.
                    fuelStack = stack.func_77946_l();
                    fuelStack.field_77994_a = 1;
                }
                else
                {
                    ++fuelStack.field_77994_a;
                }

                func_70299_a(FUEL, fuelStack);
                func_70296_d();
            }

            return true;
        }

        return false;
    }

    public boolean addBottom(ItemStack stack)
    {
        ItemStack fuelStack = func_70301_a(INPUT);

        // A single copy of the stack goes into the input only when that slot is empty.
        if (fuelStack == null)
        {
            if (!field_145850_b.field_72995_K)
            {
                stack = stack.func_77946_l();
                stack.field_77994_a = 1;

                func_70299_a(INPUT, stack);
                func_70296_d();
            }

            return true;
        }

        return false;
    }

    public boolean addIngredient(ItemStack stack)
    {
        // Toppings are accepted only before the base is cooked and while the input still holds a
        // pizza bottom. They fill the first empty slot from 2 to 5, and the method returns false
        // when all four are full.
        if (!isCooked())
        {
            ItemStack fuelStack = func_70301_a(INPUT);

            if (fuelStack != null && fuelStack.func_77973_b() == ModItems.pizzaBottom)
            {
                for (int slot : INGREDIENTS)
                {
                    if (func_70301_a(slot) == null)
                    {
                        if (!field_145850_b.field_72995_K)
                        {
                            stack = stack.func_77946_l();
                            stack.field_77994_a = 1;

                            func_70299_a(slot, stack);
                            func_70296_d();
                        }

                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int[] func_94128_d(int side)
    {
        return side == 0 ? SLOTS_BOTTOM : SLOTS;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        // The input takes only pizza bottoms, and topping slots only items known to PizzaRecipes;
        // both must also be empty and the base not yet cooked. Fuel returns early, so coal may be
        // stacked onto existing coal until 8.
        if (slot == INPUT && stack.func_77973_b() != ModItems.pizzaBottom)
        {
            return false;
        }
        else if (slot == FUEL)
        {
            ItemStack stack1;
            return stack.func_77973_b() == Items.field_151044_h && ((stack1 = func_70301_a(slot)) == null || stack1.field_77994_a < MAX_FUEL_AMOUNT);
        }
        else if (slot >= INGRED1 && PizzaRecipes.INSTANCE.get(stack) == null)
        {
            return false;
        }

        return !isCooked() && func_70301_a(slot) == null;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side)
    {
        return func_94041_b(slot, stack);
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side)
    {
        // Automation may extract anything but an uncooked pizza bottom from the input, and any
        // topping, but never fuel.
        return (slot != INPUT || stack.func_77973_b() != ModItems.pizzaBottom) && slot != FUEL;
    }
}
