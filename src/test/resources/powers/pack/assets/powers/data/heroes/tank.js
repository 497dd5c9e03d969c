// Takes hits: tier 1 (half of all damage taken off), half damage from energy, immune to the
// pack's own plasma type, falls half as far.
function init(hero) {
    hero.setName("Tank");
    hero.setTier(1);

    hero.setHelmet("Tank Helmet");
    hero.setChestpiece("Tank Chestplate");
    hero.setLeggings("Tank Leggings");
    hero.setBoots("Tank Boots");

    hero.addPowers("powers:armor");
    hero.addAttribute("FALL_RESISTANCE", -0.5, 2);
}
