/*
 * Turns raw touch events into either a click or a drag. A touch starts with the button shown
 * pressed. Once the finger strays past the touch slop from where it went down, the press is
 * dropped, and each later move shifts the button by the finger's movement, kept inside the
 * parent's bounds. Lifting the finger clicks only if no drag began.
 */
package com.sc.icbc.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView

/**
 * A floating button the user can drag inside its parent. A touch that moves less than the touch
 * slop is a click; a drag moves the button and does not click.
 */
class DragFloatActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The distance in pixels, from the system configuration, that a finger may wander and still
     * count as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Screen coordinates where the finger went down; the slop test measures from here.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Screen coordinates of the previous event. Each drag step moves the button by the distance
     * from here, so the move that crosses the slop shifts it by that step only, not by the whole
     * distance from the down point. E.g. with slop 8, moves to 5 and then 11 px: the second move
     * starts the drag and shifts the button 6 px.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var dragging = false

    init {
        isClickable = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the button moves under the finger, and
                // view-relative coordinates would shift with every move.
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = downRawX
                lastRawY = downRawY
                dragging = false
                isPressed = true
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                    isPressed = false
                }
                if (dragging) {
                    moveBy(event.rawX - lastRawX, event.rawY - lastRawY)
                }
                lastRawX = event.rawX
                lastRawY = event.rawY
                return true
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                if (!dragging) {
                    performClick()
                }
                return true
            }
            // A cancelled gesture clears the press and never clicks.
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                return true
            }
        }
        // Other actions, such as a second finger going down, get the default handling.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun moveBy(dx: Float, dy: Float) {
        val parentView = parent as? View
        var newX = x + dx
        var newY = y + dy
        if (parentView != null) {
            // Keeps the button wholly inside the parent. With a parent 1080 wide and a button 150
            // wide, x stays in 0..930; a button wider than its parent is pinned at 0.
            newX = newX.coerceIn(0f, (parentView.width - width).coerceAtLeast(0).toFloat())
            newY = newY.coerceIn(0f, (parentView.height - height).coerceAtLeast(0).toFloat())
        }
        x = newX
        y = newY
    }
}
