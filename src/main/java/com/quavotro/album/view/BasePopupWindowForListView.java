/*
 * A PopupWindow base that keeps the caller's list and the content view's context, lets a touch
 * outside close the popup, and runs the subclass hooks from inside its own constructor. Because of
 * that, the hooks run before any subclass field initialisers, so a subclass must take its state
 * from params and not from its own fields.
 */
package com.quavotro.album.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 带列表数据的PopupWindow基类
 * 构造时依次调用beforeInitWeNeedSomeParams、initViews、initEvents、init
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow
{
    protected Context context;
    
    /**
     * 列表数据
     */
    protected List<T> mDatas;
    
    public BasePopupWindowForListView(View contentView, int width, int height,
        boolean focusable, List<T> mDatas, Object... params)
    {
        super(contentView, width, height, focusable);
        // The context is read from the content view, so a null content view fails here with a
        // NullPointerException.
        this.context = contentView.getContext();
        // The list is kept by reference, so changes the caller makes later show up in the popup.
        this.mDatas = mDatas;
        // A background lets a touch outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        
        beforeInitWeNeedSomeParams(params);
        initViews();
        initEvents();
        init();
    }
    
    /**
     * 在内容视图中查找控件
     */
    public View findViewById(int id)
    {
        // Looks only inside the popup's content view, which is the one place its controls live.
        return getContentView().findViewById(id);
    }
    
    /**
     * 接收构造时传入的额外参数，在initViews之前调用
     */
    protected abstract void beforeInitWeNeedSomeParams(Object... params);
    
    public abstract void initViews();
    
    public abstract void initEvents();
    
    public abstract void init();
}
