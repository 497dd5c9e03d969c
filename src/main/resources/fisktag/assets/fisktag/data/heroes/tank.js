// Slow, with the most health and armour.
function init(hero) {
    hero.setName("Tank");
    hero.setTier(4);

    hero.setHelmet("Helmet");
    hero.setChestpiece("Chestplate");
    hero.setLeggings("Leggings");
    hero.setBoots("Boots");

    hero.addAttribute("FISKTAG_HEALTH", 5.0, 0);
    hero.addAttribute("FISKTAG_ARMOR", 2.0, 0);
    hero.addAttribute("BASE_SPEED", -0.2, 1);

    hero.supplyFunction("canAim", entity => true);
}
