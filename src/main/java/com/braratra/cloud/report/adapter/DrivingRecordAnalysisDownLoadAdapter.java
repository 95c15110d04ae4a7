/*
 * Shows one list row per driving-record file, with its name, its begin and end time, and a button
 * whose background, text colour and label follow the file's download state. Each position's row is
 * inflated once and cached in the inherited map under that position, with a ViewHolder stored as
 * the row's tag. Later calls for the same position return that cached row and ignore the view
 * passed in. The texts and the button are then rebound from the entity on every call, so a changed
 * state shows up on the next bind.
 */
package com.braratra.cloud.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.enumrate.DownloadState;
import com.braratra.cloud.report.entity.DrivingReportAnalysisListEntity;

import java.util.List;

public class DrivingRecordAnalysisDownLoadAdapter extends BaseListAdapter {

    /**
     * Shared across all rows and reassigned on every bindView call, so it points at the current
     * row's holder only while that call runs.
     */
    private ViewHolder holder = null;

    public DrivingRecordAnalysisDownLoadAdapter(Context context, List<DrivingReportAnalysisListEntity> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is never reused: a cache miss always inflates a fresh row,
        // and a hit swaps in the row stored for this position.
        if (map.get(position) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_driving_record_download_list, null);
            holder = new ViewHolder();
            holder.fileNameTV = (TextView) view.findViewById(R.id.driving_record_download_fileName);
            holder.dataBeginTimeTV = (TextView) view.findViewById(R.id.driving_record_download_dataBeginTime);
            holder.dataEndTimeTV = (TextView) view.findViewById(R.id.driving_record_download_dataEndTime);
            holder.downloadButton = (Button) view.findViewById(R.id.driving_record_download_button);
            view.setTag(holder);
            map.put(position, view);
        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // The list must hold DrivingReportAnalysisListEntity items, or this cast throws
        // ClassCastException.
        DrivingReportAnalysisListEntity entity = (DrivingReportAnalysisListEntity) list.get(position);

        holder.fileNameTV.setText(CommonUtil.stringToEmpty(entity.getFileName()));
        holder.dataBeginTimeTV.setText(CommonUtil.stringToEmpty(entity.getFileBeginTime()));
        holder.dataEndTimeTV.setText(CommonUtil.stringToEmpty(entity.getFileEndTime()));

        // The comparison starts from the constant flag, so a null file state is not dereferenced
        // here; equals returns false for it and the row falls through to the plain download look.
        if (DownloadState.DOWNLOADING.getFlag().equals(entity.getFileSt())) {
            holder.downloadButton.setBackgroundResource(R.drawable.shape_driving_record_downloading);
            holder.downloadButton.setTextColor(CommonUtil.getResourceColor(context, R.color.downloading));
            holder.downloadButton.setText("下载中...");
        } else if (DownloadState.DOWNLOADED.getFlag().equals(entity.getFileSt())) {
            holder.downloadButton.setBackgroundResource(R.drawable.shape_driving_record_downloaded);
            holder.downloadButton.setTextColor(CommonUtil.getResourceColor(context, R.color.downloaded));
            holder.downloadButton.setText("分析");
        } else {
            holder.downloadButton.setBackgroundResource(R.drawable.shape_driving_record_download_ready);
            holder.downloadButton.setTextColor(CommonUtil.getResourceColor(context, R.color.download));
            holder.downloadButton.setText("下载");
        }

        return view;
    }

    /**
     * Keeps lookups of the four child views to one findViewById pass per inflated row; bindView
     * reads it back through the row's tag.
     */
    class ViewHolder {
        TextView fileNameTV;
        TextView dataBeginTimeTV;
        TextView dataEndTimeTV;
        Button downloadButton;
    }
}
