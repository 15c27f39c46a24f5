/*
 * Lists cleanable files with a name, path, size, Glide thumbnail and checkbox. A tap anywhere on a
 * row toggles that item in an owned selection list and rebinds the row, so the checkbox follows
 * the list. setSelectAll replaces the whole selection at once. A listener, set through a chainable
 * setter, hears whether all rows are selected after each single tap.
 */
package tai.mengzhu.circle.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ktenag.uxeix.piati.R;
import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;

/**
 * 垃圾清理适配器
 */
public class ClearAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    public interface OnSelectChangeListener {
        void onAllSelectedChanged(boolean isAllSelected);
    }

    private OnSelectChangeListener listener;
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public ClearAdapter setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public ClearAdapter() {
        super(R.layout.item_clear_file);
        // Registers this adapter as its own item-click handler, which is onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The checkbox is not toggled directly; notifyItemChanged makes convert read the new state
        // from selectedItems.
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            notifyItemChanged(position);
            if (listener == null) return;
            listener.onAllSelectedChanged(false);
        } else {
            selectedItems.add(item);
            notifyItemChanged(position);
            if (listener == null) return;
            // This is true only when the selected count equals the row count, for example 5 of 5.
            listener.onAllSelectedChanged(selectedItems.size() == getItemCount());
        }
    }

    /**
     * Clearing first means select-all copies each item in once, and deselect-all leaves the list
     * empty; the listener is not called from here.
     */
    public void setSelectAll(boolean isSelectAll) {
        selectedItems.clear();
        if (isSelectAll) {
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getPath());
        helper.setText(R.id.tv_item3, item.getSize());

        // The file path is given to Glide as the image source for the thumbnail.
        com.bumptech.glide.Glide.with(getContext())
                .load(item.getPath())
                .into((ImageView) helper.findView(R.id.img));

        CheckBox cb = helper.getView(R.id.cb_item);
        // The checked state is set on every bind because recycled rows keep the state of the last
        // item they showed.
        cb.setChecked(selectedItems.contains(item));
    }

    /**
     * This returns the live list, so later taps and setSelectAll calls change what the caller
     * holds.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }
}
