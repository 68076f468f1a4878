/*
 * Shows each category as a tab in a RecyclerView and colours it by its selected flag. A tap goes
 * to the OnItemSelection listener with the label "Categories" and the tapped position. The adapter
 * never changes selection itself: the listener updates the Categories objects and has the adapter
 * rebind.
 */
package com.fenbelio.russia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelio.russia.R;
import com.fenbelio.russia.interfaces.OnItemSelection;
import com.fenbelio.russia.model.Categories;

import java.util.ArrayList;

/**
 * Binds the category tabs. A tap passes "Categories" and the tab's position, so that
 * MainActivity tells it apart from a channel ("Listing").
 */
public class RvCategoriesAdapter extends RecyclerView.Adapter<RvCategoriesAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so changes made to its items show at the next
     * bind.
     */
    private ArrayList<Categories> dataSet;

    Context mContext;
    OnItemSelection onItemSelection;

    public RvCategoriesAdapter(ArrayList<Categories> data, Context context, OnItemSelection onItemSelection) {
        dataSet = data;
        mContext = context;
        this.onItemSelection = onItemSelection;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_categories, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Binding reads the flag fresh each time, so a selection change only shows once this row
        // is rebound.
        Categories categories = dataSet.get(position);
        holder.tvCategory.setText(categories.getName());
        // The selected tab is dark blue with white text, the others light grey with black text.
        holder.tvCategory.setBackgroundColor(categories.getSelectedItem() ? 0xFF1565C0 : 0xFFE0E0E0);
        holder.tvCategory.setTextColor(categories.getSelectedItem() ? Color.WHITE : Color.BLACK);
        // A new listener is set at each bind, replacing the one for the item this recycled row
        // showed before.
        holder.tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemSelection.onItemSelected("Categories", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no tabs.
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public ViewHolder(View view) {
            super(view);

            // The text view is looked up once per holder, so binding does not search the row's
            // view tree again.
            tvCategory = view.findViewById(R.id.tvCategory);
        }
    }
}
