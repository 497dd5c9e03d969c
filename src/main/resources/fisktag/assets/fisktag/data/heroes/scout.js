// Fastest and the highest jumper, at the cost of health.
function init(hero) {
    hero.setName("Scout");
    hero.setTier(2);

    hero.setHelmet("Cap");
    hero.setChestpiece("Jacket");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");

    hero.addAttribute("FISKTAG_HEALTH", 2.0, 0);
    hero.addAttribute("BASE_SPEED", 0.35, 1);
    hero.addAttribute("SPRINT_SPEED", 0.25, 1);
    hero.addAttribute("JUMP_HEIGHT", 1.0, 0);

    hero.supplyFunction("canAim", entity => true);
}
