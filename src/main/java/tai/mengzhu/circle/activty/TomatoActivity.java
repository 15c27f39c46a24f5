/*
 * Runs a focus countdown screen. The set button opens a numeric dialog that stores a length in
 * minutes and shows it as "N:00". The start/abandon button records pendingAction 1 and calls
 * showAd. When the base class invokes handlePendingAction, it either starts the countdown or asks
 * whether to end the running one. scheduleTimer doubles as the running flag: it is non-null only
 * between startTimer and stopTimer, and onStop always calls stopTimer.
 */
package tai.mengzhu.circle.activty;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.Timer;
import java.util.TimerTask;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.TextCountDownTimer;

public class TomatoActivity extends AdActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tomatoView)
    TextView tomatoView;
    @BindView(R.id.cancel)
    Button btnCancel;
    @BindView(R.id.set)
    Button set;

    /**
     * Posts one message per second to uiHandler while a countdown runs; it is rebuilt on every
     * start.
     */
    private TimerTask tickTask;
    private Handler uiHandler;
    /**
     * Counts down the chosen minutes and shows the finish dialog; stopTimer cancels it.
     */
    private TextCountDownTimer countdownTimer;
    // 为 null 表示当前没有在计时
    private Timer scheduleTimer;

    /**
     * Holds -1 when nothing is queued and 1 after the start/abandon button is pressed;
     * handlePendingAction resets it to -1.
     */
    private int pendingAction = -1;
    /**
     * Holds the default of 30 minutes until the dialog stores a new value; it is read only when a
     * countdown starts.
     */
    private int durationMinutes = 30;

    // 定义方法 按钮设置
    private void onSetClick(View view) {
        //判断是否有计时器如果没有那么可以弹出设置时间的框框
        if (scheduleTimer == null) {
            // The dialog is offered only while no timer runs, so the length cannot change in the
            // middle of a countdown.
            showTimeSetDialog();
        } else {
            Toast.makeText(context, "请先停止在计时的番茄钟", Toast.LENGTH_SHORT).show();
        }

    }

    // 设置时间
    private void showTimeSetDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle("请设置时间");
        builder.setPlaceholder("输入时长(分钟)");
        builder.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The input type limits typing to digits, but parseInt still throws for a value
                // past the int range, such as "99999999999"; the catch below handles that case.
                String s = builder.getEditText().getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        durationMinutes = Integer.parseInt(s);
                        Log.d("TAG", "onClick: " + durationMinutes);
                        // 设置时间
                        tomatoView.setText(durationMinutes + ":00");
                        showAd();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "请输入数字", Toast.LENGTH_SHORT).show();
                        // Returning here skips dismiss and keeps the dialog open for a correction;
                        // empty input shows the same toast but falls through and closes the
                        // dialog.
                        return;
                    }
                } else {
                    Toast.makeText(context, "请输入数字", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        QMUIDialog dialog = builder.create();
        dialog.show();
    }

    // 开始计时
    private void startTimer() {

        btnCancel.setText("放弃");
        scheduleTimer = new Timer();
        // With 30 minutes the total is 30*60 = 1800, then 1800*1000L = 1,800,000 ms, with ticks
        // every 1000 ms; the last multiply is done in long.
        countdownTimer = new TextCountDownTimer(durationMinutes * 60 * 1000L, 1000) {
            @Override
            public void onFinish() {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(TomatoActivity.this.context);
                builder.setMessage("提示");
                builder.setTitle("恭喜您，专注成功");
                // The dialog cannot be cancelled or closed by touching outside, so only the
                // confirm action closes it, and that action also resets the timer state through
                // stopTimer.
                builder.setCancelable(false).setCanceledOnTouchOutside(false).addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        stopTimer();
                    }
                }).show();
            }
        };
        uiHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

            }
        };
        // This runs on the Timer's own thread, so it passes work to uiHandler instead of touching
        // views directly.
        tickTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        };
        // tomatoView is handed to the countdown as the view whose text it updates.
        countdownTimer.setTextView(tomatoView);
        countdownTimer.start();
        // The first tick comes after 2000 ms, then one every 1000 ms until scheduleTimer is
        // cancelled.
        scheduleTimer.schedule(tickTask, 2000, 1000);
    }

    // 停止计时销毁计时器
    private void stopTimer() {
        // The null checks let stopTimer run safely from onStop or the abandon dialog before any
        // countdown has started.
        if (countdownTimer != null) countdownTimer.cancel();
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            // Clearing the field marks the timer as stopped, which lets onSetClick open the
            // duration dialog again.
            scheduleTimer = null;
        }
        tomatoView.setText("00:00");
        btnCancel.setText("开始");
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tomato;
    }

    @Override
    protected void handlePendingAction() {
        // Posting to topBar runs the decision on the UI thread, after work already queued there.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction != -1) {
                    if (pendingAction == 1) {
                        // The button text is the state test: startTimer sets "放弃", and stopTimer
                        // sets it back to "开始".
                        if (btnCancel.getText().toString().equals("放弃")) {

                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
                            builder.setMessage("提示");
                            builder.setTitle("结束关注吗?");
                            builder
                                    .addAction("结束", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {

                                            stopTimer();
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction("继续计时", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            startTimer();
                        }

                    }
                }
                // The reset runs on every path, so each button press is acted on at most once.
                pendingAction = -1;
            }
        });
    }

    @Override
    protected void init() {
        // 标题
        topBar.setTitle("番茄钟");
        // 返回
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        // set设置
        set.setOnClickListener(v -> onSetClick(v));
        // 开始或放弃计时
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is recorded here; the actual start or abandon happens in
                // handlePendingAction.
                pendingAction = 1;
                showAd();
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends any countdown and resets the display and button.
        stopTimer();
    }
}
