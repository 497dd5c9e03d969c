/*
 * Describes one stitch step: a block of a given size taken at a source corner and placed at a
 * destination corner, with an optional pixel-position transform. read parses one JSON object into
 * an entry and returns null when size, from or to is missing, and the caller drops such results.
 */
package com.selvivo.heroes.client.pack.json.stitcher;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.List;
import java.util.function.BiConsumer;

public class StitcherEntry {
	public final int[] size;
	public final int[] from;
	public final int[] to;
	/**
	 * Remaps a block-relative position and may swap the size; null means pixels are copied
	 * unchanged.
	 */
	public final BiConsumer<int[], int[]> transform;

	public StitcherEntry(int[] size, int[] from, int[] to, BiConsumer<int[], int[]> transform) {
		this.size = size;
		this.from = from;
		this.to = to;
		this.transform = transform;
	}

	public static StitcherEntry read(JsonReader in) throws IOException {
		BiConsumer<int[], int[]> transform = null;
		int[] size = null;
		int[] from = null;
		int[] to = null;

		in.beginObject();
		while (in.hasNext()) {
			if (in.peek() == JsonToken.NAME) {
				String name = in.nextName();

				// Only array values are recognised, so a known key with a scalar value is skipped
				// like an unknown key.
				if (in.peek() == JsonToken.BEGIN_ARRAY) {
					if (name.equals("size")) {
						size = JsonHelper.readArray(in, new int[2]);
						continue;
					}

					if (name.equals("from")) {
						from = JsonHelper.readArray(in, new int[2]);
						continue;
					}

					if (name.equals("to")) {
						to = JsonHelper.readArray(in, new int[2]);
						continue;
					}

					if (name.equals("transforms")) {
						// The listed transforms are chained with andThen in list order, so
						// ["MIRROR_X","ROTATE_RIGHT"] mirrors first and then rotates.
						List<TextureTransform> list = JsonHelper.readEnumList(in, TextureTransform::valueOf);

						if (!list.isEmpty()) {
							for (TextureTransform d : list) {
								if (transform == null) {
									transform = d;
								} else {
									transform = transform.andThen(d);
								}
							}
						}
						continue;
					}
				}
			}
			in.skipValue();
		}
		in.endObject();

		// All three arrays are required. An object without them is read fully, so the reader stays
		// in sync, but it yields no entry.
		if (size == null || from == null || to == null) {
			return null;
		}
		return new StitcherEntry(size, from, to, transform);
	}
}
