/*
 * Pages through a fixed list of prebuilt views. When the pager needs a page, its view is added to
 * the container; when the pager releases it, the view is removed. The view itself is returned as
 * the page key, so isViewFromObject only has to compare identity.
 */
package com.welmetec.speedvpn.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * description：引导页ViewPager适配器
 */
public class VpnGuide24HViewPagerAdapter extends PagerAdapter {
    //页面view集合
    private List<View> views;

    public VpnGuide24HViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if (views != null) {
            //返回View的个数
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        //将拿到的对象与当前的页面比较，得到是否是同一个对象
        return view == object;
    }

    /**
     * 创建并实例化页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        container.addView(view);

        return view;
    }

    /**
     * 移除一个页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(views.get(position));
    }
}
