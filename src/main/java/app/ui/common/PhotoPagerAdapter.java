/*
 * Pager adapter that shows one zoomable PhotoView per image path and reuses views through a small
 * pool. instantiateItem takes the first pooled view, creating up to two when the pool is empty,
 * decodes local files into it, and removes it from the pool; destroyItem puts the view back. Pool
 * entries are weak references, so if the first one has been collected the pool is rebuilt.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片缓存池的实现
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public static final String LOG_TAG = "PhotoAdapter";
    public List<String> urls;

    /**
     * Views waiting for reuse; weak references let the system reclaim views that sit idle.
     */
    public List<WeakReference<PhotoView>> viewPool;
    public Context context;

    public OnPhotoClickListener clickListener;

    public PhotoPagerAdapter(List<String> urls, Context context, OnPhotoClickListener clickListener) {
        this.urls = urls;
        this.viewPool = new ArrayList<>();
        this.context = context;
        this.clickListener = clickListener;

    }

    //资源类型0表示网络资源，1表示本地资源
    private String getSourceType(String url) {
        // Any url starting with http, including https, maps to "0"; everything else is treated as
        // a local file path.
        return url.startsWith("http") ? "0" : "1";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The detached view goes back into the pool for the next instantiateItem.
        viewPool.add(new WeakReference<>((PhotoView) object));
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    public void initView(int initCount) {
        for (int i = 0; i < initCount; i++) {
            PhotoView photoView = new PhotoView(context);
            // Each view passes a single tap to the shared listener.
            photoView.setOnViewTapListener((view, x, y) -> clickListener.onClick());
            photoView.setZoomable(true);
            // Pinch zoom ranges from 1x to 16x.
            photoView.setMaximumScale(16);
            photoView.setMinimumScale(1);
            photoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setAdjustViewBounds(true);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewPool.add(new WeakReference<>(photoView));
        }
    }

    /**
     * 从控件池中取出一个控件显示图片，池为空时最多初始化两个控件
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (viewPool.isEmpty()) {
            // Example: with five urls and an empty pool, two views are built; with one url, only
            // one is built.
            initView(urls.size() < 2 ? urls.size() : 2);
        }

        PhotoView photoView = viewPool.get(0).get();
        // A cleared weak reference means the view was collected, so the whole pool is rebuilt with
        // two fresh views.
        if (photoView == null) {
            viewPool.clear();
            initView(2);
            photoView = viewPool.get(0).get();
        }

        ViewGroup parentView = (ViewGroup) photoView.getParent();
        // Only a view with no parent is added; destroyItem removes views from the container before
        // pooling them.
        if (parentView == null) {
            container.addView(photoView);
        }

        String url = urls.get(position);
        String sourceType = getSourceType(url);

        try {
            switch (sourceType) {
                case "0":
                    break;
                case "1":

                    // decodeFile returns null for a file it cannot decode, which leaves the view
                    // empty.
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    photoView.setImageBitmap(bitmap);

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing the view here stops it from being handed out again until destroyItem returns
        // it.
        viewPool.remove(0);
        return photoView;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public interface OnPhotoClickListener {
        void onClick();
    }

}
