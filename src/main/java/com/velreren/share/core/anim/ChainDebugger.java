/*
 * Runs a staggered spring entrance for a container's children using a rebound SpringChain, and
 * offers a dialog to tune it. The static fields are shared tuning: start() reads tension,
 * friction, mass and stiffness, ChainStartRunnable reads scale, and AlphaSpringListener reads
 * duration, while the apply and reset listeners write them. start() hides the children and posts
 * ChainStartRunnable; stop() cancels that runnable and detaches the listeners.
 */
package com.velreren.share.core.anim;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.velreren.share.core.R;

public class ChainDebugger {
    static double scale = 0.4d;
    static int tension = 120;
    static int friction = 5;
    static int mass = 100;
    static int stiffness = 10;
    static long duration = 200;
    /**
     * Created fresh by each start(), so a restart uses the current tuning; null until start()
     * first runs.
     */
    SpringChain chain;
    ViewGroup container;
    /**
     * One runnable per instance, so stop() removes exactly the callback that start() posted.
     */
    private Runnable chainRunnable = new ChainStartRunnable(this);

    public ChainDebugger(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public static void showDebugDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.phone_chainanim_setting, null);
        EditText editText = (EditText) inflate.findViewById(R.id.et__1);
        EditText editText2 = (EditText) inflate.findViewById(R.id.et__2);
        EditText editText3 = (EditText) inflate.findViewById(R.id.et__3);
        EditText editText4 = (EditText) inflate.findViewById(R.id.et__4);
        EditText editText5 = (EditText) inflate.findViewById(R.id.et__5);
        EditText editText6 = (EditText) inflate.findViewById(R.id.et__6);
        editText.setText(String.valueOf(scale));
        editText2.setText(String.valueOf(tension));
        editText3.setText(String.valueOf(friction));
        editText4.setText(String.valueOf(mass));
        editText5.setText(String.valueOf(stiffness));
        editText6.setText(String.valueOf(duration));

        inflate.findViewById(R.id.bt_chainanim).setOnClickListener(new ApplyClickListener(editText, editText2, editText3, editText4, editText5, editText6, dialog));
        inflate.findViewById(R.id.bt_fuwei).setOnClickListener(new ResetClickListener(editText, editText2, editText3, editText4, editText5, editText6));
        dialog.setTitle(null);
        dialog.setContentView(inflate);
        dialog.show();
    }


    /**
     * Only a TextView becomes the trigger; any other view is left untouched and gets no click
     * listener.
     */
    public void bindDebugTrigger(Activity activity, Dialog dialog, View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText("点此调试动画参数");
            textView.setTextColor(-65536);
            view.setOnClickListener( new DismissClickListener(this, dialog, activity));
        }
    }

    /**
     * Can be called before start(): with no chain, only the pending runnable is removed. Removing
     * the listeners stops further translation and fade updates.
     */
    public void stop() {
        this.container.removeCallbacks(this.chainRunnable);
        if (this.chain != null) {
            for (Spring spring : this.chain.getAllSprings()) {
                spring.removeAllListeners();
            }
        }
    }

    public void start() {
        this.chain = SpringChain.create(tension, friction, mass, stiffness);
        for (int i = 0; i < this.container.getChildCount(); i++) {
            this.container.getChildAt(i).setAlpha(0.0f);
        }
        // ChainStartRunnable reads the first child's measured height, which is zero before layout,
        // so the delay gives layout time to run.
        this.container.postDelayed(this.chainRunnable, 400);
    }
}
