package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt): with no GL thread here,
 * the runnable runs at once on the caller's thread.
 */
public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
