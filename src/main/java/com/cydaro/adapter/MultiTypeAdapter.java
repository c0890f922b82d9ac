/*
 * Abstract adapter that only forwards its constructor arguments to BaseListAdapter.
 */
package com.cydaro.adapter;

import android.content.Context;

import java.util.List;

public abstract class MultiTypeAdapter extends BaseListAdapter {

    public MultiTypeAdapter(Context context, List<?> items) {
        super(context, items);
    }
}
