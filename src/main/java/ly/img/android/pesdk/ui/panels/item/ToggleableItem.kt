/*
 * Item with a current choice that can be switched by id.
 */
package ly.img.android.pesdk.ui.panels.item

interface ToggleableItem<T> {
    val currentItem: T

    fun setById(id: String)
}
