/*
 * Shows a centered dialog that cannot be cancelled, collecting one line of text, a phone number or
 * a multi-line message and returning it to the hosting activity. The factory methods put the
 * param1 value, title, input type, starting text and length settings into the arguments.
 * onCreateView reads them, picks the EditText to use as currentView and prepares it. onResume
 * sizes the window, opens the keyboard after a delay and strips spaces from the single-line field.
 * onCommit hands param1 and currentView's text to the activity through IEditTextDialog.
 */
package com.belnetec.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.R;
import com.belnetec.utils.EditTextLengthFilter;

import java.util.Timer;
import java.util.TimerTask;

public class EditTextDialog extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_BEFORE_MSG = "beforeMsg";
    private static final String ARG_ISLIMIT = "isLimit";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.et_large_msg)
    EditText et_large_msg;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * mParam1 is never interpreted here. It is passed back unchanged as nextType in commit, so the
     * activity can tell which request the text answers.
     */
    private int mParam1;
    private String mParam2;
    /**
     * Selects the input field from the TYPE_ constants; any other value falls back to the
     * single-line field.
     */
    private int mParam3;
    private String beforeMsg;
    private boolean isLimit = true;
    /**
     * This default of 8 applies only when there are no arguments. With arguments, a missing
     * limitMax key reads as 0.
     */
    private int limitMax = 8;

    public static final int TYPE_MSG_EDIT = 1;
    public static final int TYPE_PHONE_EDIT = 2;
    public static final int TYPE_LARGE_MSG_EDIT = 3;
    private EditText currentView;

    public static EditTextDialog newInstance(int param1, String param2, int param3) {
        EditTextDialog fragment = new EditTextDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        // Not cancelable, so back and outside taps do not close the dialog; only the cancel and
        // commit buttons dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Each overload adds one argument. Keys an overload leaves out take the defaults read in
     * onCreateView: null starting text, isLimit true and limitMax 0.
     */
    public static EditTextDialog newInstance(int param1, String param2, int param3, String beforeMsg) {
        EditTextDialog fragment = new EditTextDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        args.putString(ARG_BEFORE_MSG, beforeMsg);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    public static EditTextDialog newInstance(int param1, String param2, int param3, String beforeMsg, boolean isLimit) {
        EditTextDialog fragment = new EditTextDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        args.putString(ARG_BEFORE_MSG, beforeMsg);
        args.putBoolean(ARG_ISLIMIT, isLimit);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    public static EditTextDialog newInstance(int param1, String param2, int param3, String beforeMsg, boolean isLimit, int limitMax) {
        EditTextDialog fragment = new EditTextDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        args.putString(ARG_BEFORE_MSG, beforeMsg);
        args.putBoolean(ARG_ISLIMIT, isLimit);
        args.putInt("limitMax", limitMax);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, instead of letting the
        // keyboard cover it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //解决圆角不显示
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        View view = inflater.inflate(R.layout.fragment_edit_text, container);
        ButterKnife.bind(this, view);
        // The arguments are read after binding because the switch below needs both the views and
        // the values.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
            beforeMsg = getArguments().getString(ARG_BEFORE_MSG);
            isLimit = getArguments().getBoolean(ARG_ISLIMIT, true);
            limitMax = getArguments().getInt("limitMax");
        }
        switch (mParam3) {
            case TYPE_MSG_EDIT:
            default:
                if (!isLimit) {
                    // Worked example: with isLimit false and no limitMax key, limitMax is 0 and
                    // the field accepts at most 30 characters; with limitMax 20 it accepts 20.
                    // With isLimit true, the default, EditTextLengthFilter(12) is used and
                    // limitMax is ignored.
                    et_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitMax == 0 ? 30 : limitMax)});
                } else {
                    et_msg.setFilters(new InputFilter[]{new EditTextLengthFilter(12)});
                }
                currentView = et_msg;
                et_msg.setText(beforeMsg);
                break;
            // The phone field gets no filter and no starting text.
            case TYPE_PHONE_EDIT:
                currentView = et_phone;
                break;
            case TYPE_LARGE_MSG_EDIT:
                // The multi-line text input type, setSingleLine(false) and no horizontal scrolling
                // together let the text wrap and take line breaks.
                et_large_msg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                et_large_msg.setGravity(Gravity.TOP);
                //可换行输入
                et_large_msg.setSingleLine(false);
                et_large_msg.setHorizontallyScrolling(false);

                et_large_msg.setText(beforeMsg);
                currentView = et_large_msg;
                break;
        }
        // Only the chosen field is made visible here; the other two keep the visibility the layout
        // gives them.
        currentView.setVisibility(View.VISIBLE);
        // A null or empty title falls back to the fixed prompt.
        tv_title.setText(TextUtils.isEmpty(mParam2) ? "请输入" : mParam2);
        return view;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();

        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The width is 75% of the display width (1080 px gives 810) and the height wraps the
        // content.
        window.setLayout((int) (size.x * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // The keyboard is requested 1000 ms later: the Timer's thread posts the request to the
        // view's UI thread. onDestroy cancels the timer, which drops the task if it is still pending.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                currentView.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) currentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(currentView, 0);
                    }
                });
            }
        }, 1000);

        // Returns true only for an Enter key event; an editor action that arrives with a null
        // event is left to default handling.
        et_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //  输入的内容变化的监听，去掉输入的空格
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int k = 0; k < str.length; k++) {
                        str1 += str[k];
                    }
                    et_msg.setText(str1);
                    et_msg.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        super.onResume();
    }

    Timer timer = new Timer();

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // The keyboard is hidden through the activity's decor view token; if the decor view does
        // not exist yet, nothing is done.
        KeyBoardCancle();
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_commit)
    public void onCommit() {
        // The hosting activity must implement IEditTextDialog; otherwise this cast throws
        // ClassCastException.
        IEditTextDialog iEditTextDialog = (IEditTextDialog) getActivity();
        iEditTextDialog.commit(mParam1, currentView.getText().toString());
        dismiss();
    }

    public interface IEditTextDialog {
        void commit(int nextType, String msg);
    }

    private void KeyBoardCancle() {
        //隐藏软键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
