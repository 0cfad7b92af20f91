/*
 * Backs a RecyclerView of media file rows from an in-order list of items, binding each row's
 * image, name, description, optional progress bar, status label and optional multi-select
 * checkbox. Row taps, long presses and menu choices go to one OnItemClickListener, which must be
 * set before any row is clicked. The more button first asks the listener's onButtonClick; when
 * that returns false, a popup menu built once and reused offers adding the row's file, or the
 * files a folder row expands into, to an album. Selection lives in each MediaFileItem's multiSel,
 * set while binding or by a checkbox click, and read back by getMultiSelFiles and getMultiSelPos.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopWindow.AttachAlbumMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.BaseMenuPopWindow;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaFileAdapter extends RecyclerView.Adapter<MediaFileAdapter.ViewHolder> {
    /**
     * Rows in adapter order; declared as FileItem, but binding and both selection getters cast
     * every entry to MediaFileItem, so only MediaFileItem instances may be added.
     */
    private List<FileItem> mMediaFileList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Row layout, replaced by the second constructor. It must provide every id ViewHolder looks
     * up, though the progress bar and checkbox may be absent because binding checks them for null.
     */
    private int mViewItemLayoutId =  R.layout.media_file_list_item;
    private View mView;
    /**
     * Packed host identity written by setHost and split back with /256 and %256 in
     * onBindViewHolder and in the add-to-album path.
     */
    private int mHostId;
    public boolean mShowCheckBox = false;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaPic;
        TextView fileText;
        TextView fileDescText;
        TextView propertyText;
        ProgressBar processBar;
        View btn_item_more;
        CheckBox check_multi_sel;


        public ViewHolder(View view) {
            super(view);
            mediaPic = view.findViewById(R.id.media_file_pic);
            fileText = view.findViewById(R.id.media_file_txt);
            fileDescText = view.findViewById(R.id.tv_media_file_list_desc);
            propertyText = view.findViewById(R.id.tv_media_file_property);
            processBar = view.findViewById(R.id.recent_process);
            btn_item_more = view.findViewById(R.id.btn_item_more);
            check_multi_sel = view.findViewById(R.id.check_multi_sel);
        }
    }

    /**
     * Base row data: a path, a fallback drawable resource id, a description and an optional bitmap
     * that, when set, is shown instead of the resource.
     */
    public static class FileItem {
        protected String strFile;
        protected int imageId;
        protected String strDesc;
        protected Bitmap bitmap;
        public FileItem(String strFile, int imageId) {
            this.strFile = strFile;
            this.imageId = imageId;
        }

        public void setDesc(String desc) {
            this.strDesc = desc;
        }

        public String getStrFile() {
            return strFile;
        }

        /**
         * Replaces a null or empty path with a fixed placeholder and stores it in strFile, so
         * getStrFile returns the placeholder from then on.
         */
        public String getShowName() {
            if (strFile==null || strFile.length()==0) {
                strFile="未知";
            }
            return strFile;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        protected void setImage(ImageView imView) {
            if (bitmap != null) {
                imView.setImageBitmap(bitmap);
            } else {
                imView.setImageResource(imageId);
            }
        }
    }

    /**
     * Adds play status bits in property (1, 2 and 4, read by onBindViewHolder), a selection flag
     * multiSel that is -1 until a bind with checkboxes shown sets 0 or 1, and a progress value
     * where -1 leaves the bar untouched.
     */
    public static class MediaFileItem extends FileItem {
        int property = 0;
        int multiSel = -1;
        public MediaFileItem(String strFile, int imageId) {
            super(strFile,imageId);
        }

        @Override
        public String getShowName() {
            // Shows only the last path segment, e.g. /sdcard/a/b.mp4 gives b.mp4, and has no
            // placeholder for an empty path.
            return new File(strFile).getName();
        }


        int process = -1;
        public void setProcess(int process) {
            this.process = process;
        }
    }

    public MediaFileAdapter(Context context) {
        mContext = context;
    }

    public MediaFileAdapter(Context context, int viewItemLayoutId) {
        mContext = context;
        mViewItemLayoutId = viewItemLayoutId;
    }

    //设置当前所属主机身份: Home Album
    public void setHost(int mainId, int subId) {
        // Packs both ids into one int; e.g. (2, 3) gives 515, which /256 and %256 turn back into 2
        // and 3. The split is exact only for sub ids 0 to 255.
        mHostId = mainId*256 + subId;
    }

    /**
     * Only 0 shows the checkboxes; any other value hides them. Every row is rebound, so showing
     * them recomputes multiSel for each row bound.
     */
    public void showMultiSel(int bShow) {
        mShowCheckBox = bShow==0;
        this.notifyDataSetChanged();
    }

    /**
     * Collects paths of items whose multiSel is 1, in list order. An item never bound while
     * checkboxes were shown, and never clicked, stays at -1 and is left out even when its loop bit
     * 2 is set.
     */
    public ArrayList<String> getMultiSelFiles() {
        ArrayList<String> mediaFiles = new ArrayList<>();
        for (FileItem fileItem: mMediaFileList) {
            MediaFileItem myItem = (MediaFileItem)fileItem;
            if ( myItem.multiSel==1 ) {
                mediaFiles.add(fileItem.strFile);
            }
        }
        return mediaFiles;
    }

    /**
     * Same filter as getMultiSelFiles but returns indexes; e.g. with items 0 and 2 selected out of
     * four it returns [0, 2].
     */
    public ArrayList<Integer> getMultiSelPos() {
        ArrayList<Integer> mediaPos = new ArrayList<>();
        int pos=0;
        for (FileItem fileItem: mMediaFileList) {
            MediaFileItem myItem = (MediaFileItem)fileItem;
            if ( myItem.multiSel==1 ) {
                mediaPos.add(pos);
            }
            pos++;
        }
        return mediaPos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(mViewItemLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        mView = view;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        FileItem fitem=mMediaFileList.get(position);
        fitem.setImage(holder.mediaPic);
        holder.fileText.setText(fitem.getShowName());
        holder.fileDescText.setText(fitem.strDesc);
        // The bar is updated only when the layout has one and process is 0 or more; a negative
        // value leaves the bar as it was.
        if (holder.processBar!=null) {
            MediaFileItem myItem =(MediaFileItem)fitem;
            if ( myItem.process>=0 ) {
                holder.processBar.setProgress(myItem.process);
            }
        }
        String strProperty = "";
        MediaFileItem myItem =(MediaFileItem)fitem;
        // Bit 1 takes precedence over bit 4 for the first label, and bit 2 adds a suffix to
        // either; e.g. property 3 gives the bit 1 label plus the suffix, 4 gives only the bit 4
        // label, and 0 gives an empty string.
        if ( (myItem.property&1)!=0 ) {
            strProperty = "播放中";
        } else if ( (myItem.property&4)!=0 ) {
            strProperty = "上次播放";
        }
        if ( (myItem.property&2)!=0 ) {  //循环播放

            strProperty += " 本次循环";
        }
        // Only ever made visible here; with an empty string the view keeps its current visibility
        // and shows no text.
        if ( strProperty.length()>0 ) {
            holder.propertyText.setVisibility(View.VISIBLE);
        }

        holder.propertyText.setText( strProperty );

        //设置multi sel
        if ( mShowCheckBox ) {
            if ( holder.check_multi_sel!=null ) {
                holder.check_multi_sel.setVisibility(View.VISIBLE);
            }
            // Items with loop bit 2 are set to selected on every bind, even after the user
            // unchecked them; others keep 1 if already selected and otherwise become 0, so a -1
            // item turns into 0.
            boolean bChecked = (myItem.property&2)!=0;   //循环中
            if ( bChecked || myItem.multiSel==1 ) {
                myItem.multiSel = 1;
                if ( holder.check_multi_sel!=null )
                    holder.check_multi_sel.setChecked(true);
            } else {
                myItem.multiSel = 0;
                if ( holder.check_multi_sel!=null )
                    holder.check_multi_sel.setChecked(false);
            }
        } else {
            if ( holder.check_multi_sel!=null ) {
                holder.check_multi_sel.setVisibility(View.GONE);
            }
        }

        int mainId = mHostId/256;
        int subId = mHostId%256;
        if ( mainId==1 ) {   //最近
            if ( subId==1 ) {   //历史

            } else if ( subId==2 ) {   //临时播放表
            }
        }
        // The listener's onButtonClick runs first; returning true skips the built-in menu.
        holder.btn_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加or播放Mv等
                if ( mOnItemClickListener.onButtonClick(view, position) ) {
                } else {
                    // The menu is built on the first click of any row and reused for every row
                    // after it; the callback is replaced on each click so that it captures the
                    // position of the row just clicked.
                    if ( menuPopWindow == null ) {
                        // mContext must be an Activity, or this cast throws.
                        menuPopWindow = new BaseMenuPopWindow((Activity) mContext, R.layout.main_menu, null);
                        ArrayList<PopMenuAdapter.PopMenuItem> items = new ArrayList<>();
                        items.add(new PopMenuAdapter.PopMenuItem("添加到合集...", "add", 0));
                        items.add(new PopMenuAdapter.PopMenuItem("", "", 0));

                        menuPopWindow.build(items);
                        // Width is 450 px; height is one 45 dp row, converted by
                        // CommonUtil.dip2px, per item, so the two items here give twice that row.
                        menuPopWindow.setWidHei(450, CommonUtil.dip2px(mContext, 45.0F)* items.size());   // 宽高
                    }
                    menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                        @Override
                        public void func(int funcId) {
                            PopMenuAdapter.PopMenuItem pi = menuPopWindow.getMenuInfo(funcId);
                            // A choice with no menu entry yields an empty command, which still
                            // reaches onSubItemClick.
                            String strFunc = pi!=null?pi.getStrCmd():"";
                            if ( strFunc=="add" ) {
                                //添加到合集
                                LinkedHashMap<String, DataSerialize.AlbumListInfo> albumsInfo = DataSerialize.getInstance().loadAlbum();
                                // With no albums the callback returns after the toast, before
                                // onSubItemClick and dismiss run.
                                if ( albumsInfo==null || albumsInfo.size()==0 ) {
                                    Toast.makeText(mContext, "没有合集列表", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                AttachAlbumMenuPopWindow subMenu = new AttachAlbumMenuPopWindow((Activity) mContext, R.layout.main_menu, null);

                                // position is the one captured when this row was bound.
                                String strFile = getItem(position).getStrFile();
                                //如果是视频集合文件
                                ArrayList<String> files = new ArrayList<>();
                                boolean bMulti = false;
                                int mainId = mHostId/256;
                                int subId = mHostId%256;
                                // Under main id Content with sub id TypeFolder or more, the row path
                                // names a collection that is expanded into its member paths. A null
                                // result returns early, which skips onSubItemClick and dismiss.
                                if ( mainId==Constant.FileInActivityMainId.Content && subId>=Constant.FileInActivitySubId.TypeFolder ) {
                                    ArrayList<MediaFileInfoHelp.MediaFileInfo> infolist = MediaFileInfoHelp.parseFileCategory(strFile, subId, Constant.ShowFileType.OnlyShowAll);
                                    if ( infolist==null ) {
                                        return;
                                    }
                                    bMulti = true;
                                    for (MediaFileInfoHelp.MediaFileInfo info : infolist) {
                                        files.add(info.getPath());
                                    }
                                }
                                // A folder row passes its expanded list of paths; any other row
                                // passes its single path.
                                if ( bMulti ) {
                                    subMenu.setSrc(files);
                                } else {
                                    subMenu.setSrc(strFile);
                                }

                                // Sized by its own item count in the same way as the main menu,
                                // and anchored at the clicked button.
                                subMenu.setWidHei(450, CommonUtil.dip2px(mContext, 45.0F)*subMenu.getItemCount());   // 宽高
                                subMenu.showAt(view);
                            }
                            // Every command, including add after its submenu is shown, reaches the
                            // listener, then the main menu closes.
                            mOnItemClickListener.onSubItemClick(view, position, funcId, strFunc);
                            menuPopWindow.dismiss();
                        }

                        @Override
                        public void longFunc(int func) {

                        }
                    });
                    menuPopWindow.showAt(view);
                }
            }
        });
        // Tap and long press forward the bind-time position; returning true from the long press
        // consumes it so no tap follows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnItemClickListener.onItemLongClick(view, position);
                return true;
            }
        });

        if ( holder.check_multi_sel!=null ) {
            holder.check_multi_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes the box state back to the item so the selection getters and later
                    // binds see the user's choice.
                    myItem.multiSel = holder.check_multi_sel.isChecked() ? 1 : 0;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mMediaFileList.size();
    }

    /**
     * Does not notify the RecyclerView; callers must call a notify method after adding.
     */
    public void addItem(FileItem item) {
        mMediaFileList.add(item);
    }

    public FileItem getItem(int pos) {
        return mMediaFileList.get(pos);
    }

    /**
     * Returns the live list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<FileItem> getAllItems() {
        return mMediaFileList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        /**
         * menuIndex is the popup's function id and strCmd its command, empty when no entry matches
         * that id.
         */
        void onSubItemClick( View view, int position, int menuIndex, String strCmd);
        //处理默认行为之前，先调用该回调函数
        boolean onButtonClick( View view, int position );
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The range change rebinds the rows after the removed one so their click listeners capture
     * their shifted positions; e.g. removing 2 from five rows rebinds the rows now at 2 and 3.
     */
    public void removeItem(int position) {
        mMediaFileList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public void removeAll() {
        mMediaFileList.clear();
        notifyDataSetChanged();
    }
    /**
     * Shared popup built lazily by the more button handler and reused across rows.
     */
    private BaseMenuPopWindow menuPopWindow;
}
