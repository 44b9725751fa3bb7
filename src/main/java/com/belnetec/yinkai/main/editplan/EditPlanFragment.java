/*
 * Records one step of a treatment plan (a time, up to two detail rows, a rich-text diary, receipt
 * images, a cost, a reminder and a privacy toggle) and hands it to the presenter for saving. The
 * two positions from the arguments are joined into posString, and that key drives the screen:
 * initConstantData sets the title, row labels, visible rows, constName and subCategory, while
 * choose1 and choose2 pick which selector screen or day sheet each row opens. Selections come back
 * through onActivityResult into shared fields, and the presenter fills constList and the grid
 * adapter through setConstList and setSurgeryType. On submit, getContent flattens all those fields
 * into a JSON list of name/value pairs. The presenter must be set before onActivityCreated,
 * because initData calls it straight away.
 */
package com.belnetec.yinkai.main.editplan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.BitmapUtil;
import com.belnetec.yinkai.adapter.EmojiListAdapter;
import com.belnetec.yinkai.adapter.ImageListAdapter;
import com.belnetec.yinkai.adapter.PlanSelectAdapter3;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.customwidget.IosLikeToggleButton;
import com.belnetec.yinkai.customwidget.RichEditText;
import com.belnetec.yinkai.data.entity.Const;
import com.belnetec.yinkai.dialog.LoadingDialog;
import com.belnetec.yinkai.dialog.PlanCostDialog;
import com.belnetec.yinkai.httputils.requestparam.SavePlanParam;
import com.belnetec.yinkai.main.addtimeremind.AddTimeRemindActivity;
import com.belnetec.yinkai.main.planselector.PlanSelectorActivity;
import com.belnetec.yinkai.utils.DensityUtil;
import com.belnetec.yinkai.utils.DialogUtil;
import com.belnetec.yinkai.utils.JsonUtil;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the View of EditPlanContract: the presenter calls back into showToast, the two dialog
 * pairs, setConstList, setSurgeryType and finish.
 */
public class EditPlanFragment extends BaseFragment implements EditPlanContract.View {

