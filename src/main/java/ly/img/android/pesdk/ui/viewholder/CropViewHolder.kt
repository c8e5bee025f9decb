/*
 * Binds a crop-aspect item to its row: the label gets the item's name, built from the config if it
 * is still missing, and the aspect view gets the matching asset's width divided by its height.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView

import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.transform.R
import ly.img.android.pesdk.ui.view.CropAspectView

class CropViewHolder(view: View) : DataSourceListAdapter.DataSourceViewHolder<CropAspectItem, ConfigMap<CropAspectAsset>>() {

    private val label: TextView = view.findViewById(R.id.label)
    private val cropAspectView: CropAspectView = view.findViewById(R.id.cropAspectView)

    override fun bindData(data: CropAspectItem, config: ConfigMap<CropAspectAsset>) {
        label.text = data.getName(config)
        // With no matching asset, the aspect view is left as it was.
        data.getData(config)?.let {
            // 16:9 gives 16f / 9, about 1.78; the float division keeps the fraction.
            cropAspectView.aspect = it.cropWidth.toFloat() / it.cropHeight
        }
    }
}
