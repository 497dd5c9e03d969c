/*
 * Holds a shape loaded by key, plus lines that a script binds to it as JSON. bindLine stores each
 * line's raw JSON text, and load reads the shape and then parses every line's text into its start,
 * end, size and seed. Copying a holder shares the loaded shape but gives the copy its own Line
 * objects.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.shape.JsonShape;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class ShapeHolder extends ResourceHolder<JsonShape>
{
	final List<Line> lines = new ArrayList<>();
	
	public ShapeHolder(String key)
	{
		super(key);
	}
	
	public ShapeHolder(ShapeHolder shape)
	{
		this(shape.key);
		
		value = shape.value;
		// Each Line is copied rather than shared, so changing a line on one copy leaves the other
		// unchanged.
		shape.lines.forEach(t -> lines.add(new Line(t)));
	}
	
	@ParamNames("obj")
	@ParamDescs("Line JSON object")
	@Desc("Loads and binds the specified JSON representation of a line object to this shape.\n\nCan only be invoked during the init() phase.")
	public Line bindLine(Object obj)
	{
		assertInit("bindLine");
		
		// checkNotNull throws NullPointerException if the converted JSON is null; the text is only
		// parsed later, in load.
		Line line = new Line(Preconditions.checkNotNull(JsonHelper.fromJSSafe(obj)));
		lines.add(line);
		
		return line;
	}
	
	@Override
	protected void load(IResourceManager manager) throws IOException
	{
		// With a null key no shape is read and value is null, yet the bound lines are still
		// parsed.
		value = key == null ? null : JsonShape.READER.read(manager, new ResourceLocation(key));
		
		for (Line line : lines)
		{
			line.load();
		}
	}
	
	@Accessor("JS Renderer Resources")
	public static class Line
	{
		private final String raw;
		
		@Desc("Offset of this line's start position in pixels, relative to its anchor point.")
		public final Point3f start = new Point3f();
		
		@Desc("Offset of this line's end position in pixels, relative to its anchor point.")
		public final Point3f end = new Point3f();
		
		@Desc("Width and height of this line in pixels.")
		public final Point2f size = new Point2f(1f, 1f);
		
		@Desc("The seed used to generate \"random\" beam renderer aspects, like lightning. Set to a random value if left blank.")
		public Long seed;
		
		public Line(String raw)
		{
			this.raw = raw;
		}
		
		public Line(Line line)
		{
			raw = line.raw;
			
			start.set(line.start);
			end.set(line.end);
			size.set(line.size);
			
			seed = line.seed;
		}
		
		/**
		 * Fields stay at their defaults unless the text is a JSON object; start and end default to
		 * zero, size to 1 by 1, and seed to null.
		 */
		private void load() throws IOException
		{
			try (JsonReader in = new JsonReader(new StringReader(raw)))
			{
				if (in.peek() == JsonToken.BEGIN_OBJECT)
				{
					in.beginObject();
					
					while (in.hasNext())
					{
						if (in.peek() == JsonToken.NAME)
						{
							String name;
							
							// A numeric seed is read as a double and cast, so 12.7 becomes 12.
							if ((name = in.nextName()).equals("seed") && in.peek() == JsonToken.NUMBER)
							{
								seed = (long) in.nextDouble();
								continue;
							}
							
							// start, end and size are read only when their value is an array; any
							// other key, or a known key with another value type, falls through to
							// skipValue.
							if (in.peek() == JsonToken.BEGIN_ARRAY)
							{
								if (name.equals("start"))
								{
									start.set(JsonHelper.readArray3f(in));
									continue;
								}
								if (name.equals("end"))
								{
									end.set(JsonHelper.readArray3f(in));
									continue;
								}
								if (name.equals("size"))
								{
									size.set(JsonHelper.readArray(in, new float[2], f -> f));
									continue;
								}
							}
						}
						in.skipValue();
					}
					in.endObject();
				}
			}
		}
	}
}
