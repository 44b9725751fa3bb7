/*
 * Builds a selection list from constList according to mode, then turns the user's ticks and typed
 * values into result extras. onCreateView fills three parallel lists through addRow, one element
 * per row and in the same order: keys, choices and rows. done() walks them by that shared index.
 * Mode 1 lists the entries themselves, and other modes list the choices inside entries. In mode 2
 * with a non-empty secondSelected, only the choices of the entry it names are listed. Only mode 1
 * rows start ticked, from firstSelected.
 */
package com.belnetec.yinkai.main.planselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.belnetec.yinkai.data.entity.Const;
import com.belnetec.yinkai.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row per entry (mode 1) or per choice (modes 2 and 12): a check box, or an input with the
 * choice's unit as hint for a mode 2 choice that has one. 完成 returns what is checked or typed.
 */
public class PlanSelectorFragment extends BaseFragment {

    private int mode;
    /**
     * Set only in mode 2 with a non-empty secondSelected; it then limits the rows to that entry
     * and makes done() report choice indexes.
     */
    private Integer type;
    /**
     * Each element is {entry index, choice index}; the choice is -1 for mode 1 entry rows.
     */
    private final List<int[]> keys = new ArrayList<>();
    /**
     * Holds the ItemData for mode 2 rows and null otherwise; done() reads it only for EditText
     * rows.
     */
    private final List<Const.ItemData> choices = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yk_fragment_select_list, container, false);
        Bundle args = getArguments();
        mode = args.getInt("mode");
        ((TextView) root.findViewById(R.id.title_text)).setText(args.getString("title"));
        root.findViewById(R.id.title_left_img).setOnClickListener(v -> getActivity().finish());
        root.findViewById(R.id.title_right_text).setOnClickListener(v -> done());

        ArrayList<Integer> firstSelected = (ArrayList<Integer>) args.getSerializable("firstSelected");
        ArrayList<Integer> secondSelected = (ArrayList<Integer>) args.getSerializable("secondSelected");
        ArrayList<Const> constList = (ArrayList<Const>) args.getSerializable("constList");
        // Example: mode 2 with secondSelected [3] gives type 3, so only entry 3's choices are
        // listed. Modes 1 and 12 ignore secondSelected.
        type = mode == 2 && !ListUtil.isEmpty(secondSelected) ? secondSelected.get(0) : null;
        LinearLayout items = root.findViewById(R.id.items_layout);
        for (int i = 0; constList != null && i < constList.size(); i++) {
            Const.Item item = constList.get(i).getItem();
            if (mode == 1) {
                addRow(items, i, -1, null, item.getName(), firstSelected != null && firstSelected.contains(i));
            } else if (type == null || type == i) {
                for (int j = 0; item.getData() != null && j < item.getData().size(); j++) {
                    Const.ItemData data = item.getData().get(j);
                    // Only mode 2 passes the ItemData, so input rows appear only there. Without a
                    // type, the text is "entry name · choice name", which tells apart choices from
                    // different entries.
                    addRow(items, i, j, mode == 2 ? data : null,
                            type == null ? item.getName() + " · " + data.getName() : data.getName(), false);
                }
            }
        }
        return root;
    }

    private void addRow(LinearLayout items, int entry, int choice, Const.ItemData input, String text, boolean checked) {
        TextView row;
        // A choice with a unit becomes a plain label plus a decimal number input hinted with the
        // unit. Only the input goes into rows, so the indexes of the three lists stay aligned.
        if (input != null && !TextUtils.isEmpty(input.getDanwei())) {
            TextView label = new TextView(mContext);
            label.setText(text);
            items.addView(label);
            row = new EditText(mContext);
            row.setHint(input.getDanwei());
            row.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            row = new CheckBox(mContext);
            row.setText(text);
            ((CheckBox) row).setChecked(checked);
        }
        items.addView(row);
        keys.add(new int[]{entry, choice});
        choices.add(input);
        rows.add(row);
    }

    private void done() {
        ArrayList<Integer> selected = new ArrayList<>();
        HashMap<Integer, Integer> mulSelected = new HashMap<>();
        ArrayList<HashMap<String, String>> inputs = new ArrayList<>();
        for (int k = 0; k < rows.size(); k++) {
            int[] key = keys.get(k);
            TextView row = rows.get(k);
            // An input row is reported only when non-empty, as {name, input, danwei}; it never
            // counts as a selection.
            if (row instanceof EditText) {
                if (!TextUtils.isEmpty(row.getText())) {
                    HashMap<String, String> input = new HashMap<>();
                    input.put("name", choices.get(k).getName());
                    input.put("input", row.getText().toString());
                    input.put("danwei", choices.get(k).getDanwei());
                    inputs.add(input);
                }
            } else if (((CheckBox) row).isChecked()) {
                // Mode 1 reports entry indexes. With a type set, it reports that entry's choice
                // indexes. Otherwise it records an entry→choice pair.
                if (mode == 1) {
                    selected.add(key[0]);
                } else if (type != null) {
                    selected.add(key[1]);
                } else {
                    // Each entry keeps at most one choice here: if choices 1 and 2 of entry 0 are
                    // both ticked, the later row wins and the map ends as {0: 2}.
                    mulSelected.put(key[0], key[1]);
                }
            }
        }
        Intent data = new Intent();
        data.putIntegerArrayListExtra("selected_index_array", selected);
        // The map key depends on mode: 12 uses the "fir" name and every other mode the "sec" name.
        // In mode 1, or with a type set, the map is sent empty.
        data.putExtra(mode == 12 ? "fir_mul_second_index_list" : "sec_mul_second_index_list", mulSelected);
        data.putExtra("input_array", inputs);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
