function init(hero) {
    hero.setName("Cosmic");
    hero.setTier(3);

    hero.setHelmet("Helmet");
    hero.setChestpiece("Chestpiece");
    hero.setLeggings("Leggings");
    hero.setBoots("Boots");
}
