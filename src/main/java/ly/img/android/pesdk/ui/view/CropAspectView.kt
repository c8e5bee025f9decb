/*
 * Draws a crop ratio as a filled rectangle with an outline, placed in the padded content area. The
 * fill and stroke colours come from optional colour state lists and are resolved again on each
 * drawable state change. Setting aspect redraws the view.
 */
package ly.img.android.pesdk.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.ui.transform.R
import kotlin.math.floor

/**
 * Simple View that displays a Crop Ratio.
 * @suppress
 */
@Suppress("unused")
class CropAspectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    internal var strokeColorStateList: ColorStateList? = null
    internal var fillColorStateList: ColorStateList? = null

    private val uiDensity: Float = resources.displayMetrics.density

    private var currentStrokeColor: Int = 0
    private var currentFillColor: Int = 0

    /**
     * Invalidates so the new ratio is drawn right away.
     */
    var aspect: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * One Paint is reused for both rectangles, so onDraw sets style, colour and width before each
     * draw.
     */
    val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }
    }

    init {
        // Makes sure onDraw is called for this plain View.
        setWillNotDraw(false)
        val typedArray = if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs,
                    R.styleable.CropAspectView, defStyleAttr, 0)
        } else null
        strokeColorStateList = typedArray?.getColorStateList(R.styleable.CropAspectView_strokeColor)
        fillColorStateList = typedArray?.getColorStateList(R.styleable.CropAspectView_fillColor)
        typedArray?.recycle()
        // Resolves the initial colours from the lists just read.
        drawableStateChanged()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        strokeColorStateList?.let {
            // If the state has no match, the previous colour is kept.
            currentStrokeColor = it.getColorForState(drawableState, currentStrokeColor)
        }
        fillColorStateList?.let {
            currentFillColor = it.getColorForState(drawableState, currentFillColor)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = currentFillColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        // Converts 1 dp to pixels, for example 2 px at density 2.
        val strokeWidth = STROKE_WIDTH_IN_DP * uiDensity
        // The fill area is shrunk by one stroke width and shifted by half of it, so the fill sits
        // inside the outline. For example, with width 100, padding 10 each side and a 2 px stroke,
        // the fill width is 78 and the offset is floor(10 + 1) = 11.
        val fillCropRect = MultiRect.generateCenteredRect(
                aspect.toDouble(),
                1.0,
                (width.toDouble() - paddingLeft - paddingRight - strokeWidth),
                (height.toDouble() - paddingTop - paddingBottom - strokeWidth)
        ).apply {
            offset(floor(paddingLeft + (strokeWidth / 2.0)).toFloat(),
                    floor(paddingTop + (strokeWidth / 2.0)).toFloat())
        }

        canvas?.drawRect(fillCropRect, paint)


        paint.color = currentStrokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth

        // The outline uses the full padded area, because the stroke is centred on the rectangle's
        // edges.
        val strokeCropRect = MultiRect.generateCenteredRect(
                aspect.toDouble(),
                1.0,
                (width.toDouble() - paddingLeft - paddingRight),
                (height.toDouble() - paddingTop - paddingBottom)
        ).apply {
            offset(paddingLeft.toFloat(), paddingTop.toFloat())
        }

        canvas?.drawRect(strokeCropRect, paint)
    }

    companion object {
        private const val STROKE_WIDTH_IN_DP: Float = 1f
    }
}
