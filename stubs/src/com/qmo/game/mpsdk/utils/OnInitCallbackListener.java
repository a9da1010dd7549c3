/* Stand-in for the mpsdk's init callback (the mpsdk itself is not here). */
package com.qmo.game.mpsdk.utils;

public interface OnInitCallbackListener {
    void complete();
}
