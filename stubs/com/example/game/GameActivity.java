/*
 * Building OpMain in onCreate is what makes OpMain's static calls usable; OpMain hears of pause,
 * stop and destroy before the superclass does.
 */
package com.example.game;

import android.os.Bundle;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.plugin.op.OpMain;

/**
 * Stand-in for the game's main activity: it creates OpMain, with no billing key, and forwards its
 * lifecycle and back press to it.
 */
public class GameActivity extends BaseGameActivity {
    OpMain opMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opMain = new OpMain(this, null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        opMain.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        opMain.onResume();
    }

    @Override
    protected void onPause() {
        opMain.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        opMain.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        opMain.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        opMain.finish();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        OpMain.callOnBackPressed();
    }
}
