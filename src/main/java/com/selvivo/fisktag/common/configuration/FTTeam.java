/*
 * Holds a team's name and colours, parsed from a JSON object. read takes the team name and an
 * optional colour entry. It returns null without consuming the value when the input is not an
 * object. TeamColor keeps separate ui and game colour values. Its read fills them either from a
 * single number used for both or from an object with ui and game keys.
 */
package com.selvivo.fisktag.common.configuration;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.util.StatCollector;

public class FTTeam
{
    private final String unlocalizedName;
    public final TeamColor color;

    public FTTeam(String unlocalizedName, TeamColor color)
    {
        this.unlocalizedName = unlocalizedName;
        this.color = color;
    }

    public String getUnlocalizedName()
    {
        return unlocalizedName;
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }
    
    public int getUIColor()
    {
        return color.ui;
    }
    
    public int getGameColor()
    {
        return color.game;
    }

    public static FTTeam read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return null;
        }
        else
        {
            String teamName = null;
            // Used when the object has no color key, giving -1 for both values.
            TeamColor color = TeamColor.DEFAULT;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A name with a non-string value falls through to skipValue below, leaving
                    // teamName null.
                    if (name.equals("name") && in.peek() == JsonToken.STRING)
                    {
                        teamName = in.nextString();
                        continue;
                    }
                    else if (name.equals("color"))
                    {
                        color = TeamColor.read(in);
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            // Without a string name the entry is discarded and null is returned.
            if (teamName != null && color != null)
            {
                return new FTTeam(teamName, color);
            }

            return null;
        }
    }
    
    public static class TeamColor
    {
        public static final TeamColor DEFAULT = new TeamColor(-1);
        
        public final int ui;
        public final int game;
        
        public TeamColor(int ui, int game)
        {
            this.ui = ui;
            this.game = game;
        }
        
        public TeamColor(int color)
        {
            // Uses one value for both the UI and the in-game colour.
            this(color, color);
        }
        
        public static TeamColor read(JsonReader in) throws IOException
        {
            if (in.peek() != JsonToken.BEGIN_OBJECT)
            {
                // A non-object value is read as one number shared by ui and game, defaulting to -1
                // through JsonHelper.readInt.
                return new TeamColor(JsonHelper.readInt(in, -1));
            }
            else
            {
                // Keys missing from the object keep -1, so {"ui": 5} gives ui 5 and game -1.
                int ui = -1;
                int game = -1;

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("ui"))
                        {
                            ui = JsonHelper.readInt(in, -1);
                            continue;
                        }
                        else if (name.equals("game"))
                        {
                            game = JsonHelper.readInt(in, -1);
                            continue;
                        }
                    }

                    // Unknown keys are skipped, so extra fields do not break parsing.
                    in.skipValue();
                }

                in.endObject();
                
                return new TeamColor(ui, game);
            }
        }
    }
}
