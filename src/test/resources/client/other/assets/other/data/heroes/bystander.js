// A hero of another pack, for the creative tab's pack filter.
function init(hero) {
    hero.setName("Bystander");
    hero.setTier(1);
    hero.setChestpiece("Bystander Vest");
}
