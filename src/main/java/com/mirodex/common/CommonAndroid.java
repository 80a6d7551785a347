package com.mirodex.common;

import android.app.Activity;

/**
 * Base activity of the game's main activity, ProjectCActivity. It adds nothing to Activity.
 */
public class CommonAndroid extends Activity {
}
