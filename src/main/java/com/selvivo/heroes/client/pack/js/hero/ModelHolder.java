/*
 * Holds a model loaded from a JSON resource by its key, plus the animations, cube offsets and
 * mirror flag a script attaches to it. Binding and generateMirror run under assertInit, and load
 * later reads the model, builds it, and sets up each bound animation and offset against it. At
 * render time, prime and apply (or primeAndApply) pose the chosen model for an entity, then render
 * draws it. The mirrored copy and its cube pairing are built only if the mirror flag is already
 * set when load runs.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.model.ITblModel;
import com.selvivo.heroes.client.pack.json.model.JsonModel;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@Accessor("JS Renderer Resources")
public class ModelHolder extends ResourceHolder<ITblModel>
{
	public final MultiTexture texture = MultiTexture.undefined();
	
	List<ModelAnimationHolder> animations;
	List<CubeOffset> offsets;
	
	/**
	 * model is what every animation and offset is set up against in load; modelMirror and
	 * cubeMirrorMap stay null unless mirror was true at load time.
	 */
	TblModelBase model;
	TblModelBase modelMirror;
	TblModelBase.CubePairMap cubeMirrorMap;
	
	boolean mirror;
	
	public ModelHolder(String key)
	{
		super(key);
	}
	
	/**
	 * Every field but texture is copied by reference, so the copy shares the source's animation
	 * and offset lists and built models instead of loading its own.
	 */
	public ModelHolder(ModelHolder other)
	{
		this(other.key);
		
		value = other.value;
		texture.set(other.texture);
		
		animations = other.animations;
		offsets = other.offsets;
		
		model = other.model;
		modelMirror = other.modelMirror;
		cubeMirrorMap = other.cubeMirrorMap;
		mirror = other.mirror;
	}
	
	@ParamNames("key")
	@ParamDescs("The namespaced path key corresponding to the animation file to be bound")
	@Desc("Constructs and binds a new model animation to this model.\n\nCan only be invoked during the init() phase.")
	public ModelAnimationHolder bindAnimation(String key)
	{
		assertInit("bindAnimation");

		// The lists stay null until the first bind, and prime, apply and load read null as having
		// nothing to do.
		if (animations == null)
		{
			animations = new ArrayList<>();
		}
		
		ModelAnimationHolder anim = new ModelAnimationHolder(key);
		animations.add(anim);
		
		return anim;
	}
	
	@ParamNames("name")
	@ParamDescs("The name of the cube to offset from")
	@Desc("Stores the offset of the cube in this model corresponding to the given name.\n\nCan only be invoked during the init() phase.")
	public CubeOffset getCubeOffset(String name)
	{
		assertInit("getCubeOffset");
		
		CubeOffset offset = new CubeOffset(this, name, null);
		
		if (offsets == null)
		{
			offsets = new ArrayList<>();
		}
		offsets.add(offset);
		
		return offset;
	}
	
	@ParamNames({"name", "mirrorName"})
	@ParamDescs({"The name of the cube to offset from", "The name of the cube to offset from on the mirrored side"})
	@Desc("Stores the offset of the cube in this model corresponding to the given name. The second cube's offset will be used on the \"mirror\" version of the anchor, if the anchor's body part has such an equivalent. This is of course predicated on the anchor's effect's mirror tag being set to true.\n\nCan only be invoked during the init() phase.")
	public CubeOffset getCubeOffset(String name, String mirrorName)
	{
		assertInit("getCubeOffset");
		
		CubeOffset offset = new CubeOffset(this, name, mirrorName);
		
		if (offsets == null)
		{
			offsets = new ArrayList<>();
		}
		offsets.add(offset);
		
		return offset;
	}
	
	@Desc("Sets this model to render a proper mirrored version of itself for the \"mirror\" version of the effect to which it is bound, assuming the effect in question both 1.) has that tag, and 2.) that tag is set to true.")
	public void generateMirror()
	{
		assertInit("generateMirror");
		mirror = true;
	}
	
	/**
	 * The mirrored model is used only when both flags are true; with mirrored true but mirror
	 * false, the plain model is returned.
	 */
	TblModelBase get(boolean mirrored)
	{
		return mirrored && mirror ? modelMirror : model;
	}
	
	/**
	 * Defaults are reset before priming so each frame's pose starts fresh; with no animations
	 * bound, the model is left untouched.
	 */
	void prime(Entity entity, boolean mirrored)
	{
		if (animations != null)
		{
			get(mirrored).resetDefaults();
			animations.forEach(t -> t.prime(entity));
		}
	}
	
	void apply(boolean mirrored)
	{
		if (animations != null)
		{
			TblModelBase m = get(mirrored);
			animations.forEach(t -> t.apply(m));
		}
	}
	
	/**
	 * Always poses the unmirrored model, priming and applying each animation in turn rather than
	 * priming all before applying any.
	 */
	void primeAndApply(Entity entity)
	{
		if (animations != null)
		{
			model.resetDefaults();
			animations.forEach(t -> t.prime(entity).apply(model));
		}
	}
	
	void render(boolean mirrored, float scale)
	{
		if (mirror && mirrored)
		{
			// The pair map built in load links the mirrored copy's cubes to the source model's and
			// is used before each mirrored draw.
			cubeMirrorMap.transferStateMirrored();
			modelMirror.render(scale);
		}
		else
		{
			model.render(scale);
		}
	}
	
	@Override
	protected void load(IResourceManager manager) throws IOException
	{
		value = JsonModel.read(manager, new ResourceLocation(key));
		
		if (value != null)
		{
			// The model is created before animations and offsets, because their setup takes it; a
			// null read skips all setup.
			model = value.create();
			
			if (mirror)
			{
				modelMirror = value.inverted().create();
				cubeMirrorMap = modelMirror.findPairsFromSource(model);
			}
			
			if (animations != null)
			{
				for (ModelAnimationHolder anim : animations)
				{
					anim.load(manager);
					anim.setup(model);
				}
			}
			
			if (offsets != null)
			{
				offsets.forEach(t -> t.setup(model));
			}
		}
	}
}
