/*
 * Shows a full-screen viewer that pages through a list of image URLs, starting at a given index.
 * The start methods put the index and the list into the intent, checkIntent reads them back in
 * onCreate, and initData wires an adapter that builds one zoomable page per URL. A counter label
 * follows the selected page and is hidden when there is at most one image. Tapping any image
 * closes the screen through onBackPressed.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.ui.viewpager.HackyViewPager;
import com.cydaro.ui.viewpager.PhotoPageTransformer;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoViewActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    public int currentIndex;
    public List<String> _imgUrls;

    /**
     * Wraps the single URL in a list and opens it at index 0.
     */
    public static void start(Context context, String imgUrl) {
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(imgUrl);
        startAt(context, 0, imgUrls);
    }

    /**
     * startIndex should lie within imgUrls; both extras are read back under the same keys in
     * checkIntent.
     */
    public static void startAt(Context context, int startIndex, ArrayList<String> imgUrls) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("extra_name_1", startIndex);
        intent.putStringArrayListExtra("extra_name_2", imgUrls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        checkIntent();
        initViews();
        initData();
    }

    @Override
    public void checkIntent() {
        // Missing extras give index 0 and a null list; a null list yields an empty pager and a
        // hidden counter.
        currentIndex = getIntent().getIntExtra("extra_name_1", 0);
        _imgUrls = getIntent().getStringArrayListExtra("extra_name_2");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        viewpager.setAdapter(new ImagePagerAdapter(_imgUrls, this));
        // The page listener is added after this jump, so the counter is set once by hand at the
        // end instead of relying on onPageSelected for the starting page.
        viewpager.setCurrentItem(currentIndex, true);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setPageTransformer(true, new PhotoPageTransformer());
        updateIndex(currentIndex);
    }

    private void updateIndex(int currentIndex) {
        // Positions are zero-based, so position 0 of three images reads 1/3.
        if (_imgUrls != null && _imgUrls.size() > 1) {
            tvIndex.setText((currentIndex + 1) + "/" + _imgUrls.size());
            tvIndex.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        private List<String> images;
        private Activity activity;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public ImagePagerAdapter(List<String> images, Activity activity) {
            this.images = images;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return images == null ? 0 : images.size();
        }

        public View createPage(ViewGroup container, final int position) {
            final View view;
            // The page is inflated without a parent and then added to the container by hand,
            // because instantiateItem must attach the page itself.
            view = LayoutInflater.from(activity).inflate(R.layout.item_photo_view, null);
            if (view != null) {
                PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.pv_view);
                photoView.setPhotoUri(Uri.parse(images.get(position)));
                container.addView(view);
                photoView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        activity.onBackPressed();
                    }
                });
            }
            // The returned view is also the key object, which is why isViewFromObject compares by
            // identity and destroyItem removes it directly.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
