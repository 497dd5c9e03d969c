// The mod's own hero: lands like a superhero (CommonSuitHandler sets SUPERHERO_LANDING on a fall).
function init(hero) {
    hero.setName("Deadpool");
    hero.setVersion("X-Men");
    hero.setTier(3);

    hero.setHelmet("Mask");
    hero.setChestpiece("Suit");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");
}
