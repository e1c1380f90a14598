package io.realm;

import android.widget.BaseAdapter;

/**
 * Stand-in (see Store): a list adapter over live results that redraws when the store changes.
 */
public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {
    protected OrderedRealmCollection<T> adapterData;
    private final Runnable listener = this::notifyDataSetChanged;

    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        adapterData = data;
        // Only RealmResults get a listener here; Realm's adapter also listens to a RealmList.
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
    }

    @Override
    public int getCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    @Override
    public T getItem(int position) {
        return adapterData == null ? null : adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
