/*
 * Shows a list of JSON items, each with an image from its merge value and a similarity score, and
 * tracks one selected row. Tapping a row stores its position in selectedPosition and redraws every
 * row so only that one shows viewSelected. It then passes the item to the registered
 * CharClickListener, if any. The data, context and inflater fields come from BaseRecyclerAdapter.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

public class RvCharsAdapter extends BaseRecyclerAdapter<JSONObject, RvCharsAdapter.ViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * tap, and with an empty list no row matches.
     */
    public int selectedPosition = 0;

    public RvCharsAdapter(Context context, List<JSONObject> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches are needed since a recycled holder keeps the visibility from its last
        // binding.
        if (position == selectedPosition) {
            holder.viewSelected.setVisibility(View.VISIBLE);
        } else {
            holder.viewSelected.setVisibility(View.GONE);
        }

        JSONObject item;
        try {
            item = data.get(position);

            Glide.with(context).load(item.get("merge")).into(holder.imgChar);
            // The similarity value must be a JSON string. A missing key throws JSONException,
            // which jumps to the catch and skips the rest of this binding, including the click
            // listener.
            String similarity = (String) item.get("similarity");
            holder.tvSimilarity.setText(similarity);
            // Scores of 80 or more show viewGood, scores below 50 show viewBad, and 50 to 79 or an
            // empty score show neither.
            if (!similarity.equals("")) {
                // Non-numeric text such as "85.5" makes parseInt throw NumberFormatException.
                int score = Integer.parseInt(similarity);
                if (score >= 80) {
                    holder.viewGood.setVisibility(View.VISIBLE);
                    holder.viewBad.setVisibility(View.GONE);
                } else if (score < 50) {
                    holder.viewBad.setVisibility(View.VISIBLE);
                    holder.viewGood.setVisibility(View.GONE);
                } else {
                    holder.viewGood.setVisibility(View.GONE);
                    holder.viewBad.setVisibility(View.GONE);
                }
            } else {
                holder.viewGood.setVisibility(View.GONE);
                holder.viewBad.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds all
                    // rows so the previously selected one hides viewSelected. For example, tapping
                    // row 3 while row 0 is selected sets selectedPosition to 3, and both rows are
                    // redrawn.
                    selectedPosition = position;
                    notifyDataSetChanged();

                    // With no listener set, a tap only moves the selection.
                    if (listener != null) {
                        listener.onSelect(item);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates with a null parent, so layout params declared on the XML root are not applied
        // to the row.
        View view = inflater.inflate(R.layout.item_rv_chars, null, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_char)
        public ImageView imgChar;
        @BindView(R.id.view_good)
        public View viewGood;
        @BindView(R.id.view_bad)
        public View viewBad;
        @BindView(R.id.view_selected)
        public View viewSelected;
        @BindView(R.id.tv_similarity)
        public TextView tvSimilarity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until setListener is called, which the click handler checks before use.
     */
    public CharClickListener listener;

    public void setListener(CharClickListener listener) {

        this.listener = listener;
    }

    /**
     * Callback receiving the JSON item of the row the user tapped, after the selection has moved
     * to it.
     */
    public interface CharClickListener {

        void onSelect(JSONObject json);
    }
}
