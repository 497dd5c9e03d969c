/*
 * Holds one playable map: its schematic, name and author, environment settings, spawn points
 * grouped by team, objective markers and control point settings for each objective type. A map
 * comes either from NBT written by writeToNBT, or from JSON through read, which starts with an
 * empty schematic until loadSchematic installs a real one and scans it for marker blocks. Spawn
 * lists are created lazily by getSpawns and shared with callers. Each objective's index is its
 * position in the objectives list. Spawn and objective coordinates are local to the schematic,
 * while getBounds places the schematic centred on the x/z origin.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.common.block.BlockTeamSpawnMarker;
import com.selvivo.fisktag.common.block.FTBlocks;
import com.selvivo.fisktag.common.game.ObjectiveLocation.ObjectiveType;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.schematic.Schematic;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.util.Constants.NBT;

public class FTMap
{
    /**
     * Keyed by team, with lists created on first lookup by getSpawns, so a team can have an entry
     * whose list is empty.
     */
    private final EnumMap<FTScoreTeam, List<SpawnLocation>> teamSpawns = new EnumMap(FTScoreTeam.class);
    /**
     * Only types given in JSON or NBT get an entry; getControlPointInfo returns
     * ControlPointInfo.EMPTY for the rest.
     */
    private final EnumMap<ObjectiveType, ControlPointInfo> controlPoints = new EnumMap(ObjectiveType.class);
    /**
     * Position in this list equals each entry's index field, because both loaders pass
     * objectives.size() just before adding.
     */
    private final List<ObjectiveLocation> objectives = new ArrayList<ObjectiveLocation>();
    
    private Schematic schematic;
    private String name = "Unknown";
    private String author = "Unknown";
    
    /**
     * Default biome, kept by read when the JSON has no biome name or one that matches no biome.
     */
    private BiomeGenBase biome = BiomeGenBase.field_76771_b;
    /**
     * Time of day; read reduces JSON values into the range 0 to 23999.
     */
    private int time = 6000;
    /**
     * Set from the JSON key roundLengthMultiplier.
     */
    private float roundLength = 1.0F;
    private boolean deadlyWater;
    /**
     * Null means no override, and getRoofHeight then falls back to the schematic height. It is set
     * by read and kept as NBT only when set.
     */
    private Integer roofHeight;
    
    /**
     * Comes from the constructor argument or the NBT "Id" tag, never from the JSON body.
     */
    public final String identifier;
    
    public FTMap(String id)
    {
        identifier = id;
        // Gives the map a non-null schematic so getters work before loadSchematic replaces it.
        schematic = new Schematic(new NBTTagCompound());
    }
    
    public FTMap(NBTTagCompound nbt)
    {
        identifier = nbt.func_74779_i("Id");
        schematic = new Schematic(nbt.func_74775_l("Schematic"));
        name = nbt.func_74779_i("Name");
        author = nbt.func_74779_i("Author");
        // The biome id is stored as a signed byte; the mask turns it back into 0 to 255, so id
        // 200, saved as -56, reads back as 200.
        biome = BiomeGenBase.func_150568_d(nbt.func_74771_c("Biome") & 0xFF);
        time = nbt.func_74762_e("Time");
        roundLength = nbt.func_74760_g("RoundLength");
        deadlyWater = nbt.func_74767_n("DeadlyWater");
        
        // RoofHeight is optional; when it is absent the override stays null.
        if(nbt.func_74764_b("RoofHeight"))
        {
            roofHeight = nbt.func_74762_e("RoofHeight");
        }
        
        if(nbt.func_150297_b("Spawns", NBT.TAG_LIST))
        {
            NBTTagList list = nbt.func_150295_c("Spawns", NBT.TAG_COMPOUND);
            
            for(int i = 0; i < list.func_74745_c(); i++)
            {
                // Each saved spawn carries its own team, so spawns regroup into the right team
                // list whatever order they were written in.
                SpawnLocation spawn = new SpawnLocation(this, list.func_150305_b(i));
                getSpawns(spawn.team).add(spawn);
            }
        }
        
        if(nbt.func_150297_b("Objectives", NBT.TAG_LIST))
        {
            NBTTagList list = nbt.func_150295_c("Objectives", NBT.TAG_COMPOUND);
            
            for(int i = 0; i < list.func_74745_c(); i++)
            {
                // Passing the size before the add numbers objectives 0, 1, 2 and so on, in saved
                // order.
                objectives.add(new ObjectiveLocation(this, list.func_150305_b(i), objectives.size()));
            }
        }
        if(nbt.func_150297_b("ControlPoints", NBT.TAG_COMPOUND))
        {
            NBTTagCompound tag = nbt.func_74775_l("ControlPoints");
            
            // Only keys that equal an ObjectiveType key are read; any other key in the compound is
            // ignored.
            for(ObjectiveType type : ObjectiveType.values())
            {
                if(tag.func_150297_b(type.key, NBT.TAG_COMPOUND))
                {
                    controlPoints.put(type, new ControlPointInfo(tag.func_74775_l(type.key)));
                }
            }
        }
    }
    
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74778_a("Id", identifier);
        nbt.func_74782_a("Schematic", schematic.writeToNBT());
        nbt.func_74778_a("Name", name);
        nbt.func_74778_a("Author", author);
        nbt.func_74774_a("Biome", (byte)biome.field_76756_M);
        nbt.func_74768_a("Time", time);
        nbt.func_74776_a("RoundLength", roundLength);
        nbt.func_74757_a("DeadlyWater", deadlyWater);
        
        if(roofHeight != null)
        {
            nbt.func_74768_a("RoofHeight", roofHeight);
        }
        // All teams' spawns are flattened into one list, since each entry records its team. The
        // check counts map keys, so teams that only have empty lists still produce an empty
        // "Spawns" list.
        if(!teamSpawns.isEmpty())
        {
            NBTTagList list = new NBTTagList();
            teamSpawns.values().stream().flatMap(Collection::stream).map(t -> t.writeToNBT(new NBTTagCompound())).forEach(list::func_74742_a);
            nbt.func_74782_a("Spawns", list);
        }
        if(!objectives.isEmpty())
        {
            NBTTagList list = new NBTTagList();
            objectives.forEach(t -> list.func_74742_a(t.writeToNBT(new NBTTagCompound())));
            nbt.func_74782_a("Objectives", list);
        }
        if(!controlPoints.isEmpty())
        {
            NBTTagCompound tag = new NBTTagCompound();
            controlPoints.forEach((k, v) -> tag.func_74782_a(k.key, v.writeToNBT(new NBTTagCompound())));
            nbt.func_74782_a("ControlPoints", tag);
        }
        
        return nbt;
    }
    
    /**
     * Replaces the schematic and appends a spawn for each team spawn marker and an objective for
     * each objective marker it finds. It does not clear spawns or objectives that are already
     * present.
     */
    public void loadSchematic(Schematic schematic)
    {
        this.schematic = schematic;
        
        // The loop nests x, then z, then y, and this order sets the objective indices. For
        // example, a marker at (0,5,1) gets a lower index than one at (1,0,0).
        for(int x = 0; x < schematic.width; x++)
        {
            for(int z = 0; z < schematic.length; z++)
            {
                for(int y = 0; y < schematic.height; y++)
                {
                    int i = schematic.indexOf(x, y, z);
                    Block block = schematic.get(schematic.blockAt(i));
                    
                    if(block == FTBlocks.teamSpawnMarker)
                    {
                        int metadata = schematic.metadataAt(i);
                        // Spawn markers whose metadata maps to no team are ignored.
                        FTScoreTeam team = BlockTeamSpawnMarker.getTeam(metadata);
                        
                        if(team != null)
                        {
                            // The spawn's facing is taken from the same metadata by
                            // BlockDirectional.
                            int dir = BlockDirectional.func_149895_l(metadata);
                            getSpawns(team).add(new SpawnLocation(this, team, new ChunkCoordinates(x, y, z), dir));
                        }
                    }
                    else if(block == FTBlocks.objectiveMarker)
                    {
                        int metadata = schematic.metadataAt(i);
                        ObjectiveType type = ObjectiveType.fromOrdinal(metadata);
                        objectives.add(new ObjectiveLocation(this, type, x, y, z, objectives.size()));
                    }
                }
            }
        }
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getAuthor()
    {
        return author;
    }
    
    public Schematic getSchematic()
    {
        return schematic;
    }
    
    public List<SpawnLocation> getSpawns(FTScoreTeam team)
    {
        // Stores a new empty list on the first lookup and returns the live list, so adding to the
        // result adds to this map.
        return teamSpawns.computeIfAbsent(team, t -> new ArrayList<>());
    }
    
    public SpawnLocation getRandomSpawn(FTScoreTeam team)
    {
        List<SpawnLocation> list = getSpawns(team);
        // The team needs at least one spawn: with an empty list, nextInt(0) throws
        // IllegalArgumentException.
        return list.get(new Random().nextInt(list.size()));
    }
    
    public List<ObjectiveLocation> getObjectives()
    {
        // Returns the live list, not a copy.
        return objectives;
    }
    
    public ControlPointInfo getControlPointInfo(ObjectiveType type)
    {
        return controlPoints.getOrDefault(type, ControlPointInfo.EMPTY);
    }
    
    public BiomeGenBase getBiome()
    {
        return biome;
    }
    
    public int getTime()
    {
        return time;
    }
    
    public float getRoundLength()
    {
        return roundLength;
    }
    
    public boolean isWaterDeadly()
    {
        return deadlyWater;
    }
    
    public int getRoofHeight()
    {
        return roofHeight != null ? roofHeight : schematic.height;
    }
    
    public AxisAlignedBB getBounds()
    {
        // The box is centred on x and z and runs from y 0 to the schematic height. For example,
        // width 31 gives x from -15.5 to 15.5.
        return AxisAlignedBB.func_72330_a(-schematic.width / 2F, 0F, -schematic.length / 2F, schematic.width / 2F, schematic.height, schematic.length / 2F);
    }
    
    /**
     * Builds a map with the given id from one JSON object. A key that is unknown, or whose value
     * has the wrong JSON type, falls through to skipValue and leaves that setting at its default.
     * The try block closes the JsonReader and, with it, the given reader.
     */
    public static FTMap read(String id, Reader reader) throws IOException
    {
        try(JsonReader in = new JsonReader(reader))
        {
            FTMap map = new FTMap(id);
            
            in.beginObject();
            
            while(in.hasNext())
            {
                if(in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();
                    
                    if(name.equals("name") && in.peek() == JsonToken.STRING)
                    {
                        map.name = in.nextString();
                        continue;
                    }
                    if(name.equals("author") && in.peek() == JsonToken.STRING)
                    {
                        map.author = in.nextString();
                        continue;
                    }
                    if(name.equals("biome") && in.peek() == JsonToken.STRING)
                    {
                        String s = in.nextString();
                        
                        for(BiomeGenBase biome : BiomeGenBase.func_150565_n())
                        {
                            // The biome array contains null slots. The match is an exact
                            // comparison with each biome's name, and the first match wins.
                            if(biome != null && s.equals(biome.field_76791_y))
                            {
                            	map.biome = biome;
                            	break;
                            }
                        }
                        
                        continue;
                    }
                    if(name.equals("time") && in.peek() == JsonToken.NUMBER)
                    {
                        // Drops the fraction, reduces the value modulo 24000 and takes the
                        // absolute value. For example, 30000 gives 6000, and -30000 gives -6000
                        // and then 6000.
                        map.time = Math.abs((int)in.nextDouble() % 24000);
                        continue;
                    }
                    if(name.equals("roundLengthMultiplier") && in.peek() == JsonToken.NUMBER)
                    {
                        map.roundLength = (float)in.nextDouble();
                        continue;
                    }
                    if(name.equals("isWaterDeadly") && in.peek() == JsonToken.BOOLEAN)
                    {
                        map.deadlyWater = in.nextBoolean();
                        continue;
                    }
                    if(name.equals("roofHeight") && in.peek() == JsonToken.NUMBER)
                    {
                        // Gson's nextInt throws NumberFormatException for a non-integral number
                        // such as 1.5.
                        map.roofHeight = in.nextInt();
                        continue;
                    }
                    if(name.equals("controlPoints") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();
                        
                        while(in.hasNext())
                        {
                            if(in.peek() == JsonToken.NAME)
                            {
                                // Unknown type keys fall through to skipValue below, which skips
                                // the value belonging to that key.
                                ObjectiveType type = ObjectiveType.fromKey(in.nextName());
                                
                                if(type != null)
                                {
                                    ControlPointInfo info = ControlPointInfo.read(in);
                                    
                                    // A null result from ControlPointInfo.read adds no entry for
                                    // that type.
                                    if(info != null)
                                    {
                                        map.controlPoints.put(type, info);
                                    }
                                    
                                    continue;
                                }
                            }
                            
                            in.skipValue();
                        }
                        
                        in.endObject();
                        continue;
                    }
                }
                
                in.skipValue();
            }
            
            in.endObject();
            return map;
        }
    }
}
