/*
 * Asset pairing an id with the integer width and height of a crop ratio.
 */
package ly.img.android.pesdk.backend.model.config

class CropAspectAsset(id: String, val cropWidth: Int, val cropHeight: Int) : AbstractAsset(id)
