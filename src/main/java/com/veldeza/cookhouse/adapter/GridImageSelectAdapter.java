/*
 * Drives a media picker grid: the selected LocalMedia items, followed by one add tile while fewer
 * than selectMax are chosen. The add tile passes its position to onAddPicClickListener. Picture
 * tiles show a thumbnail or an audio placeholder, a duration badge, and a delete button that
 * removes the item from the held list in place. Because setList keeps the caller's list by
 * reference, those removals also change the caller's list. Taps on picture tiles go to an optional
 * OnItemClickListener.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageSelectAdapter extends RecyclerView.Adapter<GridImageSelectAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Replaced by setList. It starts empty so that getItemCount works before any list is set.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on chosen items. Once the list reaches it, the add tile disappears.
     */
    private int selectMax = 9;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;
    private Context context;

    /**
     * When false, the empty grid's add tile hides its label, and later add tiles still show the
     * count.
     */
    private boolean isShow = true;  //是否显示数量提示

    public GridImageSelectAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, boolean isShow) {
        this.isShow = isShow;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int position);
    }

    /**
     * Takes effect on the next bind; no notify call is made here.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the reference, not a copy; the caller must notify the adapter afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three items give four cells, the last being the add tile, while nine
        // items give nine cells and no add tile.
        int size = list.size() < selectMax ? list.size() + 1 : list.size();
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    //创建View
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断是否显示+号
     */
    private boolean isShowAddItem(int position) {
        //如果条目==0 或者点击最后一个条目 显示+号
        int size = list.size() == 0 ? 0 : list.size();
        // The add tile sits at index list.size(), one past the last picture. When the list is
        // full, that index lies beyond getItemCount, so no add tile is bound.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.image.setImageResource(R.drawable.ic_camera);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.byq("位置：" + position);
                    mOnAddPicClickListener.onAddPicClick(position);
                }
            });
            holder.deleteLayout.setVisibility(View.INVISIBLE);
            // An add tile at position 0 means nothing is selected yet.
            if (position == 0) {
                if(isShow){
                    holder.picNum.setText("上传照片");
                }else {
                    holder.picNum.setVisibility(View.GONE);
                }
            } else {
                // Visibility is restored because a recycled holder may have had the label hidden.
                holder.picNum.setVisibility(View.VISIBLE);
                if(isShow){
                    // Shows the selected count over the maximum; after three picks the add tile
                    // reads "3/9".
                    holder.picNum.setText(position + "/" + selectMax);
                }else {
                    holder.picNum.setText( position + "/" + selectMax);
                }

            }
        } else {
            holder.picNum.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The live adapter position is read instead of the bound one, so deletions
                    // still hit the right item after earlier rows have shifted.
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        if (index == 0) {
                            holder.picNum.setText("上传照片");
                        } else {
                            holder.picNum.setVisibility(View.VISIBLE);
                        }
                        // Removing shortens the list; through getItemCount, the add tile comes
                        // back once the list drops below selectMax.
                        list.remove(index);
                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index, list.size());
                        notifyDataSetChanged();
                    }
                }
            });

            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // The compressed output wins whenever it exists, then the cropped output, and
            // otherwise the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // 2 表示视频
            holder.duration.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            // Audio always shows the badge with the audio icon. Other types get the video icon,
            // with visibility decided by the video check above.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.duration, drawable, 0);
            }
            holder.duration.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {

                // Thumbnails are centre-cropped to fill the cell and cached on disk in both
                // original and transformed form.
                RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext()).load(path).apply(options).into(holder.image);
            }

            //itemView 的点击事件
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The live position is used so the reported index matches the current list
                        // after deletions.
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    protected OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView duration;
        TextView picNum;
        LinearLayout deleteLayout;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) view.findViewById(R.id.ll_del);
            duration = (TextView) view.findViewById(R.id.tv_duration);
            picNum = (TextView) view.findViewById(R.id.pic_num);
        }
    }

    /**
     * View types returned by getItemViewType: TYPE_CAMERA marks the add tile, TYPE_PICTURE a
     * selected item.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
}
