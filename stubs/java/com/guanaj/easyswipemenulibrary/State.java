// Stand-in for EasySwipeMenuLayout's State (com.guanaj.easyswipemenulibrary): which side menu is open.
package com.guanaj.easyswipemenulibrary;

public enum State {
    LEFTOPEN, RIGHTOPEN, CLOSE
}
