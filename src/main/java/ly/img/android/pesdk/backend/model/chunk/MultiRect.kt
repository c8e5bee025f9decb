/*
 * Holds a RectF subtype with one factory that fits a rectangle of a given ratio into an area and
 * centres it.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.RectF
import kotlin.math.min

class MultiRect : RectF() {

    companion object {
        /** The largest rect of ratio aspectWidth : aspectHeight that fits the area, centred in it. */
        @JvmStatic
        fun generateCenteredRect(aspectWidth: Double, aspectHeight: Double, areaWidth: Double, areaHeight: Double): MultiRect {
            // For 16:9 in 100 x 100, scale is min(6.25, 11.1) = 6.25, giving 100 x 56.25 with top
            // 21.875; right and bottom mirror the margins.
            val scale = min(areaWidth / aspectWidth, areaHeight / aspectHeight)
            val left = (areaWidth - aspectWidth * scale) / 2.0
            val top = (areaHeight - aspectHeight * scale) / 2.0
            return MultiRect().apply {
                set(left.toFloat(), top.toFloat(), (areaWidth - left).toFloat(), (areaHeight - top).toFloat())
            }
        }
    }
}
