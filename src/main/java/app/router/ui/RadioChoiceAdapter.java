/*
 * RecyclerView adapter for a single-choice list of CharSequence labels. The row at selectedIndex
 * gets one icon and every other row gets another. There is no constructor, so items and context
 * must be assigned before the list is laid out; a null items makes getItemCount throw.
 */
package app.router.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RadioChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items;
    public FragmentActivity context;
    public int selectedIndex;
    public ScheduleSelectListener itemListener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioChoiceViewHolder viewHolder = (RadioChoiceViewHolder) holder;
        // Each bind installs a new ItemClickListener3 that captures this bind-time position and
        // the adapter.
        viewHolder.container.setOnClickListener(new ItemClickListener3(position, 2, this));
        int selected = selectedIndex;
        ImageView icon = viewHolder.icon;
        // A row shows a changed selectedIndex only once it is bound again.
        if (selected == position) {
            icon.setImageResource(2131230931);
        } else {
            icon.setImageResource(2131230932);
        }
        CharSequence sequence = (CharSequence) items.get(position);
        viewHolder.title.setText(sequence);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so that the row's layout parameters are resolved against it.
        RadioChoiceViewHolder viewHolder = new RadioChoiceViewHolder(view = LayoutInflater.from(context).inflate(2131493132, parent, false));
        viewHolder.icon = (ImageView) view.findViewById(2131296933);
        viewHolder.title = (TextView) view.findViewById(2131296943);
        viewHolder.container = (ConstraintLayout) view.findViewById(2131296942);
        return viewHolder;
    }
}
