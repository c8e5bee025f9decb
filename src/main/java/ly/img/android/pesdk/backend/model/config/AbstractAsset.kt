/*
 * Base type for config assets, each keyed by a string id.
 */
package ly.img.android.pesdk.backend.model.config

abstract class AbstractAsset(val id: String)
