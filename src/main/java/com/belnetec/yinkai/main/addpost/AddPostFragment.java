/*
 * Runs one post composer page. It reads the circle list, preselected circle index and post kind
 * index from its arguments and fills in the circle label; for help posts it also shows the reward
 * row and asks the presenter for the user's extended data. The user edits a title and rich text,
 * can insert a cropped, compressed image, pick tags through ChooseLabelActivity, switch to another
 * circle that allows this post kind, and choose a reward. submit checks the title and body, then
 * hands everything to the presenter, which reports back through the view methods for toasts,
 * loading, finish and login.
 */
package com.belnetec.yinkai.main.addpost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.R;
import com.belnetec.activity.main.LoginActivity;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.BitmapUtil;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.customwidget.AutoNewLineLayout;
import com.belnetec.yinkai.customwidget.RichEditText;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.dialog.ChooseRewardDialog;
import com.belnetec.yinkai.dialog.LoadingDialog;
import com.belnetec.yinkai.main.chooselabel.ChooseLabelActivity;
import com.belnetec.yinkai.utils.DialogUtil;
import com.belnetec.yinkai.utils.ExtendDataUtil;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AddPostFragment extends BaseFragment implements AddPostContract.View {
    @BindView(R.id.title)
    EditText etTitle;
    @BindView(R.id.rich_text)
    RichEditText richEditText;
    @BindView(R.id.select_tags_layout)
    AutoNewLineLayout selectedTagsLayout;
    @BindView(R.id.circle_name_show)
    TextView tvCircleName;
    @BindView(R.id.textNum)
    TextView tvNum;
    @BindView(R.id.reward_count_show)
    TextView tvRewardCount;
    @BindView(R.id.reward_layout)
    RelativeLayout layoutReward;
    @BindView(R.id.publish_to_layout)
    LinearLayout layoutPublishTo;

    private AddPostContract.Presenter mPresenter;
    LoadingDialog loadingDialog = null;
    private HashSet<String> selectedTags = new HashSet<>();
    /**
     * Index 0 to 3 into AddPostActivity.types; it is also the image picker's request code, and
     * plus 666 the tag chooser's.
     */
    private int mTypeIndex = 0;
    /**
     * cid of the circle preselected at creation, used only for the tag chooser; submit looks the
     * cid up again from the circle name currently displayed.
     */
    private String cid;
    private int mModelIndex = 0;
    private ArrayList<ForumConfig.Model> mModelLists;
    //悬赏金额
    private float selectedGold = 0;

    /**
     * The values travel in the arguments Bundle and are read back in onActivityCreated; type is
     * the post kind index, not the post type.
     */
    public static AddPostFragment newInstance(ArrayList<ForumConfig.Model> modelList,int modelIndex,int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("modelList", modelList);
        bundle.putInt("modelIndex", modelIndex);
        bundle.putInt("type", type);
        AddPostFragment fragment = new AddPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yk_fragment_add_post, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mModelLists = (ArrayList<ForumConfig.Model>) getArguments().getSerializable("modelList");
        mModelIndex = getArguments().getInt("modelIndex", 0);
        mTypeIndex = getArguments().getInt("type",0);
        // Guards the get calls below: an empty list or an index outside 0..size-1 closes the host
        // activity, and the return skips all further setup.
        if(ListUtil.isEmpty(mModelLists) || mModelIndex <0 || mModelIndex >= mModelLists.size()){
            T.showShortToast(mContext,"数据错误");
            getActivity().finish();
            return;
        }
        cid = mModelLists.get(mModelIndex).getCid();
        //求助帖可以设置悬赏
        if(mTypeIndex == 2){
            layoutReward.setVisibility(View.VISIBLE);
            // mPresenter must already be set through setPresenter at this point, because the
            // extended data request is issued directly during setup.
            mPresenter.getUserExtend(UserShared.with(getActivity()).getUser().getUserInfo().getPhone());
        }else {
            layoutReward.setVisibility(View.GONE);
        }
        tvCircleName.setText(mModelLists.get(mModelIndex).getCategory_name());

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed title, so leading and trailing spaces are ignored; for
                // example "  abc " shows (3/45). The counter only displays the length and does not
                // cap input.
                String content = etTitle.getText().toString().trim();
                String num = "(" + content.length() + "/45)";
                tvNum.setText(num);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.add_pic)
    public void addImage() {
        choosePic();
    }

    @OnClick(R.id.add_label)
    public void addLabel() {
        // Passes the current tags so the chooser can show them. The request code is offset by 666
        // so it never equals an image code in 0..3; tab 1, for example, uses 667.
        ChooseLabelActivity.startActivityForResult(getActivity(), cid, mTypeIndex + 666, selectedTags);
    }

    @OnClick(R.id.btn_ok)
    public void submit() {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("输入一个标题吧");
            return;
        }
        String content = richEditText.getRichText();
        if (TextUtils.isEmpty(content)) {
            showToast("输入帖子内容吧");
            return;
        }

        // The cid is resolved from the circle name currently displayed, so a circle picked in
        // chooseCircle is used. Tag order follows HashSet iteration, and selectedGold stays 0
        // unless a reward was chosen.
        mPresenter.submit(title, content,
                getSelectedCid(tvCircleName.getText().toString().trim()),
                Arrays.asList(selectedTags.toArray(new String[0])),
                AddPostActivity.types[mTypeIndex],
                selectedGold);
    }

    private void choosePic() {
        // Started with the activity as caller, so the result comes back through
        // AddPostActivity.onActivityResult with requestCode equal to mTypeIndex.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)//是否压缩 true or false
                .rotateEnabled(false)
                .cropCompressQuality(100)// 裁剪图片的压缩质量
                .minimumCompressSize(50)
                .forResult(mTypeIndex);
    }

    @OnClick(R.id.circle_choose_layout)
    public void chooseCircle(){
        // Offers only circles whose post types include this page's type; if there are none, no
        // dialog opens.
        List<String> circles = getCircles();
        if(ListUtil.isEmpty(circles)){
            return;
        }
        DialogUtil.showSingleSelectDialog(getActivity(), "请选择发布圈子", circles, new DialogUtil.SingleSelectCallback() {
            @Override
            public void onSelected(int pos, String label) {
                tvCircleName.setText(label);
            }
        });
    }

    @OnClick(R.id.reward_layout)
    public void chooseReward(){
        // The dialog is shown before the balance is filled in, and the balance appears only if
        // ExtendDataUtil already holds data.
        ChooseRewardDialog dialog = new ChooseRewardDialog(getActivity());
        dialog.setSelectCallback(new ChooseRewardDialog.SelectCallback() {
            @Override
            public void onSelected(float gold) {
                selectedGold = gold;
                tvRewardCount.setText(String.valueOf(gold));
            }
        });
        dialog.show();
        Extend data = ExtendDataUtil.getExtend();
        if(data != null){
            dialog.setMyGoldNum(data.getUser_coin());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment of the activity receives each result, so checking the request code keeps
        // one page from reacting to another page's picker.
        if (requestCode == mTypeIndex && data != null) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (!ListUtil.isEmpty(medias)) {
                LocalMedia media = medias.get(0);
                if (media != null){
                    if(media.isCompressed()){
                        L.i("压缩地址： " + media.getCompressPath());
                    }
                    if(media.isCut()){
                        L.i("裁剪地址： " + media.getCutPath());
                    }
                    L.i("真实地址： " + media.getPath());
                    // The bitmap is built from the compressed path, matching compress(true) in
                    // choosePic; if no bitmap can be made, nothing is inserted.
                    Bitmap bitmap = BitmapUtil.createBitmapFromPath(media.getCompressPath());
                    if(bitmap != null){
                        richEditText.addImage(bitmap,media.getCompressPath());
                        //给焦点
                        richEditText.setFocusable(true);
                        richEditText.setFocusableInTouchMode(true);
                        richEditText.requestFocus(richEditText.getEditableText().length());
                    }
                }
            }
        } else if (requestCode == mTypeIndex + 666 && resultCode == Activity.RESULT_OK) {
            HashSet<String> tagsHashSet = (HashSet<String>) data.getSerializableExtra("tags");
            // If the chooser returns no set, the previous tags are kept, but they are still
            // redrawn; an empty set clears them.
            if (tagsHashSet != null) {
                selectedTags.clear();
                selectedTags.addAll(tagsHashSet);
            }
            updateTags();
        }
    }

    @Override
    public void setPresenter(AddPostContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        T.showShortToast(mContext, msg);
    }

    @Override
    public void skipLogin() {
        LoginActivity.startActivity(getActivity(), -1);
    }

    /**
     * Rebuilds every tag chip from scratch so removed tags disappear; an empty set leaves the
     * layout empty.
     */
    private void updateTags() {
        selectedTagsLayout.removeAllViews();
        for(String tag : selectedTags){
            TextView label = (TextView) LayoutInflater.from(mContext).inflate(R.layout.yk_layout_label_list_item, null);
            label.setText(tag);
            label.setBackgroundResource(R.drawable.yk_bg_shape_stroke_large_corners);
            label.setTextColor(ContextCompat.getColor(mContext,R.color.indicator_selected_text_color));
            selectedTagsLayout.addView(label);
        }
    }

    @Override
    public void finish() {
    getActivity().finish();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on first use and reused afterwards.
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Treats post_type as a comma-separated list and matches by exact string. For the help page
     * (type 2), a model with "1,2" is listed but one with "12" is not, and models with an empty
     * post_type are skipped.
     */
    private List<String> getCircles(){
        int type = AddPostActivity.types[mTypeIndex];
        List<String> circles = new ArrayList<>();
        for (ForumConfig.Model model : mModelLists){
            if(TextUtils.isEmpty(model.getPost_type())){
                continue;
            }
            String[] typeArr = model.getPost_type().split(",");
            for (String typeStr : typeArr){
                if(typeStr.equals(String.valueOf(type))){
                    circles.add(model.getCategory_name());
                    break;
                }
            }
        }
        return circles;
    }

    /**
     * Returns the cid of the first model whose category name equals name, or an empty string if
     * none matches.
     */
    private String getSelectedCid(String name){
        String cid = "";
        for (ForumConfig.Model model : mModelLists){
            if(name.equals(model.getCategory_name())){
                cid = model.getCid();
                break;
            }
        }
        return cid;
    }

}
