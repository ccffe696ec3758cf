package android.support.a;

import android.app.Application;

/**
 * Stand-in for the app's obfuscated support Application, App's base class: a plain Application.
 */
public class b extends Application {
}
