/*
 * Shows a practice screen for one subject: a ten-item grid of topic shortcuts and a four-item grid
 * of practice modes. On first display it downloads the subject's question bank into the local
 * LitePal database. On each resume it reads that database back to refresh the progress and
 * pass-rate text in the mode grid. Most taps go through showRewardNew, which plays a rewarded
 * video or skips it for VIP users or when the ad is switched off. It then hands an integer code to
 * toOtherActivityNew, which picks the activity and its extras.
 */
package com.dorremex.sukao.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.JXSKApplication;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.AIMainActivity;
import com.dorremex.sukao.activity.AnswerActivity;
import com.dorremex.sukao.activity.AnswerTypeActivity;
import com.dorremex.sukao.activity.ExamHistoryActivity;
import com.dorremex.sukao.activity.GestureActivity;
import com.dorremex.sukao.activity.LingzhengActivity;
import com.dorremex.sukao.activity.SignActivity;
import com.dorremex.sukao.activity.StartExamActivity;
import com.dorremex.sukao.adapter.MainTypeAdapter;
import com.dorremex.sukao.dialog.SubjectTypeAdapter;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.model.MainTypeData;
import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.model.QuestionModel;
import com.dorremex.sukao.model.SubjectTypeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

public class SubjectFragment extends BaseFragment {
    private RecyclerView rvList;
    private RecyclerView rvList1;
    /**
     * ThirdFragment passes 1 or 4. The value selects the question type to download, the
     * SharedPreferences flag key and the rows read from LitePal.
     */
    private int subject;

    /**
     * Android uses the no-argument constructor when it recreates the fragment, so subject then
     * comes back only through the restored arguments.
     */
    public SubjectFragment() {
    }

    public SubjectFragment(int subject) {
        this.subject = subject;
        // Copying subject into the arguments Bundle lets initView restore it after recreation,
        // when this constructor is not called.
        Bundle arguments = new Bundle();
        arguments.putInt("subject", subject);
        setArguments(arguments);
    }

    @Override
    protected void initView() {
        // requireArguments throws IllegalStateException if the fragment was built with the empty
        // constructor and no arguments were set.
        subject = requireArguments().getInt("subject");
        rvList = (RecyclerView) fvbi(R.id.rv_list);
        rvList1 = (RecyclerView) fvbi(R.id.rv_list_1);
    }

    @Override
    protected void initData() {
        // Any subject other than 1, such as 4, falls to the else branch.
        if (subject == 1) {
            //科一
            getBaseData("type_6");
        } else {
            getBaseData("type_5");
        }
        // The download is asynchronous, so its progress refresh normally runs after these adapters
        // exist; setPracticeData still null-checks rvList1 and its adapter.
        initAdapter();
        initTypeAdapter();
    }


