/*
 * Shows a transparent, full-width popup at the bottom of the screen with a title and message taken
 * from the starting intent; tapping its root view brings the app's launch activity forward.
 * Touches outside the popup reach the windows behind it, and neither outside taps nor the back key
 * close it.
 */
package com.belbetia.pdk.yqa.popup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbetia.pdk.yqa.R;

public class TopPopupActivity extends FragmentActivity  implements View.OnClickListener, Runnable{


    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_popup_layout);
        mRootView = findViewById(R.id.rootview);
        mRootView.setOnClickListener(this);
        // Together with the empty onBackPressed, the popup stays until finish is called.
        setFinishOnTouchOutside(false);
        updateWindow();

        //透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to whatever lies behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        ((TextView) findViewById(R.id.textView1)).setText(title);
        ((TextView) findViewById(R.id.textView2)).setText(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void run() {
    }


    private void updateWindow(){
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        // Width is the full display width in pixels and height wraps content; dimAmount 0 with
        // FLAG_DIM_BEHIND leaves the background undimmed.
        wl.width = this.getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.flags = wl.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        this.getWindow().setAttributes(wl);
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // NEW_TASK is needed because the intent may start an activity outside this task; CLEAR_TOP
        // finishes activities above an existing launch activity instance.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchIntent);
    }
}
