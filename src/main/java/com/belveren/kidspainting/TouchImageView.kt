/*
 * Colours a picture in place: a tap that is not a drag flood-fills the touched region and pushes
 * an undo record, while drags and zoom only change the image matrix. updateMatrix rebuilds
 * drawMatrix from the view size, zoom and pan after every geometry change, and fillAt inverts that
 * same matrix to turn a touch into a bitmap pixel.
 */
package com.belveren.kidspainting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.hypot

/**
 * The picture being coloured. A tap flood-fills the touched region of one colour with the current
 * colour, undo takes the fills back one by one, and the picture zooms around its centre and pans
 * by dragging while zoomed.
 */
class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var activity: ActivityNewBook? = null
    private var fillColor = Color.parseColor("#F67324")
    /**
     * A value below 1 pins the zoom at 1, since setZoom bounds it by max(1, maxZoom).
     */
    private var maxZoom = 1f
    private var zoom = 1f
    /**
     * Offset in view pixels from the centred position; updateMatrix clamps it after every change.
     */
    private var panX = 0f
    private var panY = 0f
    /**
     * Must match what is drawn, because fillAt inverts it to map touches back onto the picture.
     */
    private val drawMatrix = Matrix()
    // Each record holds the region's old colour, then the indices of its pixels.
    private val undoRecords = ArrayList<IntArray>()
    /**
     * A press that strays farther than this from its down point is a drag, and a drag never fills.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setActivity(activity: ActivityNewBook) {
        this.activity = activity
    }

    fun setFillColor(color: Int) {
        fillColor = color
    }

    fun setMaxZoom(maxZoom: Float) {
        this.maxZoom = maxZoom
    }

    fun setZoom(zoom: Float) {
        // With maxZoom 3, setZoom(5) gives 3 and setZoom(0.5) gives 1.
        this.zoom = zoom.coerceIn(1f, maxOf(1f, maxZoom))
        updateMatrix()
    }

    fun reset() {
        zoom = 1f
        panX = 0f
        panY = 0f
        updateMatrix()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // Undo records hold pixel indices of the previous bitmap, so they do not apply to a new
        // one.
        undoRecords.clear()
        updateMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // updateMatrix does nothing while the view has no size, so the matrix is first built here
        // after layout.
        updateMatrix()
    }

    fun undo() {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return
        if (undoRecords.isEmpty()) return
        // Records are undone newest first, so each one restores the pixels as they were just
        // before its fill.
        val record = undoRecords.removeAt(undoRecords.size - 1)
        val pixels = readPixels(bitmap)
        for (i in 1 until record.size) pixels[record[i]] = record[0]
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && hypot(event.x - downX, event.y - downY) > touchSlop) dragging = true
                if (dragging && zoom > 1f) {
                    panX += event.x - lastX
                    panY += event.y - lastY
                    updateMatrix()
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) fillAt(event.x, event.y)
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    /**
     * Scales the picture to fit the view, times the zoom, centred; the pan is kept within the
     * part of the picture that lies outside the view.
     */
    private fun updateMatrix() {
        val d = drawable ?: return
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        if (width == 0 || height == 0 || dw <= 0f || dh <= 0f) return
        // Example: view 1000x800, picture 500x500, zoom 3 gives scale min(2, 1.6) * 3 = 4.8, so
        // maxPanX = (2400 - 1000) / 2 = 700 and maxPanY = 800; at zoom 1 both are 0.
        val scale = minOf(width / dw, height / dh) * zoom
        val maxPanX = maxOf(0f, (dw * scale - width) / 2)
        val maxPanY = maxOf(0f, (dh * scale - height) / 2)
        panX = panX.coerceIn(-maxPanX, maxPanX)
        panY = panY.coerceIn(-maxPanY, maxPanY)
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate((width - dw * scale) / 2 + panX, (height - dh * scale) / 2 + panY)
        imageMatrix = drawMatrix
    }

    private fun fillAt(x: Float, y: Float) {
        val d = drawable as? BitmapDrawable ?: return
        val bitmap = d.bitmap
        val inverse = Matrix()
        if (!drawMatrix.invert(inverse)) return
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        // Rescales from intrinsic to bitmap size: intrinsic width 250 on a 500-pixel-wide bitmap
        // maps 100.4 to pixel 200.
        val px = (point[0] * bitmap.width / d.intrinsicWidth).toInt()
        val py = (point[1] * bitmap.height / d.intrinsicHeight).toInt()
        // The negative test uses the float point because toInt truncates toward zero, which would
        // turn -0.5 into pixel 0.
        if (point[0] < 0 || point[1] < 0 || px >= bitmap.width || py >= bitmap.height) return
        if (floodFill(bitmap, px, py)) {
            invalidate()
            activity?.playFillSound()
        }
    }

    /**
     * Paints the 4-connected region of the start pixel's colour; false when it has the fill colour
     * already.
     */
    private fun floodFill(bitmap: Bitmap, x: Int, y: Int): Boolean {
        val w = bitmap.width
        val pixels = readPixels(bitmap)
        val start = y * w + x
        val target = pixels[start]
        // This check also ends the loop: if the target were the fill colour, painted pixels would
        // still match and be queued again.
        if (target == fillColor) return false
        // Each pixel is recoloured before it is queued and then no longer matches, so it enters at
        // most once and the queue cannot overflow.
        val queue = IntArray(pixels.size)
        var head = 0
        var tail = 0
        pixels[start] = fillColor
        queue[tail++] = start
        while (head < tail) {
            val p = queue[head++]
            val col = p % w
            // Row-edge checks keep p - 1 and p + 1 from wrapping to the adjacent row; up and down
            // rely on the bounds test.
            for (n in intArrayOf(if (col > 0) p - 1 else -1, if (col < w - 1) p + 1 else -1, p - w, p + w)) {
                if (n >= 0 && n < pixels.size && pixels[n] == target) {
                    pixels[n] = fillColor
                    queue[tail++] = n
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, bitmap.height)
        // A 3-pixel region gives a record of length 4: the old colour, then the indices in visit
        // order.
        val record = IntArray(tail + 1)
        record[0] = target
        System.arraycopy(queue, 0, record, 1, tail)
        undoRecords.add(record)
        return true
    }

    private fun readPixels(bitmap: Bitmap): IntArray {
        // Row stride equals the width, so pixel (x, y) sits at y * width + x, as floodFill and
        // undo assume.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }
}
