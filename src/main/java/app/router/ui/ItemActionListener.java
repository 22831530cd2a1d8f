/*
 * Callback for row actions in a list, given the row's position: edit or remove.
 */
package app.router.ui;

public interface ItemActionListener {
    void onEdit(int position);

    void onRemove(int position);
}
