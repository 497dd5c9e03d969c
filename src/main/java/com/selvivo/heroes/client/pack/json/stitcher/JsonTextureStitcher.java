/*
 * Builds a new ARGB image by copying rectangular pixel blocks from a source image into a canvas of
 * configurable size, as described by JSON. The Adapter reads a parent name, the canvas dimensions
 * and a list of stitch entries. inherit merges a parent's dimensions and entries into this one,
 * init fills in a 64x64 default and rejects an empty entry list, and restitch then applies every
 * entry in list order, so later entries overwrite earlier ones where they overlap.
 */
package com.selvivo.heroes.client.pack.json.stitcher;

import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;

public class JsonTextureStitcher implements IJsonObject<JsonTextureStitcher> {
	public static final String MODEL_DIR = "textures/stitchers/";
	public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonTextureStitcher.class, new Adapter());
	public static final JsonObjectReader<JsonTextureStitcher> READER = new JsonObjectReader<>(JsonTextureStitcher.class, "texture stitcher", MODEL_DIR, GSON_FACTORY);

	public String parent;
	/**
	 * Canvas width and height; null until read, inherited or defaulted in init.
	 */
	public int[] dimensions;
	public List<StitcherEntry> entries = new ArrayList<>();

	@Override
	public String getParent() {
		return parent;
	}

	@Override
	public void inherit(JsonTextureStitcher parent) throws IOException {
		// A stitcher's own dimensions win, and the parent's are used only when none were given.
		if (dimensions == null) {
			dimensions = parent.dimensions;
		}

		// The merged list puts the parent's entries first and this stitcher's own after them, so
		// the child's blocks are drawn last and win on overlap.
		if (!parent.entries.isEmpty()) {
			if (entries.isEmpty()) {
				entries = new ArrayList<>(parent.entries);
			} else {
				List<StitcherEntry> list = entries;
				entries = new ArrayList<>(parent.entries);
				entries.addAll(list);
			}
		}
	}

	@Override
	public void init(IResourceManager manager) throws IOException {
		if (dimensions == null) {
			dimensions = new int[] {64, 64};
		}

		// An empty list fails here with an IOException, because a stitcher without entries would
		// produce an all-transparent image.
		if (entries.isEmpty()) {
			throw new IOException(String.format("Texture stitcher can't have no entries!"));
		}
	}

	public BufferedImage restitch(BufferedImage in) {
		BufferedImage out = new BufferedImage(dimensions[0], dimensions[1], BufferedImage.TYPE_INT_ARGB);
		in = TextureHelper.createCopy(in, in.getWidth(), in.getHeight());

		int[] inData = ((DataBufferInt) in.getRaster().getDataBuffer()).getData();
		int[] outData = ((DataBufferInt) out.getRaster().getDataBuffer()).getData();

		for (StitcherEntry e : entries) {
			int minX = e.from[0];
			int maxX = minX + e.size[0];
			int minY = e.from[1];
			int maxY = minY + e.size[1];

			for (int x = minX; x < maxX; x++) {
				for (int y = minY; y < maxY; y++) {
					// pos is the pixel's offset inside the source block. For from (8,0) and size
					// (8,8), source pixel (10,3) gives pos (2,3).
					int[] pos = new int[] {x - minX, y - minY};
					int[] size = e.size;

					if (e.transform != null) {
						// Transforms such as rotation swap size in place, so they work on a copy
						// and leave the entry's own array unchanged.
						size = new int[] {size[0], size[1]};
						e.transform.accept(pos, size);
					}

					// The destination wraps around the canvas edges by modulo. For to (40,0) on a
					// 64x64 canvas, pos (2,3) lands at index 42 + 3*64 = 234. With MIRROR_X and a
					// width of 8, pos becomes (5,3) and the index becomes 237.
					int i = ((pos[0] + e.to[0]) % dimensions[0]) + ((pos[1] + e.to[1]) % dimensions[1]) * dimensions[0];
					outData[i] = inData[x + y * in.getWidth()];
				}
			}
		}
		return out;
	}

	public static class Adapter extends JsonTypeDeserializer<JsonTextureStitcher> {
		@Override
		public JsonTextureStitcher deserialize(JsonReader in) throws IOException {
			JsonTextureStitcher stitcher = new JsonTextureStitcher();

			in.beginObject();
			while (in.hasNext()) {
				if (in.peek() == JsonToken.NAME) {
					String name = in.nextName();

					// A key whose value has an unexpected token type is not matched here and falls
					// through to skipValue.
					if (name.equals("parent") && in.peek() == JsonToken.STRING) {
						stitcher.parent = in.nextString();
						// Each handled key continues past the skipValue at the bottom, which would
						// otherwise consume the next name.
						continue;
					}

					if (name.equals("dimensions") && in.peek() == JsonToken.BEGIN_ARRAY) {
						stitcher.dimensions = JsonHelper.readArray(in, new int[2]);
						continue;
					}

					if (name.equals("stitch") && in.peek() == JsonToken.BEGIN_ARRAY) {
						in.beginArray();
						while (in.hasNext()) {
							if (in.peek() == JsonToken.BEGIN_OBJECT) {
								StitcherEntry e = StitcherEntry.read(in);

								// Entries that lack size, from or to come back as null and are
								// dropped, as are array elements that are not objects.
								if (e != null) {
									stitcher.entries.add(e);
								}
								continue;
							}
							in.skipValue();
						}
						in.endArray();
						continue;
					}
				}
				in.skipValue();
			}
			in.endObject();

			return stitcher;
		}
	}
}
