// Leaves the suit standing as a sentry (suit key 1) that fights with repulsors, and casts drones
// (suit key 2 and LLRR).
function init(hero) {
    hero.setName("Sentinel");
    hero.setTier(5);

    hero.setHelmet("Sentinel Helmet");
    hero.setChestpiece("Sentinel Chestplate");
    hero.setLeggings("Sentinel Leggings");
    hero.setBoots("Sentinel Boots");

    hero.addPowers("weapons:sentinel");
    hero.addKeyBind("SENTRY_MODE", "Sentry", 1);
    hero.addKeyBind("SPELL_MENU", "Spells", 2);
}
