/*
 * Drives the tree screen: three progress bars for wisdom, health and forde, a ranking list for a
 * chosen period, and a record list of gains and spending. All setup happens in the constructor,
 * which starts the tree request and the first ranking request with type 1 and wires the back
 * button. Two commands switch the view: the period selector opens a dialog whose choice reloads
 * rankings for that period, and the record command reveals the record list and fetches it.
 * mRecordShown decides which list setUI reveals, and index tracks the selected period.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityTreeBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.RankingBean;
import com.td.muticalendar.entity.RecordBean;
import com.td.muticalendar.entity.TreeBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.widget.dialog.OnDialogClickListener;
import com.td.muticalendar.ui.widget.dialog.RxDialogStringSelect;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxTimeTool;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

public class TreeViewModel extends ToolbarViewModel<ActivityTreeBinding> {

    public Drawable drawableImg;

    // 智慧、健康、福德的进度值
    public float wisdomProgress;
    public float healthProgress;
    public float fordeProgress;

    /**
     * Zero-based position of the selected period in mFyList; getList receives index + 1, so
     * positions 0 to 3 map to types 1 to 4.
     */
    int index = 0;


    /**
     * True while the record list is shown instead of the ranking list; setUI and the record
     * command read it, and a period choice resets it to false.
     */
    private boolean mRecordShown = false;

    // 福元
    private List<String> mFyList;

    /**
     * Backing lists handed to the two adapters; the request callbacks clear and refill these same
     * instances.
     */
    private List<RankingBean> mRankingList;
    private List<RecordBean> mRecordList;

    private BaseQuickAdapter<RankingBean, BaseViewHolder> rankingAdapter;
    private BaseQuickAdapter<RecordBean, BaseViewHolder> recordAdapter;

    /**
     * Period selection dialog, created on the first showFyDialog call and kept for later openings.
     */
    private RxDialogStringSelect mRxDialog;
    /**
     * Starts as an empty bean and is replaced by the parsed bean from a successful tree reply.
     */
    public TreeBean mTreeBean;

    public TreeViewModel(Context context, ActivityTreeBinding binding) {
        super(context, binding);
        // The labels are filled before anything else so showFyDialog and setUI can index into
        // them.
        initFyList();

        drawableImg = ContextCompat.getDrawable(context, R.color.light_gray);
        mTreeBean = new TreeBean();

        // Each bar gets its category colour, the same colours initRecordView uses for record text.
        binding.progressForde.setColor(context.getResources().getColor(R.color.tree_ford));
        binding.progressHealth.setColor(context.getResources().getColor(R.color.tree_health));
        binding.progressWisdom.setColor(context.getResources().getColor(R.color.tree_wisdom));

        // The tree request starts before the lists exist; its callback touches only the progress
        // bars and the hosting activity.
        getTreeData();

        mRecordShown = false;

        mRankingList = new ArrayList<>();
        mRecordList = new ArrayList<>();

        // One divider instance is added to both lists.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_item));
        binding.listFy.addItemDecoration(divider);
        binding.listRecord.addItemDecoration(divider);

        // Adapter over mRankingList; row binding is delegated to initRankingView.
        rankingAdapter = new BaseQuickAdapter<RankingBean, BaseViewHolder>(R.layout.list_item_ranking, mRankingList) {
            @Override
            protected void convert(BaseViewHolder helper, RankingBean item) {
                initRankingView(helper, item);
            }
        };
        binding.listFy.setLayoutManager(new LinearLayoutManager(context));
        binding.listFy.setNestedScrollingEnabled(false);
        rankingAdapter.bindToRecyclerView(binding.listFy);


        // Adapter over mRecordList; row binding is delegated to initRecordView.
        recordAdapter = new BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.list_item_record, mRecordList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordBean item) {
                initRecordView(helper, item);
            }
        };
        binding.listRecord.setLayoutManager(new LinearLayoutManager(context));
        binding.listRecord.setNestedScrollingEnabled(false);
        recordAdapter.bindToRecyclerView(binding.listRecord);

        // The first ranking load uses type 1, which matches index 0 and the first label in
        // mFyList.
        getList(1);
        // The back button sits inside the included toolbar layout, so it is found by id and wired
        // to finish.
        binding.includeToolbar.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Empty override that does not call the base onCreate, so ToolbarViewModel's mAsyncTaskManager
     * and action are not created by this class.
     */
    @Override
    public void onCreate() {
    }

    /**
     * 初始记录条目
     *
     * @param helper
     * @param item
     */
    private void initRecordView(BaseViewHolder helper, RecordBean item) {
        TextView tv_time = (TextView) helper.itemView.findViewById(R.id.tv_time);
        TextView tv_record = (TextView) helper.itemView.findViewById(R.id.tv_record);
        TextView tv_result = (TextView) helper.itemView.findViewById(R.id.tv_result);

        // happen_time is treated as seconds and multiplied by a long 1000 to get milliseconds, so
        // the product is computed as a long; e.g. 1000 becomes 1000000.
        tv_time.setText(RxTimeTool.milliseconds2String(item.getHappen_time() * 1000L, TimeFormatUtil.sf1));
        tv_record.setText(item.getRecode_title());

        // An unknown status leaves the sign empty.
        String sign = "";
        // 1 为收益，2为支出
        switch (item.getStatus()) {
            case 1:
                sign = "+";
                break;
            case 2:
                sign = "-";
                break;
            default:
                break;
        }

        int color;
        String type = "";
        //色彩，1.智慧2.健康3.福德
        switch (item.getColor()) {
            case 1:
                color = R.color.tree_wisdom;
                type = "智慧";
                break;
            case 2:
                color = R.color.tree_health;
                type = "健康";
                break;
            case 3:
                color = R.color.tree_ford;
                type = "福德";
                break;
            default:
                // An unknown colour code falls back to the title colour with no category word.
                color = R.color.txt_title;
                break;
        }

        //种类 1=能量和福元 2=福元  3=能量
        switch (item.getIncludes()) {
            case 1:
                type += "能量（福元）";
                break;
            case 2:
                type += "福元";
                break;
            case 3:
                type += "能量";
                break;
            default:
                break;
        }

        // Sign, amount, category and kind are joined in that order: status 1, amount 5, colour 2
        // and includes 3 give "+5健康能量" drawn in the health colour.
        tv_result.setText(sign + item.getNum()+type);
        // color holds a resource id, resolved to the actual colour here.
        tv_result.setTextColor(context.getResources().getColor(color));
    }

    /**
     * 初始化排行条目
     *
     * @param helper
     * @param item
     */
    private void initRankingView(BaseViewHolder helper, RankingBean item) {
        TextView tv_ranking = (TextView) helper.itemView.findViewById(R.id.tv_ranking);
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView tv_level = (TextView) helper.itemView.findViewById(R.id.tv_level);
        TextView tv_fuyuan = (TextView) helper.itemView.findViewById(R.id.tv_fuyuan);
        ImageView iv_head = (ImageView) helper.itemView.findViewById(R.id.iv_head);

        // The image path goes through MyUtil.addImageUrlHead before loading, and the avatar is
        // cropped to a circle.
        ImageLoader.getInstance().loadImage(Utils.getContext(), ImageConfigImpl.builder()
                .transformation(new CropCircleTransformation())
                .url(MyUtil.addImageUrlHead(item.getImage()))
                .imageView(iv_head)
                .build());
        tv_name.setText(item.getNickname());
        // The level shows as "Lv" followed by the number, e.g. "Lv3".
        tv_level.setText("Lv" + item.getLevel());
        tv_fuyuan.setText("" + item.getTotal_money());
        String rankingStr = "";
        Drawable drawable = null;
        // The ranking is assigned by getList from list position. Places 1 to 3 get a medal
        // drawable and empty text; any other place shows its number as text, e.g. 4 gives "4".
        switch (item.getRanking()) {
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.ranking_one);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.ranking_two);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.ranking_three);
                break;
            default:
                rankingStr = "" + item.getRanking();
                break;
        }
        tv_ranking.setText(rankingStr);
        if (null != drawable) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without bounds the medal would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_ranking.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Rows are recycled, so a medal left by an earlier top-three item must be cleared
            // here.
            tv_ranking.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Rebuilds the four period labels in place; their order must match request types 1 to 4, since
     * the selected position plus one becomes the type sent by getList.
     */
    private void initFyList() {
        if (mFyList == null) {
            mFyList = new ArrayList<>();
        } else {
            mFyList.clear();
        }
        mFyList.add(context.getString(R.string.day_fuyuan));
        mFyList.add(context.getString(R.string.week_fuyuan));
        mFyList.add(context.getString(R.string.month_fuyuan));
        mFyList.add(context.getString(R.string.total_fuyuan));
    }


    /**
     * 点击出现福元选择框
     */
    public BindingCommand onSelectFyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showFyDialog();
        }
    });

    /**
     * 显示dialog
     */
    private void showFyDialog() {
        // The dialog and its listener are built once; later openings only refresh its data.
        if (mRxDialog == null) {
            mRxDialog = new RxDialogStringSelect(context, new OnDialogClickListener<Integer>() {
                @Override
                public void onClick(Integer pos) {
                    // A choice stores the position, goes back to the ranking list with the new
                    // label, reloads rankings for type position + 1 and flips the observable.
                    index = pos;
                    mRecordShown = false;
                    setUI(index);
                    getList(index + 1);
                    // ObservableInt notifies only when its value changes, so switching between 0
                    // and 1 makes observers fire on every choice, even when the same period is
                    // picked again.
                    uc.refreshUIObservable.set(1 - uc.refreshUIObservable.get());
                }
            });
        }
        // Re-derives index from the label now shown so the dialog preselects it; if no label
        // matches, index keeps its previous value.
        for (int i = 0; i < mFyList.size(); i++) {
            if (binding.tvFuyuan.getText().toString().equals(mFyList.get(i))) {
                index = i;
            }
        }
        // refreshData runs on every opening, so the dialog always gets the current labels and
        // preselected position.
        mRxDialog.refreshData(mFyList, index);
        mRxDialog.show();
    }

    /**
     * Switches highlight colours and visibility between the ranking and record lists according to
     * mRecordShown; position matters only in the ranking branch.
     */
    private void setUI(int position) {
        if (mRecordShown) {
            binding.tvFuyuan.setTextColor(context.getResources().getColor(R.color.txt_title));
            binding.tvRecord.setTextColor(context.getResources().getColor(R.color.colorAccent));
            binding.listRecord.setVisibility(View.VISIBLE);
            binding.listFy.setVisibility(View.GONE);
            binding.ivFy.setColorFilter(context.getResources().getColor(R.color.color_69));
        } else {
            binding.ivFy.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            binding.listRecord.setVisibility(View.GONE);
            binding.listFy.setVisibility(View.VISIBLE);
            binding.tvFuyuan.setTextColor(context.getResources().getColor(R.color.colorAccent));
            binding.tvRecord.setTextColor(context.getResources().getColor(R.color.txt_title));
            // A negative position keeps the current label; otherwise it must be a valid index into
            // mFyList, 0 to 3.
            if (position >= 0) {
                binding.tvFuyuan.setText(mFyList.get(position));
            }
        }
    }

    /**
     * 隐藏dialog
     */
    private void hideRxDialog() {
        if (mRxDialog != null && mRxDialog.isShowing()) {
            mRxDialog.dismiss();
        }
    }

    /**
     * Closes any open period dialog; only the first press after the ranking view switches to
     * records and fetches them, and further presses while records show do nothing.
     */
    public BindingCommand onRecordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            hideRxDialog();
            if (!mRecordShown) {
                mRecordShown = true;
                // The 0 is ignored because mRecordShown is already true, so setUI takes the record
                // branch.
                setUI(0);
                getRecord();
            }
        }
    });

    /**
     * 获取记录
     */
    private void getRecord() {
        // Posts only the token; the old records stay visible until a successful reply replaces
        // them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Constants.userToken);
        RetrofitClient.requestPost(context, "index/Tree/record", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<List<RecordBean>>>() {
                }.getType();
                BaseJson<List<RecordBean>> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                List<RecordBean> recordBeenList = baseJson.getData();
                // A null data field is ignored only with code 200; an error code is handled even
                // when its reply has no data.
                if (recordBeenList != null || baseJson.getCode() != Api.RequestSuccess) {
                    if (baseJson.getCode() == Api.RequestSuccess) {
                        mRecordList.clear();
                        // Each successful reply replaces the whole record list rather than
                        // appending to it.
                        mRecordList.addAll(recordBeenList);
                        recordAdapter.notifyDataSetChanged();
                    } else if (baseJson.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(baseJson.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Holder for UI change events that observers can bind to; refreshUIObservable only alternates
     * between 0 and 1.
     */
    public class UIChangeObservable {
        public ObservableInt refreshUIObservable = new ObservableInt(0);
    }

    public UIChangeObservable uc = new UIChangeObservable();


    /**
     * 获取排行数据
     *
     * @param type 1.日福元 2.周福元 3.月福元 4.总福元
     */
    private void getList(int type) {
        // The list is cleared before the request and the adapter told; rows come back only on a
        // 200 response, so a failure leaves the list empty.
        mRankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Constants.userToken);
        // The period goes in as a number, one more than the zero-based dialog position.
        map.put("type", type);
        RetrofitClient.requestPost(context, "index/Tree/treeList", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<List<RankingBean>>>() {
                }.getType();
                BaseJson<List<RankingBean>> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                List<RankingBean> rankingList = baseJson.getData();
                // An error code is handled even when its reply has no data.
                if (rankingList != null || baseJson.getCode() != Api.RequestSuccess) {
                    if (baseJson.getCode() == Api.RequestSuccess) {
                        // Ranks come from reply order: the first entry gets 1, the second 2, so
                        // the server's order is taken as the ranking.
                        for (int i = 0; i < rankingList.size(); i++) {
                            rankingList.get(i).setRanking(i + 1);
                        }
                        // Replaces the rows, so of two periods picked in quick succession only
                        // the last answer shows.
                        mRankingList.clear();
                        mRankingList.addAll(rankingList);
                        rankingAdapter.notifyDataSetChanged();
                    } else if (baseJson.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(baseJson.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取树的数据
     */
    private void getTreeData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Constants.userToken);
        // Posts the token and, on success, fills the three bars from the returned tree.
        RetrofitClient.requestPost(context, "index/Tree/myTree", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<TreeBean>>() {
                }.getType();
                BaseJson<TreeBean> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                TreeBean treeBeen = baseJson.getData();
                // An error code is handled even when its reply has no data.
                if (treeBeen != null || baseJson.getCode() != Api.RequestSuccess) {

                    if (baseJson.getCode() == Api.RequestSuccess) {
                        mTreeBean = treeBeen;
                        // The three values are kept in public fields as well as pushed to the
                        // bars.
                        wisdomProgress = mTreeBean.getWisdom();
                        healthProgress = mTreeBean.getHealth();
                        fordeProgress = mTreeBean.getForde();

                        // All three bars share the bean's number as their maximum, so each value
                        // is shown against the same total; e.g. health 30 with number 100 fills
                        // against a maximum of 100.
                        binding.progressForde.setMax(mTreeBean.getNumber());
                        binding.progressHealth.setMax(mTreeBean.getNumber());
                        binding.progressWisdom.setMax(mTreeBean.getNumber());
                        
                        binding.progressForde.setProgress(fordeProgress);
                        binding.progressHealth.setProgress(healthProgress);
                        binding.progressWisdom.setProgress(wisdomProgress);
                        
                        ((BaseActivity)context).refreshLayout();
                    } else if (baseJson.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(baseJson.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Empty override that does not call the base onDestroy.
     */
    @Override
    public void onDestroy() {
    }

}
