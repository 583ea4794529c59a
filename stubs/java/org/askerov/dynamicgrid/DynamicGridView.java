/*
 * Stand-in for DynamicGrid's DynamicGridView (org.askerov.dynamicgrid): a GridView whose cells
 * can be dragged to new places while it is in edit mode. Plainest form: no floating cell image or
 * animation; a finger pressed on a cell and moved over another cell moves that item there in the
 * BaseDynamicGridAdapter. Only the members the project calls.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode = false;
    private int dragPosition = INVALID_POSITION;
    private OnDragListener dragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** Enters edit mode; a position other than -1 starts dragging that cell at once. */
    public void startEditMode(int position) {
        editMode = true;
        if (position != -1) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private void startDrag(int position) {
        dragPosition = position;
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (position != INVALID_POSITION) {
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION
                        && position != dragPosition && getAdapter() instanceof BaseDynamicGridAdapter) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, position);
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(dragPosition, position);
                    }
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }
}
