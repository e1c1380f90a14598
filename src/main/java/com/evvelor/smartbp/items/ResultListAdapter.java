/*
 * Shows stored RealmResult rows in a list, one recycled row view per reading, with the systolic,
 * diastolic and pulse values, a date, a name and a level icon. Each row's delete button and body
 * carry the current RealmResult as their view tag, and MyClickListener reads that tag back so the
 * click handler receives the reading. setOnClickListener and setContext must be called before rows
 * are first drawn.
 */
package com.evvelor.smartbp.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.utility.BpTools;
import com.evvelor.smartbp.utility.StringUtils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;

import java.util.Date;

/**
 * 自定义一个实现了ListAdapter的Adapter
 * <p>
 * Use realmAdapter
 */
public class ResultListAdapter extends RealmBaseAdapter<RealmResult> implements ListAdapter {
    /**
     * The listener is attached only when a row view is first inflated, so a listener set later
     * never reaches rows already created.
     */
    private MyClickListener mListener;
    private OrderedRealmCollection<RealmResult> results;
    private Context context;

    public ResultListAdapter(OrderedRealmCollection<RealmResult> results) {
        super(results);
        this.results = results;
    }

    /**
     * Subclasses implement myOnClick. The cast expects every view it is attached to to carry a
     * RealmResult tag, which getView sets on the delete button and the item body.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RealmResult result = (RealmResult) v.getTag();
            myOnClick(result, v);
        }

        public abstract void myOnClick(RealmResult result, View v);
    }

    private static class ViewHolder {
        ImageButton resultDelete;
        View item;
        ImageView itemMark;
        TextView resultDate;
        TextView resultName;
        TextView resultSys;
        TextView resultDia;
        TextView resultPr;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_result_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.resultDelete = convertView.findViewById(R.id.history_list_delete);
            viewHolder.resultDelete.setOnClickListener(mListener);

            viewHolder.item = convertView.findViewById(R.id.history_list_item);
            viewHolder.item.setOnClickListener(mListener);

            viewHolder.itemMark = convertView.findViewById(R.id.item_mark);
            viewHolder.resultDate = convertView.findViewById(R.id.item_date);
            viewHolder.resultName = convertView.findViewById(R.id.item_name);
            viewHolder.resultSys = convertView.findViewById(R.id.item_bp);
            viewHolder.resultDia = convertView.findViewById(R.id.item_dia);
            viewHolder.resultPr = convertView.findViewById(R.id.item_pr);

            // Storing the holder on the row lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (adapterData != null) {
            RealmResult result = adapterData.get(position);

            // The tags are reset on every bind, so a recycled row hands the click handler the
            // reading now at this position, not the one it first showed.
            viewHolder.resultDelete.setTag(result);
            viewHolder.item.setTag(result);

            int level = BpTools.checkBpResult(result.getSys_pressure(), result.getDia_pressure());
            // The level from BpTools.checkBpResult selects a drawable level in the mark image.
            viewHolder.itemMark.setImageLevel(level);
            if (result.getName() != null && !result.getName().equals("")) {
                viewHolder.resultName.setText(result.getName());
            } else {
                // A null or empty name falls back to the default string. The context must already
                // be set by setContext, or this line throws.
                viewHolder.resultName.setText(context.getResources().getString(R.string.name_default));
            }

            viewHolder.resultDate.setText(StringUtils.dateTodate(new Date(result.getTime())));

            viewHolder.resultSys.setText(String.valueOf(result.getSys_pressure()));
            viewHolder.resultDia.setText(String.valueOf(result.getDia_pressure()));
            viewHolder.resultPr.setText(String.valueOf(result.getPr()));


        }

        return convertView;
    }

    @Override
    public RealmResult getItem(int position) {
        return results.get(position);
    }

    public void setOnClickListener(MyClickListener listener) {
        this.mListener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
