// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.management;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

/**
 * The operators and their permission levels, kept in ops.json as the game writes it.
 */
public class UserListOps
{
    private final File saveFile;
    private final Map<UUID, UserListOpsEntry> values = new LinkedHashMap<>();

    public UserListOps(File file)
    {
        saveFile = file;
    }

    public boolean func_152692_d(GameProfile profile)
    {
        return values.containsKey(profile.getId());
    }

    public void func_152687_a(UserListOpsEntry entry)
    {
        values.put(entry.getProfile().getId(), entry);
        func_152678_f();
    }

    public void func_152678_f()
    {
        JsonArray array = new JsonArray();

        for (UserListOpsEntry entry : values.values())
        {
            JsonObject object = new JsonObject();
            object.addProperty("uuid", entry.getProfile().getId().toString());
            object.addProperty("name", entry.getProfile().getName());
            object.addProperty("level", entry.func_152644_a());
            array.add(object);
        }

        try
        {
            // Writes the array as compact one-line JSON, unlike the game, which writes ops.json
            // pretty-printed with indentation.
            FileUtils.writeStringToFile(saveFile, array.toString(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            System.err.println("Couldn't save " + saveFile + ": " + e);
        }
    }

    public void func_152679_g()
    {
        values.clear();

        if (!saveFile.exists())
        {
            return;
        }

        try
        {
            for (JsonElement element : new JsonParser().parse(FileUtils.readFileToString(saveFile, StandardCharsets.UTF_8)).getAsJsonArray())
            {
                JsonObject object = element.getAsJsonObject();
                GameProfile profile = new GameProfile(UUID.fromString(object.get("uuid").getAsString()), object.get("name").getAsString());
                values.put(profile.getId(), new UserListOpsEntry(profile, object.get("level").getAsInt()));
            }
        }
        catch (Exception e)
        {
            System.err.println("Couldn't read " + saveFile + ": " + e);
        }
    }
}
