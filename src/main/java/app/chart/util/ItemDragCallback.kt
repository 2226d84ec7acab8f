/*
 * ItemTouchHelper calls onMove each time a dragged row passes another, and clearView when the drag
 * ends. Between those calls the class records the first source and the last target, so a drag
 * across several rows reports one drop from start to end. moveListener gets every single step;
 * dropListener gets one call per finished drag that changed position.
 */
package app.chart.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press drag of list rows up and down (no swipe): every step of the drag goes to
 * [moveListener], and the drop, with the row's first and last position, to [dropListener].
 */
class ItemDragCallback : ItemTouchHelper.Callback() {
    var dropListener: DropListener? = null
    var moveListener: MoveListener? = null
    private var dragFrom = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION

    interface DropListener {
        fun onDrop(fromPosition: Int, toPosition: Int)
    }

    interface MoveListener {
        fun onMove(fromPosition: Int, toPosition: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // Only the first step sets dragFrom, and later steps only move dragTo. For example,
        // dragging row 2 down past rows 3 and 4 ends with dragTo 4, so the drop reports (2, 4).
        if (dragFrom == RecyclerView.NO_POSITION) {
            dragFrom = from
        }
        dragTo = to
        moveListener?.onMove(from, to)
        // Returning true tells ItemTouchHelper the move was accepted.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    /** The drag ended: a row that moved is dropped. */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A drag that ends where it started, or a long press without movement, reports no drop.
        if (dragFrom != RecyclerView.NO_POSITION && dragTo != RecyclerView.NO_POSITION && dragFrom != dragTo) {
            dropListener?.onDrop(dragFrom, dragTo)
        }
        // Resetting both positions makes the next drag start its own record.
        dragFrom = RecyclerView.NO_POSITION
        dragTo = RecyclerView.NO_POSITION
    }
}
