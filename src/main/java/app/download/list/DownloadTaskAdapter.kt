/*
 * Binds a mixed list of video download tasks to two row layouts, choosing the layout from each
 * item's type, where type 0 rows show live progress and type 1 rows show file details. The
 * adapter's data list drives everything: `convert` draws each row, and a date header appears only
 * when a row's creation day differs from the row before it. An edit flag held in the adapter
 * decides whether rows show their action controls or a selection checkbox. `setEditStatus` and
 * `setAllSelected` change that flag or the items' `isSelect` values and then trigger rebinds so
 * `convert` redraws the rows.
 */
package app.download.list

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.ProgressBar
import android.text.TextUtils

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.model.VideoTaskItem

import downloader.VideoDownloader

import gimy.skits.download.reel.R

import ads.StringDecoder

import app.util2.FormatUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter

import image.ImageLoader

/**
 * 下载任务列表适配器：类型 0 为下载中，类型 1 为已完成
 */
class DownloadTaskAdapter : BaseMultiItemQuickAdapter<VideoTaskItem, BaseViewHolder>() {

    /**
     * Each layout is keyed by the `itemType` the multi-item adapter reads from every
     * `VideoTaskItem`. Registering the two child ids sends taps on those views to the adapter's
     * child-click listener instead of treating them as whole-row clicks.
     */
    init {
        addItemType(0, R.layout.bx)
        addItemType(1, R.layout.bw)
        addChildClickViewIds(R.id.im, R.id.il)
    }

    /**
     * `convert` reads this on every bind, so any change must be followed by a notify call or
     * visible rows keep their old controls.
     */
    private var isEditStatus = false

    fun isEditing(): Boolean = isEditStatus

