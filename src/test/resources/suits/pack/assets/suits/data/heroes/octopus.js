// A chestpiece with four tentacles: put out and retracted on key 1, jab on key 2, grab on key 3,
// strike on key 4 (charged while held).
function init(hero) {
    hero.setName("Octopus");
    hero.setTier(3);

    hero.setChestpiece("Octopus Harness");

    hero.addPowers("suits:tentacles");
    hero.addKeyBind("TENTACLES", "Tentacles", 1);
    hero.addKeyBind("TENTACLE_JAB", "Tentacle Jab", 2);
    hero.addKeyBind("TENTACLE_GRAB", "Tentacle Grab", 3);
    hero.addKeyBind("TENTACLE_STRIKE", "Tentacle Strike", 4);
}
