// Shrinks as soon as the suit is on; shrunk long enough, the wearer slips into the Quantum Realm.
function init(hero) {
    hero.setName("Ant");
    hero.setTier(1);

    hero.setHelmet("Helmet");
    hero.setChestpiece("Suit");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");

    hero.addPowers("space:shrinking");
    hero.setTickHandler(function (entity, manager) {
        manager.setData(entity, "fiskheroes:size_state", -1);
    });
}
