/*
 * Feeds a fixed list of crop-aspect items to an Android list, building each row from the item's
 * layout and view-holder class and binding it with one shared config. getView reuses a recycled
 * row only if it carries a holder tagged under the same layout id; otherwise it inflates that
 * layout and creates the holder reflectively. Enabled state follows each item's isSelectable.
 */
package ly.img.android.pesdk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.panels.item.CropAspectItem

class DataSourceListAdapter(private val items: List<CropAspectItem>, private val config: ConfigMap<CropAspectAsset>) : BaseAdapter() {

    abstract class DataSourceViewHolder<T, C> {
        abstract fun bindData(data: T, config: C)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): CropAspectItem = items[position]

    /**
     * Ids are just positions.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun areAllItemsEnabled(): Boolean = items.all { it.isSelectable }

    override fun isEnabled(position: Int): Boolean = items[position].isSelectable

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = items[position]
        // The holder is kept under the layout's id, so a row is reused only for the same layout.
        val view = convertView?.takeIf { it.getTag(item.layout) != null }
                ?: LayoutInflater.from(parent.context).inflate(item.layout, parent, false).apply {
                    // The holder class needs a public constructor taking one View, or
                    // getConstructor throws.
                    setTag(item.layout, item.viewHolderClass.getConstructor(View::class.java).newInstance(this))
                }
        (view.getTag(item.layout) as DataSourceViewHolder<CropAspectItem, ConfigMap<CropAspectAsset>>).bindData(item, config)
        return view
    }
}
