/*
 * Thin script-facing wrapper that passes each call straight to the held attribute profile and
 * keeps no state of its own.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.entity.attribute.IAttributeProfile;
import com.selvivo.heroes.mapper.Accessor;

@Accessor
public class JSAttributeProfile {
	
	private final IAttributeProfile profile;
	
	private JSAttributeProfile(IAttributeProfile profile) {
		this.profile = profile;
	}
	
	public static JSAttributeProfile wrap(IAttributeProfile profile) {
		// No null check is made, so a null profile is stored as is and throws on the first
		// delegated call.
		return new JSAttributeProfile(profile);
	}
	
	@Accessor.ParamNames({ "key", "value", "operator" })
	public void addAttribute(String key, double value, int operator) {
		profile.addAttribute(key, value, operator);
	}
	
	public void inheritDefaults() {
		profile.inheritDefaults();
	}
	
	public void revokeAugments() {
		profile.revokeAugments();
	}
}
