/*
 * Entry screen that sets up shared app state and then shows WelcomeFragment once storage
 * permission is settled. onCreate registers itself with ActivityManager and initializes
 * CacheManage, FunctionManage and ServerManage. It then either shows the fragment or requests
 * WRITE_EXTERNAL_STORAGE under request code 255. If the permission is granted, the result callback
 * restarts the activity, so onCreate runs again with the permission present. If it is denied, the
 * callback shows a message and shows the fragment anyway.
 */
package com.braratra.cloud.login.ui;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.ActivityManager;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.PermissionUtil;

import java.io.IOException;

/**
 * 进入APP的第一个页面，显示欢迎页
 **/
public class WelcomeActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ActivityManager.getInstance().pushActivity(this);
        //初始缓存变量
        CacheManage.init();
        //初始功能变量
        FunctionManage.init();
        try
        {
            ServerManage.init(this);
        } catch (IOException e)
        {
            e.printStackTrace();
            Helper.showMsg(this,"初始化服务器地址异常");
            finish();
        }

        // If the permission is granted, the fragment is shown now; otherwise a request is made,
        // and onRequestPermissionsResult continues the flow under code 255.
        if (PermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            changeFragment(new WelcomeFragment(), WelcomeFragment.TAG);
        } else
        {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 255);
        }

    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // 255 must match the code passed to requestPermission in onCreate; any other code goes to
        // the superclass.
        if (requestCode == 255)
        {
            // An empty grantResults array, as happens when a request is interrupted, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Relaunches with the same intent; overridePendingTransition(0, 0) around finish
                // suppresses the transition animations, and the new onCreate finds the permission
                // granted and shows the fragment.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            } else
            {
                Helper.showMsg(this, "您没有授权该权限,请在设置中打开授权");
                // The app carries on without the permission rather than closing.
                changeFragment( new WelcomeFragment(), WelcomeFragment.TAG);
            }

        } else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean rlt = true;
        // Back finishes this activity outright and consumes the key, bypassing the fragment back
        // stack; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        } else
        {
            rlt = super.onKeyDown(keyCode, event);
        }
        return rlt;
    }


    public void changeFragment(Fragment fragment, String TAG)
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replaces whatever linear_container holds, so repeated calls show one fragment at a time;
        // each call is also added to the back stack.
        ft.replace(R.id.linear_container, fragment, TAG);
        ft.addToBackStack(null);
        // commitAllowingStateLoss avoids the IllegalStateException that commit() throws once the
        // activity's state has been saved.
        ft.commitAllowingStateLoss();
    }
}
