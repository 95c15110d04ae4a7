/*
 * Lets the user browse and pick JPEG and PNG images from the device. getImages queries MediaStore
 * on a worker thread, filling allImgs and one ImageFloder per parent directory, then messages
 * mHandler, which on the UI thread binds the grid adapter and builds the directory popup. Choosing
 * a directory in the popup rebuilds showImgs and the adapter, and the adapter reports selections
 * back through onPictureSelect. The intent extras read first set the mode and crop parameters used
 * by both the adapter and the camera and crop results in onActivityResult, and every exit that
 * returns data goes through setResult(String, String[]), which finishes the activity.
 */
package com.quavotro.album.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavotro.album.R;
import com.quavotro.album.adapter.AlbumAdapter;
import com.quavotro.album.adapter.CommonAdapter;
import com.quavotro.album.entity.ImageFloder;
import com.quavotro.album.utils.PhotoHelper;
import com.quavotro.album.utils.StorageHelper;
import com.quavotro.album.view.ListImageDirPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 系统相册界面
 */
public class AlbumActiviy extends Activity implements ListImageDirPopupWindow.OnImageDirSelected, View.OnClickListener,
        CommonAdapter.OnPictureSelectedListener {

    private ImageButton ibtnBack;
    private TextView txvTitle, txvComplete, txvChooseDir;
    private RelativeLayout relativeBottom;

    private GridView gridView;
    private List<String> allImgs = new ArrayList<>();
    private List<String> showImgs = new ArrayList<>();
    private AlbumAdapter mAdapter;
    private HashSet<String> mDirPaths = new HashSet<>();
    private List<ImageFloder> mImageFloders = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    private ListImageDirPopupWindow mListImageDirPopupWindow;

    /**
     * Mode from the intent's "type" extra: 0 and 1 hide the complete button, any non-zero value
     * prepends an empty entry to the grid list, and 1, 3 and 5 send camera results through
     * cropping.
     */
    private int type = 0;
    private final int MAX_PIC_COUNT = 8;
    private List<String> selPaths = new ArrayList<>();
    private int maxPicCount = 8;
    /**
     * Crop output size and aspect ratio, defaulting to 200x200 and 1:1, passed to the adapter in
     * data2View and to PhotoHelper.cropImageUri.
     */
    private int outputX = 200, outputY = 200;
    private int aspectX = 1, aspectY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smile_activity_album);

        // Intent data must be read before initView, which picks the title and complete button
        // visibility from type, and before getImages, whose adapter setup uses the crop and count
        // values.
        getIntentData();

        initView();

        getImages();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            maxPicCount = intent.getIntExtra("maxPicCount", MAX_PIC_COUNT);

            outputX = intent.getIntExtra("outputX", 200);
            outputY = intent.getIntExtra("outputY", 200);
            aspectX = intent.getIntExtra("aspectX", 1);
            aspectY = intent.getIntExtra("aspectY", 1);
        }
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    private void initView() {
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        ibtnBack.setOnClickListener(this);

        txvTitle = (TextView) findViewById(R.id.txv_title);

        txvComplete = (TextView) findViewById(R.id.txv_complete);
        txvComplete.setOnClickListener(this);
        txvComplete.setText("完成");

        gridView = (GridView) findViewById(R.id.gridview);
        txvChooseDir = (TextView) findViewById(R.id.txv_choose_dir);
        txvChooseDir.setOnClickListener(this);
        relativeBottom = (RelativeLayout) findViewById(R.id.relative_bottom);

        if (type == 0 || type == 1) {
            txvTitle.setText("图片");
            txvComplete.setVisibility(View.GONE);
        } else {
            txvTitle.setText("选择图片");
        }
    }

    /**
     * 加载图片
     */
    private void getImages() {
        // Without mounted external storage the dialog and popup are never created, so later clicks
        // on the directory chooser do nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        //显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = AlbumActiviy.this.getContentResolver();

                //只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                Log.e("TAG", mCursor.getCount() + "");

                // The synthetic "all images" folder takes the first row as its cover, which under
                // the DATE_MODIFIED DESC ordering is the most recently modified image.
                boolean getAllCover = false;
                ImageFloder all = new ImageFloder();
                all.setName("所有图片");

                while (mCursor.moveToNext()) {
                    //获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    allImgs.add(path);

                    if (!getAllCover) {
                        getAllCover = true;
                        all.setFirstImagePath(path);
                    }

                    Log.e("TAG", path);
                    if (firstImage == null) {
                        firstImage = path;
                    }

                    //获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder imageFloder = null;
                    //利用一个HashSet防止多次扫描同一个文件夹
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        //初始化imageFloder
                        imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                    }

                    // The folder count is how many files in the directory end in .jpg, .png or
                    // .jpeg (case-sensitive), not how many MediaStore rows point there, so it can
                    // differ from the images the query found.
                    String[] picFiles = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                                return true;
                            }
                            return false;
                        }
                    });
                    // A directory with no matching files is skipped but stays in mDirPaths, so
                    // later rows from it are not rescanned and it never appears in the popup.
                    if (picFiles == null || picFiles.length == 0) {
                        continue;
                    }
                    imageFloder.setCount(picFiles.length);
                    mImageFloders.add(imageFloder);
                }

                mCursor.close();

                //扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                all.setCount(allImgs.size());
                // Inserted at index 0 so the popup's first row is the all-images entry, which
                // selected() recognises by position 0.
                mImageFloders.add(0, all);

                //通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the UI thread; it ignores the message code and treats any message as
     * scan completion.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            data2View();

            //初始化展示文件夹的PopupWindow
            initListDirPopupWindw();
        }
    };

    /**
     * 给View绑定数据
     */
    private void data2View() {
        // With no images the adapter is never set, but the handler still builds the popup
        // afterwards.
        if (allImgs.size() == 0) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }

        showImgs.clear();
        // For any type other than 0 the list gets an empty string at position 0 ahead of the real
        // paths, so grid position n maps to allImgs index n-1.
        if (type != 0) {
            showImgs.add("");
        }
        showImgs.addAll(allImgs);

        mAdapter = new AlbumAdapter(this, showImgs, R.layout.smile_grid_item);
        mAdapter.setType(type);
        mAdapter.setMaxPicCount(maxPicCount);
        mAdapter.config(outputX, outputY, aspectX, aspectY);
        mAdapter.setOnPictureSelectedListener(this);

        gridView.setAdapter(mAdapter);
    }

    /**
     * 初始化展示文件夹的PopupWindw
     */
    private void initListDirPopupWindw() {
        // Height is 70% of the screen, e.g. 1920 px gives 1344 after the int cast; the dismiss
        // listener restores the full window alpha that onClick lowers to 0.3 when showing the
        // popup.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT
                , (int) (getScreenHeight() * 0.7)
                , mImageFloders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.smile_list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }

        });
        //设置选择文件夹的回调
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    @Override
    public void selected(ImageFloder floder, int position) {
        showImgs.clear();
        // Position 0 reuses the MediaStore list in modification order; other folders are re-listed
        // from the file system, in the order File.list returns, with the same suffix filter as the
        // scan.
        if (position == 0) {//所有图片
            showImgs.addAll(allImgs);
        } else {//某个文件夹图片
            File imgDir = new File(floder.getDir());

            for (String filename : imgDir.list()) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                    showImgs.add(new File(imgDir, filename).getAbsolutePath());
                }
            }
        }
        // The empty entry is added after filling so it sits at index 0 for every folder, as in
        // data2View.
        if (type != 0) {
            showImgs.add(0, "");
        }

        mAdapter = new AlbumAdapter(this, showImgs, R.layout.smile_grid_item);
        mAdapter.setType(type);
        mAdapter.setMaxPicCount(maxPicCount);
        mAdapter.setOnPictureSelectedListener(this);

        gridView.setAdapter(mAdapter);

        mListImageDirPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_back) {
            finish();
        } else if (v.getId() == R.id.txv_complete) {
            // Returns the latest list reported by onPictureSelect, or an empty array if nothing
            // was selected, with an empty thumbnail.
            int size = selPaths.size();
            String[] imgs = selPaths.toArray(new String[size]);
            setResult("", imgs);
        } else if (v.getId() == R.id.txv_choose_dir && mListImageDirPopupWindow != null) {
            mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
            mListImageDirPopupWindow.showAsDropDown(relativeBottom, 0, 0);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = .3f;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onPictureSelect(int position, List<String> paths) {
        // Stores the list reference passed in; the title then shows the count against the limit,
        // e.g. 3 of 8 gives "选择图片( 3/8 )", and with none selected just "选择图片".
        this.selPaths = paths;

        StringBuffer sb = new StringBuffer("选择图片");
        if (selPaths != null && selPaths.size() > 0) {
            sb.append("( ").append(selPaths.size()).append("/").append(maxPicCount).append(" )");
        }
        txvTitle.setText(sb.toString());
    }

    /**
     * Set when a camera photo is sent to cropping and read back in the 65532 branch, so that crop
     * result must follow a capture in the same activity instance.
     */
    private Uri photoUriInMedia = null;
    private File mCurrentPhotoFile = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving the activity open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 65534) { // 拍照
                // For the crop types the captured image URI is kept and cropping is started while
                // the activity stays open; other types return the photo path at once.
                if (type == 1 || type == 3 || type == 5) {
                    photoUriInMedia = PhotoHelper.getImageUri();
                    PhotoHelper.cropImageUri(this, photoUriInMedia, outputX, outputY, aspectX, aspectY);
                } else {
                    String path = PhotoHelper.getResultPhotoPath(this, data, StorageHelper.getImageDir(this).toString());
                    setResult(path, null);
                }
            } else if (requestCode == 65531) { // 返回结果为Uri数据
                Uri uri = PhotoHelper.getCropUri();
                String path = "";
                // A missing crop URI returns an empty path rather than cancelling.
                if (uri != null) {
                    path = uri.getPath();
                }

                setResult(path, null);
            } else if (requestCode == 65530) { // 返回结果为Intent中的Bitmap
                Bitmap bitmap = PhotoHelper.getCropBitmap(data);
                String path = PhotoHelper.getCropFilePath(this, bitmap, false);

                setResult(path, null);
            } else if (requestCode == 65532) { // 裁剪结果写回拍照得到的Uri
                String path = "";
                // The returned path comes from the stored capture URI; the decoded bitmap is also
                // passed to getCropFilePath, whose return value is not used here.
                if (photoUriInMedia != null) {
                    path = photoUriInMedia.getPath();

                    Bitmap bitmap = PhotoHelper.decodeUriAsBitmap(this, photoUriInMedia);
                    PhotoHelper.getCropFilePath(this, bitmap, true);
                }

                setResult(path, null);
            }
        }
    }

    /**
     * Always returns RESULT_OK: "imgs" is null for the single-photo paths from onActivityResult,
     * and "thumb" is empty for the multi-select path from onClick.
     */
    public void setResult(String thumbnail, String[] imgs) {
        Intent result = new Intent();
        Bundle extras = new Bundle();
        extras.putStringArray("imgs", imgs);
        extras.putString("thumb", thumbnail);
        result.putExtras(extras);

        setResult(RESULT_OK, result);

        finish();
    }
}
