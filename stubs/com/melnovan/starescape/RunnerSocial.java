package com.melnovan.starescape;

import android.content.Intent;

/**
 * Stand-in for the GameMaker runner's base class of social extensions: the runner hands each of
 * them the activity results it receives. The base does nothing with them.
 */
public class RunnerSocial {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
