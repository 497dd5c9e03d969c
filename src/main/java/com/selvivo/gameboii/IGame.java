/*
 * Contract for a hosted game: it registers resource listeners, is initialised with screen size,
 * exchanges save bytes, takes keys, ticks, draws and switches screens.
 */
package com.selvivo.gameboii;

import com.selvivo.gameboii.graphics.screen.Screen;
import com.selvivo.gameboii.resource.IResourceListener;

import java.util.function.Consumer;

public interface IGame
{
    void register(Consumer<IResourceListener> f);

    void init(int screenWidth, int screenHeight);

    void readSaveData(byte[] array) throws Exception;

    byte[] writeSaveData() throws Exception;

    void keyTyped(char k, int i);

    void draw(float frame);

    void tick();

    void exit();

    int getWidth();

    int getHeight();

    Screen getScreen();

    void displayScreen(Screen screen);
}
