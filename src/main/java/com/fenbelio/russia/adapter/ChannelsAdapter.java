/*
 * Binds a list of '$'-separated strings to RecyclerView rows, each showing a name and an image.
 * onCreateViewHolder inflates row_item and ViewHolder looks up its three views once.
 * onBindViewHolder then splits the entry at that position, sets the name and picks the image: five
 * keywords map to bundled images, and any other third part is loaded through Picasso as a URL with
 * a bundled placeholder and error image. Tapping a row passes the label "Listing" and the row's
 * position to the OnItemSelection given to the constructor.
 */
package com.fenbelio.russia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelio.russia.R;
import com.fenbelio.russia.interfaces.OnItemSelection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ViewHolder> {

      /**
       * Holds the caller's list itself, not a copy, so changes the caller makes to it are seen by
       * getItemCount and onBindViewHolder.
       */
      private ArrayList<String> dataSet;

    /**
     * Used only to start Picasso loads in onBindViewHolder.
     */
    Context mContext;
    OnItemSelection onItemSelection;

    public ChannelsAdapter(ArrayList<String> data, Context context,OnItemSelection onItemSelection) {
        dataSet = data;
        mContext = context;
        this.onItemSelection=onItemSelection;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which attaches the row itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An entry needs at least three '$' parts, or reading index 2 throws
        // ArrayIndexOutOfBoundsException; "a$b" has only two.
        // Entries are '$'-separated: the first part is the name, the third selects a bundled image or is an image URL
        String[] globalItems = dataSet.get(position).split("\\$", -1);

        holder.txtName.setText(globalItems[0]);
        // The -1 limit keeps trailing empty parts: "News$x$" splits to ["News","x",""], so its
        // empty third part goes to the else branch instead of being dropped.
        if (globalItems[2].equals("WalkClient")) {
            // Each keyword loads a bundled image, and the same bundled image serves as placeholder
            // and error image.
            Picasso.with(mContext)
                    .load(R.mipmap.tvitalyrussia)
                    .error(R.mipmap.tvitalyrussia)
                    .placeholder(R.mipmap.tvitalyrussia)
                    .into(holder.item_flagh);
        } else if (globalItems[2].equals("PIE")) {
            Picasso.with(mContext)
                    .load(R.drawable.tenderpie)
                    .error(R.mipmap.tvitalyrussia)
                    .placeholder(R.mipmap.tvitalyrussia)
                    .into(holder.item_flagh);
        } else if (globalItems[2].equals("Sand")) {
            Picasso.with(mContext)
                    .load(R.drawable.sandcurls)
                    .error(R.mipmap.tvitalyrussia)
                    .placeholder(R.mipmap.tvitalyrussia)
                    .into(holder.item_flagh);
        } else if (globalItems[2].equals("French")) {
            Picasso.with(mContext)
                    .load(R.drawable.chickenlauren)
                    .error(R.mipmap.tvitalyrussia)
                    .placeholder(R.mipmap.tvitalyrussia)
                    .into(holder.item_flagh);
        } else if (globalItems[2].equals("MARINATED")) {
            Picasso.with(mContext)
                    .load(R.drawable.marinatedcucumber)
                    .error(R.mipmap.tvitalyrussia)
                    .placeholder(R.mipmap.tvitalyrussia)
                    .into(holder.item_flagh);
        } else {
            // An empty third part also ends up here; it loads nothing, so the bundled image shows.
            Picasso.with(mContext)
                    .load(globalItems[2].isEmpty() ? null : globalItems[2])
                    .error(R.mipmap.tvitalyrussia)
                    .placeholder(R.mipmap.tvitalyrussia)
                    .into(holder.item_flagh);
        }




        // The listener keeps the position this row had when it was bound and reports it with the
        // fixed label "Listing".
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemSelection.onItemSelected("Listing",position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each list entry is one row.
        return dataSet.size();
    }

  public   class ViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout rlParent;
    TextView txtName;
    ImageView item_flagh;
    public ViewHolder(View view) {
        super(view);

        // Views are found here once per holder, so rebinding a recycled row does not search its
        // layout again.
        rlParent=view.findViewById(R.id.rlParent);
        txtName=view.findViewById(R.id.name);
        item_flagh=view.findViewById(R.id.item_flagh);

    }
}
}
