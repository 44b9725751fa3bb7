/*
 * Lets the user tick labels and returns the ticked ones. The incoming "tags" set becomes checked
 * boxes, and the input row adds each new typed label as another checked box. The title bar's right
 * text returns the ticked labels as the HashSet extra "tags" with RESULT_OK, while back finishes
 * with no result set. The check boxes are the only state: labels() reads them back, so both the
 * duplicate test and the result come from the views.
 */
package com.belnetec.yinkai.main.chooselabel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseFragment;

import java.util.HashSet;

/**
 * A check box per label; 添加 adds the typed label checked, 完成 returns the checked ones.
 */
public class ChooseLabelFragment extends BaseFragment {

    /**
     * Holds only CheckBox children added by addLabel, because labels() casts every child to
     * CheckBox.
     */
    private LinearLayout items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yk_fragment_select_list, container, false);
        ((TextView) root.findViewById(R.id.title_text)).setText("选择标签");
        root.findViewById(R.id.title_left_img).setOnClickListener(v -> getActivity().finish());
        root.findViewById(R.id.title_right_text).setOnClickListener(v -> done());
        root.findViewById(R.id.input_layout).setVisibility(View.VISIBLE);
        items = root.findViewById(R.id.items_layout);
        // The unchecked cast gives null when the argument is missing, and the check below skips
        // that case. Rows follow the set's iteration order, which a HashSet does not define.
        HashSet<String> tags = (HashSet<String>) getArguments().getSerializable("tags");
        if (tags != null) {
            for (String tag : tags) {
                addLabel(tag);
            }
        }
        final EditText etLabel = root.findViewById(R.id.input_edit);
        root.findViewById(R.id.input_add).setOnClickListener(v -> {
            String label = etLabel.getText().toString().trim();
            // The duplicate test looks at every box, ticked or not, so retyping a label that is
            // already listed and unticked adds no second box. Input is trimmed first, so " a " is
            // stored as "a" and whitespace-only text is dropped.
            if (!TextUtils.isEmpty(label) && !labels(false).contains(label)) {
                addLabel(label);
            }
            // The field is cleared even when nothing was added, including for duplicate text.
            etLabel.setText("");
        });
        return root;
    }

    private void addLabel(String label) {
        CheckBox checkBox = new CheckBox(mContext);
        checkBox.setText(label);
        checkBox.setChecked(true);
        items.addView(checkBox);
    }

    /**
     * Called with false, it gives every box's text for the duplicate test; with true, it gives
     * only the ticked ones for the result.
     */
    private HashSet<String> labels(boolean checkedOnly) {
        HashSet<String> labels = new HashSet<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) items.getChildAt(i);
            if (!checkedOnly || checkBox.isChecked()) {
                labels.add(checkBox.getText().toString());
            }
        }
        return labels;
    }

    private void done() {
        Intent data = new Intent();
        // An empty set, not null, is returned when nothing is ticked.
        data.putExtra("tags", labels(true));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
