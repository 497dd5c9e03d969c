function init(renderer) {
    renderer.setModel(renderer.createResource("MODEL", "client:visor"));
    renderer.bindBeamProperty();
}
