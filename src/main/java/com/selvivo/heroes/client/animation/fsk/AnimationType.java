/*
 * Describes how one script variable is bound to a model of type T: setup may append callbacks to
 * the load and save lists, and three shared instances serve biped, Tbl and wing models.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.fsk.Var;

import java.util.List;
import java.util.function.Consumer;

public interface AnimationType<T>
{
    ModelAnimationType.BipedAnimationType BIPED = new ModelAnimationType.BipedAnimationType();
    ModelAnimationType.TblAnimationType TBL = new ModelAnimationType.TblAnimationType();
    WingAnimationType WING = new WingAnimationType();

    void setup(T model, Var var, List<Consumer<T>> load, List<Consumer<T>> save);
}
