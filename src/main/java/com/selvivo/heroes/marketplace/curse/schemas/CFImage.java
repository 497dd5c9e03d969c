/*
 * Image data for a mod logo or screenshot, loaded as a cached texture. getLocation builds a
 * resource path that is unique per mod, image and size; for example, modId 12, id 7 and thumbnail
 * true give "curse/12/7-thumb.png". load passes that path with the matching URL to
 * ThreadCachedImage.getOrLoad.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

import com.selvivo.heroes.client.texture.CachedImage;
import com.selvivo.heroes.client.texture.ThreadCachedImage;

import net.minecraft.util.ResourceLocation;

public class CFImage
{
    public String title;
    public String description;
    public String url;
    public String thumbnailUrl;
    public int modId;
    public int id;

    public ResourceLocation getLocation(String domain, boolean thumbnail)
    {
        return new ResourceLocation(domain, "curse/" + modId + "/" + id + (thumbnail ? "-thumb.png" : ".png"));
    }

    public CachedImage load(String domain, boolean thumbnail)
    {
        return ThreadCachedImage.getOrLoad(getLocation(domain, thumbnail), thumbnail ? thumbnailUrl : url);
    }
}
