/*
 * ProjectListAdapter under another name; it inherits row binding and clicks unchanged.
 */
package com.cydaro.adapter;

import android.content.Context;

import com.cydaro.model.project.Project;

import java.util.List;

public class WealthListAdapter extends ProjectListAdapter {

    public WealthListAdapter(Context context, List<Project> items) {
        super(context, items);
    }
}
