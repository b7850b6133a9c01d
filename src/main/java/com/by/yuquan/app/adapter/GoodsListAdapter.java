/*
 * Binds each map of a list shared with the owning fragment to a goods_item row, reading fixed keys
 * for title, coupon, price, sales, earning and images. The list is kept by reference: the fragment
 * fills it and notifies, and the adapter only reads it. A tap picks the detail activity from the
 * platform key and starts it through the fragment, so the result returns to that fragment's
 * onActivityResult with the row position as request code.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row per goods: image, title, coupon, price after coupon, sales and estimated earning. A tap
 * opens the goods' detail, with the goods as the JSON extra "goods", for a result to the fragment
 * with the row's position as the request code.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    /**
     * Detail screens are started through this fragment, so their results reach its
     * onActivityResult rather than the activity's.
     */
    private final Fragment fragment;
    private final Context context;
    /**
     * The same object HomeSearchFragment fills and clears; it is never copied here.
     */
    private final ArrayList<HashMap<String, Object>> list;

    public GoodsListAdapter(Fragment fragment, ArrayList<HashMap<String, Object>> list) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HashMap<String, Object> item = list.get(position);
        // String.valueOf shows a missing title as null. The concatenations below do likewise, e.g.
        // a missing coupon_money shows 券 ¥null.
        holder.goods_title.setText(String.valueOf(item.get("title")));
        holder.goods_coupon.setText("券 ¥" + item.get("coupon_money"));
        holder.goods_price.setText("券后 ¥" + item.get("quanhou_price"));
        holder.goods_sales.setText("销量 " + item.get("volume"));
        holder.goods_earn.setText("预估收益 ¥" + item.get("yugu"));
        // Only the first entry of images is loaded, so images must be a non-empty List.
        Glide.with(context).load(String.valueOf(((List) item.get("images")).get(0))).into(holder.goods_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any platform other than exactly "pdd", including a missing one, opens
                // ShopTaobaoInfoactivity.
                Class<?> detail = "pdd".equals(item.get("platform")) ? ShopPddInfoactivity.class : ShopTaobaoInfoactivity.class;
                // The whole row map goes as JSON under goods. The request code is the bound
                // position, e.g. row 3 comes back with requestCode 3, and HomeSearchFragment uses
                // it to index its list; the support Fragment accepts only codes up to 65535.
                fragment.startActivityForResult(new Intent(context, detail).putExtra("goods", new Gson().toJson(item)), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's views once per inflated row, so each rebind only sets text and images.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView goods_img;
        final TextView goods_title;
        final TextView goods_coupon;
        final TextView goods_price;
        final TextView goods_sales;
        final TextView goods_earn;

        ViewHolder(View view) {
            super(view);
            goods_img = (ImageView) view.findViewById(R.id.goods_img);
            goods_title = (TextView) view.findViewById(R.id.goods_title);
            goods_coupon = (TextView) view.findViewById(R.id.goods_coupon);
            goods_price = (TextView) view.findViewById(R.id.goods_price);
            goods_sales = (TextView) view.findViewById(R.id.goods_sales);
            goods_earn = (TextView) view.findViewById(R.id.goods_earn);
        }
    }
}
