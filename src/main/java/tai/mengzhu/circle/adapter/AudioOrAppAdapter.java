/*
 * Shows audio or app media entries, each with a name, size, type icon and check button. Selection
 * is kept in a list that the adapter owns; each tap on a check button adds or removes its item and
 * updates the icon right away. An optional listener learns whether every row is now selected.
 */
package tai.mengzhu.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;

/**
 * app和音频对应的适配器
 */
public class AudioOrAppAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Membership is tested with contains and remove, so it depends on MediaModel equality;
     * getSelectedItems hands out this same live list.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public interface OnAllSelectedListener {
        void onAllSelectedChanged(boolean isAllSelected);
    }

    private OnAllSelectedListener listener;

    public AudioOrAppAdapter() {
        super(R.layout.item_audioorapp);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getSize());
        ImageView img = helper.getView(R.id.img);
        // Type 1 gets the audio icon; every other type value gets the app icon.
        img.setImageResource(item.getType() == 1 ? R.mipmap.audio_item_icon : R.mipmap.apk_item_icon);

        // 选中/取消选中按钮
        QMUIAlphaImageButton qib = helper.getView(R.id.qib_item);
        boolean isSelected = selectedItems.contains(item);
        qib.setImageResource(isSelected ? R.mipmap.ic_large_file_check_t : R.mipmap.ic_large_file_check_f);

        // The click handler is set again on each bind, so a recycled button always acts on the
        // item currently shown.
        qib.setOnClickListener(v -> onItemCheckClick(item, qib, v));
    }

    // 点击按钮
    private void onItemCheckClick(MediaModel item, QMUIAlphaImageButton qib, View v) {
        // 如果当前数组中有这个item，代表要删除item
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            qib.setImageResource(R.mipmap.ic_large_file_check_f);
            if (listener == null) {
                return;
            }
            // Removing an item always means not everything is selected, so false is sent without
            // counting.
            listener.onAllSelectedChanged(false);
            // 如果没有，代表是添加到该数组中。
        } else {
            selectedItems.add(item);
            qib.setImageResource(R.mipmap.ic_large_file_check_t);
            if (listener == null) {
                return;
            }
            // For example, with 3 rows and 2 already chosen, selecting the third makes the size 3,
            // which equals getItemCount, so true is sent.
            listener.onAllSelectedChanged(selectedItems.size() == getItemCount());
        }

    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }
}
