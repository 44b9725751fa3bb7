/*
 * The first-start consent dialog, shown as an XPopup centre popup. onCreate builds the notice
 * text, makes the two agreement titles clickable through ClickableSpans, and wires the agree and
 * refuse buttons. Every action goes through the single OnTipsListener given to the constructor.
 */
package com.belnetec.widget.popupwindow;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnetec.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The privacy tips asked on the first start: 同意 closes it and calls onAgree(), 不同意 closes it and
 * calls onRefuse(); the links 《用户协议》 and 《隐私政策》 call onUserAgreement() and onPrivacyPolicy()
 * and leave it open.
 */
public class PermissionTipsPopup extends CenterPopupView {

    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private final OnTipsListener mCallback;

    public PermissionTipsPopup(Context context, OnTipsListener callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_permission_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.permission_tips_content);
        // The app name comes from a string resource; the rest of the notice, including both linked
        // titles, is fixed text.
        String text = "欢迎使用" + getContext().getString(R.string.app_internal_title_name)
                + "！请您在使用前仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString content = new SpannableString(text);
        link(content, text, "《用户协议》", new Runnable() {
            @Override
            public void run() {
                mCallback.onUserAgreement();
            }
        });
        link(content, text, "《隐私政策》", new Runnable() {
            @Override
            public void run() {
                mCallback.onPrivacyPolicy();
            }
        });
        tvContent.setText(content);
        // Without LinkMovementMethod, taps would never reach the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.permission_tips_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the callback runs.
                dismiss();
                mCallback.onAgree();
            }
        });
        findViewById(R.id.permission_tips_refuse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes the popup exactly as agreeing does; what happens next is left
                // entirely to onRefuse.
                dismiss();
                mCallback.onRefuse();
            }
        });
    }

    private static void link(SpannableString content, String text, String word, final Runnable action) {
        // Only the first occurrence of `word` becomes a link, and `word` must appear in `text`.
        int start = text.indexOf(word);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Has one method per control in the popup.
     */
    public interface OnTipsListener {
        /** 同意 */
        void onAgree();

        /** 不同意 */
        void onRefuse();

        /** 用户协议 */
        void onUserAgreement();

        /** 隐私政策 */
        void onPrivacyPolicy();
    }
}
