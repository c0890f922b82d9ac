package com.cydaro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// The eye icon next to the money figures; MyFragment hides and shows the amounts on its click.
public class ToggleMoneyImageView extends ImageView {

    public ToggleMoneyImageView(Context context) {
        super(context);
    }

    public ToggleMoneyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
