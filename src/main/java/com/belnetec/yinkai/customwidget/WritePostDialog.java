package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.view.View;

import com.belnetec.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The sheet that asks which kind of post to write: 帖子, 喜报, 求助 or 经验, in the order of
 * AddPostActivity's tabs. A pick closes the sheet and passes its position.
 */
public class WritePostDialog extends BottomSheetDialog {

    private static final int[] KIND_IDS = {R.id.write_post_kind_0, R.id.write_post_kind_1, R.id.write_post_kind_2, R.id.write_post_kind_3};

    private ClickListener mClickListener;

    public WritePostDialog(Context context) {
        super(context);
        setContentView(R.layout.yk_dialog_write_post);
        for (int i = 0; i < KIND_IDS.length; i++) {
            final int position = i;
            findViewById(KIND_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                }
            });
        }
        findViewById(R.id.write_post_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public WritePostDialog setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public interface ClickListener {
        void onItemClick(int position);
    }
}
