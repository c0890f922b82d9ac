/*
 * Lets a subclass pick an image from the gallery and crop it to a square, then reports the outcome
 * through a CropCallback. Calling setCropCallback stores the callback and at once launches the
 * picker. onActivityResult sends a successful pick to startCrop, which crops into a cache file
 * named by the current time, and sends every crop result to handleCropResult.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cydaro.util.ToastUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public abstract class BaseCropActivity extends BaseActivity {

    private CropCallback cropCallback;

    public interface CropCallback {
        void onCropped(Uri imageUri);

        void onFailed();
    }

    public void setCropCallback(CropCallback cropCallback) {
        this.cropCallback = cropCallback;
        Crop.pickImage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick goes on only with RESULT_OK, but a crop result always passes so that RESULT_ERROR
        // can reach handleCropResult; a cancelled crop matches neither branch there and is
        // ignored.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    startCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    handleCropResult(resultCode, data);
                    break;
            }
        }
    }

    private void startCrop(Uri imageUri) {
        // The output file is named after the current time in milliseconds, inside the app cache
        // directory.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "" + System.currentTimeMillis()));
        // The cropped image is square and at most 300 by 300 pixels.
        Crop.of(imageUri, destination).withMaxSize(300, 300).asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The callback is null until setCropCallback runs, hence the guard.
            if (cropCallback != null)
                cropCallback.onCropped(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            if (cropCallback != null)
                cropCallback.onFailed();
            ToastUtils.showBottomToast("选择失败,请重新选择");
        }
    }

}