    @Override
    protected void initClick() {
        // Both AI images open the same activity with no extras.
        fvbi(R.id.iv_ai_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(AIMainActivity.class);
            }
        });

        fvbi(R.id.iv_ai_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(AIMainActivity.class);
            }
        });
    }

    /**
     * Builds the ten topic shortcuts in a five-column grid, so they lay out as two rows of five. A
     * tap maps the position to a code for showRewardNew; for example, position 1 becomes 201,
     * which toOtherActivityNew turns into toAnswerType("type_2"). The history item at position 9
     * is the only one that bypasses the reward gate.
     */
    private void initAdapter() {
        List<SubjectTypeData> list = new ArrayList<>();
        list.add(new SubjectTypeData(R.mipmap.icon_sub_1, "易错100题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_2, "名师筛选"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_3, "仪表盘"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_4, "图标题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_5, "速度题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_6, "交警手势"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_7, "标志标线"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_8, "警告标志"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_9, "禁令标志"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_10, "历史成绩"));
        SubjectTypeAdapter adapter = new SubjectTypeAdapter(list);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 5));// 第二个参数表示的是一行的个数。
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        showRewardNew(12);
                        break;
                    case 1:
                        showRewardNew(201);
                        break;
                    case 2:
                        showRewardNew(202);
                        break;
                    case 3:
                        showRewardNew(203);
                        break;
                    case 4:
                        showRewardNew(204);
                        break;
                    case 5:
                        showRewardNew(0);
                        break;
                    case 6:
                        showRewardNew(3);
                        break;
                    case 7:
                        showRewardNew(2);
                        break;
                    case 8:
                        showRewardNew(1);
                        break;
                    case 9:
                        // Sets the application flag before leaving, as toOtherActivityNew and
                        // toAnswerType also do.
                        JXSKApplication.getInstance().isBack = true;
                        bundle.putInt("type",subject);
                        toClass(ExamHistoryActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Routes a code from showRewardNew to its destination. The codes are not the values passed on:
     * code 1 opens SignActivity with type 0, code 2 with type 3, and code 3 with type 1. Codes 11
     * to 13 and 201 to 204 each map to one question_type string for AnswerTypeActivity. A code
     * with no branch, such as 4, only sets isBack and stays on this screen.
     */
    private void toOtherActivityNew(int type) {
        JXSKApplication.getInstance().isBack = true;
        if (type==0){
            toClass(GestureActivity.class);
        }else if (type==1){
            toOtherActivity(0);
        }else if (type==2){
            toOtherActivity(3);
        }else if (type==3){
            toOtherActivity(1);
        }else if (type==5){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            toClass(LingzhengActivity.class,bundle);
        }else if (type==6){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            toClass(LingzhengActivity.class,bundle);
        }else if (type==11){
            toAnswerType("type_1");
        }else if (type==12){
            toAnswerType("type_10");
        }else if (type==13){
            toAnswerType("type_3");
        }else if (type==14){
            Bundle bundle = new Bundle();
            bundle.putInt("type", subject);
            toClass(StartExamActivity.class, bundle);
        }else if (type==201){
            toAnswerType("type_2");
        }else if (type==202){
            toAnswerType("type_9");
        }else if (type==203){
            toAnswerType("type_8");
        }else if (type==204){
            toAnswerType("type_7");
        }
    }

    /**
     * Opens SignActivity with the given type as its only extra.
     */
    private void toOtherActivity(int type){
        JXSKApplication.getInstance().isBack = true;
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        toClass(SignActivity.class,bundle);
    }

    /**
     * Builds the four practice modes in a two-column grid. Positions 0 and 1 go through the reward
     * gate with codes 11 and 14. Positions 2 and 3 open directly, with the subject as their type.
     */
    private void initTypeAdapter() {
        List<MainTypeData> list = new ArrayList<>();
        // Slogans at index 2 and 3 are overwritten by setPracticeData and setExamData, so these two
        // items must keep their positions.
        list.add(new MainTypeData(R.mipmap.icon_main_type_1, "精选500道", "历代考题精选"));
        list.add(new MainTypeData(R.mipmap.icon_main_type_2, "考前密卷", "考前难点突破"));
        list.add(new MainTypeData(R.mipmap.icon_main_type_3, "顺序练习", "0/0"));
        list.add(new MainTypeData(R.mipmap.icon_main_type_4, "模拟考试", "无"));
        MainTypeAdapter adapter = new MainTypeAdapter(list);
        // Both scroll directions are disabled, so the four items are laid out in full and this
        // grid never scrolls by itself.
        rvList1.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });// 第二个参数表示的是一行的个数。
        rvList1.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        showRewardNew(11);
                        break;
                    case 1:
                        showRewardNew(14);
                        break;
                    case 2:
                        JXSKApplication.getInstance().isBack = true;
                        bundle.putInt("type",subject);
                        toClass(AnswerActivity.class,bundle);
                        break;
                    case 3:
                        JXSKApplication.getInstance().isBack = true;
                        bundle.putInt("type", subject);
                        toClass(StartExamActivity.class, bundle);
                        break;
                }
            }
        });

    }

    /**
     * Every caller gets the same fixed type of 1; only question_type differs between destinations.
     */
    private void toAnswerType(String questionType) {
        Bundle bundle = new Bundle();
        JXSKApplication.getInstance().isBack = true;
        bundle.putInt("type", 1);
        bundle.putString("question_type", questionType);
        toClass(AnswerTypeActivity.class, bundle);
    }

    private void getBaseData(String type) {
        // The flag is stored per subject, e.g. "isDownlaodData1" and "isDownlaodData4". On a
        // network error, an empty result or a failed save it stays false; the next initData retries.
        if (!(boolean) SPUtils.getParam("isDownlaodData" + subject, false)) {
            // The dialog appears only when a download starts. It is dismissed in both callbacks,
            // including when the result is empty.
            showDialog("提示", "获取基础数据中，请稍后...");
            Map<String, Object> map = new HashMap<>();
            map.put("pageNum", "1");
            // A single page of up to 5000 rows is requested; only this first page is fetched here.
            map.put("pageSize", "5000");
            map.put("type", type);
            HttpBuiler.getBuilder("http://questions.example/yg-api/app/driving/getQuestions", map).build().execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showShortToast("获取题库失败");
                    dissmiss();
                }

                @Override
                public void onResponse(QuestionModel response, int id) {
                    List<QuestionData> data = new ConvertUtil(mContext).convert(response);
                    if (data != null && data.size() > 0) {
                        // All rows are saved or none; only then is the flag set.
                        if (LitePal.saveAll(data)) {
                            SPUtils.setParam("isDownlaodData" + subject, true);
                        }
                        // Refreshes the progress text right after saving, so the first visit shows
                        // the new total. This also runs when saveAll failed, and then reads
                        // whatever rows the database already holds.
                        setPracticeData();
                    }
                    dissmiss();
                }
            });
        }
    }

    /**
     * Counts the answered questions among the subject's stored rows and writes them as
     * "answered/total" into item 2. For example, 1000 rows with 300 correct and 50 wrong give
     * "350/1000". With no rows, the item keeps its current text, which is "0/0" on first display.
     * It is called after a download and on every resume.
     */
    private void setPracticeData() {
        // correct counts answers marked "正确" and wrong those marked "错误"; a null or any other
        // result counts as unanswered.
        int correct = 0, wrong = 0;
        List<QuestionData> questionDataList = LitePal.where("subject = ?", subject + "").find(QuestionData.class);
        if (questionDataList.size() != 0) {
            for (QuestionData questionData : questionDataList) {
                if (questionData.getResult()!=null) {
                    if (questionData.getResult().equals("正确")) {
                        correct++;
                    } else if (questionData.getResult().equals("错误")) {
                        wrong++;
                    }
                }
            }
            int num = correct + wrong;
            // These checks let the method run from onResume or a late network callback even when
            // the grid or its adapter is not set yet.
            if (rvList1 != null && rvList1.getAdapter() != null) {
                MainTypeAdapter adapter = (MainTypeAdapter) rvList1.getAdapter();
                if (adapter.getData() != null) {
                    // notifyItemChanged redraws only this item.
                    adapter.getData().get(2).setSlogan(num + "/" + questionDataList.size());
                    adapter.notifyItemChanged(2);
                }
            }
        }

    }

    /**
     * Sets item 3's text to the pass rate of this subject's stored exam records, where a score of
     * 90 or more counts as a pass. With no records, it shows the initial text again. The rate uses
     * integer division and rounds down: 7 passes out of 9 records give 700 / 9 = 77, shown as
     * "通过率77%".
     */
    private void setExamData() {
        List<ExamRecordsData> examRecordsDataList = LitePal.where("type = ?", subject + "")
                .find(ExamRecordsData.class);
        if (examRecordsDataList!=null&&examRecordsDataList.size()>0) {
            int passes = 0;
            for (ExamRecordsData examRecordsData : examRecordsDataList) {
                // Each score is stored as text and parsed here, so it must be a decimal integer
                // string, or parseInt throws NumberFormatException.
                if (Integer.parseInt(examRecordsData.getScore())>=90){
                    passes++;
                }
            }
            int rate = passes * 100 / examRecordsDataList.size();
            if (rvList1 != null && rvList1.getAdapter() != null) {
                MainTypeAdapter adapter = (MainTypeAdapter) rvList1.getAdapter();
                if (adapter.getData() != null) {
                    adapter.getData().get(3).setSlogan("通过率" + rate + "%");
                    adapter.notifyItemChanged(3);
                }
            }
        } else{
            // Resetting here makes the text return to its initial value when no records remain at
            // the next resume.
            if (rvList1 != null && rvList1.getAdapter() != null) {
                MainTypeAdapter adapter = (MainTypeAdapter) rvList1.getAdapter();
                if (adapter.getData() != null) {
                    adapter.getData().get(3).setSlogan("无");
                    adapter.notifyItemChanged(3);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both queries run on each resume, so progress and exam results saved in the database
        // while another screen was open appear on return.
        setPracticeData();
        setExamData();
    }


    /**
     * onReward is the only place that sets this, and only onClose reads it. It is cleared before
     * each ad load, so a reward from an earlier video cannot unlock the next tap.
     */
    private boolean isReward = false;

    /**
     * Gates a navigation code behind a rewarded video. VIP users go straight to
     * toOtherActivityNew, as do all users when isShowAd returns false for the placement. Otherwise
     * the ad loads under a waiting dialog and plays once loaded. On close, it navigates if the
     * reward callback fired, or opens VipActivity if not. A failed load only dismisses the dialog,
     * so the tap has no further effect.
     */
    private void showRewardNew(int type) {
        if (!(boolean) SPUtils.getParam("isVip", false)) {
            if (CApplication.getInstance().isShowAd("激励视频")) {
                isReward=false;
                showDialog("提示","获取资源中，请稍后...");
                RewardVideoAdUtil.getInstance().loadAd("激励视频", requireActivity(), new RewardVideoExListener() {
                    @Override
                    public void onRewardFailed(ATAdInfo adInfo) {
                        dissmiss();
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        dissmiss();
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the ad finishes loading.
                        RewardVideoAdUtil.getInstance().showAd(requireActivity());
                        ToastUtil.showShortToast("观看完视频即可解锁");
                    }

                    @Override
                    public void onReward(ATAdInfo adInfo) {
                        isReward=true;
                    }

                    @Override
                    public void onClose(ATAdInfo adInfo) {
                        if (isReward){
                            toOtherActivityNew(type);
                        } else {
                            toClass(VipActivity.class);
                        }
                    }
                });
            } else {
                toOtherActivityNew(type);
            }
        } else {
            toOtherActivityNew(type);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_subject;
    }
}
