package jet.universe.MaintainTool.importutil;

import java.awt.Image;

import jet.Resource;

/**
 * The catalog import tool's images, from the bundle resource/UnvImpImages (blank placeholders of
 * the sizes it gives).
 */
class UnvImpResource {
	static Image getImage(String key) {
		return Resource.getImage(key, "resource/UnvImpImages");
	}
}
