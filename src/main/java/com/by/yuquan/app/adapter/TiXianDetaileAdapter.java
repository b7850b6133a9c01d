/*
 * Shows a list of string maps as tixian_detail_item rows, one row per map in list order. The list
 * is kept by reference, so its owner changes it and calls notify for the rows to follow.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/** One row per withdrawal record: amount, account, time and status. */
public class TiXianDetaileAdapter extends RecyclerView.Adapter<TiXianDetaileAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held, not copied; each map is read for the keys money, account, time and status.
     */
    private final ArrayList<HashMap<String, String>> list;

    public TiXianDetaileAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tixian_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> item = list.get(position);
        // Only money gets the ¥ prefix; a missing money key shows as ¥null.
        holder.item_money.setText("¥" + item.get("money"));
        // The remaining fields go to setText as they are, so a missing key shows an empty text
        // rather than the word null.
        holder.item_account.setText(item.get("account"));
        holder.item_time.setText(item.get("time"));
        holder.item_status.setText(item.get("status"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four text views of one row, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView item_money;
        final TextView item_account;
        final TextView item_time;
        final TextView item_status;

        ViewHolder(View view) {
            super(view);
            item_money = (TextView) view.findViewById(R.id.item_money);
            item_account = (TextView) view.findViewById(R.id.item_account);
            item_time = (TextView) view.findViewById(R.id.item_time);
            item_status = (TextView) view.findViewById(R.id.item_status);
        }
    }
}
