// Click powers: aiming (suit key 1), a click blasts and fires a bolt; without aiming, an empty
// hand throws a cold ball; a full charge (suit key 2) discharges.
function init(hero) {
    hero.setName("Blaster");
    hero.setTier(3);

    hero.setHelmet("Blaster Helmet");
    hero.setChestpiece("Blaster Chestpiece");
    hero.setLeggings("Blaster Leggings");
    hero.setBoots("Blaster Boots");

    hero.addPowers("powers:blasts");
    hero.addKeyBind("AIM", "Aim", 1);
    hero.addKeyBind("CHARGE_ENERGY", "Charge", 2);
    hero.supplyFunction("canAim", entity => true);
}