    /**
     * 设置编辑状态，退出编辑时清除所有选中
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditStatus(isEditing: Boolean) {
        isEditStatus = isEditing
        // Leaving edit mode resets every item's selection and rebinds each row, so a later edit
        // session starts with nothing checked.
        if (!isEditStatus) {
            data.forEachIndexed { index, downloadTaskBean ->
                downloadTaskBean.isSelect = false
                notifyItemChanged(index)
            }
        } else {
            // Entering edit mode changes controls on every row, so the whole list is rebound at
            // once.
            notifyDataSetChanged()
        }
    }

    /**
     * 全选或取消全选
     */
    fun setAllSelected(isSelected: Boolean) {
        // Only `isSelect` is changed here. The checkbox image updates only if edit mode is on,
        // because `convert` draws the checkbox only while `isEditStatus` is true.
        data.forEachIndexed { index, downloadTaskBean ->
            downloadTaskBean.isSelect = isSelected
            notifyItemChanged(index)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoTaskItem) {
        var isShowHeadTime = false
        // The header shows for the first row and wherever the day changes. For example, creation
        // times of day A, day A, day B at positions 0, 1, 2 give headers at positions 0 and 2
        // only. Grouping compares only adjacent items, so the list order decides where headers
        // fall.
        if (holder.absoluteAdapterPosition == 0) {
            isShowHeadTime = true
        } else {
            val lastData: VideoTaskItem = data[holder.absoluteAdapterPosition - 1]
            if (!FormatUtils.isSameDay(item.downloadCreateTime, lastData.downloadCreateTime)) {
                isShowHeadTime = true
            }
        }
        if (isShowHeadTime) {
            holder.setText(
                R.id.tz,
                TimeUtils.millis2String(
                    item.downloadCreateTime, TimeUtils.getSafeDateFormat(
                        StringDecoder.decode("", "")
                    )
                )
            )
            holder.setVisible(R.id.tz, true)
        } else {
            // The `else` branch is needed because recycled holders may still show a header from an
            // earlier bind.
            holder.setGone(R.id.tz, true)
        }

        val ivShow = holder.getView<ImageView>(R.id.iu)
        //仅对符合条件的后缀加载封面，否则显示默认图
        if (!TextUtils.isEmpty(item.suffix)) {
            val suffix: String = item.suffix
            if (FormatUtils.isVideoMimeType(suffix)) {
                when (holder.itemViewType) {
                    0 -> {
                        if (!TextUtils.isEmpty(item.coverUrl)) {
                            val coverUrl = item.coverUrl
                            ImageLoader.load(
                                ivShow,
                                coverUrl,
                                6,
                                R.drawable.fs
                            )
                        } else {
                            ivShow.setImageResource(R.drawable.fs)
                        }
                    }

                    1 -> {
                        // Completed rows prefer `coverUrl` and fall back to the downloaded file's
                        // path as the image source.
                        var filePath = if (TextUtils.isEmpty(item.coverUrl)) {
                            item.filePath
                        } else {
                            item.coverUrl
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            ImageLoader.load(ivShow, filePath, 6, R.drawable.fs)
                        } else {
                            ivShow.setImageResource(R.drawable.fs)
                        }
                        //时长
                        if (!TextUtils.isEmpty(item.videoLengthStr)) {
                            holder.setGone(R.id.td, false)
                            holder.setText(R.id.td, item.videoLengthStr)
                        } else {
                            // A preformatted `videoLengthStr` wins. Otherwise a positive numeric
                            // length is formatted, and zero or a negative length hides the
                            // duration view.
                            if (item.videoLength > 0) {
                                holder.setGone(R.id.td, false)
                                holder.setText(
                                    R.id.td,
                                    FormatUtils.formatDuration(item.videoLength)
                                )
                            } else {
                                holder.setGone(R.id.td, true)
                            }
                        }
                    }
                }
            } else {
                ivShow.setImageResource(R.drawable.fs)
            }
        } else {
            ivShow.setImageResource(R.drawable.fs)
        }
        holder.setText(R.id.u1, item.mName)
        when (holder.itemViewType) {
            1 -> {
                // In edit mode the checkbox takes the place of the `il` control, and the image
                // reflects `item.isSelect`.
                if (isEditStatus) {
                    holder.setVisible(R.id.il, false)
                    holder.setVisible(R.id.ic, true)
                    if (item.isSelect) {
                        holder.setImageResource(R.id.ic, R.drawable.eq)
                    } else {
                        holder.setImageResource(R.id.ic, R.drawable.ep)
                    }
                } else {
                    holder.setVisible(R.id.il, true)
                    holder.setVisible(R.id.ic, false)
                }
                // The type label comes from `mimeType`. If it contains the decoded marker, only
                // the text after the marker's first occurrence is kept. With no `mimeType`, the
                // suffix is used with the marker removed. With neither, the label is empty.
                val fileType =
                    if (!TextUtils.isEmpty(item.mimeType)) {
                        if (item.mimeType
                                .contains(StringDecoder.decode("", ""))
                        ) {
                            item.mimeType.substring(item.mimeType.indexOf(StringDecoder.decode("", "")) + 1)
                        } else {
                            item.mimeType
                        }
                    } else if (!TextUtils.isEmpty(item.suffix)) {
                        item.suffix.replace(StringDecoder.decode("", ""), "")
                    } else {
                        ""
                    }


                // The size is `totalSize` when it is positive. Otherwise the length of the file at
                // `filePath` is read from disk.
                val showInfo =
                    String.format(
                        StringUtils.getString(R.string.cr), fileType, FormatUtils.formatFileSize(
                            if (item.totalSize > 0) {
                                item.totalSize
                            } else {
                                FileUtils.getLength(item.filePath)
                            }
                        )
                    )
                holder.setText(R.id.u2, showInfo)
            }

            0 -> {
                // Edit mode hides both the action view and `il`, leaving only the checkbox. The
                // progress views are not touched in this branch.
                if (isEditStatus) {
                    holder.setVisible(R.id.im, false)
                    holder.setVisible(R.id.il, false)
                    holder.setVisible(R.id.ic, true)
                    if (item.isSelect) {
                        holder.setImageResource(R.id.ic, R.drawable.eq)
                    } else {
                        holder.setImageResource(R.id.ic, R.drawable.ep)
                    }
                } else {
                    holder.setVisible(R.id.il, true)
                    holder.setVisible(R.id.ic, false)
                    val progressBarCurr = holder.getView<ProgressBar>(R.id.o0)
                    val progressBarPending = holder.getView<ProgressBar>(R.id.o1)
                    val ivAction = holder.getView<ImageView>(R.id.im)
                    // The row text combines the formatted downloaded size with the item's percent
                    // string.
                    val showInfo = String.format(
                            StringUtils.getString(R.string.co),
                            FormatUtils.formatFileSize(item.downloadSize),
                            item.percentString
                        )
                    holder.setText(R.id.tc, showInfo)
                    // A state that matches no branch leaves the text, icons and progress exactly
                    // as a previous bind set them on this holder.
                    when (item.taskState) {
                        // These four states share one look: the `qc` colour, a fixed status
                        // string, the `ew` action icon and the current percent.
                        VideoDownloader.PENDING, VideoDownloader.DEFAULT, VideoDownloader.PREPARE, VideoDownloader.START -> {
                            holder.setTextColor(
                                R.id.tx,
                                ColorUtils.getColor(R.color.qc)
                            )
                            holder.setText(R.id.tx, R.string.cn)
                            ivAction.setImageResource(R.drawable.ew)
                            progressBarCurr.progress = item.percentInt
                            ImageLoader.show(ivAction)
                            ImageLoader.hide(progressBarPending)
                        }

                        VideoDownloader.DOWNLOADING -> {
                            holder.setTextColor(
                                R.id.tx,
                                ColorUtils.getColor(R.color.qb)
                            )
                            // While downloading, the status text shows the live speed string
                            // instead of a fixed resource string.
                            holder.setText(R.id.tx, item.speedString)
                            progressBarCurr.progress = item.percentInt
                            ivAction.setImageResource(R.drawable.ew)
                            ImageLoader.show(ivAction)
                            ImageLoader.hide(progressBarPending)
                        }

                        9 -> {
                            holder.setTextColor(
                                R.id.tx,
                                ColorUtils.getColor(R.color.qb)
                            )
                            holder.setText(R.id.tx, R.string.ck)
                            // State 9 forces the bar to 100 no matter what `percentInt` holds. It
                            // makes the action view invisible and shows the second progress bar,
                            // the only branch that does so.
                            progressBarCurr.progress = 100
                            ImageLoader.invisible(ivAction)
                            ImageLoader.show(progressBarPending)
                        }

                        VideoDownloader.PAUSE -> {
                            holder.setTextColor(
                                R.id.tx,
                                ColorUtils.getColor(R.color.qc)
                            )
                            holder.setText(R.id.tx, R.string.cm)
                            // Paused rows use the `et` icon. Every other visible-action branch
                            // except the error branch uses `ew`.
                            ivAction.setImageResource(R.drawable.et)
                            progressBarCurr.progress = item.percentInt
                            ImageLoader.show(ivAction)
                            ImageLoader.hide(progressBarPending)

                        }

                        VideoDownloader.ERROR -> {
                            holder.setTextColor(
                                R.id.tx,
                                ColorUtils.getColor(R.color.qc)
                            )
                            holder.setText(R.id.tx, R.string.cg)
                            // Error rows keep the current percent on the bar but switch to the
                            // `ey` icon and the error string.
                            ivAction.setImageResource(R.drawable.ey)
                            progressBarCurr.progress = item.percentInt
                            ImageLoader.show(ivAction)
                            ImageLoader.hide(progressBarPending)
                        }
                    }
                }
            }
        }
    }
}
