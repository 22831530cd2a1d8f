// Stand-in for the maker's camera SDK: the drag-and-drop listener of its list view (MyScrollList).
package com.drarano.framework.ui.control;

public interface DragDropListener {
}
