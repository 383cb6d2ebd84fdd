/*
 * Pages a banner carousel with one page per product. Each page is inflated on demand and shows the
 * product's first image. Tapping a page opens the product list for that product. The pager adds
 * each view in instantiateItem and removes it in destroyItem, and the returned view is itself the
 * page key, which isViewFromObject matches by identity.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;
import com.ixdevan.activities.ProductListActivity;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.utils.ImageHelper;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Product> products;

    public BannerPagerAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int pos) {
        // The view is inflated with attachToRoot false so that it is attached only once, by the
        // explicit addView before the return.
        ViewGroup itemView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.item_baner, viewGroup, false);

        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.itemBanner_image_imageView);

        final Product product = products.get(pos);
        // A product with an empty image list leaves the drawee view without an image request.
        if(product.getImages().size() > 0){
            ImageHelper.loadImage(imageView, product.getImages().get(0));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list screen gets the product name, an empty string, the tag ids joined by
                // ProductManager, and the product id as text.
                String ids = ProductManager.getInstance().joinTagIds(product);
                ProductListActivity.start(context, product.getName(), "", ids, String.valueOf(product.getId()));
            }
        });

        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int pos, Object view) {
        viewGroup.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // A null product list counts as zero pages.
        return products==null?0:products.size();
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // changed product data shows on banners already on screen.
        return POSITION_NONE;
    }
}
