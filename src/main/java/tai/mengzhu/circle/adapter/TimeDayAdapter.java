/*
 * Fills one row per day with a weather icon, weekday, date and two temperatures taken from each
 * entry.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ktenag.uxeix.piati.R;

import java.util.List;

import tai.mengzhu.circle.entity.JwtModel;

public class TimeDayAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {
    public TimeDayAdapter(List<JwtModel> data) {
        super(R.layout.item_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwtModel item) {
        // getIcnum is used directly as a drawable resource id, so it must hold a valid resource
        // id.
        helper.setImageResource(R.id.iv_tq, item.getIcnum());
        helper.setText(R.id.tv_timeweek, item.getTimeweek());
        helper.setText(R.id.tv_timeday, item.getTimedate());
        // Both temperatures get a "°C" suffix; a value of 25 shows as "25°C".
        helper.setText(R.id.tv_wdfrom, item.getZgwd() + "°C");
        helper.setText(R.id.tv_wd, item.getZdwd() + "°C");

    }
}
