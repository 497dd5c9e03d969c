/*
 * Builds one shared table from item stacks to pizza toppings and answers which topping a stack is.
 * register creates the potion effects, then builds each topping from FlavorAttributes bits and
 * stores it. get scans the table in insertion order and returns the first entry whose item matches
 * and whose damage is the wildcard or the same as the stack's. An earlier wildcard entry for an
 * item would therefore hide a later exact-damage entry for it.
 */
package com.selvivo.heroes.common.recipe.pizza;

import static com.selvivo.heroes.common.recipe.pizza.FlavorAttributes.*;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The toppings a pizza oven takes, keyed by stack; damage 32767 matches any damage.
 */
public class PizzaRecipes
{
    /**
     * The table stays empty until register is called on this instance.
     */
    public static final PizzaRecipes INSTANCE = new PizzaRecipes();

    /**
     * Insertion order decides which entry get returns first when several match one stack.
     */
    private final Map<ItemStack, PizzaIngredient> ingredients = new LinkedHashMap<>();

    public void register()
    {
        // Durations are in game ticks at 20 a second, so 200 is ten seconds and 1200 one minute.
        PizzaEffect regeneration = new PizzaEffect(Potion.field_76428_l, 200);
        PizzaEffect strength = new PizzaEffect(Potion.field_76420_g, 1200);
        PizzaEffect speed = new PizzaEffect(Potion.field_76424_c, 1200);
        PizzaEffect haste = new PizzaEffect(Potion.field_76422_e, 1200);
        PizzaEffect jump = new PizzaEffect(Potion.field_76430_j, 1200);
        PizzaEffect nightVision = new PizzaEffect(Potion.field_76439_r, 1200);
        PizzaEffect fireResistance = new PizzaEffect(Potion.field_76426_n, 1200);
        PizzaEffect waterBreathing = new PizzaEffect(Potion.field_76427_o, 1200);
        PizzaEffect resistance = new PizzaEffect(Potion.field_76429_m, 600);
        PizzaEffect absorption = new PizzaEffect(Potion.field_76444_x, 1200);
        PizzaEffect hunger = new PizzaEffect(Potion.field_76438_s, 600);
        PizzaEffect poison = new PizzaEffect(Potion.field_76436_u, 200);
        PizzaEffect nausea = new PizzaEffect(Potion.field_76431_k, 300);

        // The second argument of effect is the flavour bits the effect needs; tomato sauce here
        // gives no effect, it only hides SOUR and strengthens FRUITY.
        put(ModItems.tomato, new PizzaIngredient(FRUITY | SOUR).effect(regeneration, FRUITY));
        put(ModItems.tomatoSauce, new PizzaIngredient(SAVORY | FRUITY).mask(SOUR).amplify(FRUITY));
        put(Items.field_151157_am, new PizzaIngredient(MEATY | SALTY).effect(strength, MEATY));
        put(Items.field_151083_be, new PizzaIngredient(MEATY | SAVORY).effect(strength, MEATY | SAVORY));
        put(Items.field_151077_bg, new PizzaIngredient(MEATY).effect(resistance, MEATY));
        // These two entries carry a fixed damage value, so they match only that variant of the
        // item, unlike the wildcard entries.
        put(Items.field_151101_aQ, 0, new PizzaIngredient(FISHY | SALTY).effect(waterBreathing, FISHY));
        put(Items.field_151115_aP, 3, new PizzaIngredient(FISHY | POISONOUS).effect(poison, POISONOUS).effect(waterBreathing, FISHY));
        put(Blocks.field_150338_P, new PizzaIngredient(EARTHY | SAVORY).effect(haste, EARTHY));
        put(Blocks.field_150337_Q, new PizzaIngredient(EARTHY | POISONOUS).effect(nausea, POISONOUS));
        put(Items.field_151172_bF, new PizzaIngredient(EARTHY | SWEET).effect(nightVision, EARTHY | SWEET));
        put(Items.field_151168_bH, new PizzaIngredient(EARTHY | SALTY).effect(absorption, EARTHY));
        put(Items.field_151127_ba, new PizzaIngredient(FRUITY | SWEET).effect(speed, FRUITY | SWEET));
        put(Items.field_151034_e, new PizzaIngredient(FRUITY | SWEET | SOUR).amplify(SWEET));
        put(Items.field_151078_bh, new PizzaIngredient(MEATY | ROTTEN).effect(hunger, ROTTEN));
        put(Items.field_151070_bp, new PizzaIngredient(BITTER | POISONOUS).effect(poison, POISONOUS));
        // amplify can come after effect because each builder call sets a field on the same object
        // and returns it.
        put(Items.field_151065_br, new PizzaIngredient(SPICY | BURNT).effect(fireResistance, SPICY).amplify(SPICY));
        put(Items.field_151074_bl, new PizzaIngredient(METALLIC).amplify(SAVORY | SWEET));
        put(Items.field_151102_aT, new PizzaIngredient(SWEET).mask(BITTER | SOUR));
        put(ModItems.heartShapedHerb, new PizzaIngredient(HERBAL | OTHERWORLDLY).effect(strength, HERBAL).effect(jump, HERBAL).amplify(HERBAL));
        put(ModBlocks.moonshroom, new PizzaIngredient(EARTHY | OTHERWORLDLY).effect(jump, OTHERWORLDLY));
    }

    private void put(Item item, PizzaIngredient ingredient)
    {
        put(item, OreDictionary.WILDCARD_VALUE, ingredient);
    }

    private void put(Block block, PizzaIngredient ingredient)
    {
        // A block is stored under its item form, which is what a stack of it holds.
        put(Item.func_150898_a(block), OreDictionary.WILDCARD_VALUE, ingredient);
    }

    private void put(Item item, int damage, PizzaIngredient ingredient)
    {
        ingredients.put(new ItemStack(item, 1, damage), ingredient);
    }

    /**
     * The topping the stack makes, or null if it is no topping.
     */
    public PizzaIngredient get(ItemStack stack)
    {
        if (stack != null)
        {
            for (Map.Entry<ItemStack, PizzaIngredient> e : ingredients.entrySet())
            {
                ItemStack key = e.getKey();

                // Example: a key with damage 32767 matches a stack with damage 5, while a key with
                // damage 3 matches only damage 3; stack size is never compared.
                if (key.func_77973_b() == stack.func_77973_b() && (key.func_77960_j() == OreDictionary.WILDCARD_VALUE || key.func_77960_j() == stack.func_77960_j()))
                {
                    return e.getValue();
                }
            }
        }

        return null;
    }

    public Map<ItemStack, PizzaIngredient> getIngredients()
    {
        // Returns the live map rather than a copy, so a caller's changes also change what get
        // finds.
        return ingredients;
    }
}
