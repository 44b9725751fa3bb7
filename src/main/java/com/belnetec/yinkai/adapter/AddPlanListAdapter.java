/*
 * Shows the saved records of a plan step. Each row has a title line of time and sub-category, the
 * name/value lines parsed from the record's JSON content plus an optional cost line, and the diary
 * text with its image tags replaced. clear and addAll change the data without notifying, so the
 * caller must call a notify method afterwards.
 */
package com.belnetec.yinkai.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.yinkai.data.entity.Record;
import com.belnetec.yinkai.httputils.requestparam.SavePlanParam;
import com.belnetec.yinkai.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A step's saved records: date and kind, the name/value lines of the content, the cost and the
 * diary (its pictures shown as [图片]).
 */
public class AddPlanListAdapter extends RecyclerView.Adapter<AddPlanListAdapter.ViewHolder> {

    /**
     * Owned by the adapter; the list passed to addAll is copied in, not kept.
     */
    private final List<Record> records = new ArrayList<>();

    /**
     * Does not notify the RecyclerView.
     */
    public void clear() {
        records.clear();
    }

    public void addAll(List<Record> list) {
        records.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yk_item_add_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Record record = records.get(position);
        // The time and the sub-category are separated by two spaces; a missing sub-category leaves
        // just the time followed by the spaces.
        holder.tvTitle.setText(record.getManual_time() + "  " + (record.getSub_category() == null ? "" : record.getSub_category()));

        StringBuilder content = new StringBuilder();
        // The content is parsed as a JSON array of SavePlanParam. When the parse yields null, no
        // name/value lines are added.
        List<SavePlanParam> params = JsonUtil.toObject(record.getContent(), new TypeToken<List<SavePlanParam>>() {}.getType());
        if (params != null) {
            for (SavePlanParam param : params) {
                // Each entry becomes "name：value" with a full-width colon and its own line.
                content.append(param.getName()).append("：").append(param.getValue()).append('\n');
            }
        }
        // A price of 0 or less adds no cost line.
        if (record.getTotal_price() > 0) {
            content.append("费用：￥").append(record.getTotal_price()).append('\n');
        }
        // Trimming drops the trailing newline left by the last line.
        holder.tvContent.setText(content.toString().trim());
        // The view is hidden when nothing was appended, meaning no params and no cost.
        holder.tvContent.setVisibility(content.length() == 0 ? View.GONE : View.VISIBLE);

        // Every <img …> tag is replaced with the placeholder, and other markup is left as it is.
        // For example, "今天<img src=a>很好" becomes "今天[图片]很好".
        String diary = record.getRecord_content() == null ? "" : record.getRecord_content().replaceAll("<img[^>]*>", "[图片]");
        holder.tvDiary.setText(diary);
        // Hidden when there is no diary, or when the diary is empty.
        holder.tvDiary.setVisibility(TextUtils.isEmpty(diary) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvContent, tvDiary;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.record_title);
            tvContent = itemView.findViewById(R.id.record_content);
            tvDiary = itemView.findViewById(R.id.record_diary);
        }
    }
}
