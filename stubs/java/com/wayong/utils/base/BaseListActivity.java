/** Stand-in for the maker's library com.wayong.utils (not served): a paged list screen. */
package com.wayong.utils.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wayong.utils.HBaseapp;
import com.wayong.utils.adapter.BaseListAdapter;
import com.wayong.utils.control.GetDateThread;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.view.XListView;

import java.util.List;
import java.util.Observable;

/**
 * Sends getHTTPCMD() with reqType (0 reload with the loading dialog, 1 pull-to-refresh, 2 load
 * more), pageno and pagesize 20, plus getRequesInfo(). A reply is taken when its url is the
 * command, its request carries reqType and pageno, and (once extra is set) the request's "extra"
 * equals extra. The rows are the reply's "result" list; load-more stays on only after a full page.
 */
public abstract class BaseListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 20;
    /** The adapter's current rows. */
    protected List<BaseInfo> list;
    /** When set, only replies to requests with this "extra" are taken. */
    protected String extra;
    private XListView listView;
    private BaseListAdapter adapter;
    private GetDateThread listThread;
    private int curPage = 1;

    /** Sets the content view; runs before initAdapter and getRequesInfo. */
    protected abstract void initContentView();

    /** The rows' adapter; may be null. */
    protected abstract BaseListAdapter initAdapter();

    /** The list command, e.g. "task/listMe". */
    protected abstract String getHTTPCMD();

    /** Extra fields merged into each list request. */
    protected BaseInfo getRequesInfo() {
        return null;
    }

    /** The whole reply (or null when none was parsed), after the rows are shown. */
    protected void onResult(BaseInfo info) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        if (isFinishing()) return;
        listView = findByType(getWindow().getDecorView(), XListView.class);
        adapter = initAdapter();
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setXListViewListener(this);
            listView.setOnItemClickListener(this);
            listView.setPullLoadEnable(false);
        }
        refreshData();
    }

    @Override
    protected void onDestroy() {
        if (listThread != null) listThread.cancel();
        super.onDestroy();
    }

    public XListView getListView() {
        return listView;
    }

    /** Reloads page 1 behind the loading dialog. */
    public void refreshData() {
        showLoading();
        curPage = 1;
        getDataFromServer(curPage, 0);
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        getDataFromServer(curPage, 1);
    }

    @Override
    public void onLoadMore() {
        getDataFromServer(++curPage, 2);
    }

    /** Row taps; screens override it (positions count the list's header rows). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void getDataFromServer(int page, int reqType) {
        if (listThread != null) listThread.cancel();
        BaseInfo req = new BaseInfo();
        req.saveInfo("reqType", reqType);
        req.saveInfo("pageno", page);
        req.saveInfo("pagesize", PAGE_SIZE);
        req.addInfo(getRequesInfo());
        listThread = new GetDateThread(getHTTPCMD(), req);
        listThread.start();
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if (!(data instanceof HttpResult)) return;
        final HttpResult result = (HttpResult) data;
        if (result.getUrl() == null || !result.getUrl().equals(getHTTPCMD())
                || !(result.getRequesData() instanceof BaseInfo)) return;
        BaseInfo req = (BaseInfo) result.getRequesData();
        if (!(req.getInfo("reqType") instanceof Integer) || !(req.getInfo("pageno") instanceof Integer)) return;
        if (extra != null && !extra.equals(req.getInfo("extra"))) return;
        final int reqType = (Integer) req.getInfo("reqType");
        final int page = (Integer) req.getInfo("pageno");
        HBaseapp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) showResult(result, reqType, page);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void showResult(HttpResult result, int reqType, int page) {
        isLoading = false;
        BaseInfo reply = result.getResultObject() instanceof BaseInfo ? (BaseInfo) result.getResultObject() : null;
        List<BaseInfo> rows = null;
        if (result.getStatus() == 0 && reply != null && reply.getInfo("result") instanceof List) {
            rows = (List<BaseInfo>) reply.getInfo("result");
        } else if (result.getStatus() != 0) {
            showErr();
        }
        if (reqType == 0) dismissLoading();
        if (adapter != null) {
            adapter.addData(rows, reqType == 2);
            list = adapter.getList();
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            if (reqType == 1) listView.stopRefresh();
            if (reqType == 2) listView.stopLoadMore();
            listView.setPullLoadEnable(rows != null && rows.size() >= PAGE_SIZE);
        }
        curPage = page;
        onResult(reply);
    }
}
