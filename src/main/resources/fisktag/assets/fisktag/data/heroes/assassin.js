// Quick and fragile: less health, faster on foot.
function init(hero) {
    hero.setName("Assassin");
    hero.setTier(2);

    hero.setHelmet("Hood");
    hero.setChestpiece("Jacket");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");

    hero.addAttribute("FISKTAG_HEALTH", 2.0, 0);
    hero.addAttribute("BASE_SPEED", 0.2, 1);
    hero.addAttribute("SPRINT_SPEED", 0.2, 1);

    hero.supplyFunction("canAim", entity => true);
}
