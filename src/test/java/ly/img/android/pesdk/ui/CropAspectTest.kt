/*
 * Robolectric tests check a toggle item over two aspects, the list adapter and the aspect view:
 * toggling and wrap-around, id lookup, one-time name building, parcel round trips, row binding and
 * reuse, and what the view draws for given padding, ratio and selected state. A shared ConfigMap
 * holds 16:9 and 9:16 assets, and the toggle starts on 16:9 with the portrait item second. The
 * draw helper lays the view out at 100 x 100 and records each drawRect call as bounds, hex colour
 * and stroke width.
 */
package ly.img.android.pesdk.ui

import android.app.Activity
import android.graphics.*
import android.os.*
import android.view.LayoutInflater
import android.widget.*
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.panels.item.*
import ly.img.android.pesdk.ui.transform.R
import ly.img.android.pesdk.ui.view.CropAspectView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class CropAspectTest {

    private val config = ConfigMap(CropAspectAsset("16:9", 16, 9), CropAspectAsset("9:16", 9, 16))
    private val portrait = CropAspectItem("9:16")
    private val toggle = ToggleAspectItem(CropAspectItem("16:9"), portrait)
    private val context = RuntimeEnvironment.getApplication()

    private fun draw(view: CropAspectView) = mutableListOf<String>().also { drawn ->
        view.layout(0, 0, 100, 100)
        view.draw(object : Canvas() {
            override fun drawRect(rect: RectF, paint: Paint) {
                drawn += "${rect.toShortString()} ${Integer.toHexString(paint.color)} ${paint.strokeWidth}"
            }
        })
    }

    @Test
    fun nextTogglesAndWraps() {
        // The toggle's name is expected to read the name built here once portrait is current.
        portrait.getName(config)
        toggle.next()
        assertEquals(portrait, toggle.currentItem)
        assertEquals("9 : 16", toggle.name)
        assertEquals(9, toggle.getData(config)!!.cropWidth)
        // A second next wraps back to the first item.
        toggle.next()
        assertEquals("16:9", toggle.id)
    }

    @Test
    fun setByIdIgnoresUnknownIds() {
        assertEquals(setOf("16:9", "9:16"), toggle.ids)
        toggle.setById("9:16")
        // An id the toggle does not contain leaves the selection on 9:16.
        toggle.setById("1:1")
        assertEquals("9:16", toggle.id)
        assertFalse(toggle.includesId("1:1"))
    }

    @Test
    fun nameIsBuiltOnceFromTheConfig() {
        // An empty map has no asset, so no name is built and null comes back.
        assertNull(toggle.getName(ConfigMap()))
        assertEquals("16 : 9", toggle.getName(config))
        // The name stays "16 : 9" after switching, so the name built first is kept.
        toggle.next()
        assertEquals("16 : 9", toggle.getName(config))
    }

    @Test
    fun parcelRoundTrip() {
        // Building the name before writing means the round trip must carry it for equals and
        // hashCode to match.
        toggle.getName(config)
        val parcel = Parcel.obtain()
        toggle.writeToParcel(parcel, 0)
        // Rewind so reading starts at the first written value.
        parcel.setDataPosition(0)
        val restored = ToggleAspectItem.createFromParcel(parcel)
        assertEquals(toggle, restored)
        assertEquals(toggle.hashCode(), restored.hashCode())
    }

    @Test
    fun listRowShowsTheCurrentAspect() {
        val adapter = DataSourceListAdapter(listOf(toggle), config)
        val row = adapter.getView(0, null, FrameLayout(context))
        val view = row.findViewById<CropAspectView>(R.id.cropAspectView)
        // The holder is tagged under the toggle's own layout id, not the plain crop layout.
        assertNotNull(row.getTag(R.layout.imgly_list_item_crop_toggle))
        assertEquals("16 : 9", row.findViewById<TextView>(R.id.label).text)
        assertEquals(16f / 9, view.aspect)
        toggle.next()
        // Passing the row back returns the same view, and rebinding moves its aspect to 9:16.
        assertSame(row, adapter.getView(0, row, FrameLayout(context)))
        assertEquals(9f / 16, view.aspect)
    }

    @Test
    fun drawsTheRatioCentredInThePaddedArea() {
        val view = CropAspectView(context)
        // With 10 px side padding, the drawn area is 80 x 100.
        view.setPadding(10, 0, 10, 0)
        view.aspect = 1f
        // For aspect 1, scale is min(80, 100) = 80, so an 80 x 80 square sits at top 10 and is
        // shifted right by the padding; the first rect is the same inset by 1.
        assertEquals(listOf("[11.0,11.0][89.0,89.0] 0 0.0", "[10.0,10.0][90.0,90.0] 0 2.0"), draw(view))
        view.aspect = 4f
        // For aspect 4, scale is min(20, 100) = 20, giving 80 x 20 with top (100 - 20) / 2 = 40.
        assertEquals("[10.0,40.0][90.0,60.0] 0 2.0", draw(view)[1])
    }

    @Test
    fun layoutColoursFollowTheState() {
        val row = LayoutInflater.from(context).inflate(R.layout.imgly_list_item_crop, null)
        val view = row.findViewById<CropAspectView>(R.id.cropAspectView)
        view.aspect = 1f
        // Inflated from the layout, the view takes its colours from it; with no padding the square
        // fills the whole 100 x 100.
        assertEquals(listOf("[1.0,1.0][99.0,99.0] ffbdbdbd 0.0", "[0.0,0.0][100.0,100.0] ff424242 2.0"), draw(view))
        // Selecting the row changes the outline colour.
        row.isSelected = true
        assertEquals("[0.0,0.0][100.0,100.0] ff1e88e5 2.0", draw(view)[1])
    }
}

/** A crop-aspect list as an app shows it, before and after a tap on the toggle. */
@RunWith(RobolectricTestRunner::class)
class CropAspectListExample {

    @Test
    fun showList() {
        val toggle = ToggleAspectItem(CropAspectItem("16:9"), CropAspectItem("9:16"))
        val config = ConfigMap(CropAspectAsset("1:1", 1, 1), CropAspectAsset("16:9", 16, 9), CropAspectAsset("9:16", 9, 16))
        val adapter = DataSourceListAdapter(listOf(CropAspectItem("1:1"), toggle), config)
        // setup moves the activity through its lifecycle to resumed, so the list can be attached
        // and laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = ListView(activity).also { it.adapter = adapter }
        activity.setContentView(list)
        fun printRows() {
            // Idling the main looper lets the ListView lay out its rows before they are read.
            shadowOf(Looper.getMainLooper()).idle()
            for (i in 0 until list.childCount) list.getChildAt(i).run {
                println("${findViewById<TextView>(R.id.label).text}  aspect ${findViewById<CropAspectView>(R.id.cropAspectView).aspect}")
            }
        }
        printRows()
        toggle.next()
        // notifyDataSetChanged makes the list rebind its rows, so the toggle row shows the new
        // aspect.
        adapter.notifyDataSetChanged()
        printRows()
    }
}
