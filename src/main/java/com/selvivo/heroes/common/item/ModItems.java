/*
 * Creates every item once, registers each under its name through RegistryBuilder and keeps it in a
 * static field for the rest of the mod. The fields stay null until register has run, so it must
 * run before any of them is read. It sets the domain and the default tab before building any item.
 * After the items come the item-held inventory factories, the trick arrow's dispenser behavior and
 * BlockWeaponCrate's own registration.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.block.BlockWeaponCrate;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.container.InventoryItemFactory;
import com.selvivo.heroes.common.container.InventoryQuiver;
import com.selvivo.heroes.common.dispenser.BehaviorTrickArrowDispense;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.weapon.ItemBeretta93R;
import com.selvivo.heroes.common.item.weapon.ItemBoStaff;
import com.selvivo.heroes.common.item.weapon.ItemChronosRifle;
import com.selvivo.heroes.common.item.weapon.ItemColdGun;
import com.selvivo.heroes.common.item.weapon.ItemCompoundBow;
import com.selvivo.heroes.common.item.weapon.ItemDesertEagle;
import com.selvivo.heroes.common.item.weapon.ItemDualOptSword;
import com.selvivo.heroes.common.item.weapon.ItemGrapplingGun;
import com.selvivo.heroes.common.item.weapon.ItemRipHuntersGun;
import com.selvivo.heroes.common.item.weapon.ItemRuptureScythe;
import com.selvivo.heroes.common.item.weapon.ItemSwordSH;
import com.selvivo.heroes.common.item.weapon.ItemTacticalTonfa;
import com.selvivo.heroes.common.registry.RegistryBuilder;

import net.minecraft.block.BlockDispenser;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;

public class ModItems
{
    public static Item metahumanLog;

    public static Item suitCore;
    public static Item suitDrive;
    public static Item suitUpgrade;
    public static Item displayCase;

    public static Item captainAmericasShield;
    public static Item tacticalTonfa;
    public static Item boStaff;
    public static Item katana;
    public static Item chokuto;
    public static Item scimitar;
    public static Item ruptureScythe;
    public static Item compoundBow;
    public static Item quiver;
    public static Item trickArrow;
    public static Item desertEagle;
    public static Item beretta93r;
    public static Item bullet;
    public static Item ammoBag;
    public static Item coldGun;
    public static Item heatGun;
    public static Item ripsGun;
    public static Item chronosRifle;
    public static Item grapplingGun;
    public static Item tachyonDevice;
    public static Item tachyonPrototype;
    public static Item rottenTomato;
    public static Item gameboiiCartridge;

    public static Item handle;
    public static Item swordBlade;
    public static Item gunBase;
    public static Item rifleBase;

    public static Item titaniumIngot;
    public static Item goldTitaniumIngot;
    public static Item vibraniumIngot;
    public static Item dwarfStarAlloy;
    public static Item iridescentGold;
    public static Item rawVibranium;
    public static Item rawDwarfStar;
    public static Item rawTutrite;
    public static Item tutridiumGem;
    public static Item eterniumShard;
    public static Item radiantOlivineDust;
    public static Item creetleShell;

    public static Item heartShapedHerb;
    public static Item heartShapedHerbRoot;
    public static Item tomato;
    public static Item tomatoSauce;
    public static Item pizzaDough;
    public static Item pizzaBottom;

    public static void register()
    {
        // Set before the first item call, so every name below falls in this domain and, unless it
        // names another tab, goes to the equipment tab.
        RegistryBuilder.setDomain(FiskHeroes.MODID);
        RegistryBuilder.setDefaultTab(FiskHeroes.TAB_EQUIPMENT);

        // Four armor pieces with the loop index passed to ItemHeroArmor: index 0 becomes
        // hero_helmet and index 3 becomes hero_boots. They are the only items here placed in the
        // suits tab.
        for (int i = 0; i < 4; ++i)
        {
            RegistryBuilder.item("hero_" + new String[] {"helmet", "chestplate", "leggings", "boots"}[i]).tab(FiskHeroes.TAB_SUITS).register(new ItemHeroArmor(i));
        }

        // func_77625_d sets the maximum stack size and returns the item. Here it is 1, so a
        // metahuman log never stacks.
        metahumanLog = RegistryBuilder.item("metahuman_log").register(new Item().func_77625_d(1));

        suitCore = RegistryBuilder.item("suit_core").register(new Item());
        // The drive gets its own class because it keeps its suit list and index in the stack's
        // tag.
        suitDrive = RegistryBuilder.item("suit_drive").register(new ItemSuitDrive());
        suitUpgrade = RegistryBuilder.item("suit_upgrade").register(new ItemSuitUpgrade());
        displayCase = RegistryBuilder.item("display_case").register(new Item().func_77625_d(1));

        // ItemCapsShield passes the shield's damage and durability constants to ItemSwordSH.
        captainAmericasShield = RegistryBuilder.item("captain_americas_shield").register(new ItemCapsShield());
        tacticalTonfa = RegistryBuilder.item("tactical_tonfa").register(new ItemTacticalTonfa());
        boStaff = RegistryBuilder.item("bo_staff").register(new ItemBoStaff());
        // Katana and chokuto share ItemDualOptSword, while the scimitar uses plain ItemSwordSH.
        // Each gets its own damage and durability constants.
        katana = RegistryBuilder.item("katana").register(new ItemDualOptSword(SHConstants.DMG_KATANA, SHConstants.MAX_DMG_KATANA));
        chokuto = RegistryBuilder.item("chokuto").register(new ItemDualOptSword(SHConstants.DMG_CHOKUTO, SHConstants.MAX_DMG_CHOKUTO));
        scimitar = RegistryBuilder.item("scimitar").register(new ItemSwordSH(SHConstants.DMG_SCIMITAR, SHConstants.MAX_DMG_SCIMITAR));
        ruptureScythe = RegistryBuilder.item("rupture_scythe").register(new ItemRuptureScythe());
        compoundBow = RegistryBuilder.item("compound_bow").register(new ItemCompoundBow());
        quiver = RegistryBuilder.item("quiver").register(new ItemQuiver());
        // ItemCompoundBow recognizes arrows by comparing items with this field, and the dispenser
        // behavior below is keyed to it.
        trickArrow = RegistryBuilder.item("trick_arrow").register(new ItemTrickArrow());
        desertEagle = RegistryBuilder.item("desert_eagle").register(new ItemDesertEagle());
        beretta93r = RegistryBuilder.item("beretta_93r").register(new ItemBeretta93R());
        bullet = RegistryBuilder.item("bullet").register(new ItemBullet());
        ammoBag = RegistryBuilder.item("ammo_bag").register(new ItemAmmoBag());
        coldGun = RegistryBuilder.item("cold_gun").register(new ItemColdGun());
        // The heat gun has no class of its own: it is an untextured item limited to stacks of one.
        heatGun = RegistryBuilder.item("heat_gun").register(new ItemUntextured().func_77625_d(1));
        ripsGun = RegistryBuilder.item("rips_gun").register(new ItemRipHuntersGun());
        chronosRifle = RegistryBuilder.item("chronos_rifle").register(new ItemChronosRifle());
        grapplingGun = RegistryBuilder.item("grappling_gun").register(new ItemGrapplingGun());
        // Device and prototype are two separate instances of the same class, so they differ only
        // by registry name.
        tachyonDevice = RegistryBuilder.item("tachyon_device").register(new ItemTachyonDevice());
        tachyonPrototype = RegistryBuilder.item("tachyon_prototype").register(new ItemTachyonDevice());
        rottenTomato = RegistryBuilder.item("rotten_tomato").register(new ItemRottenTomato());
        gameboiiCartridge = RegistryBuilder.item("gameboii_cartridge").register(new ItemGameboiiCartridge());

        handle = RegistryBuilder.item("handle").register(new Item());
        // Damage 0 is the katana blade and 1 the chokuto blade. The same names give ItemMeta its
        // translation and icon suffixes.
        swordBlade = RegistryBuilder.item("sword_blade").register(new ItemMeta("katana", "chokuto"));
        gunBase = RegistryBuilder.item("gun_base").register(new Item());
        rifleBase = RegistryBuilder.item("rifle_base").register(new Item());

        // Titanium and vibranium ingots are also given ore names, so recipes written against those
        // names accept them.
        titaniumIngot = RegistryBuilder.item("titanium_ingot").ore("ingotTitanium").register(new Item());
        goldTitaniumIngot = RegistryBuilder.item("gold_titanium_ingot").register(new Item());
        vibraniumIngot = RegistryBuilder.item("vibranium_ingot").ore("ingotVibranium").register(new Item());
        dwarfStarAlloy = RegistryBuilder.item("dwarf_star_alloy").register(new Item());
        iridescentGold = RegistryBuilder.item("iridescent_gold").register(new Item());
        rawVibranium = RegistryBuilder.item("raw_vibranium").register(new Item());
        rawDwarfStar = RegistryBuilder.item("raw_dwarf_star").register(new Item());
        rawTutrite = RegistryBuilder.item("raw_tutrite").register(new Item());
        tutridiumGem = RegistryBuilder.item("tutridium_gem").register(new Item());
        eterniumShard = RegistryBuilder.item("eternium_shard").register(new Item());
        radiantOlivineDust = RegistryBuilder.item("radiant_olivine_dust").register(new ItemRadiantOlivineDust());
        creetleShell = RegistryBuilder.item("creetle_shell").register(new Item());

        heartShapedHerb = RegistryBuilder.item("heart_shaped_herb").register(new Item());
        // The root places the heart-shaped herb block, and only on top of farmland.
        heartShapedHerbRoot = RegistryBuilder.item("heart_shaped_herb_root").register(new ItemSeedsSH(ModBlocks.heartShapedHerb, Blocks.field_150458_ak));
        // A plain food restoring 2 hunger points with a saturation modifier of 0.3; it is not wolf
        // food.
        tomato = RegistryBuilder.item("tomato").register(new ItemFood(2, 0.3F, false));
        tomatoSauce = RegistryBuilder.item("tomato_sauce").register(new ItemSauce(4));
        pizzaDough = RegistryBuilder.item("pizza_dough").register(new Item());
        pizzaBottom = RegistryBuilder.item("pizza_bottom").register(new Item());

        // The containers that live in items, each under its own id.
        InventoryItemFactory.register(InventoryQuiver.FACTORY);
        InventoryItemFactory.register(InventoryAmmoBag.FACTORY);

        // Dispensers fire trick arrows through this behavior instead of ejecting them as items.
        BlockDispenser.field_149943_a.func_82595_a(trickArrow, new BehaviorTrickArrowDispense());
        // Runs after every item field above has been set.
        BlockWeaponCrate.register();
    }
}
