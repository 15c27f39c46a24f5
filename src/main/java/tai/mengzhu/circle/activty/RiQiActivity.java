/*
 * Screen that counts the days between two dates, with a list of XingZuoModel entries shown below.
 * Tapping either date text opens a date picker that writes the chosen date as year-month-day text.
 * Tapping start parses both texts back into millisecond timestamps and writes the whole-day
 * difference into days. The texts carry the dates from the pickers to the calculation, and only
 * that calculation refreshes startTime and endTime.
 */
package tai.mengzhu.circle.activty;

import android.app.DatePickerDialog;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.RiQiXingZuoAdapter;
import tai.mengzhu.circle.entity.XingZuoModel;

public class RiQiActivity extends AdActivity {
    @BindView(R.id.qibback)
    QMUIAlphaImageButton qibback;
    @BindView(R.id.tv_kaishiriqi)
    TextView startDate;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.tv_jieshuriqi)
    TextView endDate;
    @BindView(R.id.tv_tianshu)
    TextView days;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private RiQiXingZuoAdapter xingZuoAdapter;
    /**
     * Millisecond timestamps of local midnight for the parsed dates; they are set only when start
     * is tapped.
     */
    private long startTime;
    private long endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_riqi;
    }

    @Override
    protected void init() {
        xingZuoAdapter = new RiQiXingZuoAdapter(XingZuoModel.getData());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(xingZuoAdapter);
        qibback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startDate.setOnClickListener(new View.OnClickListener() {
            // android.icu.util.Calendar exists only from API 24, hence this annotation on the date
            // handlers.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // 获取当前时间
                Calendar calendar = Calendar.getInstance();
                // 创建一个日期选择框对象
                DatePickerDialog datePickerDialog = new DatePickerDialog(RiQiActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // 设置显示当前选择的年月日
                        String str = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                        // The picker's month is zero-based, so month + 1 above makes March display
                        // as 3. The digits are not zero-padded, and the parser in the start
                        // handler still accepts them.
                        startDate.setText(str);
                    }

                }
                        // 传入年月日
                        , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // 显示日期选择框
                datePickerDialog.show();
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // 获取当前时间
                Calendar calendar = Calendar.getInstance();
                // 创建一个日期选择框对象
                DatePickerDialog datePickerDialog = new DatePickerDialog(RiQiActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // 设置显示当前选择的年月日
                        String str = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                        // Uses the same text format as the start date because both texts are
                        // parsed with one pattern.
                        endDate.setText(str);
                    }
                }
                        // 传入年月日
                        , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // 显示日期选择框
                datePickerDialog.show();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // 设置定义时间格式
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                // An unpadded month or day such as 3 still parses under MM and dd, because
                // SimpleDateFormat ignores the letter count when numeric fields are separated by
                // text. If either text does not match the pattern, the ParseException below is
                // only printed and days keeps its old value.
                try {
                    // 解析给定的日期字符串，得到日期对象
                    Date date = dateFormat.parse(startDate.getText().toString());
                    startTime = date.getTime(); // 获取该日期的毫秒数时间戳
                    Log.d("TAG", "开始时间: " + startTime);
                    Date date1 = dateFormat.parse(endDate.getText().toString());
                    endTime = date1.getTime(); // 获取该日期的毫秒数时间戳
                    Log.d("TAG", "结束时间: " + endTime);

                    // A start after the end only shows a tip; neither branch below matches, so
                    // days is left unchanged.
                    if (startTime > endTime) {
                        showNormalTip(qibback, "开始日期不能大于结束日期");
                    }
                    if (endTime == startTime) {
                        days.setText("0");
                    }
                    if (endTime > startTime) {
                        // There are 86,400,000 ms per day and the division is integer, so a
                        // 172,800,000 ms gap gives 2 and a 36-hour gap gives 1.
                        long difference = (endTime - startTime) / (1000 * 60 * 60 * 24);
                        days.setText("" + difference);
                        Log.d("TAG", "相差: " + difference);

                    }
                } catch (ParseException e) {
                    // 处理解析异常
                    e.printStackTrace();
                }
            }
        });
        showBannerAd(bannerView, findViewById(R.id.bannerView2));
    }
}
