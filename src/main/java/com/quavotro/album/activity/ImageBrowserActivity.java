package com.quavotro.album.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavotro.album.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * 图片浏览界面
 * 全屏显示"photos"中第"position"张图片，图片可以是http(s)地址或本地文件的绝对路径
 */
public class ImageBrowserActivity extends Activity {

    private ImageView imgBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which otherwise throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.smile_image_browser);

        imgBrowser = (ImageView) findViewById(R.id.img_browser);

        // "photos" is a String ArrayList extra; a missing extra gives null, and position defaults
        // to 0.
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        int position = getIntent().getIntExtra("position", 0);
        // Without photos, or with a position outside the list, the screen stays empty.
        if (photos != null && position >= 0 && position < photos.size()) {
            // The whole picture is shown, scaled to fit the screen, instead of the loader's default
            // centre crop.
            ImageOptions options = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .build();
            x.image().bind(imgBrowser, photos.get(position), options);
        }
    }
}
