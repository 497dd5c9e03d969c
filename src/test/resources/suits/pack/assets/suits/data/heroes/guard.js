// Chestpiece and leggings only; shrugs off fire.
function init(hero) {
    hero.setName("Guard");
    hero.setTier(2);

    hero.setChestpiece("Guard Vest");
    hero.setLeggings("Guard Greaves");

    hero.addPowers("suits:fireproof");
}
