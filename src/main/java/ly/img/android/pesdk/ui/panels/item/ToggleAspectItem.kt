/*
 * Wraps several crop aspect items into one list entry that shows and reports whichever item
 * currentIndex points at. Name, id and data are all delegated to that current item. next() cycles
 * through the items, and setById jumps to a known id. Parcelling writes the superclass state first
 * and then the item list, and the parcel constructor reads them back in that same order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.transform.R
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

class ToggleAspectItem : CropAspectItem, ToggleableItem<CropAspectItem> {

    /**
     * Must hold at least one item, because the primary constructor reads items[0].id.
     */
    private val items: List<CropAspectItem>
    val ids: Set<String>
        get() = idIndexMap.keys
    /**
     * This index is not written to the parcel, so a restored item starts at index 0 again.
     */
    private var currentIndex: Int = 0

    override fun setById(id: String) {
        // An unknown id leaves the current selection unchanged instead of failing.
        currentIndex = idIndexMap[id] ?: currentIndex
    }

    fun includesId(id: String?): Boolean = idIndexMap.containsKey(id)

    @Suppress("ConvertToStringTemplate")
    override fun getName(cropAspectMap: ConfigMap<CropAspectAsset>): String? {
        // Fills name once from the current item's data, for example cropWidth 16 and cropHeight 9
        // give "16 : 9". It then returns the superclass getName(), not the current item's name.
        if (name == null) {
            val aspectConfig = getData(cropAspectMap)
            if (aspectConfig != null) {
                name = aspectConfig.cropWidth.toString() + " : " + aspectConfig.cropHeight
            }
        }
        return super.getName()
    }

    fun next() {
        // Wraps around, so with 3 items index 2 goes to (2 + 1) % 3 = 0.
        currentIndex = (currentIndex + 1) % items.size
    }

    override fun getName(): String? = items[currentIndex].name

    override fun <T : AbstractAsset> getData(configMap: ConfigMap<T>?): T? {
        return items[currentIndex].getData(configMap)
    }

    override val currentItem: CropAspectItem
        get() = items[currentIndex]

    override fun getLayout(): Int = R.layout.imgly_list_item_crop_toggle

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = CropViewHolder::class.java

    override fun getId(): String = items[currentIndex].id

    /**
     * Built lazily from the list. If two items share an id, the later index overwrites the earlier
     * one.
     */
    private val idIndexMap: HashMap<String, Int> by lazy {
        val map = HashMap<String, Int>(items.size)
        for ((index, item) in items.withIndex()) {
            map[item.id] = index
        }
        map
    }

    override fun isSelectable(): Boolean {
        return true
    }

    protected constructor(items: List<CropAspectItem>) : super(items[0].id) {
        this.items = items
    }

    constructor(vararg items: CropAspectItem) : this(items.toList())

    /**
     * Must read what writeToParcel writes, in the same order: super state first, then the list.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        this.items = DataSourceArrayList.createTypedDataSourceArrayList(parcel, CropAspectItem::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(items)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != javaClass)
            return false
        if (!super.equals(other))
            return false

        val that = other as ToggleAspectItem

        // Compares only the item list and super state, so two toggles on different current items
        // are still equal.
        return items == that.items
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<ToggleAspectItem> {
        override fun createFromParcel(parcel: Parcel): ToggleAspectItem {
            return ToggleAspectItem(parcel)
        }

        override fun newArray(size: Int): Array<ToggleAspectItem?> {
            return arrayOfNulls(size)
        }
    }
}
