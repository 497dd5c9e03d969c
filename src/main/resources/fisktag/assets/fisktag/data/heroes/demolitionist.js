// Carries the explosives: standard health with a point of armour.
function init(hero) {
    hero.setName("Demolitionist");
    hero.setTier(3);

    hero.setHelmet("Helmet");
    hero.setChestpiece("Vest");
    hero.setLeggings("Pants");
    hero.setBoots("Boots");

    hero.addAttribute("FISKTAG_HEALTH", 3.0, 0);
    hero.addAttribute("FISKTAG_ARMOR", 1.0, 0);

    hero.supplyFunction("canAim", entity => true);
}
