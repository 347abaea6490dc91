/*
 * Both hooks are empty, so the super calls in subclasses do no work, and their order against the
 * subclass's own steps does not matter.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base of the game's SDK classes. AppActivity calls init with itself when it is created and
 * onDestroy when it is destroyed; subclasses override both and call through super.
 */
public class SDKClass {
    public void init(Context mContext) {
    }

    public void onDestroy() {
    }
}
