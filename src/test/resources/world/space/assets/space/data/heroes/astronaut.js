function init(hero) {
    hero.setName("Astronaut");
    hero.setTier(1);

    hero.setHelmet("Helmet");
    hero.setChestpiece("Suit");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");

    hero.setHasProperty(function (entity, property) {
        return property == "BREATHE_SPACE";
    });
}
