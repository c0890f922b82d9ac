/*
 * Grid of project images loaded by URL into Fresco views. Tapping one opens PhotoViewActivity at
 * that index with the whole URL list.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydaro.R;
import com.cydaro.activity.PhotoViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ProjectImgsGridAdapter extends BaseListAdapter {

    /**
     * Same list as the base items field, kept with its ArrayList type for startAt.
     */
    private ArrayList<String> imageUrls;

    public ProjectImgsGridAdapter(Context context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
        this.imageUrls = imageUrls;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_project_img, null);
        }
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.iv_project_img);
        image.setImageURI(imageUrls.get(position));
        // Rebound on every call so that a recycled cell opens the index it currently shows.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.startAt(context, position, imageUrls);
            }
        });
        return convertView;
    }
}
