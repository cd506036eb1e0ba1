/*
 * An ItemTouchHelper callback that lets a left swipe hold a row open to show an action instead of
 * removing it. Its swipeState and swiping fields are shared with touch listeners that it and they
 * swap onto the RecyclerView in turn. onChildDraw installs SwipeReleaseListener, which opens the
 * row on finger lift past actionWidth and then installs SwipeDownListener. After that,
 * SwipeUpListener waits for the next touch to end. handleTouchUp closes the row and reports a tap
 * inside actionArea.
 */
package app.swipe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.TypedValue
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import pl.edu.aps.mobilny.R

/**
 * Swipe callback that holds a swiped item open to reveal an action,
 * and reports touches inside the action area to [SwipeActionListener].
 */
class SwipeActionCallback(context: Context) : ItemTouchHelper.Callback() {
    var actionIcon: Bitmap
    /**
     * The swipe distance that has to be passed for a row to stay open, and the basis of its open
     * offset.
     */
    var actionWidth = 0f
    private var actionPadding: Float
    var swipeListener: SwipeActionListener? = null
    /**
     * Checked in handleTouchUp; when null, no action is reported.
     */
    var actionArea: RectF? = null
    /**
     * While true, convertToAbsoluteDirection returns 0, so ItemTouchHelper does not complete the
     * swipe.
     */
    var swiping = false
    var swipeState =
        STATE_CLOSED
    var selectedViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Acts only on ACTION_UP: it draws the row back at x offset 0 and makes every visible child
     * clickable again.
     */
    fun handleTouchUp(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dY: Float, actionState: Int, motionEvent: MotionEvent) {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // Move the item back and restore the default touch handling and item clicks.
            super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, false)
            recyclerView.setOnTouchListener(PassThroughTouchListener)
            val childCount = recyclerView.childCount
            for (i in 0 until childCount) {
                recyclerView.getChildAt(i).isClickable = true
            }
            swiping = false
            // Only a row that was open reports the tap, and only when the lift point lies inside
            // actionArea.
            if (swipeListener != null && actionArea != null && actionArea!!.contains(motionEvent.x, motionEvent.y) && swipeState == SWIPE_TO_OPEN) {
                // Position of the item in its adapter, -1 when unknown.
                val position = viewHolder.bindingAdapterPosition
                swipeListener!!.onActionSelected(position)
            }
            // The row is closed whether or not the action was hit.
            swipeState =
                STATE_CLOSED
            selectedViewHolder = null
        }
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swiping) {
            // Returning 0 keeps the row from being swiped away. If the row was released without
            // opening, swiping is cleared here after one such call.
            swiping = swipeState != STATE_CLOSED
            return 0
        } else {
            return super.convertToAbsoluteDirection(flags, layoutDirection)
        }
    }

    // Items are swiped to the left to reveal the action.
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    /**
     * Drag flags are 0, so no reordering happens and this is never asked to move.
     */
    override fun onMove(recyclerView: RecyclerView,
                                        viewHolder: RecyclerView.ViewHolder,
                                        target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(canvas: Canvas,
                               recyclerView: RecyclerView,
                               viewHolder: RecyclerView.ViewHolder,
                               dX: Float,
                               dY: Float,
                               actionState: Int,
                               isCurrentlyActive: Boolean) {
        // Following doesn't do anything, the result is unused.
        viewHolder.itemView.outlineProvider
        // Action state 1 is swiping.
        if (actionState == 1) {
            // While closed, a new release listener is installed on every frame, so it always holds
            // the latest dX.
            if (swipeState != STATE_CLOSED) {
                val actionX: Float
                // For example, with actionWidth 216 and actionPadding 12, actionX is min(dX,
                // -204), so a dX of -100 still draws the row at -204.
                if (swipeState == SWIPE_TO_OPEN) {
                    // The opened item moves no further than the action width minus the padding.
                    actionX = Math.min(dX, (-actionWidth + actionPadding))
                } else {
                    actionX = dX
                }
                super.onChildDraw(canvas,
                                        recyclerView,
                                        viewHolder,
                                        actionX,
                                        dY,
                                        actionState,
                                        isCurrentlyActive)
            } else {
                // Wait for the finger to lift before deciding whether the item stays open.
                recyclerView.setOnTouchListener(SwipeReleaseListener(this, dX, canvas, recyclerView, viewHolder, dY, actionState))
            }
        }
        // A row that is not closed is drawn only in the swipe branch above.
        if (swipeState == STATE_CLOSED) {
            super.onChildDraw(canvas,
                                 recyclerView,
                                 viewHolder,
                                 dX,
                                 dY,
                                 actionState,
                                 isCurrentlyActive)
        }
        // Cleared again in handleTouchUp.
        selectedViewHolder = viewHolder
    }

    // Default handling is skipped.
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    }

    // Default handling is skipped.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    interface SwipeActionListener {
        fun onActionSelected(position: Int)
    }

    companion object {
        const val STATE_CLOSED = 1
        const val SWIPE_TO_OPEN = 2
    }

    init {
        actionIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_check_white_48dp)
        // COMPLEX_UNIT_PX returns its value unchanged, so these are the pixel sizes that
        // getDimension already computed.
        actionWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dp72), context.resources.displayMetrics)
        actionPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dp4), context.resources.displayMetrics)
    }
}
