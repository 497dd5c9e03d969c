// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import net.minecraft.block.material.Material;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.scoreboard.Team;
import net.minecraft.stats.AchievementList;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatList;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A simplified player entity that mirrors Minecraft's player class so that mod code can compile
 * and run against it. It keeps the inventory, containers, food, experience, score and spawn
 * points, and runs item use, attacks, damage, drops, NBT save and load, and respawn cloning
 * through Forge events and the game's data watcher. Sleeping and enchantments are absent, and
 * several hooks are empty or reduced.
 */
public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender
{
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;
    protected FoodStats field_71100_bB = new FoodStats();
    public float field_71107_bF;
    public float field_71109_bG;
    public double field_71091_bM;
    public double field_71096_bN;
    public double field_71097_bO;
    public double field_71094_bP;
    public double field_71095_bQ;
    public double field_71085_bR;
    private ChunkCoordinates field_71077_c;
    private boolean field_82248_d;
    private HashMap<Integer, ChunkCoordinates> spawnChunkMap = new HashMap<>();
    private HashMap<Integer, Boolean> spawnForcedMap = new HashMap<>();
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int field_71068_ca;
    public int field_71067_cb;
    public float field_71106_cc;
    private ItemStack field_71074_e;
    private int field_71072_f;
    protected float field_71102_ce = 0.02F;
    private final GameProfile field_146106_i;
    public float eyeHeight;

    public EntityPlayer(World world, GameProfile profile)
    {
        super(world);
        field_96093_i = func_146094_a(profile);
        field_146106_i = profile;
        field_71069_bz = new ContainerPlayer(field_71071_by, !world.field_72995_K, this);
        field_71070_bA = field_71069_bz;
        field_70129_M = 1.62F;
        ChunkCoordinates spawn = world.func_72861_E();
        func_70012_b((double) spawn.field_71574_a + 0.5D, (double) (spawn.field_71572_b + 1), (double) spawn.field_71573_c + 0.5D, 0.0F, 0.0F);
        eyeHeight = getDefaultEyeHeight();
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(16, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(17, Float.valueOf(0.0F));
        field_70180_af.func_75682_a(18, Integer.valueOf(0));
    }

    public boolean func_71039_bw()
    {
        return field_71074_e != null;
    }

    public void func_71034_by()
    {
        if (field_71074_e != null)
        {
            field_71074_e.func_77974_b(field_70170_p, this, field_71072_f);
        }

        func_71041_bz();
    }

    public void func_71041_bz()
    {
        field_71074_e = null;
        field_71072_f = 0;

        if (!field_70170_p.field_72995_K)
        {
            func_70019_c(false);
        }
    }

    public boolean func_70632_aY()
    {
        return func_71039_bw() && field_71074_e.func_77973_b().func_77661_b(field_71074_e) == EnumAction.block;
    }

    @Override
    public void func_70071_h_()
    {
        FMLCommonHandler.instance().onPlayerPreTick(this);

        if (field_71074_e != null)
        {
            ItemStack held = field_71071_by.func_70448_g();

            if (held == field_71074_e)
            {
                if (field_71072_f <= 0)
                {
                    func_71036_o();
                }
                else
                {
                    field_71074_e.func_77973_b().onUsingTick(field_71074_e, this, field_71072_f);

                    if (field_71072_f <= 25 && field_71072_f % 4 == 0)
                    {
                        func_71010_c(held, 5);
                    }

                    if (--field_71072_f == 0 && !field_70170_p.field_72995_K)
                    {
                        func_71036_o();
                    }
                }
            }
            else
            {
                func_71041_bz();
            }
        }

        super.func_70071_h_();

        if (!field_70170_p.field_72995_K && field_71070_bA != null && !field_71070_bA.func_75145_c(this))
        {
            func_71053_j();
            field_71070_bA = field_71069_bz;
        }

        if (func_70027_ad() && field_71075_bZ.field_75102_a)
        {
            func_70066_B();
        }

        field_71091_bM = field_71094_bP;
        field_71096_bN = field_71095_bQ;
        field_71097_bO = field_71085_bR;
        double dx = field_70165_t - field_71094_bP;
        double dy = field_70163_u - field_71095_bQ;
        double dz = field_70161_v - field_71085_bR;
        double max = 10.0D;

        if (dx > max || dx < -max)
        {
            field_71091_bM = field_71094_bP = field_70165_t;
        }

        if (dz > max || dz < -max)
        {
            field_71097_bO = field_71085_bR = field_70161_v;
        }

        if (dy > max || dy < -max)
        {
            field_71096_bN = field_71095_bQ = field_70163_u;
        }

        field_71094_bP += dx * 0.25D;
        field_71085_bR += dz * 0.25D;
        field_71095_bQ += dy * 0.25D;

        if (!field_70170_p.field_72995_K)
        {
            field_71100_bB.func_75118_a(this);
        }

        FMLCommonHandler.instance().onPlayerPostTick(this);
    }

    /**
     * The particle count is ignored in this stub, which only plays the drink or eat sound. In
     * Minecraft, eating also spawns that many item-crack particles.
     */
    protected void func_71010_c(ItemStack stack, int particles)
    {
        if (stack.func_77975_n() == EnumAction.drink)
        {
            func_85030_a("random.drink", 0.5F, field_70170_p.field_73012_v.nextFloat() * 0.1F + 0.9F);
        }

        if (stack.func_77975_n() == EnumAction.eat)
        {
            func_85030_a("random.eat", 0.5F + 0.5F * (float) field_70146_Z.nextInt(2), (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F);
        }
    }

    protected void func_71036_o()
    {
        if (field_71074_e != null)
        {
            func_71010_c(field_71074_e, 16);
            int size = field_71074_e.field_77994_a;
            ItemStack result = field_71074_e.func_77950_b(field_70170_p, this);
            result = ForgeEventFactory.onItemUseFinish(this, field_71074_e, field_71072_f, result);

            if (result != field_71074_e || result != null && result.field_77994_a != size)
            {
                field_71071_by.field_70462_a[field_71071_by.field_70461_c] = result;

                if (result != null && result.field_77994_a == 0)
                {
                    field_71071_by.field_70462_a[field_71071_by.field_70461_c] = null;
                }
            }

            func_71041_bz();
        }
    }

    @Override
    protected boolean func_70610_aX()
    {
        // Only health counts here, since this stub has no sleeping. Minecraft also blocks movement
        // while the player is in bed.
        return func_110143_aJ() <= 0.0F;
    }

    public void func_71053_j()
    {
        field_71070_bA = field_71069_bz;
    }

    @Override
    public void func_70098_U()
    {
        if (!field_70170_p.field_72995_K && func_70093_af())
        {
            func_70078_a(null);
            func_70095_a(false);
        }
        else
        {
            super.func_70098_U();
            field_71107_bF = field_71109_bG;
            field_71109_bG = 0.0F;
        }
    }

    @Override
    protected void func_70626_be()
    {
        super.func_70626_be();
        func_82168_bl();
    }

    @Override
    public void func_70636_d()
    {
        if (field_70170_p.field_73013_u == EnumDifficulty.PEACEFUL && func_110143_aJ() < func_110138_aP() && field_70170_p.func_82736_K().func_82766_b("naturalRegeneration") && field_70173_aa % 20 * 12 == 0)
        {
            func_70691_i(1.0F);
        }

        field_71071_by.func_70429_k();
        field_71107_bF = field_71109_bG;
        super.func_70636_d();

        if (!field_70170_p.field_72995_K)
        {
            func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a((double) field_71075_bZ.func_75094_b());
        }

        field_70747_aH = field_71102_ce;

        if (func_70051_ag())
        {
            field_70747_aH = (float) ((double) field_70747_aH + (double) field_71102_ce * 0.3D);
        }

        func_70659_e((float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
        float speed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);

        if (speed > 0.1F)
        {
            speed = 0.1F;
        }

        if (!field_70122_E || func_110143_aJ() <= 0.0F)
        {
            speed = 0.0F;
        }

        field_71109_bG += (speed - field_71109_bG) * 0.4F;

        if (func_110143_aJ() > 0.0F)
        {
            List list = field_70170_p.func_72839_b(this, field_70121_D.func_72314_b(1.0D, 0.5D, 1.0D));

            for (Object obj : list)
            {
                Entity entity = (Entity) obj;

                if (!entity.field_70128_L)
                {
                    entity.func_70100_b_(this);
                }
            }
        }
    }

    public int func_71037_bA()
    {
        return field_70180_af.func_75679_c(18);
    }

    public void func_85040_s(int score)
    {
        field_70180_af.func_75692_b(18, Integer.valueOf(score));
    }

    public void func_85039_t(int score)
    {
        field_70180_af.func_75692_b(18, Integer.valueOf(func_71037_bA() + score));
    }

    @Override
    public void func_70645_a(DamageSource source)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
        {
            return;
        }

        super.func_70645_a(source);
        func_70105_a(0.2F, 0.2F);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70181_x = 0.10000000149011612D;

        if (!field_70170_p.func_82736_K().func_82766_b("keepInventory"))
        {
            field_71071_by.func_70436_m();
        }

        if (source != null)
        {
            field_70159_w = (double) (-MathHelper.func_76134_b((field_70739_aP + field_70177_z) * (float) Math.PI / 180.0F) * 0.1F);
            field_70179_y = (double) (-MathHelper.func_76126_a((field_70739_aP + field_70177_z) * (float) Math.PI / 180.0F) * 0.1F);
        }
        else
        {
            field_70159_w = field_70179_y = 0.0D;
        }

        field_70129_M = 0.1F;
        func_71064_a(StatList.field_75960_y, 1);
    }

    @Override
    protected String func_70621_aR()
    {
        return "game.player.hurt";
    }

    @Override
    protected String func_70673_aS()
    {
        return "game.player.die";
    }

    @Override
    public void func_70084_c(Entity entity, int score)
    {
        func_85039_t(score);
        Scoreboard scoreboard = func_96123_co();
        Collection<ScoreObjective> objectives = new ArrayList<>(scoreboard.func_96520_a(IScoreObjectiveCriteria.field_96640_e));

        if (entity instanceof EntityPlayer)
        {
            func_71064_a(StatList.field_75932_A, 1);
            objectives.addAll(scoreboard.func_96520_a(IScoreObjectiveCriteria.field_96639_d));
        }
        else
        {
            func_71064_a(StatList.field_75959_z, 1);
        }

        for (ScoreObjective objective : objectives)
        {
            scoreboard.func_96529_a(func_70005_c_(), objective).func_96648_a();
        }
    }

    public EntityItem func_71019_a(ItemStack stack, boolean randomly)
    {
        EntityItem item = createDroppedItem(stack, false, randomly);

        if (item == null)
        {
            return null;
        }

        ItemTossEvent event = new ItemTossEvent(item, this);

        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return null;
        }

        func_71012_a(event.entityItem);
        return event.entityItem;
    }

    public EntityItem func_146097_a(ItemStack stack, boolean randomly, boolean thrown)
    {
        EntityItem item = createDroppedItem(stack, randomly, thrown);

        if (item != null)
        {
            func_71012_a(item);
        }

        return item;
    }

    private EntityItem createDroppedItem(ItemStack stack, boolean randomly, boolean thrown)
    {
        if (stack == null || stack.field_77994_a == 0 || stack.func_77973_b() == null)
        {
            return null;
        }

        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u - 0.30000001192092896D + (double) func_70047_e(), field_70161_v, stack);
        item.field_145804_b = 40;

        if (thrown)
        {
            item.func_145799_b(func_70005_c_());
        }

        float speed;

        if (randomly)
        {
            speed = field_70146_Z.nextFloat() * 0.5F;
            float angle = field_70146_Z.nextFloat() * (float) Math.PI * 2.0F;
            item.field_70159_w = (double) (-MathHelper.func_76126_a(angle) * speed);
            item.field_70179_y = (double) (MathHelper.func_76134_b(angle) * speed);
            item.field_70181_x = 0.20000000298023224D;
        }
        else
        {
            speed = 0.3F;
            item.field_70159_w = (double) (-MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * speed);
            item.field_70179_y = (double) (MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * speed);
            item.field_70181_x = (double) (-MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI) * speed + 0.1F);
            float angle = field_70146_Z.nextFloat() * (float) Math.PI * 2.0F;
            speed = 0.02F * field_70146_Z.nextFloat();
            item.field_70159_w += Math.cos((double) angle) * (double) speed;
            item.field_70181_x += (double) ((field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.1F);
            item.field_70179_y += Math.sin((double) angle) * (double) speed;
        }

        func_71064_a(StatList.field_75952_v, 1);
        return item;
    }

    public void func_71012_a(EntityItem item)
    {
        field_70170_p.func_72838_d(item);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        field_71071_by.func_70443_b(nbt.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = nbt.func_74762_e("SelectedItemSlot");
        field_71106_cc = nbt.func_74760_g("XpP");
        field_71068_ca = nbt.func_74762_e("XpLevel");
        field_71067_cb = nbt.func_74762_e("XpTotal");
        func_85040_s(nbt.func_74762_e("Score"));

        if (nbt.func_150297_b("SpawnX", 99) && nbt.func_150297_b("SpawnY", 99) && nbt.func_150297_b("SpawnZ", 99))
        {
            field_71077_c = new ChunkCoordinates(nbt.func_74762_e("SpawnX"), nbt.func_74762_e("SpawnY"), nbt.func_74762_e("SpawnZ"));
            field_82248_d = nbt.func_74767_n("SpawnForced");
        }

        NBTTagList spawns = nbt.func_150295_c("Spawns", 10);

        for (int i = 0; i < spawns.func_74745_c(); ++i)
        {
            NBTTagCompound data = spawns.func_150305_b(i);
            int dimension = data.func_74762_e("Dim");
            spawnChunkMap.put(dimension, new ChunkCoordinates(data.func_74762_e("SpawnX"), data.func_74762_e("SpawnY"), data.func_74762_e("SpawnZ")));
            spawnForcedMap.put(dimension, data.func_74767_n("SpawnForced"));
        }

        field_71100_bB.func_75112_a(nbt);
        field_71075_bZ.func_75095_b(nbt);
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        nbt.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        nbt.func_74776_a("XpP", field_71106_cc);
        nbt.func_74768_a("XpLevel", field_71068_ca);
        nbt.func_74768_a("XpTotal", field_71067_cb);
        nbt.func_74768_a("Score", func_71037_bA());

        if (field_71077_c != null)
        {
            nbt.func_74768_a("SpawnX", field_71077_c.field_71574_a);
            nbt.func_74768_a("SpawnY", field_71077_c.field_71572_b);
            nbt.func_74768_a("SpawnZ", field_71077_c.field_71573_c);
            nbt.func_74757_a("SpawnForced", field_82248_d);
        }

        NBTTagList spawns = new NBTTagList();

        for (Integer dimension : spawnChunkMap.keySet())
        {
            ChunkCoordinates coords = spawnChunkMap.get(dimension);
            NBTTagCompound data = new NBTTagCompound();
            data.func_74768_a("Dim", dimension);
            data.func_74768_a("SpawnX", coords.field_71574_a);
            data.func_74768_a("SpawnY", coords.field_71572_b);
            data.func_74768_a("SpawnZ", coords.field_71573_c);
            data.func_74757_a("SpawnForced", Boolean.TRUE.equals(spawnForcedMap.get(dimension)));
            spawns.func_74742_a(data);
        }

        nbt.func_74782_a("Spawns", spawns);
        field_71100_bB.func_75117_b(nbt);
        field_71075_bZ.func_75091_a(nbt);
    }

    public void func_71007_a(IInventory inventory)
    {
    }

    public void func_146102_a(TileEntityDispenser dispenser)
    {
    }

    @Override
    public float func_70047_e()
    {
        return eyeHeight;
    }

    public float getDefaultEyeHeight()
    {
        return 0.12F;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
        {
            return false;
        }

        if (func_85032_ar())
        {
            return false;
        }

        if (field_71075_bZ.field_75102_a && !source.func_76357_e())
        {
            return false;
        }

        field_70708_bq = 0;

        if (func_110143_aJ() <= 0.0F)
        {
            return false;
        }

        if (source.func_76350_n())
        {
            if (field_70170_p.field_73013_u == EnumDifficulty.PEACEFUL)
            {
                amount = 0.0F;
            }

            if (field_70170_p.field_73013_u == EnumDifficulty.EASY)
            {
                amount = amount / 2.0F + 1.0F;
            }

            if (field_70170_p.field_73013_u == EnumDifficulty.HARD)
            {
                amount = amount * 3.0F / 2.0F;
            }
        }

        if (amount == 0.0F)
        {
            return false;
        }

        func_71064_a(StatList.field_75961_x, Math.round(amount * 10.0F));
        return super.func_70097_a(source, amount);
    }

    public boolean func_96122_a(EntityPlayer other)
    {
        Team team = func_96124_cp();
        Team otherTeam = other.func_96124_cp();
        return team == null ? true : (!team.func_142054_a(otherTeam) ? true : team.func_96665_g());
    }

    @Override
    protected void func_70675_k(float amount)
    {
        field_71071_by.func_70449_g(amount);
    }

    @Override
    public int func_70658_aO()
    {
        return field_71071_by.func_70430_l();
    }

    @Override
    protected void func_70665_d(DamageSource source, float amount)
    {
        if (!func_85032_ar())
        {
            LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
            amount = MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.ammount;

            if (amount <= 0.0F)
            {
                return;
            }

            if (!source.func_76363_c() && func_70632_aY() && amount > 0.0F)
            {
                amount = (1.0F + amount) * 0.5F;
            }

            amount = func_70655_b(source, amount);
            amount = func_70672_c(source, amount);
            float before = amount;
            amount = Math.max(amount - func_110139_bj(), 0.0F);
            func_110149_m(func_110139_bj() - (before - amount));

            if (amount != 0.0F)
            {
                func_71020_j(source.func_76345_d());
                func_70606_j(func_110143_aJ() - amount);
            }
        }
    }

    public ItemStack func_71045_bC()
    {
        return field_71071_by.func_70448_g();
    }

    public void func_71028_bD()
    {
        // This stub only clears the selected slot. Forge also posts a PlayerDestroyItemEvent
        // carrying the removed stack, so listeners of that event are never called here.
        field_71071_by.func_70299_a(field_71071_by.field_70461_c, null);
    }

    @Override
    public double func_70033_W()
    {
        return (double) (field_70129_M - 0.5F);
    }

    /**
     * Right-click on an entity: the entity's own interaction first, else the held item's.
     */
    public boolean func_70998_m(Entity entity)
    {
        // This stub posts no Forge EntityInteractEvent before the interaction. In Forge, a
        // cancelled EntityInteractEvent makes the method return false before the entity or the
        // item is asked.
        ItemStack stack = func_71045_bC();
        ItemStack copy = stack != null ? stack.func_77946_l() : null;

        if (!entity.func_130002_c(this))
        {
            if (stack != null && entity instanceof EntityLivingBase)
            {
                if (field_71075_bZ.field_75098_d)
                {
                    stack = copy;
                }

                if (stack.func_111282_a(this, (EntityLivingBase) entity))
                {
                    if (stack.field_77994_a <= 0 && !field_71075_bZ.field_75098_d)
                    {
                        func_71028_bD();
                    }

                    return true;
                }
            }

            return false;
        }

        if (stack != null && stack == func_71045_bC())
        {
            if (stack.field_77994_a <= 0 && !field_71075_bZ.field_75098_d)
            {
                func_71028_bD();
            }
            else if (stack.field_77994_a < copy.field_77994_a && field_71075_bZ.field_75098_d)
            {
                stack.field_77994_a = copy.field_77994_a;
            }
        }

        return true;
    }

    public void func_71059_n(Entity target)
    {
        // This stub posts no Forge AttackEntityEvent. In Forge, a cancelled AttackEntityEvent
        // stops the attack before the held item's left-click hook runs.
        ItemStack stack = func_71045_bC();

        if (stack != null && stack.func_77973_b().onLeftClickEntity(stack, this, target))
        {
            return;
        }

        if (target.func_70075_an() && !target.func_85031_j(this))
        {
            // Damage here is the attack-damage attribute alone, with knockback only from
            // sprinting. Minecraft also adds enchantment damage, knockback and fire aspect, so
            // enchanted weapons hit as if plain in this stub.
            float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
            int knockback = func_70051_ag() ? 1 : 0;

            if (damage > 0.0F)
            {
                boolean critical = field_70143_R > 0.0F && !field_70122_E && !func_70617_f_() && !func_70090_H() && !func_70644_a(Potion.field_76440_q) && field_70154_o == null && target instanceof EntityLivingBase;

                if (critical)
                {
                    damage *= 1.5F;
                }

                if (target.func_70097_a(DamageSource.func_76365_a(this), damage))
                {
                    if (knockback > 0)
                    {
                        target.func_70024_g((double) (-MathHelper.func_76126_a(field_70177_z * (float) Math.PI / 180.0F) * (float) knockback * 0.5F), 0.1D, (double) (MathHelper.func_76134_b(field_70177_z * (float) Math.PI / 180.0F) * (float) knockback * 0.5F));
                        field_70159_w *= 0.6D;
                        field_70179_y *= 0.6D;
                        func_70031_b(false);
                    }

                    if (critical)
                    {
                        func_71009_b(target);
                    }

                    if (damage >= 18.0F)
                    {
                        func_71029_a(AchievementList.field_75999_E);
                    }

                    func_130011_c(target);
                    ItemStack current = func_71045_bC();
                    Object hit = target;

                    if (target instanceof EntityDragonPart && ((EntityDragonPart) target).field_70259_a instanceof EntityLivingBase)
                    {
                        hit = ((EntityDragonPart) target).field_70259_a;
                    }

                    if (current != null && hit instanceof EntityLivingBase)
                    {
                        current.func_77961_a((EntityLivingBase) hit, this);

                        if (current.field_77994_a <= 0)
                        {
                            func_71028_bD();
                        }
                    }

                    if (target instanceof EntityLivingBase)
                    {
                        func_71064_a(StatList.field_75951_w, Math.round(damage * 10.0F));
                    }

                    func_71020_j(0.3F);
                }
            }
        }
    }

    public void func_71009_b(Entity entity)
    {
    }

    public void func_71047_c(Entity entity)
    {
    }

    @Override
    public void func_70106_y()
    {
        super.func_70106_y();
        field_71069_bz.func_75134_a(this);

        if (field_71070_bA != null)
        {
            field_71070_bA.func_75134_a(this);
        }
    }

    public GameProfile func_146103_bH()
    {
        return field_146106_i;
    }

    public static ChunkCoordinates func_71056_a(World world, ChunkCoordinates coords, boolean forced)
    {
        // This stub never looks for a bed. It returns the coordinates only when spawning is forced
        // and both blocks are neither solid nor liquid, so an unforced spawn always gives null.
        // Minecraft checks for a bed first and asks the bed block for its spawn position.
        Material below = world.func_147439_a(coords.field_71574_a, coords.field_71572_b, coords.field_71573_c).func_149688_o();
        Material above = world.func_147439_a(coords.field_71574_a, coords.field_71572_b + 1, coords.field_71573_c).func_149688_o();
        boolean freeBelow = !below.func_76220_a() && !below.func_76224_d();
        boolean freeAbove = !above.func_76220_a() && !above.func_76224_d();
        return forced && freeBelow && freeAbove ? coords : null;
    }

    public ChunkCoordinates getBedLocation(int dimension)
    {
        return dimension == 0 ? field_71077_c : spawnChunkMap.get(dimension);
    }

    public void func_71029_a(StatBase stat)
    {
        func_71064_a(stat, 1);
    }

    public void func_71064_a(StatBase stat, int amount)
    {
    }

    @Override
    protected void func_70664_aZ()
    {
        super.func_70664_aZ();
        func_71064_a(StatList.field_75953_u, 1);

        if (func_70051_ag())
        {
            func_71020_j(0.8F);
        }
        else
        {
            func_71020_j(0.2F);
        }
    }

    @Override
    public void func_70612_e(float strafe, float forward)
    {
        if (field_71075_bZ.field_75100_b && field_70154_o == null)
        {
            double motionY = field_70181_x;
            float jumpFactor = field_70747_aH;
            field_70747_aH = field_71075_bZ.func_75093_a() * (float) (func_70051_ag() ? 2 : 1);
            super.func_70612_e(strafe, forward);
            field_70181_x = motionY * 0.6D;
            field_70747_aH = jumpFactor;
        }
        else
        {
            super.func_70612_e(strafe, forward);
        }
    }

    @Override
    public float func_70689_ay()
    {
        return (float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
    }

    @Override
    protected void func_70069_a(float distance)
    {
        if (!field_71075_bZ.field_75101_c)
        {
            super.func_70069_a(distance);
        }
    }

    public void func_82242_a(int levels)
    {
        field_71068_ca += levels;

        if (field_71068_ca < 0)
        {
            field_71068_ca = 0;
            field_71106_cc = 0.0F;
            field_71067_cb = 0;
        }
    }

    public void func_71020_j(float exhaustion)
    {
        if (!field_71075_bZ.field_75102_a && !field_70170_p.field_72995_K)
        {
            field_71100_bB.func_75113_a(exhaustion);
        }
    }

    public FoodStats func_71024_bL()
    {
        return field_71100_bB;
    }

    public boolean func_71043_e(boolean ignoreHunger)
    {
        return (ignoreHunger || field_71100_bB.func_75121_c()) && !field_71075_bZ.field_75102_a;
    }

    public boolean func_70996_bM()
    {
        return func_110143_aJ() > 0.0F && func_110143_aJ() < func_110138_aP();
    }

    public void func_71008_a(ItemStack stack, int duration)
    {
        if (stack != field_71074_e)
        {
            duration = ForgeEventFactory.onItemUseStart(this, stack, duration);

            if (duration <= 0)
            {
                return;
            }

            field_71074_e = stack;
            field_71072_f = duration;

            if (!field_70170_p.field_72995_K)
            {
                func_70019_c(true);
            }
        }
    }

    public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack)
    {
        return field_71075_bZ.field_75099_e ? true : (stack != null ? stack.func_82835_x() : false);
    }

    public void func_71049_a(EntityPlayer old, boolean keepEverything)
    {
        if (keepEverything)
        {
            field_71071_by.func_70455_b(old.field_71071_by);
            func_70606_j(old.func_110143_aJ());
            field_71100_bB = old.field_71100_bB;
            field_71068_ca = old.field_71068_ca;
            field_71067_cb = old.field_71067_cb;
            field_71106_cc = old.field_71106_cc;
            func_85040_s(old.func_71037_bA());
        }
        else if (field_70170_p.func_82736_K().func_82766_b("keepInventory"))
        {
            field_71071_by.func_70455_b(old.field_71071_by);
            field_71068_ca = old.field_71068_ca;
            field_71067_cb = old.field_71067_cb;
            field_71106_cc = old.field_71106_cc;
            func_85040_s(old.func_71037_bA());
        }

        // This stub does not carry over the ender chest inventory or the per-dimension spawn maps.
        // In Forge, the clone also takes those from the old player, so a respawned player here
        // loses stored spawn points beyond the overworld one.
        NBTTagCompound oldData = old.getEntityData();

        if (oldData.func_74764_b(PERSISTED_NBT_TAG))
        {
            getEntityData().func_74782_a(PERSISTED_NBT_TAG, oldData.func_74775_l(PERSISTED_NBT_TAG));
        }

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    @Override
    protected boolean func_70041_e_()
    {
        return !field_71075_bZ.field_75100_b;
    }

    public void func_71016_p()
    {
    }

    public void func_71033_a(WorldSettings.GameType type)
    {
    }

    @Override
    public String func_70005_c_()
    {
        return field_146106_i.getName();
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
        // This stub prints the plain text of the message to standard output. Minecraft's player
        // class leaves chat delivery to its subclasses, where a server player sends the message to
        // its client.
        System.out.println("[to " + func_70005_c_() + "] " + message.func_150260_c());
    }

    @Override
    public World func_130014_f_()
    {
        return field_70170_p;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        return slot == 0 ? field_71071_by.func_70448_g() : field_71071_by.field_70460_b[slot - 1];
    }

    @Override
    public ItemStack func_70694_bm()
    {
        return field_71071_by.func_70448_g();
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
        if (slot == 0)
        {
            field_71071_by.field_70462_a[field_71071_by.field_70461_c] = stack;
        }
        else
        {
            field_71071_by.field_70460_b[slot - 1] = stack;
        }
    }

    @Override
    public boolean func_98034_c(EntityPlayer player)
    {
        if (!func_82150_aj())
        {
            return false;
        }

        Team team = func_96124_cp();
        return team == null || player == null || player.func_96124_cp() != team || !team.func_98297_h();
    }

    @Override
    public ItemStack[] func_70035_c()
    {
        return field_71071_by.field_70460_b;
    }

    @Override
    public boolean func_96092_aw()
    {
        return !field_71075_bZ.field_75100_b;
    }

    public Scoreboard func_96123_co()
    {
        return field_70170_p.func_96441_U();
    }

    @Override
    public Team func_96124_cp()
    {
        return func_96123_co().func_96509_i(func_70005_c_());
    }

    @Override
    public IChatComponent func_145748_c_()
    {
        return new ChatComponentText(ScorePlayerTeam.func_96667_a(func_96124_cp(), func_70005_c_()));
    }

    @Override
    public void func_110149_m(float amount)
    {
        if (amount < 0.0F)
        {
            amount = 0.0F;
        }

        func_70096_w().func_75692_b(17, Float.valueOf(amount));
    }

    @Override
    public float func_110139_bj()
    {
        return func_70096_w().func_111145_d(17);
    }

    public static UUID func_146094_a(GameProfile profile)
    {
        UUID id = profile.getId();

        if (id == null)
        {
            id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(Charsets.UTF_8));
        }

        return id;
    }

    public ItemStack func_82169_q(int slot)
    {
        return field_71071_by.func_70440_f(slot);
    }

    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z)
    {
        FMLNetworkHandler.openGui(this, mod, modGuiId, world, x, y, z);
    }

    @Override
    public ChunkCoordinates func_82114_b()
    {
        return new ChunkCoordinates(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u + 0.5D), MathHelper.func_76128_c(field_70161_v));
    }
}
