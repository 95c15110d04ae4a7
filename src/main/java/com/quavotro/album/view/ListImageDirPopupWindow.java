/*
 * Pop-up list of album folders, each row showing the folder name, a cover loaded from its first
 * image path and its image count followed by "张". Tapping a row moves the selection mark to that
 * row, stores its holder and position, and passes the folder and position to the registered
 * OnImageDirSelected listener. context and mDatas are inherited, not declared here; only initViews
 * does any work, and the other hooks are empty.
 */
package com.quavotro.album.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quavotro.album.R;
import com.quavotro.album.adapter.CommonAdapter;
import com.quavotro.album.adapter.ViewHolder;
import com.quavotro.album.entity.ImageFloder;

import java.util.List;

/**
 * 相册文件夹选择弹出窗口
 */

public class ListImageDirPopupWindow extends
        BasePopupWindowForListView<ImageFloder>
{
    private ListView      mListDir;
    
    /**
     * Row whose mark is currently visible, hidden on the next tap. List rows are recycled, so this
     * tracks a view; mSelectedPosition tracks the folder.
     */
    private ViewHolder    lastHolder;
    
    /**
     * Position of the folder whose selection mark is shown.
     */
    private int           mSelectedPosition = -1;
    
    private OnImageDirSelected mImageDirSelected;
    
    public ListImageDirPopupWindow(int width, int height,
        List<ImageFloder> datas, View convertView)
    {
        super(convertView, width, height, true, datas);
    }
    
    /**
     * 相册选择文件夹选中事件
     */
    public interface OnImageDirSelected
    {
        /**
         * Called after the mark has already moved to the tapped row.
         */
        void selected(ImageFloder ImageFloder, int position);
    }
    
    @Override
    public void initViews()
    {
        mListDir = (ListView) findViewById(R.id.id_list_dir);
        mListDir.setAdapter(new CommonAdapter<ImageFloder>(context, mDatas,
            R.layout.smile_list_dir_item)
        {
            @Override
            public void convert(final ViewHolder holder, final ImageFloder item, final int position)
            {
                holder.setText(R.id.txv_dir_name, item.getName());
                
                if (!TextUtils.isEmpty(item.getFirstImagePath()))
                {
                    holder.setImageByUrl(R.id.img_cover, item.getFirstImagePath());
                }
                holder.setText(R.id.txv_pic_count, item.getCount() + "张");
                holder.getConvertView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The old mark is hidden before the new one is shown, so only one row
                        // carries it.
                        if (lastHolder != null)
                        {
                            lastHolder.getView(R.id.img_selected)
                                .setVisibility(View.INVISIBLE);
                        }
                        holder.getView(R.id.img_selected)
                            .setVisibility(View.VISIBLE);
                        lastHolder = holder;
                        mSelectedPosition = position;
                        if (mImageDirSelected != null)
                        {
                            // The folder is read from mDatas by position, which is the same as
                            // item unless the list changed after binding.
                            mImageDirSelected.selected(mDatas.get(position), position);
                        }
                    }
                });
                // While nothing is selected, the first row bound becomes the default selection,
                // normally position 0.
                if (lastHolder == null)
                {
                    lastHolder = holder;
                    mSelectedPosition = position;
                }
                // A recycled row rebound at the selected position becomes lastHolder again.
                // Visibility is reset on every bind so reused views do not keep an old mark.
                if (position == mSelectedPosition)
                {
                    lastHolder = holder;
                }
                holder.getView(R.id.img_selected)
                    .setVisibility(position == mSelectedPosition ? View.VISIBLE : View.INVISIBLE);
            }
        });
        
    }
    
    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected)
    {
        this.mImageDirSelected = mImageDirSelected;
    }
    
    /**
     * No extra parameters, events or setup are needed; all wiring happens in initViews.
     */
    @Override
    protected void beforeInitWeNeedSomeParams(Object... params)
    {
        
    }
    
    @Override
    public void initEvents()
    {
        
    }
    
    @Override
    public void init()
    {
        
    }
    
}
