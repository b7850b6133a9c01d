/*
 * A ViewPager whose setImages copies the url list and installs a new adapter. The adapter makes
 * one centre-cropped ImageView per page, loads it with Glide, and removes it when the pager drops
 * the page.
 */
package com.by.yuquan.app.base.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The goods' images, one page each, shown with Glide. */
public class Banner extends ViewPager {
    /**
     * The pager's own copy, so later changes to the caller's list do not reach the adapter.
     */
    private final List<String> images = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, since instantiateItem returns the ImageView
                // it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
    }
}
