/*
 * Shows a paged list of sub-accounts, asks the presenter for pages and rebuilds the adapter's rows
 * in onListLoaded, with row 0 held by a summary or placeholder entry rather than a sub-account.
 * pageNo, pageEnds and loadedSubIds are shared by the paging callbacks: pageEnds records where
 * each loaded page ends in the adapter, and loadedSubIds keeps a subId from appearing twice. When
 * a row or the add button opens another page, pendingPosition remembers it, so onResume can reload
 * from the affected page. onLeftCountLoaded and onConfigLoaded fill in the header row and the help
 * link independently of the list pages.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.holder.SubAccountManagerHolder;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.fenvolin.jalbelor.subaccount.ui.view.MarqueTextView;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 员工管理主页面
 */
public class SubAccountManagerViewer extends ViewerFragment<SubAccountManagerContract.Presenter> implements OnPageLoaderListener, SubAccountManagerContract.Viewer {

    private Logger logger = LoggerFactory.getLogger("SubAccountManagerViewer");

    /**
     * These view fields are assigned by SubAccountManagerViewer_ViewBinding from the layout and
     * set back to null when it unbinds.
     */
    @BindView(R.id.sub_account_list)
    RecyclerView mSubAccountList;
    @BindView(R.id.sub_account_refresh)
    SwipeRefreshLayout mSubAccountRefresh;
    @BindView(R.id.add_sub_account)
    LinearLayout mAddSubAccount;
    @BindView(R.id.sub_manager_content_layout)
    RelativeLayout mSubContentLayout;
    @BindView(R.id.sub_account_clu_layout)
    RelativeLayout mSubCluLayout;
    @BindView(R.id.sub_account_clu_view)
    MarqueTextView mSubCluView;
    @BindView(R.id.data_net_fail_view)
    LinearLayout mDataNetFailView;
    @BindView(R.id.data_net_fail_view_text)
    TextView mNetFailText;

    /**
     * Next page to request. It starts at 1, moves forward only when a full page arrives, and is
     * reset to 1 by refresh, reload and a successful create.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private PageLoader pageLoader;
    private AbsAdapter<SubAccountInfo> adapter;
    /**
     * -1 means nothing to reload on resume, 0 means the user went to the create flow, and a
     * positive value is the adapter row whose detail or edit page was opened.
     */
    private int pendingPosition = -1;
    /**
     * Entry i is the adapter index one past the last row of page i+1, counting the header row.
     * With 20 rows on page 1 and 15 on page 2 this holds [21, 36].
     */
    private ArrayList<Long> pageEnds = new ArrayList<>();

    private static String helpUrl = "https://help.example/subaccount/guide.html";
    /**
     * Opened by the help bar. onConfigLoaded replaces it when the config supplies a non-empty URL.
     */
    private String cluUrl = helpUrl;

    /**
     * Matched in onActivityResult to spot the return from the create page opened by
     * openCreatePage.
     */
    private static int REQUEST_CREATE = 1009;

    /**
     * Row callback: the position is the adapter row and the info is that row's data.
     */
    public interface SubAccountActionListener {
        void onAction(int position, SubAccountInfo subAccountInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSubAccountList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AbsAdapter<>(getContext(), SubAccountManagerHolder.class);
        mSubAccountList.setAdapter(adapter);
        // The page loader drives onRefresh, onLoad and onReload from the swipe refresh view and
        // list scrolling.
        pageLoader = PageLoader.newBuilder(mSubAccountList)
                .setRefreshView(mSubAccountRefresh).setOnPageLoaderListener(this).build();

        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<SubAccountInfo>() {
            @Override
            public boolean onItemClick(int position, SubAccountInfo data) {
                return handleItemClick(position, data);
            }

            // Only rows with a subId open the detail page, so the header row at position 0 does
            // nothing. Returning false leaves the click unconsumed.
            public boolean handleItemClick(int position, SubAccountInfo data) {
                if(data != null && !TextUtils.isEmpty(data.subId)){
                    SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070517, null, null);
                    Bundle bundle = new Bundle();
                    bundle.putString("mSubId", data.subId);
                    PageIntent.page(getContext(), "SAInfoPage").putExtras(bundle).open();
                    // Remembered so onResume reloads the page holding this row after the detail
                    // page closes.
                    pendingPosition = position;
                }

                return false;
            }
        });

        mSubCluLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", cluUrl);
                // The web page is opened through the framework's boostbus service and gets the
                // current cluUrl, which may have been replaced by onConfigLoaded.
                IBoostbusService boostbus_service = (IBoostbusService) Framework.service("boostbus_service");
                boostbus_service.openPage(SubAccountManagerViewer.this.getActivity(), "webView", bundle);
            }
        });

        // First load of page 1. Results arrive through onListLoaded or onLoadFailed.
        showLoading();
        getPresenter().loadList(pageNo, pageSize);

        // 打点
        SendStatisticsLog.sendBrowseLog(LogModule.SUBACCOUNT, R.string.flurry_100855, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Map the tapped position back to its page. With pageEnds [21, 41], position 21 is not
        // below 21 but is below 41, so page 2 is reloaded.
        if(pendingPosition > 0) {
            int pageNo = -1;
            for(int i = 0; i < pageEnds.size(); i++) {
                if(pendingPosition < pageEnds.get(i)) {
                    pageNo = i + 1;
                    break;
                }
            }
            // pageNo is only lowered here. After pages 1 and 2 load in full, pageNo is 3, and a
            // tap on row 21 lowers it to 2.
            if(this.pageNo >= pageNo){
                this.pageNo = pageNo;
            }
            getPresenter().loadList(this.pageNo, pageSize);
            pendingPosition = -1;
        }
        else if(pendingPosition == 0){
            this.pageNo = 1;
            getPresenter().loadList(pageNo, pageSize);
            pendingPosition = -1;
        }
        // The help text and link are fetched again on every resume.
        getPresenter().loadConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.add_sub_account})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.add_sub_account){
            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070515, null, null);
            // A single row with an empty accountId is only the placeholder, so no sub-accounts
            // exist and the create page opens directly. Otherwise the presenter decides, and it
            // may call openCreatePage.
            if(adapter.getDataSet().size() != 1 ||
                    !TextUtils.isEmpty(adapter.getDataSet().get(0).accountId)){
                getPresenter().checkCanCreate();
            }
            else{
                KDRouter.activity("SACreatPage").action(getContext());
            }
            // Makes onResume reload from page 1 when the user returns.
            pendingPosition = 0;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //岗位管理
        MenuItem addItem = menu.add("岗位管理");
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070502, null, null);

                Bundle bundle = new Bundle();
                bundle.putString("mSource", "SAManagerPage");
                bundle.putString("sslSource", "岗位管理");
                PageIntent.page(getContext(), "SAPostListPage").putExtras(bundle).open();
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getPresenter().loadList(pageNo, pageSize);
    }

    /**
     * The page argument is ignored. pageNo already points at the next page, because it was
     * advanced when the last full page arrived.
     */
    @Override
    public void onLoad(int page) {
        getPresenter().loadList(pageNo, pageSize);
    }

    @Override
    public void onReload() {
        mSubContentLayout.setVisibility(View.VISIBLE);
        mDataNetFailView.setVisibility(View.GONE);
        showLoading("", false, true);
        pageNo = 1;
        getPresenter().loadList(pageNo, pageSize);
    }

    @Override
    public void onListLoaded(ArrayList<SubAccountInfo> data, int page) {
        // A page below 1 is treated as page 1, which rebuilds the list from scratch.
        if(page < 1){
            page = 1;
        }

        if(page == 1){
            pageEnds.clear();
            loadedSubIds.clear();
            adapter.getDataSet().clear();
            pageLoader.setRefreshing(false);

            // Placeholder that keeps row 0 for the header. onLeftCountLoaded later replaces it,
            // because its accountId is empty.
            SubAccountInfo subCreateProxy = new SubAccountInfo();
            subCreateProxy.actionListener = new SubAccountActionListener() {
                @Override
                public void onAction(int position, SubAccountInfo subAccountInfo) {

                }
            };
            adapter.getDataSet().add(subCreateProxy);
        }
        else{
            // The page was loaded before, as when onResume reloads a page. Rows from the end of
            // the previous page onward are dropped, along with their ids and later page ends. With
            // pageEnds [21, 41, 61] and page 2, rows 21 and up go and pageEnds becomes [21].
            if(pageEnds.size() >= page){
                long position = pageEnds.get(page - 2);
                List<SubAccountInfo> dataSet = adapter.getDataSet();
                if(dataSet != null){
                    while(dataSet.size() > position){
                        SubAccountInfo subAccountInfo = dataSet.remove((int) position);
                        if(subAccountInfo != null){
                            loadedSubIds.remove(subAccountInfo.subId);
                        }
                    }
                }
                while(pageEnds.size() >= page){
                    pageEnds.remove(page - 1);
                }
            }
        }

        if(data != null){
            int n = 0;
            for(final SubAccountInfo item: data){
                // Rows without a subId and ids already shown on an earlier page are skipped and
                // not counted in n.
                if(item != null && !TextUtils.isEmpty(item.subId)){
                    if(loadedSubIds.contains(item.subId)){
                        continue;
                    }
                    loadedSubIds.add(item.subId);

                    // The edit-phone action records the row position, so the matching page is
                    // reloaded on resume.
                    item.actionListener = new SubAccountActionListener() {
                        @Override
                        public void onAction(int position, SubAccountInfo subAccountInfo) {
                            if(subAccountInfo != null){
                                KDRouter.activity("SAEditPhonePage").putExtra("subID", item.subId).action(getContext());
                                pendingPosition = position;
                            }
                        }
                    };
                    adapter.getDataSet().add(item);
                    n++;
                }
            }
            // Page 1 ends one row later than its count because of the header row. 20 rows give
            // [21], and a following page of 15 appends 36.
            if(page <= 1){
                pageEnds.clear();
                pageEnds.add(n + 1L);
            }
            else {
                if(pageEnds.size() >= page - 1){
                    pageEnds.add(pageEnds.get(page - 2) + n);
                }
            }
        }

        // A full page means more may follow, so the next call asks for the next page. A short or
        // missing page stops further loading.
        if(data != null && data.size() >= pageSize){
            pageLoader.setLoading(true);
            pageNo++;
        }
        else{
            pageLoader.setLoading(false);
            // Only the header row is left, meaning there are no sub-accounts. The create page
            // opens and this activity closes after 1000 ms, checking first that it is still
            // running.
            if(adapter.getDataSet().size() <= 1){
                KDRouter.activity("SACreatPage").putExtra("mSource", "firstCreatSubAccount").action(getContext());

                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null && !getActivity().isFinishing()){
                            getActivity().finish();
                        }
                    }
                }, 1000);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(int page, IRequestError error) {
        // An empty error description falls back to a fixed message asking the user to check the
        // network and retry.
        String message = error.getDescription();
        if(TextUtils.isEmpty(message)){
            message = "网络似乎存在问题，请检查后重试";
        }
        // A failed first page replaces the list with the failure view, and tapping it retries
        // through onReload. Failures on later pages keep the rows and only show a toast.
        if(page == 1){
            loadedSubIds.clear();
            adapter.getDataSet().clear();
            pageLoader.setRefreshing(false);
            mSubContentLayout.setVisibility(View.GONE);
            mDataNetFailView.setVisibility(View.VISIBLE);
            mDataNetFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
            mNetFailText.setText(message);
        }
        else{
            showToast(message);
        }
    }

    @Override
    public void openCreatePage() {
        // Started for a result, so onActivityResult can reload the list after a successful create.
        KDRouter.activity("SACreatPage").action(getContext(), REQUEST_CREATE);
    }

    /**
     * The subIds now in the adapter. They are cleared on a first-page load or failure and trimmed
     * when a page is reloaded.
     */
    private HashSet<String> loadedSubIds = new HashSet<>();

    @Override
    public void onLeftCountLoaded(SubAccountInfo subAccount) {
        List<SubAccountInfo> dataSet = adapter.getDataSet();
        if(dataSet == null){
            dataSet = new ArrayList<>();
        }
        // Row 0 with an empty accountId is the placeholder or an earlier header, so it is replaced
        // rather than stacked.
        if(dataSet.size() > 0 && TextUtils.isEmpty(dataSet.get(0).accountId)){
            dataSet.remove(0);
        }

        subAccount.actionListener = new SubAccountActionListener() {
            @Override
            public void onAction(int position, SubAccountInfo subAccountInfo) {

            }
        };

        if(dataSet.size() == 0){
            dataSet.add(subAccount);
        }
        else{
            dataSet.add(0, subAccount);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    /**
     * Empty values leave the current link and text unchanged.
     */
    @Override
    public void onConfigLoaded(String showTxt, String targetUrl) {
        if(!TextUtils.isEmpty(targetUrl)){
            cluUrl = targetUrl;
        }
        if(!TextUtils.isEmpty(showTxt)){
            mSubCluView.setText(showTxt);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CREATE){
            // The list reloads from page 1 only when the create page reports create = 1.
            if(data != null && data.getIntExtra("create", 0) == 1){
                pageNo = 1;
                getPresenter().loadList(pageNo, pageSize);
            }
        }
    }
}
