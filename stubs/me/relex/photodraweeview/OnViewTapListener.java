// Stand-in for PhotoDraweeView (me.relex.photodraweeview): only what Cydaro calls.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
