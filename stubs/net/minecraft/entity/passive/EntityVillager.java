// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.passive;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import cpw.mods.fml.common.registry.VillagerRegistry;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Tuple;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/**
 * A villager with a profession. Its trades are made the first time they are asked for, by the
 * trade handlers registered for its profession (VillagerRegistry); the stand-in has none of the
 * five vanilla professions' own trades.
 */
public class EntityVillager extends EntityAgeable
{
    /**
     * Both maps start empty in this stub, whereas Minecraft fills them with count ranges for many
     * items, so lookups here give a count of 1 unless other code adds entries.
     */
    public static final Map<Item, Tuple> field_70958_bB = new HashMap<>();
    public static final Map<Item, Tuple> field_70960_bC = new HashMap<>();
    private MerchantRecipeList field_70963_i;
    private float field_82191_bN;

    public EntityVillager(World world)
    {
        this(world, 0);
    }

    public EntityVillager(World world, int profession)
    {
        super(world);
        func_70938_b(profession);
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(16, Integer.valueOf(0));
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        // Minecraft also saves and reads the villager's "Riches"; this stub does not.
        nbt.func_74768_a("Profession", func_70946_n());

        if (field_70963_i != null)
        {
            nbt.func_74782_a("Offers", field_70963_i.func_77202_a());
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        func_70938_b(nbt.func_74762_e("Profession"));

        if (nbt.func_150297_b("Offers", 10))
        {
            field_70963_i = new MerchantRecipeList(nbt.func_74775_l("Offers"));
        }
    }

    @Override
    protected String func_70639_aQ()
    {
        return "mob.villager.idle";
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.villager.hit";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.villager.death";
    }

    public void func_70938_b(int profession)
    {
        field_70180_af.func_75692_b(16, Integer.valueOf(profession));
    }

    public int func_70946_n()
    {
        return field_70180_af.func_75679_c(16);
    }

    public MerchantRecipeList func_70934_b(EntityPlayer player)
    {
        if (field_70963_i == null)
        {
            func_70950_c(1);
        }

        return field_70963_i;
    }

    private float func_82188_j(float chance)
    {
        float adjusted = chance + field_82191_bN;
        return adjusted > 0.9F ? 0.9F - (adjusted - 0.9F) : adjusted;
    }

    private void func_70950_c(int count)
    {
        field_82191_bN = field_70963_i != null ? (float) Math.sqrt((double) field_70963_i.size()) * 0.2F : 0.0F;
        MerchantRecipeList list = new MerchantRecipeList();
        VillagerRegistry.manageVillagerTrades(list, this, func_70946_n(), field_70146_Z);
        // Minecraft first adds a default trade when the registry gave none; this stub can leave
        // the list empty.
        Collections.shuffle(list, field_70146_Z);

        if (field_70963_i == null)
        {
            field_70963_i = new MerchantRecipeList();
        }

        // Minecraft adds through addToListWithCheck, replacing an offer for the same items instead
        // of duplicating it; this stub always appends.
        for (int i = 0; i < count && i < list.size(); ++i)
        {
            field_70963_i.add(list.get(i));
        }
    }

    public static void func_146091_a(MerchantRecipeList list, Item item, Random random, float chance)
    {
        if (random.nextFloat() < chance)
        {
            list.add(new MerchantRecipe(func_146088_a(item, random), Items.field_151166_bC));
        }
    }

    private static ItemStack func_146088_a(Item item, Random random)
    {
        return new ItemStack(item, func_146092_b(item, random), 0);
    }

    private static int func_146092_b(Item item, Random random)
    {
        Tuple range = field_70958_bB.get(item);
        return range == null ? 1 : func_146087_a(range, random);
    }

    public static void func_146089_b(MerchantRecipeList list, Item item, Random random, float chance)
    {
        if (random.nextFloat() < chance)
        {
            Tuple range = field_70960_bC.get(item);
            int count = range == null ? 1 : func_146087_a(range, random);
            ItemStack buy;
            ItemStack sell;

            if (count < 0)
            {
                buy = new ItemStack(Items.field_151166_bC, 1, 0);
                sell = new ItemStack(item, -count, 0);
            }
            else
            {
                buy = new ItemStack(Items.field_151166_bC, count, 0);
                sell = new ItemStack(item, 1, 0);
            }

            list.add(new MerchantRecipe(buy, sell));
        }
    }

    private static int func_146087_a(Tuple range, Random random)
    {
        int min = (Integer) range.func_76341_a();
        int max = (Integer) range.func_76340_b();
        return min >= max ? min : min + random.nextInt(max - min);
    }

    @Override
    public IEntityLivingData func_110161_a(IEntityLivingData data)
    {
        data = super.func_110161_a(data);
        VillagerRegistry.applyRandomTrade(this, field_70170_p.field_73012_v);
        return data;
    }
}
