loadTextures({
    "weapon": "fisktag:weapon"
});

function init(renderer) {
    var model = renderer.createResource("MODEL", "fisktag:weapon");
    model.texture.set("weapon");
    renderer.setModel(model);
}

function render(renderer, entity, glProxy, renderType, scopeTimer, recoil, isLeftSide) {
}
