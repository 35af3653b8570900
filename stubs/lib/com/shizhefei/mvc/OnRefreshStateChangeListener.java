// Stand-in for the com.shizhefei.mvc library (not served by any reachable registry): only the members this app calls.
package com.shizhefei.mvc;

public interface OnRefreshStateChangeListener<DATA> {
    void onStartRefresh(IDataAdapter<DATA> adapter);

    void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);
}
