// Hits hard: strong punches with extra knockback, high jumps, and a burning, slowing energy
// blast while aiming (suit key 1).
function init(hero) {
    hero.setName("Striker");
    hero.setTier(3);

    hero.setHelmet("Striker Helmet");
    hero.setChestpiece("Striker Chestpiece");
    hero.setLeggings("Striker Leggings");
    hero.setBoots("Striker Boots");

    hero.addPowers("powers:strikes");
    hero.addAttribute("PUNCH_DAMAGE", 5.0, 0);
    hero.addAttribute("KNOCKBACK", 2.0, 0);
    hero.addAttribute("JUMP_HEIGHT", 2.0, 0);
    hero.addKeyBind("AIM", "Aim", 1);
    hero.supplyFunction("canAim", entity => true);
}
