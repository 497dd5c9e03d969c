// A utility belt on suit key 1: tap it to take the belt out or put it away, scroll while holding
// it to pick the equipment, use it with an empty hand.
function init(hero) {
    hero.setName("Gadgeteer");
    hero.setTier(2);

    hero.setHelmet("Gadgeteer Cowl");
    hero.setChestpiece("Gadgeteer Suit");
    hero.setLeggings("Gadgeteer Pants");
    hero.setBoots("Gadgeteer Boots");

    hero.addPowers("powers:belt");
    hero.addKeyBind("UTILITY_BELT", "Utility Belt", 1);
}
