/*
 * Lists stored RealmResult records and charts them, filtered by a name chosen in a spinner. The
 * spinner's entries live in the shared Constant.names list: index 0 means all records, index 1
 * records with a null or empty name, and later indices each distinct stored name in ascending
 * order. namePosition, the selected index, drives getFilterResult for the list and
 * HistoryChartUtil.refreshChart for the chart, and setUi rebuilds both after a selection, a
 * deletion or a RefreshChartEvent. The fragment opens a Realm and registers on EventBus in
 * onCreate and releases both in onDestroy.
 */
package com.evvelor.smartbp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.mikephil.charting.charts.CombinedChart;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.activity.BpItemActivity;
import com.evvelor.smartbp.eventbus.InteractionEvent;
import com.evvelor.smartbp.eventbus.RefreshChartEvent;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.items.ResultListAdapter;
import com.evvelor.smartbp.utility.ClickUtils;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.FileShareUtils;
import com.evvelor.smartbp.utility.HistoryChartUtil;
import com.evvelor.smartbp.utility.LogTool;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.history_list)
    ListView resultList;
    @BindView(R.id.history_chart)
    CombinedChart mChart;
    /**
     * Opened in onCreate and closed in onDestroy; every query and the delete transaction here run
     * on this instance.
     */
    Realm realm;
    private Handler handler;
    /**
     * Index into Constant.names: 0 is all, 1 is unnamed, 2 and up a stored name; it is kept across
     * list rebuilds and clamped when the list shrinks.
     */
    private int namePosition=0;
    private ArrayAdapter<String> nameAdapter;
    private Context mContext;
    private ProgressDialog dialog;
    /**
     * Last option picked in the export dialog.
     */
    private int pdfOption;
    private ResultListAdapter adapter;
    private View rootView;
    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Realm opened here and the EventBus registration below are paired with the close and
        // unregister in onDestroy.
        realm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the chart, adapters and dialogs; it is null after onDetach.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        // The chart is set up before setUi refreshes it, and the spinner is built before setUi so
        // Constant.names is filled when getFilterResult reads it.
        HistoryChartUtil.initChart(mContext, mChart);
        initSpinner();
        setUi();
        return rootView;
    }

    /**
     * Rebuilds Constant.names from every stored record: the two fixed labels first, then each
     * non-empty name once, in ascending name order. For example, records named B, A, empty and A
     * give [all label, default label, A, B].
     */
    private void initSpinner() {
        RealmResults<RealmResult> results = realm.where(RealmResult.class).findAll();
        results = results.sort("name", Sort.ASCENDING);
        Constant.names.clear();
        Constant.names.add(getResources().getString(R.string.name_all));
        Constant.names.add(getResources().getString(R.string.name_default));
        for (RealmResult result : results) {
            // Null, empty and already-listed names are skipped; the contains check also skips a
            // stored name equal to one of the two fixed labels.
            if (result.getName()== null ||result.getName().length()==0||Constant.names.contains(result.getName())) {

            } else {
                Constant.names.add(result.getName());
            }
        }
        nameAdapter = new ArrayAdapter<>
                (mContext, R.layout.dropdown_item, Constant.names);
        nameAdapter.setDropDownViewResource
                (R.layout.dropdown_item);
        LogTool.d("set ui spinner"+namePosition);
        spinner.setAdapter(nameAdapter);
        spinner.setOnItemSelectedListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogTool.d("set ui oIS"+namePosition);
        // Store the position before setUi, which reads it for both the list and the chart.
        namePosition = position;
        setUi();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        showToast("nothing selected");
    }

    /**
     * Only the confirm button deletes, inside a Realm transaction; it then rebuilds the spinner,
     * list and chart, since the deleted record may have been the last one with its name.
     */
    public void deleteRealm(RealmResult result) {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.delete_notice))
                .setConfirmText(getResources().getString(R.string.yes))
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmClickListener(sweetAlertDialog -> {
                    realm.executeTransaction(realm -> result.deleteFromRealm());
                    showToast(R.string.deleted);
                    sweetAlertDialog.dismissWithAnimation();
                    // setSpinner runs before setUi so Constant.names, and with it the clamp in
                    // getFilterResult, reflect the deletion.
                    setSpinner();
                    setUi();
                })
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Builds the name list the same way as initSpinner, but keeps the listener already set and
     * restores the current selection.
     */
    public  void setSpinner(){
        RealmResults<RealmResult> results = realm.where(RealmResult.class).findAll();
        results = results.sort("name", Sort.ASCENDING);
        Constant.names.clear();
        Constant.names.add(getResources().getString(R.string.name_all));
        Constant.names.add(getResources().getString(R.string.name_default));
        for (RealmResult result : results) {
            if (result.getName()== null ||result.getName().length()==0||Constant.names.contains(result.getName())) {

            } else {
                Constant.names.add(result.getName());
            }
        }
        nameAdapter = new ArrayAdapter<>
                (mContext, R.layout.dropdown_item, Constant.names);
        spinner.setAdapter(nameAdapter);
        // A new adapter selects position 0, so the current filter, clamped to the shorter list, is
        // selected again.
        spinner.setSelection(Math.min(namePosition, Constant.names.size() - 1));
        LogTool.d("set ui spinner after"+namePosition);
    }
    /**
     * Creates a fresh adapter over the filtered results on each call, then redraws the chart for
     * the same namePosition.
     */
    public void setUi(){
        adapter = new ResultListAdapter(getFilterResult());
        adapter.setContext(getActivity());
        adapter.setOnClickListener(listener);
        resultList.setAdapter(adapter);
        HistoryChartUtil.refreshChart(mContext, mChart, namePosition);
    }
    /**
     * Maps namePosition to a query: 0 returns all records, 1 those whose name is null or empty,
     * higher indices those whose name equals Constant.names at that index. Results are sorted by
     * date, newest first.
     */
    private RealmResults<RealmResult> getFilterResult() {
        RealmResults<RealmResult> results;
        // clamp the selection to the last name if the list has shrunk
        if (namePosition != 0 && namePosition >= Constant.names.size()) {
            // For example, with 3 names and namePosition at 4, namePosition becomes 2. The clamped
            // position is written back, so the chart drawn after this uses it too.
            namePosition = Constant.names.size() - 1;
        }
        if (namePosition == 0) {
            results = realm.where(RealmResult.class).findAll();
        } else if (namePosition == 1) {
            results = realm.where(RealmResult.class).isNull("name").or().equalTo("name", "").findAll();
        } else {
            String name = Constant.names.get(namePosition);
            results = realm.where(RealmResult.class).equalTo("name", name).findAll();
        }
        RealmResults<RealmResult> sorted = results.sort("date", Sort.DESCENDING);
        LogTool.d("result count: "+sorted.size());
        return sorted;
    }

    /**
     * Handles clicks inside list rows: the row itself opens the detail screen, the delete control
     * opens the confirm dialog, and other ids are ignored.
     */
    private ResultListAdapter.MyClickListener listener = new ResultListAdapter.MyClickListener() {
        @Override
        public void myOnClick(RealmResult result, View v) {
            switch (v.getId()) {
                case R.id.history_list_item:
                    // When ClickUtils.isDoubleClick returns true the tap is dropped and no
                    // activity starts.
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    final Intent intent = new Intent(getActivity(), BpItemActivity.class);
                    // The whole RealmResult goes in the EXTRA_ITEM extra, and the activity starts
                    // 200 ms later through a new Handler.
                    intent.putExtra("EXTRA_ITEM", result);
                    new Handler().postDelayed(() -> startActivity(intent), 200);
                    break;
                case R.id.history_list_delete:
                    deleteRealm(result);
                    break;
                default:
                    break;
            }
        }
    };
    private void setToolbar() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractionEvent(InteractionEvent event) {
        // Only an event with key 1 and value 1 is acted on: it lists the bp_report_option entries,
        // and picking one shares a PDF.
        if (event.getKey() == 1) {
            if (event.getValue() == 1) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.export_report);
                builder.setIcon(R.mipmap.icon_share_pdf);
                builder.setItems(R.array.bp_report_option, (dialog, which) -> {
                    pdfOption = which;
                    // The chosen option index and the current name position decide what goes
                    // into the shared PDF.
                    FileShareUtils.sharePdfFile(mContext, namePosition, pdfOption);
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChartEvent(RefreshChartEvent event) {
        // The spinner is rebuilt before setUi so a name added or removed elsewhere shows up and a
        // stale selection is clamped; the event's flag is not read.
        LogTool.d("refresh event");
        setSpinner();
        LogTool.d("refresh event set ui"+namePosition);
        setUi();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the handlers from running after the Realm is closed; realm is nulled
        // so a second close is skipped.
        EventBus.getDefault().unregister(this);
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * One overload takes a string resource id, the other literal text.
     */
    private void showToast(int i) {
        Toast.makeText(getActivity(), i, Toast.LENGTH_SHORT).show();
    }

    private void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }
}
