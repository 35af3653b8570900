/*
 * Lets the user pick a company from a searchable list. onCreate sets up an empty list adapter, a
 * text watcher and a click handler, then requests the full company list with request code 1 under
 * a progress dialog. The reply fills allList. filter copies each entry whose name contains the
 * typed text into showList and the adapter in the same order, so a tapped row's position finds its
 * SortModel. The chosen model goes back to the caller as the activity result.
 */
package com.meldebex.jiayuntong.sortlistview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.BaseActivity;
import com.meldebex.jiayuntong.entity.Company;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_company)
public class SearchCompany extends BaseActivity {

    @ViewInject(R.id.et_search)
    ClearEditText etSearch;
    @ViewInject(R.id.lv_company)
    ListView lvCompany;
    /**
     * Every company from the last successful load; only onRequestFinished replaces it.
     */
    List<SortModel> allList = new ArrayList<>();
    /**
     * Kept index-aligned with the adapter's strings, so a position in the ListView indexes this
     * list directly.
     */
    List<SortModel> showList = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("选择公司");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvCompany.setAdapter(adapter);
        lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result code 0x32 and the "sm" extra carry the Serializable SortModel back to the
                // caller.
                setResult(0x32, new Intent().putExtra("sm", showList.get(position)));
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so leading or trailing spaces do not affect matching.
                filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RequestParams params = MyApplication.getDefaultRequestParams(MyApplication.HOST + "?c=Company&a=company_lists");
        MyApplication.sendRequest(params, new MyHttpRequestCallBack(this, 1));
        // The dialog is shown after the request is sent and is cancelled on the reply, whether or
        // not the request failed.
        showProgressDialog("加载中...");
    }

    /**
     * Matching is a case-sensitive substring test, and an empty key matches every company. A null
     * name counts as "", so it appears only when the key is empty. Example: names "AB" and "BC"
     * both match the key "B", while the key "A" keeps only "AB".
     */
    private void filter(String key) {
        showList.clear();
        adapter.clear();
        for (SortModel sortModel : allList) {
            String name = sortModel.getName() == null ? "" : sortModel.getName();
            if (name.contains(key)) {
                showList.add(sortModel);
                adapter.add(name);
            }
        }
    }

    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        super.onRequestFinished(isError, response, requestCode);
        if (requestCode == 1) {
            cancelProgressDialog();
            if (!isError) {
                List<Company> companyList = JsonUtil.getListFromString(response, Company.class);
                // When the parsed list fails MyConstant.listNotNull, allList and the visible rows
                // stay as they were.
                if (MyConstant.listNotNull(companyList)) {
                    allList.clear();
                    for (Company company : companyList) {
                        SortModel sortModel = new SortModel();
                        sortModel.setId(company.getId());
                        sortModel.setName(company.getRealname());
                        allList.add(sortModel);
                    }
                    // Re-applies the current search text, so anything typed before the reply
                    // arrived still filters the new list.
                    filter(etSearch.getText().toString().trim());
                }
            }
        }
    }
}
