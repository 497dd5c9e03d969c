// Draws from a legacy JSON renderer.
function init(hero) {
    hero.setName("Relic");
    hero.setTier(1);

    hero.setHelmet("Relic Helm");
    hero.setChestpiece("Relic Plate");
    hero.setLeggings("Relic Greaves");
    hero.setBoots("Relic Boots");
}
