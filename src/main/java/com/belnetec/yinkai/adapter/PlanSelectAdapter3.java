/*
 * Shows the choices under one Const.Item as cells and records answers in two arrays that run
 * parallel to the choice list: selected for tap choices and inputs for typed values. A choice
 * takes a typed value exactly when its danwei is non-empty. hasUnit() decides this for taps, text
 * changes and binding, so each index writes to only one of the arrays. The screen reads the
 * answers through getSelectedIndexList(), getInputArray() and getMulSecondIndexList().
 */
package com.belnetec.yinkai.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.yinkai.data.entity.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A grid over a Const item's choices. A choice with a unit (danwei) takes a typed value; the
 * others are picked and unpicked by a tap.
 */
public class PlanSelectAdapter3 extends RecyclerView.Adapter<PlanSelectAdapter3.ViewHolder> {

    private final Activity mActivity;
    private final List<Const.ItemData> mData;
    /**
     * Sized once from mData, so an index into either array names the same choice for as long as
     * the list keeps its size.
     */
    private final boolean[] selected;
    private final String[] inputs;

    public PlanSelectAdapter3(Activity activity, Const.Item item) {
        mActivity = activity;
        // A null choice list becomes an empty one, giving a grid with no cells and empty results.
        mData = item.getData() == null ? new ArrayList<Const.ItemData>() : item.getData();
        selected = new boolean[mData.size()];
        inputs = new String[mData.size()];
    }

    /**
     * The picked choices' indexes, in order.
     */
    public ArrayList<Integer> getSelectedIndexList() {
        ArrayList<Integer> list = new ArrayList<>();
        // Typed-value cells never set selected, so only tap choices appear; picks at 0 and 3 give
        // [0, 3].
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Picks of a second level (item index to choice index); one item's grid has none, so empty.
     */
    public HashMap<Integer, Integer> getMulSecondIndexList() {
        return new HashMap<>();
    }

    /**
     * One map per typed value: name, input and danwei.
     */
    public ArrayList<HashMap<String, String>> getInputArray() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < inputs.length; i++) {
            // Leaves out choices left blank; since input is trimmed, whitespace alone counts as
            // blank.
            if (!TextUtils.isEmpty(inputs[i])) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", mData.get(i).getName());
                map.put("input", inputs[i]);
                map.put("danwei", mData.get(i).getDanwei());
                list.add(map);
            }
        }
        return list;
    }

    private static boolean hasUnit(Const.ItemData data) {
        return !TextUtils.isEmpty(data.getDanwei());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.yk_item_plan_select, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A tap on a typed-value cell changes nothing here, so its EditText takes the
                // input.
                if (position != RecyclerView.NO_POSITION && !hasUnit(mData.get(position))) {
                    selected[position] = !selected[position];
                    // Rebinds only this cell to redraw its highlight.
                    notifyItemChanged(position);
                }
            }
        });
        // One watcher per holder serves every choice the holder is later bound to, so it looks up
        // the holder's current position on each change instead of keeping one.
        holder.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // The setText in onBindViewHolder also fires this watcher. For a typed-value cell
                // it writes back the value already stored, and for a tap cell the hasUnit check
                // keeps it from writing.
                if (position != RecyclerView.NO_POSITION && hasUnit(mData.get(position))) {
                    inputs[position] = s.toString().trim();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Const.ItemData data = mData.get(position);
        boolean unit = hasUnit(data);
        holder.tvName.setText(data.getName());
        holder.etInput.setVisibility(unit ? View.VISIBLE : View.GONE);
        holder.tvUnit.setVisibility(unit ? View.VISIBLE : View.GONE);
        holder.tvUnit.setText(data.getDanwei());
        // Restores this choice's own value so a recycled EditText doesn't show another choice's
        // text; null empties it.
        holder.etInput.setText(inputs[position]);
        // Only a picked tap choice is highlighted.
        boolean on = !unit && selected[position];
        // A resource of 0 removes the background.
        holder.itemView.setBackgroundResource(on ? R.drawable.yk_bg_shape_stroke_large_corners : 0);
        holder.tvName.setTextColor(ContextCompat.getColor(mActivity, on ? R.color.yk_fense : R.color.yk_textdark));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvUnit;
        final EditText etInput;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.plan_select_name);
            etInput = itemView.findViewById(R.id.plan_select_input);
            tvUnit = itemView.findViewById(R.id.plan_select_unit);
        }
    }
}
