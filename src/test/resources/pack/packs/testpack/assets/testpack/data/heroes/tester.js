function init(hero) {
    hero.setName("Tester");
    hero.setTier(1);

    hero.setHelmet("Mask");
    hero.setChestpiece("Suit");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");

    hero.addPowers("testpack:glow");
}
