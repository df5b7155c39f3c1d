/*
 * Adapts a list of AppItem objects to a RecyclerView. layoutType 1 uses the exit row layout and
 * layoutType 0 the splash row layout. Each row shows the item's name, and Glide loads its icon.
 * Tapping a card opens the item's link with an ACTION_VIEW intent.
 */
package prank.editor.mobilenumbertracker.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import prank.editor.mobilenumbertracker.R;
import prank.editor.mobilenumbertracker.d.AppItem;

public class AppListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, holding that same
     * reference.
     */
    ArrayList<AppItem> items = new ArrayList<AppItem>();
    View rowView;
    LayoutInflater inflater;
    int layoutType;


    public AppListAdapter(Context context, ArrayList<AppItem> items, int layout) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.layoutType = layout;
    }

    /**
     * Layout type 1 and 0 each choose a row layout; the inflated view is kept in the rowView field
     * before it is wrapped.
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {

        if (layoutType == 1) {
            rowView = inflater.inflate(R.layout.list_apps_exit, parent, false);
        } else if (layoutType == 0) {
            rowView = inflater.inflate(R.layout.list_splash, parent, false);
        }
        return new AppViewHolder(rowView);
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        // Glide loads the icon URL as a bitmap and center-crops it, showing the app icon mipmap
        // until the load completes.
        Glide.with(context).load(items.get(position).getIconLink()).asBitmap().centerCrop().placeholder(R.mipmap.appicon).into(holder.logoView);

    }


    class AppViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView logoView;

        CardView cardView;

        public AppViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
            nameView.setSelected(true);
            logoView = itemView.findViewById(R.id.imgLogo);
            cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time, so the tapped row opens its current
                        // item's link. If no app can handle the link, a toast is shown instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder returns only AppViewHolder instances.
        bindAppViewHolder((AppViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAppViewHolder(viewGroup, i);
    }

}
