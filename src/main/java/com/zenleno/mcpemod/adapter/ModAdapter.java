/*
 * Binds a list of Mod entries to inflated card views, each showing a title and a drawable image.
 * Each view holder makes its whole card clickable and forwards the tap, with the adapter position,
 * to the one listener set through setClickListener.
 */
package com.zenleno.mcpemod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenleno.mcpemod.R;
import com.zenleno.mcpemod.model.Mod;

import java.util.List;

public class ModAdapter extends RecyclerView.Adapter<ModAdapter.ModViewHolder> {

    /**
     * Must be non-null, because getItemCount calls size() without the null check that
     * onBindViewHolder makes.
     */
    private List<Mod> mods;
    /**
     * Each adapter keeps its own activity's listener. A tap before setClickListener throws
     * NullPointerException.
     */
    private OnItemClickListener clickListener;

    public ModAdapter(List<Mod> mods) {
        this.mods = mods;
    }

    @Override
    public int getItemCount() {
        return mods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ModViewHolder holder, int position) {
        if (mods != null) {
            Mod model = mods.get(position);
            if (model != null) {
                holder.title.setText(model.getTitle());
                // getPicture is used as a drawable resource id.
                holder.image.setImageResource(model.getPicture());
            }
        }
    }

    @NonNull
    @Override
    public ModViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_card, parent, false);
        return new ModViewHolder(view);
    }

    public class ModViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image;

        ModViewHolder(View itemView) {
            super(itemView);
            // The listener is on the whole card, so a tap on the title or the image lands here.
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.card_view_image_title);
            image = itemView.findViewById(R.id.card_view_image);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and the listener gets that value as it is.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
