// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what the listeners get handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);
}
