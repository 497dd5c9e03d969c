// Takes hits: half damage from energy, none from cold, lands softly.
function init(hero) {
    hero.setName("Tank");
    hero.setTier(4);

    hero.setHelmet("Tank Helmet");
    hero.setChestpiece("Tank Chestplate");
    hero.setLeggings("Tank Leggings");
    hero.setBoots("Tank Boots");

    hero.addPowers("powers:armor");
    hero.addAttribute("FALL_RESISTANCE", -0.5, 2);
    hero.addAttribute("JUMP_HEIGHT", 2.0, 0);
}
