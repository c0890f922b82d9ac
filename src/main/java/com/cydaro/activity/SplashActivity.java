package com.cydaro.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;

public class SplashActivity extends BaseActivity{
    @Bind(R.id.image)
    SimpleDraweeView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run before initData, which uses the image field that binding fills in.
        ButterKnife.bind(this);

        initViews();
        initData();

        new Handler().postDelayed(navigateTask, 3000);
    }

    Runnable navigateTask = new Runnable() {
        public void run() {
            // finish() takes the splash off the back stack, so Back from MainActivity does not
            // return to it.
            finish();
            MainActivity.start(SplashActivity.this);
        }
    };

    @Override
    public void initViews(){
    }

    @Override
    public void initData(){
        image.setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.splash));
    }
}
