loadTextures({
    "base": "fiskheroes:deadpool_xmen"
});

function init(renderer) {
    renderer.setTexture((entity, renderLayer) => "base");
    renderer.showModel("HELMET", "head", "headwear");
    renderer.showModel("CHESTPLATE", "body", "rightArm", "leftArm");
    renderer.showModel("LEGGINGS", "rightLeg", "leftLeg");
    renderer.showModel("BOOTS", "rightLeg", "leftLeg");
}

function render(entity, renderLayer, isFirstPersonArm) {
}
