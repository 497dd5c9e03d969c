// Powers held on the suit keys: invisibility with a heat vision beam (1), intangibility (2), slow
// motion (3); teleports on key 4, shrinks and grows with the wheel while key 5 is held, and flies
// on a double jump.
function init(hero) {
    hero.setName("Phantom");
    hero.setTier(4);

    hero.setHelmet("Phantom Hood");
    hero.setChestpiece("Phantom Cloak");
    hero.setLeggings("Phantom Pants");
    hero.setBoots("Phantom Boots");

    hero.addPowers("suits:phasing", "suits:beam", "suits:travel", "suits:sizing");
    hero.addKeyBind("INVISIBILITY", "Invisibility", 1);
    hero.addKeyBind("HEAT_VISION", "Heat Vision", 1);
    hero.addKeyBind("INTANGIBILITY", "Intangibility", 2);
    hero.addKeyBind("SLOW_MOTION", "Slow Motion", 3);
    hero.addKeyBind("TELEPORT", "Teleport", 4);
    hero.addKeyBind("SIZE_MANIPULATION", "Size", 5);
}
