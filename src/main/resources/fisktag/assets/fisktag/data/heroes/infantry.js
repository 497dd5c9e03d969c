// The all-rounder.
function init(hero) {
    hero.setName("Infantry");
    hero.setTier(2);

    hero.setHelmet("Helmet");
    hero.setChestpiece("Chestplate");
    hero.setLeggings("Leggings");
    hero.setBoots("Boots");

    hero.addAttribute("FISKTAG_HEALTH", 3.0, 0);

    hero.supplyFunction("canAim", entity => true);
}
