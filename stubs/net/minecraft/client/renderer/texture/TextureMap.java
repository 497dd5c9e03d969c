// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.texture;

import com.google.common.collect.Maps;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.block.Block;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An atlas: blocks (type 0) and items (type 1) register their icons in it, Forge's stitch events
 * are fired, every icon's image is read (a missing one is reported and shows the missing icon)
 * and the icons are laid out in rows, which gives them their UVs. Nothing is uploaded.
 */
public class TextureMap extends AbstractTexture implements ITickableTextureObject, IIconRegister
{
    private static final Logger logger = LogManager.getLogger();
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");
    private final List<TextureAtlasSprite> listAnimatedSprites = new ArrayList<TextureAtlasSprite>();
    private final Map<String, TextureAtlasSprite> mapRegisteredSprites = Maps.newHashMap();
    private final Map<String, TextureAtlasSprite> mapUploadedSprites = Maps.newHashMap();
    private final int field_94255_a;
    private final String field_94254_c;
    private final TextureAtlasSprite field_94249_f = new TextureAtlasSprite("missingno");

    public TextureMap(int textureType, String basePath)
    {
        this(textureType, basePath, false);
    }

    public TextureMap(int textureType, String basePath, boolean skipFirst)
    {
        field_94255_a = textureType;
        field_94254_c = basePath;
    }

    @Override
    public void func_110551_a(IResourceManager manager) throws IOException
    {
        func_147631_c();
        func_110571_b(manager);
    }

    public void func_110571_b(IResourceManager manager)
    {
        registerIcons();
        mapUploadedSprites.clear();
        listAnimatedSprites.clear();
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(this));
        // The missing sprite gets its size but no frame data here, while vanilla fills it with the
        // checkerboard image.
        field_94249_f.func_110966_b(16);
        field_94249_f.func_110969_c(16);
        List<TextureAtlasSprite> sprites = new ArrayList<TextureAtlasSprite>();
        sprites.add(field_94249_f);
        int missingVanilla = 0;

        for (Map.Entry<String, TextureAtlasSprite> entry : mapRegisteredSprites.entrySet())
        {
            TextureAtlasSprite sprite = entry.getValue();
            ResourceLocation location = func_147634_a(new ResourceLocation(entry.getKey()));

            try
            {
                IResource resource = manager.func_110536_a(location);
                InputStream stream = resource.func_110527_b();
                BufferedImage image;

                try
                {
                    image = ImageIO.read(stream);
                }
                finally
                {
                    stream.close();
                }

                if (image == null)
                {
                    throw new IOException("Not an image: " + location);
                }

                sprite.loadSprite(image, resource.func_110528_c());
                sprites.add(sprite);
            }
            catch (RuntimeException e)
            {
                logger.error("Unable to parse metadata from " + location, e);
            }
            catch (IOException e)
            {
                // Vanilla logs an error for every missing icon, whatever its domain. Here misses
                // in the minecraft domain are only counted and reported in one info line.
                if (location.func_110624_b().equals("minecraft"))
                {
                    ++missingVanilla;
                }
                else
                {
                    logger.error("Using missing texture, unable to load " + location + ": " + e);
                }
            }
        }

        if (missingVanilla > 0)
        {
            logger.info("Using the missing texture for " + missingVanilla + " vanilla icons in " + field_94254_c + " (no vanilla art here)");
        }

        int rowWidth = 256;

        for (TextureAtlasSprite sprite : sprites)
        {
            rowWidth = Math.max(rowWidth, sprite.func_94211_a());
        }

        int x = 0;
        int y = 0;
        int rowHeight = 0;
        List<int[]> places = new ArrayList<int[]>();

        // Vanilla places sprites with its Stitcher, largest first, in a power-of-two atlas. This
        // row packing follows the map's iteration order, so positions and UVs differ from
        // vanilla's.
        for (TextureAtlasSprite sprite : sprites)
        {
            if (x + sprite.func_94211_a() > rowWidth)
            {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }

            places.add(new int[] {x, y});
            x += sprite.func_94211_a();
            rowHeight = Math.max(rowHeight, sprite.func_94216_b());
        }

        int height = y + rowHeight;

        for (int i = 0; i < sprites.size(); ++i)
        {
            TextureAtlasSprite sprite = sprites.get(i);
            sprite.func_110971_a(rowWidth, height, places.get(i)[0], places.get(i)[1], false);

            if (sprite != field_94249_f)
            {
                mapUploadedSprites.put(sprite.func_94215_i(), sprite);

                if (sprite.func_130098_m())
                {
                    listAnimatedSprites.add(sprite);
                }
            }
        }

        TextureUtil.func_110991_a(func_110552_b(), rowWidth, height);
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Post(this));
    }

    private ResourceLocation func_147634_a(ResourceLocation location)
    {
        return new ResourceLocation(location.func_110624_b(), String.format("%s/%s%s", field_94254_c, location.func_110623_a(), ".png"));
    }

    private void registerIcons()
    {
        mapRegisteredSprites.clear();

        if (field_94255_a == 0)
        {
            // Vanilla skips blocks whose material is air and also registers the block-breaking
            // icons. Here every block in the registry is asked.
            for (Iterator iterator = Block.field_149771_c.iterator(); iterator.hasNext();)
            {
                ((Block) iterator.next()).func_149651_a(this);
            }
        }

        for (Iterator iterator = Item.field_150901_e.iterator(); iterator.hasNext();)
        {
            Item item = (Item) iterator.next();

            if (item != null && item.func_94901_k() == field_94255_a)
            {
                item.func_94581_a(this);
            }
        }
    }

    public TextureAtlasSprite func_110572_b(String name)
    {
        TextureAtlasSprite sprite = mapUploadedSprites.get(name);

        if (sprite == null)
        {
            sprite = field_94249_f;
        }

        return sprite;
    }

    public void func_94248_c()
    {
        for (TextureAtlasSprite sprite : listAnimatedSprites)
        {
            sprite.func_94219_l();
        }
    }

    @Override
    public IIcon func_94245_a(String name)
    {
        if (name == null)
        {
            throw new IllegalArgumentException("Name cannot be null!");
        }

        if (name.indexOf(92) == -1)
        {
            TextureAtlasSprite sprite = mapRegisteredSprites.get(name);

            if (sprite == null)
            {
                // Vanilla gives the item icons named clock and compass their own sprite
                // subclasses, which follow the world. Here they are plain sprites.
                sprite = new TextureAtlasSprite(name);
                mapRegisteredSprites.put(name, sprite);
            }

            return sprite;
        }

        throw new IllegalArgumentException("Name cannot contain slashes!");
    }

    @Override
    public void func_110550_d()
    {
        func_94248_c();
    }
}
