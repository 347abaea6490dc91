/*
 * Sits between the splash screen and the game. onCreate either forwards at once when consent is
 * already stored, or shows a dialog that back and outside taps cannot cancel, so the only way on
 * is one of its two buttons. Agreeing stores the flag before forwarding, so later launches skip
 * the dialog. Refusing stores nothing, so the dialog comes back on the next launch.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.flyee.gcsj.mi.R;

import org.cocos2dx.javascript.util.LocalCacheUtil;

/**
 * Asks for privacy consent once. The answer is kept under LocalCacheUtil.Privacy_Pass; with it the
 * game starts, without it the app leaves.
 */
public class RequestActivity extends Activity {
    private String TAG = "JS RequestActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LocalCacheUtil.getInstance().getBoolean(LocalCacheUtil.Privacy_Pass, false)) {
            goGame();
            // Returning here keeps the dialog from being built for an activity that is already
            // finishing.
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "onClick: 同意隐私协议");
                        LocalCacheUtil.getInstance().putBoolean(LocalCacheUtil.Privacy_Pass, true);
                        goGame();
                    }
                })
                .setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "onClick: 拒绝隐私协议");
                        finish();
                    }
                })
                .show();
    }

    /**
     * Starts the game and finishes this activity, so pressing back in the game does not land here
     * again.
     */
    private void goGame() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
