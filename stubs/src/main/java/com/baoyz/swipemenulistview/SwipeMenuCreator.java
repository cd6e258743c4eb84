// Stand-in for baoyz's SwipeMenuListView (com.baoyz.swipemenulistview:library, not served by any registry): fills the
// menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
