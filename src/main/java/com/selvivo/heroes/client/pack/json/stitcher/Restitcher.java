/*
 * A standalone main that loads a stitcher definition and an input image from a local folder,
 * restitches the image and writes the result as a PNG. fromDir adapts that folder to
 * IResourceManager, so the same JSON reader and texture loader used in the game can run outside
 * it.
 */
package com.selvivo.heroes.client.pack.json.stitcher;

import com.selvivo.heroes.client.texture.TextureHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.data.IMetadataSection;
import net.minecraft.util.ResourceLocation;

public class Restitcher {
	private static IResourceManager fromDir(File dir) {
		// Only the single-resource lookup is backed by files, and the other two lookups return
		// null.
		return new IResourceManager() {
			@Override
			public Set func_135055_a() {
				return null;
			}

			@Override
			public IResource func_110536_a(ResourceLocation location) throws IOException {
				return new IResource() {
					@Override
					public boolean func_110528_c() {
						return false;
					}

					@Override
					public IMetadataSection func_110526_a(String sectionName) {
						return null;
					}

					@Override
					public InputStream func_110527_b() {
						try {
							// Each location resolves to a file under dir named by
							// location.func_110623_a(). A missing file surfaces as a
							// RuntimeException when the stream is opened, not as an IOException
							// from the lookup.
							return new FileInputStream(new File(dir, location.func_110623_a()));
						} catch (FileNotFoundException e) {
							throw new RuntimeException(e);
						}
					}
				};
			}

			@Override
			public List func_135056_b(ResourceLocation location) throws IOException {
				return null;
			}
		};
	}

	public static void main(String[] args) throws IOException {
		File dir = new File("C:\\Users\\user\\Desktop\\stitcher test");
		IResourceManager manager = fromDir(dir);
		// The reader is given the location "stitcher" and resolves it against its stitchers
		// directory constant, relative to the folder.
		JsonTextureStitcher stitcher = JsonTextureStitcher.READER.read(manager, new ResourceLocation("stitcher"));

		BufferedImage in = TextureHelper.readImage(manager, new ResourceLocation("in.png"));
		// restitch needs dimensions and entries to be set, which the reader is expected to have
		// done by this point.
		BufferedImage out = stitcher.restitch(in);

		File file = new File(dir, "out.png");
		file = new File("C:\\Users\\user\\IdeaProjects\\project\\eclipse\\mods\\tabula\\textures\\iron_man_helmet.png");

		// The image is written to whatever file was assigned last.
		ImageIO.write(out, "png", file);
	}
}
