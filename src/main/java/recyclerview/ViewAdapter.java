/*
 * Base adapter: subclasses supply the item count and create and bind holders. Every item shares
 * view type 0 unless overridden. Change notices go through the single observable.
 */
package recyclerview;

import android.view.ViewGroup;

public abstract class ViewAdapter {

    public final AdapterDataObservable observable = new AdapterDataObservable();

    public abstract int getItemCount();

    public final void notifyDataSetChanged() {

        observable.notifyAllChanged();
    }

    public final void notifyItemChanged(int position) {

        observable.notifyItemRangeChanged(position);
    }

    public int getItemViewType(int position) {

        return 0;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindViewHolder(ViewHolder holder, int position);
}
