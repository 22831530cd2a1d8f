/*
 * Row holder whose three public view fields start null. RadioChoiceAdapter.onCreateViewHolder
 * fills them right after construction, and onBindViewHolder reads them.
 */
package app.router.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RadioChoiceViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ConstraintLayout container;
    public TextView title;

    public RadioChoiceViewHolder(View view) {
        super(view);
    }
}
