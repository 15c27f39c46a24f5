/*
 * Binds the three title strings of each zodiac entry to the three text views in a xingzuo_cell
 * row.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ktenag.uxeix.piati.R;

import java.util.List;

import tai.mengzhu.circle.entity.XingZuoModel;

public class RiQiXingZuoAdapter extends BaseQuickAdapter<XingZuoModel, BaseViewHolder> {
    public RiQiXingZuoAdapter(List<XingZuoModel> data) {
        super(R.layout.xingzuo_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XingZuoModel item) {
        helper.setText(R.id.title1, item.title1);
        helper.setText(R.id.title2, item.title2);
        helper.setText(R.id.title3, item.title3);
    }
}