    @BindView(R.id.title_text)
    TextView tvTitleText;
    @BindView(R.id.title_right_text)
    TextView tvTitleRight;
    @BindView(R.id.title_right_img)
    ImageView ivTitleRight;
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.title_left_img)
    ImageView ivTitleLeft;

    /**
     * Each of the three rows has a title label and a value label. initConstantData rewrites the
     * titles for each step, and getContent uses the titles as the names of the pairs it sends.
     */
    @BindView(R.id.title_text_1)
    TextView textTitle1;
    @BindView(R.id.text_1_show)
    TextView textView1;

    @BindView(R.id.title_text_2)
    TextView textTitle2;
    @BindView(R.id.text_2_show)
    TextView textView2;

    @BindView(R.id.title_text_3)
    TextView textTitle3;
    @BindView(R.id.text_3_show)
    TextView textView3;

    @BindView(R.id.riji_edit)
    RichEditText etRiji;//日记内容编辑框
    @BindView(R.id.danju_list)
    RecyclerView rvDanju;//单据显示列表

    /**
     * submit passes the inverse of the checked state to the presenter, so turning the toggle on
     * sends false.
     */
    @BindView(R.id.riji_check_box)
    IosLikeToggleButton toggleButton;

    @BindView(R.id.image_layout)
    LinearLayout llImage;//图片功能层
    @BindView(R.id.emoji_layout)
    LinearLayout llEmoji;//表情功能层
    /**
     * Container for the image and emoji panels. chooseEmoji and choosePhoto open and close it so
     * that at most one of the two panels shows at a time.
     */
    @BindView(R.id.input_extra_layout)
    LinearLayout llInputExtra;

    /**
     * initConstantData hides layout2 for steps without a second row. getContent checks whether
     * layout3 is visible to decide which title names a grid pick.
     */
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    /**
     * initConstantData swaps these two for each step: grid-style steps hide layout3_1 and show
     * layout3_2, and step "60" hides layout3_2.
     */
    @BindView(R.id.layout_3_1)
    LinearLayout layout3_1;
    @BindView(R.id.layout_3_2)
    LinearLayout layout3_2;

    /**
     * Grid that setConstList or setSurgeryType fills with a PlanSelectAdapter3 for steps that
     * choose from a fixed option list. getContent reads its picks back from myAdapter3.
     */
    @BindView(R.id.layout_3_recycler_view)
    RecyclerView rvLayout3;


    @BindView(R.id.emoji_recycler_view)
    RecyclerView rvEmoji;//表情列表

    /**
     * Shows the reminder time returned under request code 20, while tvLeftContent shows the
     * confirmed cost.
     */
    @BindView(R.id.right_content_show)
    TextView tvRightContent;
    @BindView(R.id.left_content_show)
    TextView tvLeftContent;

    /**
     * Set through setPresenter. initData uses it without a null check.
     */
    private EditPlanContract.Presenter mPresenter;

    /**
     * Holds the receipt images. submit sends its getImageAddressList result to the presenter.
     */
    private ImageListAdapter imageListAdapter;

    /**
     * Passed to the gallery as the current selection so that reopening it keeps earlier picks. It
     * is replaced by the result of request code 80.
     */
    List<LocalMedia> danjuMediaList = new ArrayList<>();

    /**
     * Built on first use by showUploadDialog and reused after that.
     */
    private ProgressDialog uploadDialog;

    /**
     * Defaults are overwritten in onActivityCreated. submit sends firstPos + 1 as the category.
     */
    private int firstPos = 0;
    private int secondPos = 0;
    /**
     * The two positions as decimal text joined together, so firstPos 2 and secondPos 3 give "23".
     * A position of 10 or more yields three characters, which matches no case in the switches.
     */
    private String posString = "00";

    /**
     * Set by setConstList. The indexes returned by the selector screens are positions in this
     * list, and the sub-indexes point into each entry's item data.
     */
    private ArrayList<Const> constList;
    /**
     * Set only by setSurgeryType. When it is non-null, getContent reads the names of grid picks
     * from this list instead of constList.
     */
    private ArrayList<Const> surgeryTypeList;
    /**
     * The key passed to getConst. setConstList also switches on it to decide whether a grid
     * adapter is built.
     */
    private String constName = "basic_check";

    /**
     * Stays null until the presenter delivers an option list for a grid step, and getContent skips
     * grid pairs while it is null.
     */
    private PlanSelectAdapter3 myAdapter3;

    /**
     * Filled from the request code 20 result and passed back into AddTimeRemindActivity so it
     * reopens prefilled. submit also sends them as they are, null when never set.
     */
    private String remindName,remindTime,remindRemark;

    /**
     * Text from PlanCostDialog. submit turns it into a float and sends 0 when it is empty or null.
     */
    private String price;//费用

    private String subCategory = "检查";//检查 B超 手术 用药 查血 打针 定方案 等

    private LoadingDialog loadingDialog = null;//加载中

    /**
     * Indexes into constList picked in row two, for codes 1000, 1010, 1080 and 1180. Only the
     * first index is read anywhere, and it is passed back to the selectors as the current
     * selection.
     */
    private ArrayList<Integer> firstSelectedIndexArray=null;//无子条目
    /**
     * Sub-item indexes from the row-three form. They index the data of the type at
     * firstSelectedIndexArray[0], and they are cleared whenever row two changes.
     */
    private ArrayList<Integer> secondSelectedIndexArray = null;//无子条目
    /**
     * Row-two picks from the mode-12 selectors, mapping a constList index to an index into that
     * entry's data. A null value means nothing was picked under that key.
     */
    private HashMap<Integer,Integer> firMulSecondIndexList = null;//有子条目的
    /**
     * Row-three picks in the same key-to-sub-index form, replaced by each result from codes 2000,
     * 2010, 2080 and 2180.
     */
    private HashMap<Integer,Integer> secMulSecondIndexList = null;//有子条目的
    /**
     * Fill-in answers from the row-three form, each a map with name, input and danwei keys. Any
     * new row-two choice clears them.
     */
    private ArrayList<HashMap<String,String>> inputArray = null;//填写的

    /**
     * Set only by the first-row date picker. submit stops while it is null or empty.
     */
    private String time=null;//时间

    /**
     * The second-row date or day and the third-row day count picked in the sheets, sent with
     * their row titles.
     */
    private String secondPicked = null, thirdPicked = null;

    /**
     * Stores both positions as fragment arguments, which Android restores when it recreates the
     * fragment. onActivityCreated reads them back.
     */
    public static EditPlanFragment newInstance(int firstPos,int secondPos){
        Bundle bundle = new Bundle();
        bundle.putInt("firstPos",firstPos);
        bundle.putInt("secondPos",secondPos);
        EditPlanFragment fragment = new EditPlanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yk_fragment_edit_plan, container, false);
        // Binding happens before the view is returned, so every @BindView field is set by the time
        // onActivityCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance. A missing key falls back to 0.
        firstPos = getArguments().getInt("firstPos",0);
        secondPos = getArguments().getInt("secondPos",0);
        posString = String.valueOf(firstPos)+String.valueOf(secondPos);

        initTitleBar();
        // initConstantData must run before initData, because it sets the constName that initData
        // requests.
        initConstantData();
        initView();
        initData();
    }

    private void initData() {
        // The surgery step also requests surgery types. setConstList builds no grid for
        // surgery_type, so the grid for that step comes only from setSurgeryType.
        mPresenter.getConst(constName);
        if ("surgery_type".equals(constName)) {
            mPresenter.getSurgeryType();
        }
    }

    @Override
    public void showToast(String msg) {
        // A short toast on the fragment's context. The presenter reports its messages through this
        // method as well.
        T.showShortToast(mContext, msg);
    }


    private void initView(){


        // The receipt list scrolls sideways, and reverseLayout puts the first image at the right
        // end.
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,true);
        rvDanju.setLayoutManager(manager);
        imageListAdapter = new ImageListAdapter();
        rvDanju.setAdapter(imageListAdapter);

        // Emojis are laid out in three rows that scroll horizontally.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3,LinearLayoutManager.HORIZONTAL,false);
        rvEmoji.setLayoutManager(gridLayoutManager);
        rvEmoji.setAdapter(new EmojiListAdapter(new EmojiListAdapter.ClickListener() {
            @Override
            public void onItemClick(String emoji) {
                // Inserts at the cursor. When there is no selection (a negative start) or the
                // cursor sits at the end, the emoji is appended, which puts it in the same place.
                int start= etRiji.getSelectionStart();
                Editable editable = etRiji.getEditableText();
                if (start < 0 || start >= editable.length()){
                    editable.append(emoji);
                }else{
                    editable.insert(start,emoji);
                }
            }
        }));
        // Starts unchecked, so an entry is not marked private unless the user turns the toggle on.
        toggleButton.setChecked(false);
    }

    /*
    * 选择图片
    * */
    @OnClick(R.id.checking_photo)
    public void choosePic(){
        // Up to three compressed, uncropped receipt images, with the current list preselected. The
        // result comes back as request code 80.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(false)
                .compress(true)
                .maxSelectNum(3)
                .rotateEnabled(false)
                .cropCompressQuality(100)
                .minimumCompressSize(50)
                .selectionMedia(danjuMediaList)
                .forResult(80); //结果回调onActivityResult code
    }

    /*
    * 选择检查时间
    * */
    @OnClick(R.id.riqi_show_1)
    public void chooseJianChaDate(){
        // The dialog is seeded with the current label text. The picker's year, month and day
        // strings are joined with dashes into time, which submit requires.
        DialogUtil.showDateSelectDialog(getActivity(), textView1.getText().toString().trim(), new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                time = year +"-"+month+"-"+day;
                textView1.setText(time);
            }
        });
    }

    /*
     * 选择第二项的内容
     * */
    @OnClick(R.id.np_xiangmu_layout)
    public void choose1(){
        // Every step key has its own request code. Mode 12 results are read in onActivityResult as
        // a map of sub-item picks, and codes 1000, 1010, 1080 and 1180 are read as an index list.
        // Keys without a case, such as "40" or "50", do nothing here.
        switch (posString){
            case "00":
                PlanSelectorActivity.startActivityForResult(getActivity(),1000,1,"检查类型",firstSelectedIndexArray,null,constList);
                break;
            case "01":
                PlanSelectorActivity.startActivityForResult(getActivity(),1010,1,"检查类型",firstSelectedIndexArray,null,constList);
                break;
            case "02"://手术
                PlanSelectorActivity.startActivityForResult(getActivity(),1020,12,"手术项目",firstSelectedIndexArray,null,constList);
                break;
            case "03":
                PlanSelectorActivity.startActivityForResult(getActivity(),1030,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "04":
                PlanSelectorActivity.startActivityForResult(getActivity(),1040,1,"前期准备-检查",firstSelectedIndexArray,null,constList);
                break;
            case "10":
                // For this step the second row is a date. Picking one keeps it for submit and does
                // not touch time.
                DialogUtil.showDateSelectDialog(getActivity(),textView2.getText().toString().trim(),
                        new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        secondPicked = year+"-"+month+"-"+day;
                        textView2.setText(secondPicked);
                    }
                });
                break;
            case "20":
                PlanSelectorActivity.startActivityForResult(getActivity(),1060,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "21":
                PlanSelectorActivity.startActivityForResult(getActivity(),1070,1,"前期准备-检查",firstSelectedIndexArray,null,constList);
                break;
            case "22":
                PlanSelectorActivity.startActivityForResult(getActivity(),1080,1,"检查类型",firstSelectedIndexArray,null,constList);
                break;
            case "23":
                PlanSelectorActivity.startActivityForResult(getActivity(),1090,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "30":
                PlanSelectorActivity.startActivityForResult(getActivity(),1100,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "31":
                PlanSelectorActivity.startActivityForResult(getActivity(),1110,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "60":
                PlanSelectorActivity.startActivityForResult(getActivity(),1150,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "70":
                // Offers "第1天" to "第99天". The choice is shown in the label and kept for submit.
                showDaySelectSheetDialog(2, new DialogUtil.SingleSelectCallback() {
                    @Override
                    public void onSelected(int index, String content) {
                        secondPicked = content;
                        textView2.setText(content);
                        textView2.setTextColor(ContextCompat.getColor(mContext,R.color.yk_fense));
                    }
                });
                break;
            case "81":
                PlanSelectorActivity.startActivityForResult(getActivity(),1180,1,"检查类型",firstSelectedIndexArray,null,constList);
                break;
            case "82":
                PlanSelectorActivity.startActivityForResult(getActivity(),1190,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            case "83":
                PlanSelectorActivity.startActivityForResult(getActivity(),1200,12,"针/药剂名称",firstSelectedIndexArray,null,constList);
                break;
            default:
                break;
        }
    }

    /*
   * 选择第三项的内容
   * */
    @OnClick(R.id.repeat_text_2)
    public void choose2(){
        // The result-form codes pass the current row-two indexes, and onActivityResult reads the
        // returned sub-indexes against the type at firstSelectedIndexArray[0]. For those steps row
        // two needs a value first. Duration steps open a day sheet instead.
        switch (posString){
            case "00"://前期准备-检查
                PlanSelectorActivity.startActivityForResult(getActivity(),2000,2,"检查结果",null,firstSelectedIndexArray,constList);
                break;
            case "01":
                PlanSelectorActivity.startActivityForResult(getActivity(),2010,2,"检查结果",null,firstSelectedIndexArray,constList);
                break;
            case "03":
            case "20":
            case "23":
            case "30":
            case "31":
            case "82":
            case "83":
                // Offers "当天", "2天" and so on up to "30天", shown in the label and kept for submit.
                showDaySelectSheetDialog(1, new DialogUtil.SingleSelectCallback() {
                    @Override
                    public void onSelected(int index, String content) {
                        thirdPicked = content;
                        textView3.setText(content);
                        textView3.setTextColor(ContextCompat.getColor(mContext,R.color.yk_fense));
                    }
                });
                break;
            case "04":
                PlanSelectorActivity.startActivityForResult(getActivity(),2040,1,"前期准备-检查",null,firstSelectedIndexArray,constList);
                break;
            case "21":
                PlanSelectorActivity.startActivityForResult(getActivity(),2070,1,"前期准备-检查",null,firstSelectedIndexArray,constList);
                break;
            case "22":
                PlanSelectorActivity.startActivityForResult(getActivity(),2080,2,"检查结果",null,firstSelectedIndexArray,constList);
                break;
            case "60":
                // For this step the third row offers "第1天" to "第99天" instead of the type 1
                // durations.
                showDaySelectSheetDialog(2, new DialogUtil.SingleSelectCallback() {
                    @Override
                    public void onSelected(int index, String content) {
                        thirdPicked = content;
                        textView3.setText(content);
                        textView3.setTextColor(ContextCompat.getColor(mContext,R.color.yk_fense));
                    }
                });
                break;
            case "81":
                PlanSelectorActivity.startActivityForResult(getActivity(),2180,2,"检查结果",null,firstSelectedIndexArray,constList);
                break;
            default:
                break;
        }
    }

    /*
    * 取消编辑
    * */
    @Override
    @OnClick(R.id.title_right_text)
    public void finish(){
        // Bound to the title bar's right text, which initTitleBar labels 完成. It closes the host
        // activity without calling the presenter.
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. A cancelled screen leaves every
        // field unchanged.
        if(resultCode == Activity.RESULT_OK && data != null){
            switch (requestCode){
                case 80://选择图片回调
                    // The list is replaced rather than merged. Because the gallery was opened with
                    // the old list preselected, the result already holds the whole selection.
                    danjuMediaList = PictureSelector.obtainMultipleResult(data);
                    imageListAdapter.clear();
                    imageListAdapter.addAll(danjuMediaList);
                    imageListAdapter.notifyDataSetChanged();
                    break;
                case 20:
                    // All three values are stored even when empty so that the reminder screen
                    // reopens with them. The label changes only when a time came back.
                    remindName = data.getStringExtra("name");
                    remindTime = data.getStringExtra("defDateTime");
                    remindRemark = data.getStringExtra("remark");
                    if(!TextUtils.isEmpty(remindTime)){
                        tvRightContent.setText(remindTime);
                    }
                    break;
                case 30://返回的图片路径，添加到日记
                    // Only the first image is used. Its compressed path is decoded into a bitmap
                    // and inserted into the diary, and nothing happens if decoding returns null.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtil.isEmpty(localMediaList)) {
                        Bitmap bitmap = BitmapUtil.createBitmapFromPath(localMediaList.get(0).getCompressPath()); //得到bitmap
                        if (bitmap != null) {
                            etRiji.addImage(bitmap,localMediaList.get(0).getCompressPath());
                            etRiji.setFocusable(true);
                            etRiji.setFocusableInTouchMode(true);
                            // After the insertion the editor is made focusable again and
                            // requestFocus is given the text length.
                            etRiji.requestFocus(etRiji.getEditableText().length());
                        }
                    }
                    break;
                case 1020://手术项目
                case 1030://针/药剂名称
                case 1060:
                case 1090:
                case 1100:
                case 1110:
                case 1150:
                case 1190:
                case 1200:
                    // The map is stored even when it is empty. Only a map with at least one
                    // non-null value relabels row two and clears the row-three answers, which
                    // belong to the previous choice.
                    firMulSecondIndexList = (HashMap<Integer, Integer>) data.getSerializableExtra("fir_mul_second_index_list");
                    if (!mulSecondIndexListEmpty(firMulSecondIndexList)) {
                        textView2.setText("已选择");
                        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.yk_fense));
                        inputArray = null;
                        secondSelectedIndexArray = null;
                    }
                    break;
                case 1000://检查类型
                case 1010:
                case 1080:
                case 1180:
                    // The label shows the name of the first picked type, and that name is read
                    // from constList. A new type clears the row-three answers and resets that
                    // label to 请选择, because those answers index into the old type's sub-items.
                    firstSelectedIndexArray = data.getIntegerArrayListExtra("selected_index_array");
                    if (!ListUtil.isEmpty(firstSelectedIndexArray)) {
                        textView2.setText(constList.get(firstSelectedIndexArray.get(0)).getItem().getName());
                        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.yk_fense));
                        inputArray = null;
                        secondSelectedIndexArray = null;
                        textView3.setText("请选择");
                        textView3.setTextColor(ContextCompat.getColor(mContext, R.color.yk_category_tab_text));
                    }
                    break;
                case 2000://填写
                case 2010://填写
                case 2080://填写
                case 2180:
                    // The form can return fill-in answers, picked sub-items or both, and each one
                    // updates the label only when it is non-empty. A single pick shows its name,
                    // several picks show 已选择, and if both are present the pick wins because it is
                    // written last.
                    inputArray = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("input_array");
                    if(!ListUtil.isEmpty(inputArray)){
                        textView3.setText("已填写");
                        textView3.setTextColor(ContextCompat.getColor(mContext, R.color.yk_fense));
                    }
                    secondSelectedIndexArray = data.getIntegerArrayListExtra("selected_index_array");
                    if(!ListUtil.isEmpty(secondSelectedIndexArray)){
                        if (secondSelectedIndexArray.size()==1){
                            textView3.setText(constList.get(firstSelectedIndexArray.get(0)).getItem().getData().get(secondSelectedIndexArray.get(0)).getName());
                        }else {
                            textView3.setText("已选择");
                        }
                        textView3.setTextColor(ContextCompat.getColor(mContext, R.color.yk_fense));
                    }
                    // Replaced on every result from these codes, becoming null when the extra is
                    // absent.
                    secMulSecondIndexList = (HashMap<Integer,Integer>) data.getSerializableExtra("sec_mul_second_index_list");
                    break;
                default:
                    break;
            }
        }
    }

    /*
    * 初始化常量数据
    * */
    private void initConstantData(){
        // Each key sets the title, the constName sent to the presenter, the subCategory sent on
        // submit, and the row labels and visibility. Keys without a case keep the layout's text
        // and the field defaults basic_check and 检查.
        switch (posString){
            case "00":
                tvTitleText.setText("前期准备-检查");
                constName = "basic_check";
                subCategory = "检查";
                break;
            case "01":
                tvTitleText.setText("前期准备-B超");
                constName = "b_ultrasound";
                subCategory = "B超";
                break;
            case "02":
                tvTitleText.setText("前期准备-手术");
                constName = "surgery_type";
                subCategory = "手术";
                textTitle1.setText("手术时间");
                textTitle2.setText("手术项目");
                textTitle3.setText("手术方式");
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "03":
                tvTitleText.setText("前期准备-用药");
                constName = "medicines";
                subCategory = "用药";
                break;
            case "04":
                tvTitleText.setText("前期准备-查血");
                constName = "blood_check";
                subCategory = "查血";
                textTitle1.setText("查血时间");
                textTitle3.setText("查血结果");
                // Checking blood has no second row. Its content is the time plus the grid picks
                // shown under the third row.
                layout2.setVisibility(View.GONE);
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "10":
                tvTitleText.setText("定方案");
                constName = "ovulate_plan";
                subCategory = "定方案";
                textTitle1.setText("定方案时间");
                textTitle2.setText("开始打针时间");
                textTitle3.setText("促排方案");

                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "20":
                tvTitleText.setText("降调-打针");
                constName = "injection_med";
                subCategory = "打针";
                textTitle1.setText("打针时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                break;
            case "21":
                tvTitleText.setText("降调-查血");
                constName = "blood_check";
                subCategory = "查血";
                textTitle1.setText("查血时间");
                textTitle3.setText("查血结果");
                layout2.setVisibility(View.GONE);
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "22":
                tvTitleText.setText("降调-B超");
                constName = "b_ultrasound";
                subCategory = "B超";
                break;
            case "23":
                tvTitleText.setText("降调-用药");
                constName = "medicines";
                subCategory = "用药";
                textTitle1.setText("用药时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                break;
            case "30":
                tvTitleText.setText("促排-打针");
                constName = "injection_med";
                subCategory = "打针";
                textTitle1.setText("打针时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                break;
            case "31":
                tvTitleText.setText("促排-用药");
                constName = "medicines";
                subCategory = "用药";
                textTitle1.setText("用药时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                break;
            case "40":
                tvTitleText.setText("取精取卵-取精");
                constName = "qujing";
                subCategory = "取精";
                textTitle1.setText("取精时间");
                // Collecting sperm hides rows two and three, so only the first-row pair and
                // grid-free extras can go into the content.
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                break;
            case "41":
                tvTitleText.setText("取精取卵-取卵");
                constName = "qunuan";
                subCategory = "取卵";
                textTitle1.setText("取卵时间");
                textTitle3.setText("取卵");
                layout2.setVisibility(View.GONE);
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "50":
                tvTitleText.setText("移植");
                constName = "translate";
                subCategory = "移植";
                textTitle1.setText("移植时间");
                textTitle3.setText("检查结果");
                layout2.setVisibility(View.GONE);
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);

                break;
            case "60":
                tvTitleText.setText("黄体支持");
                constName = "medicines";
                subCategory = "黄体支持";
                textTitle1.setText("用药时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                // This step keeps layout3_1 and hides layout3_2, and its third row is filled from
                // the day sheet by choose2.
                layout3_2.setVisibility(View.GONE);
                break;
            case "70":
                tvTitleText.setText("验孕");
                constName = "pregnant";
                subCategory = "验孕";
                textTitle1.setText("验孕时间");
                textTitle2.setText("移植第几天");
                textTitle3.setText("是否怀孕");
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "80":
                tvTitleText.setText("保胎-查血");
                constName = "blood_check";
                subCategory = "查血";
                textTitle1.setText("查血时间");
                textTitle3.setText("查血结果");
                layout2.setVisibility(View.GONE);
                layout3_1.setVisibility(View.GONE);
                layout3_2.setVisibility(View.VISIBLE);
                break;
            case "81":
                tvTitleText.setText("保胎-B超");
                constName = "b_ultrasound";
                subCategory = "B超";

                textTitle1.setText("检查时间");
                textTitle2.setText("检查项目");
                textTitle3.setText("检查结果");
                break;
            case "82":
                tvTitleText.setText("保胎-用药");
                constName = "medicines";
                subCategory = "用药";

                textTitle1.setText("用药时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                break;
            case "83":
                tvTitleText.setText("保胎-打针");
                constName = "injection_med";
                subCategory = "打针";

                textTitle1.setText("打针时间");
                textTitle2.setText("针/药剂名称");
                textTitle3.setText("持续天数");
                break;
            default:
                break;
        }
    }

    /*
   * 初始化标题
   * */
    private void initTitleBar(){
        // Padding is given in dp and converted through DensityUtil so that it scales with screen
        // density.
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.yk_title_bar_bg_1));
        rlTitle.setPadding(DensityUtil.dip2px(mContext,4),0,DensityUtil.dip2px(mContext,7),0);

        ivTitleLeft.setImageResource(R.drawable.back_3x);
        int padding = DensityUtil.dip2px(mContext,10);
        ivTitleLeft.setPadding(padding,padding,padding,padding);

        tvTitleText.setTextColor(ContextCompat.getColor(mContext,R.color.yk_textdark));
        tvTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        // The right image is hidden and the right text is shown as a bold 完成. Tapping that text
        // runs finish.
        ivTitleRight.setVisibility(View.GONE);
        tvTitleRight.setText("完成");
        tvTitleRight.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_1)
    public void feiyong(){
        // The dialog's confirm callback is the only place price gets set.
        new PlanCostDialog(mContext, new PlanCostDialog.Callback() {
            @Override
            public void onConfirm(String cost) {
                // Shows the confirmed cost with a ￥ prefix and keeps it for submit.
                price = cost;
                tvLeftContent.setText("￥ "+cost);
            }
        }).show();
    }

    @OnClick(R.id.button_2)
    public void shijian(){
        // Passes the current reminder so the screen opens prefilled. The answer comes back as
        // request code 20.
        AddTimeRemindActivity.startActivityForResult(getActivity(),remindName,remindTime,remindRemark,20);
    }

    //提交
    @OnClick(R.id.submit)
    public void submit(){
        // The checks run in order and stop at the first one that fails: first-row time, then diary
        // text, then the built content.
        if(TextUtils.isEmpty(time)){
            showToast("请选择+"+textTitle1.getText().toString());
            return;
        }
        String riji = etRiji.getRichText();
        if(TextUtils.isEmpty(riji)){
            showToast("请填写日记内容");
            return;
        }
        String content = getContent();
        if(TextUtils.isEmpty(content)){
            showToast("请完善内容");
            return;
        }
        String title = tvTitleText.getText().toString().trim();
        boolean isPrivate = toggleButton.isChecked();
        // Float.valueOf throws NumberFormatException on text that does not parse as a number.
        float costPrice = TextUtils.isEmpty(price)?0f:Float.valueOf(price);
        // The user is identified by the phone number of the user stored in UserShared.
        String user = UserShared.with(getActivity()).getUser().getUserInfo().getPhone();
        // The category is firstPos + 1, so the first position is sent as 1. The privacy flag is
        // inverted here.
        mPresenter.submit(title,user,riji,!isPrivate,imageListAdapter.getImageAddressList(),firstPos+1,subCategory,costPrice,remindName,remindTime,remindRemark,time,content);
    }

    //选择表情
    @OnClick(R.id.bottom_fun_btn_2)
    public void chooseEmoji(){
        // Three states: if the panel is closed, it opens on emojis; if emojis already show,
        // everything closes; if images show, it switches to emojis.
        if(llInputExtra.getVisibility() == View.GONE){
            llInputExtra.setVisibility(View.VISIBLE);
            llEmoji.setVisibility(View.VISIBLE);
            llImage.setVisibility(View.GONE);
        }else if(llEmoji.getVisibility() == View.VISIBLE){
            llInputExtra.setVisibility(View.GONE);
            llEmoji.setVisibility(View.GONE);
            llImage.setVisibility(View.GONE);
        }else{
            llEmoji.setVisibility(View.VISIBLE);
            llImage.setVisibility(View.GONE);
        }
    }

    //选择图片
    @OnClick(R.id.bottom_fun_btn_1)
    public void choosePhoto(){
        // Mirrors chooseEmoji with the image panel: open on images, close when images already
        // show, otherwise switch from emojis to images.
        if(llInputExtra.getVisibility() == View.GONE){
            llInputExtra.setVisibility(View.VISIBLE);
            llImage.setVisibility(View.VISIBLE);
            llEmoji.setVisibility(View.GONE);
        }else if(llImage.getVisibility() == View.VISIBLE){
            llInputExtra.setVisibility(View.GONE);
            llImage.setVisibility(View.GONE);
            llEmoji.setVisibility(View.GONE);
        }else{
            llImage.setVisibility(View.VISIBLE);
            llEmoji.setVisibility(View.GONE);
        }
    }

    //从相册选择一张图片插入日记
    @OnClick(R.id.take_photo)
    public void selectPhoto(){
        // Picks a single image with cropping. Request code 30 puts it into the diary rather than
        // the receipt list.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .compress(true)
                .rotateEnabled(false)
                .cropCompressQuality(100)
                .minimumCompressSize(50)
                .forResult(30); //结果回调onActivityResult code
    }

    //从手机相册选择
    @OnClick(R.id.graph_photo)
    public void graphPhoto(){
        // Uses the same configuration and request code as selectPhoto, so both buttons end in the
        // same diary insertion.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .compress(true)
                .rotateEnabled(false)
                .cropCompressQuality(100)
                .minimumCompressSize(50)
                .forResult(30);
    }

    @Override
    public void showUploadDialog() {
        // Built once and reused. It is shown only if it is not already showing, so repeated calls
        // do not stack dialogs.
        if(uploadDialog == null){
            uploadDialog = DialogUtil.createProgressDialog(mContext,"上传中","上传中请稍后...",false);
        }
        if(!uploadDialog.isShowing()){
            uploadDialog.show();
        }
    }

    @Override
    public void dismissUploadDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if(uploadDialog != null && uploadDialog.isShowing()){
            uploadDialog.dismiss();
        }
    }

    @Override
    public void setConstList(List<Const> constList) {
        // A null or empty list is ignored, and constList and the grid keep what they had.
        if (ListUtil.isEmpty(constList))
            return;
        // The cast requires the presenter to deliver an ArrayList, otherwise it throws
        // ClassCastException.
        this.constList = (ArrayList<Const>) constList;
        // Only these five keys build the grid, each from the first entry's item, on a two-column
        // layout. Other keys rely on the selector screens and leave myAdapter3 as it was.
        switch (constName){
            case "blood_check":
                myAdapter3 = new PlanSelectAdapter3(getActivity(),constList.get(0).getItem());
                rvLayout3.setLayoutManager(new GridLayoutManager(mContext,2));
                rvLayout3.setAdapter(myAdapter3);
                break;
            case "ovulate_plan":
                myAdapter3 = new PlanSelectAdapter3(getActivity(),constList.get(0).getItem());
                rvLayout3.setLayoutManager(new GridLayoutManager(mContext,2));
                rvLayout3.setAdapter(myAdapter3);
                break;
            case "qunuan":
                myAdapter3 = new PlanSelectAdapter3(getActivity(),constList.get(0).getItem());
                rvLayout3.setLayoutManager(new GridLayoutManager(mContext,2));
                rvLayout3.setAdapter(myAdapter3);
                break;
            case "translate":
                myAdapter3 = new PlanSelectAdapter3(getActivity(),constList.get(0).getItem());
                rvLayout3.setLayoutManager(new GridLayoutManager(mContext,2));
                rvLayout3.setAdapter(myAdapter3);
                break;
            case "pregnant":
                myAdapter3 = new PlanSelectAdapter3(getActivity(),constList.get(0).getItem());
                rvLayout3.setLayoutManager(new GridLayoutManager(mContext,2));
                rvLayout3.setAdapter(myAdapter3);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSurgeryType(List<Const> surgeryType) {
        if(ListUtil.isEmpty(surgeryType)){
            return;
        }
        // Setting this list switches getContent to reading grid pick names from it. The grid
        // replaces any adapter that setConstList built.
        surgeryTypeList = (ArrayList<Const>) surgeryType;
        myAdapter3 = new PlanSelectAdapter3(getActivity(),surgeryType.get(0).getItem());
        rvLayout3.setLayoutManager(new GridLayoutManager(mContext,2));
        rvLayout3.setAdapter(myAdapter3);
    }

    @Override
    public void setPresenter(EditPlanContract.Presenter presenter) {
        // Must be called before onActivityCreated, since initData uses the presenter immediately.
        this.mPresenter = presenter;
    }

    @Override
    public void showLoadingDialog() {
        // Created on first use and shown only when not already visible, like the upload dialog.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(mContext);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the JSON list of name/value pairs sent as content. The first pair is always the
     * first-row label and its shown value. The other pairs follow: the second-row date or day, the
     * grid adapter, the selector results, then the third-row day count.
     */
    private String getContent(){
        List<SavePlanParam> savePlanParamList = new ArrayList<>();

        //先添加title
        SavePlanParam savePlanParamTitle = new SavePlanParam();
        // The first pair is always the first-row title with its shown text, even when the label
        // still shows its placeholder.
        savePlanParamTitle.setName(textTitle1.getText().toString().trim());
        savePlanParamTitle.setValue(textView1.getText().toString().trim());
        savePlanParamList.add(savePlanParamTitle);
        // secondPicked is set only by the row-two date dialog and day sheet, so steps that use
        // selector screens skip this pair.
        if (secondPicked != null) {
            SavePlanParam savePlanParam = new SavePlanParam();
            savePlanParam.setName(textTitle2.getText().toString().trim());
            savePlanParam.setValue(secondPicked);
            savePlanParamList.add(savePlanParam);
        }

        if (myAdapter3!=null){
            // The adapter reports three kinds of choice (plain indexes, one key-to-sub-index map
            // and fill-in answers), and each non-empty kind adds pairs below.
            ArrayList<Integer> adaArrayList = myAdapter3.getSelectedIndexList();
            HashMap<Integer,Integer> adaHashMap = myAdapter3.getMulSecondIndexList();
            ArrayList<HashMap<String,String>> adaHashMapArray = myAdapter3.getInputArray();

            if(!ListUtil.isEmpty(adaArrayList)){
                L.i("YKK", "adaArrayList:  "+JsonUtil.toJson(adaArrayList));
                // Each plain pick adds its own pair, so three picked options give three pairs with
                // the same name.
                for (int adaIndex:adaArrayList){
                    SavePlanParam savePlanParam = new SavePlanParam();
                    // A grid pick is labeled with the third-row title when layout3 is visible, and
                    // otherwise with the second-row title. Its value indexes into the data of
                    // the first entry of the list the grid shows (the surgery modes for surgery).
                    if (layout3.getVisibility()==View.VISIBLE){
                        savePlanParam.setName(textTitle3.getText().toString().trim());
                    }else {
                        savePlanParam.setName(textTitle2.getText().toString().trim());
                    }
                    savePlanParam.setValue((surgeryTypeList != null ? surgeryTypeList : constList).get(0).getItem().getData().get(adaIndex).getName());
                    savePlanParamList.add(savePlanParam);
                }
            }
            if(adaHashMap!=null && !adaHashMap.isEmpty()){
                L.i("YKK", "adaHashMap:  "+JsonUtil.toJson(adaHashMap));
                // Only the first key in the HashMap's iteration order is used, which need not be
                // the order of insertion. Its value indexes the data of that constList entry.
                for (int adaIndex1:adaHashMap.keySet()){
                    SavePlanParam savePlanParam = new SavePlanParam();
                    if (layout3.getVisibility()==View.VISIBLE){
                        savePlanParam.setName(textTitle3.getText().toString().trim());
                    }else {
                        savePlanParam.setName(textTitle2.getText().toString().trim());
                    }
                    savePlanParam.setValue(constList.get(adaIndex1).getItem().getData().get(adaHashMap.get(adaIndex1)).getName());
                    savePlanParamList.add(savePlanParam);
                    break;
                }
            }
            if(!ListUtil.isEmpty(adaHashMapArray)){
                L.i("YKK", "adaHashMapArray:  "+JsonUtil.toJson(adaHashMapArray));
                SavePlanParam savePlanParam = new SavePlanParam();
                if (layout3.getVisibility()==View.VISIBLE){
                    savePlanParam.setName(textTitle3.getText().toString().trim());
                }else {
                    savePlanParam.setName(textTitle2.getText().toString().trim());
                }
                // Each answer becomes name(input danwei) followed by 、, and the last 、 is cut off.
                // For example, answers A, 5, ml and B, 2, g give A(5ml)、B(2g). A missing key is
                // appended as the text null.
                StringBuilder stringBuilder = new StringBuilder();
                for (HashMap<String,String> mapItem:adaHashMapArray){
                    stringBuilder.append(mapItem.get("name")).append("(").append(mapItem.get("input")).append(mapItem.get("danwei")).append(")").append("、");
                }
                savePlanParam.setValue(stringBuilder.substring(0,stringBuilder.length()-1));
                savePlanParamList.add(savePlanParam);
            }
        }

        //看是不是修改过textView2的值
        if(!ListUtil.isEmpty(firstSelectedIndexArray)){
            L.i("YKK", "firstSelectedIndexArray:  "+JsonUtil.toJson(firstSelectedIndexArray));
            SavePlanParam savePlanParam = new SavePlanParam();
            // The pair names the type picked in the second row; only the first picked index is used.
            savePlanParam.setName(textTitle2.getText().toString().trim());
            savePlanParam.setValue(constList.get(firstSelectedIndexArray.get(0)).getItem().getName());
            savePlanParamList.add(savePlanParam);
        }
        // Keys holding a null value are skipped, so the first real pick in iteration order becomes
        // the row-two pair.
        if(firMulSecondIndexList!=null){
            L.i("YKK", "mulSecondIndexList:  "+JsonUtil.toJson(firMulSecondIndexList));
            // Only one pair is written, from the first key in iteration order that holds a pick.
            for (int firstIndex:firMulSecondIndexList.keySet()){
                if (firMulSecondIndexList.get(firstIndex) == null) {
                    continue;
                }
                SavePlanParam savePlanParam = new SavePlanParam();
                savePlanParam.setName(textTitle2.getText().toString().trim());
                savePlanParam.setValue(constList.get(firstIndex).getItem().getData().get(firMulSecondIndexList.get(firstIndex)).getName());
                savePlanParamList.add(savePlanParam);
                break;
                //只有一个
            }
        }
        //保存修改过的textView3的值
        if(secMulSecondIndexList!=null){
            L.i("YKK", "mulSecondIndexList:  "+JsonUtil.toJson(secMulSecondIndexList));
            for (int firstIndex:secMulSecondIndexList.keySet()){
                if (secMulSecondIndexList.get(firstIndex) == null) {
                    continue;
                }
                SavePlanParam savePlanParam = new SavePlanParam();
                savePlanParam.setName(textTitle3.getText().toString().trim());
                savePlanParam.setValue(constList.get(firstIndex).getItem().getData().get(secMulSecondIndexList.get(firstIndex)).getName());
                savePlanParamList.add(savePlanParam);
                break;
                //只有一个
            }
        }
        if(!ListUtil.isEmpty(secondSelectedIndexArray)){
            L.i("YKK", "secondSelectedIndexArray:  "+JsonUtil.toJson(secondSelectedIndexArray));
            SavePlanParam savePlanParam = new SavePlanParam();
            savePlanParam.setName(textTitle3.getText().toString().trim());
            // Without a row-two type there is nothing to read the sub-indexes against, so no pair
            // is added even when picks exist.
            if(!ListUtil.isEmpty(firstSelectedIndexArray)){
                for (int secondIndex:secondSelectedIndexArray){
                    savePlanParam.setValue(constList.get(firstSelectedIndexArray.get(0)).getItem().getData().get(secondIndex).getName());
                    savePlanParamList.add(savePlanParam);
                    break;//只可能一条
                }
            }
        }
        // Row-three fill-in answers are joined in the same name(input danwei)、 format as the grid
        // answers, with the trailing 、 removed.
        if (!ListUtil.isEmpty(inputArray)){
            L.i("YKK", "inputArray:  "+JsonUtil.toJson(inputArray));
            SavePlanParam savePlanParam = new SavePlanParam();
            savePlanParam.setName(textTitle3.getText().toString().trim());
            StringBuilder stringBuilder = new StringBuilder();
            for (HashMap<String,String> mapItem:inputArray){
                stringBuilder.append(mapItem.get("name")).append("(").append(mapItem.get("input")).append(mapItem.get("danwei")).append(")").append("、");
            }

            String value = stringBuilder.substring(0,stringBuilder.length()-1);
            savePlanParam.setValue(value);
            savePlanParamList.add(savePlanParam);
            L.i("YKK", "stringBuilder: "+value);
        }
        // thirdPicked comes only from the day sheets in choose2, so it is added last with the
        // row-three title.
        if (thirdPicked != null) {
            SavePlanParam savePlanParam = new SavePlanParam();
            savePlanParam.setName(textTitle3.getText().toString().trim());
            savePlanParam.setValue(thirdPicked);
            savePlanParamList.add(savePlanParam);
        }
        // The pairs keep the order in which they were added, and the whole list is returned as one
        // JSON string.
        String result = JsonUtil.toJson(savePlanParamList);
        L.i("YKK","结果： " +result);
        return result;
    }

    /**
     * Counts as empty when the map is null, has no entries, or every value is null. A single
     * non-null value makes it non-empty, so {0=null, 2=1} is not empty.
     */
    private boolean mulSecondIndexListEmpty(HashMap<Integer,Integer> mulSecondIndexList){
        if(mulSecondIndexList==null || mulSecondIndexList.isEmpty()){
            return true;
        }
        for(Integer integer:mulSecondIndexList.keySet()){
            if(mulSecondIndexList.get(integer)!=null){
                return false;
            }
        }
        return true;
    }

    /**
     * @param type 1-当天到30天 2-第1天到第99天
     * @param singleSelectCallback
     */
    private void showDaySelectSheetDialog(int type,DialogUtil.SingleSelectCallback singleSelectCallback){
        // Type 1 gives 30 items: i = 1 becomes 当天, i = 2 becomes 2天, up to 30天. Type 2 gives 99
        // items from 第1天 to 第99天. Any other type gives an empty list. The sheet is titled 持续天数 in
        // every case, including the row-two use for step "70".
        List<String> list = new ArrayList<>();
        if(type == 1) {
            for (int i = 1; i <= 30; i++) {
                String item = String.valueOf(i);
                if (i == 1) {
                    item = "当";
                }
                item += "天";
                list.add(item);
            }
        }else if(type == 2){
            for (int i = 1; i <= 99; i++) {
                String item = "第"+String.valueOf(i)+"天";
                list.add(item);
            }
        }
        DialogUtil.showSingleSelectDialog(getActivity(),"持续天数",list,singleSelectCallback);
    }

}
