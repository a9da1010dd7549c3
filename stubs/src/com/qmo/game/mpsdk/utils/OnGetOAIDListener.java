/* Stand-in for the mpsdk's OAID callback (the mpsdk itself is not here). */
package com.qmo.game.mpsdk.utils;

public interface OnGetOAIDListener {
    void complete(String OAID);
}
