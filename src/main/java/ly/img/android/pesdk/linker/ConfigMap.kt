/*
 * Looks assets up by id; on duplicate ids, associateBy keeps the last one.
 */
package ly.img.android.pesdk.linker

import ly.img.android.pesdk.backend.model.config.AbstractAsset

class ConfigMap<T : AbstractAsset>(vararg assets: T) {

    private val assetsById = assets.associateBy { it.id }

    operator fun get(id: String): T? = assetsById[id]
}
