// Stand-in for the com.shizhefei.mvc library (not served by any reachable registry): only the members this app calls.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();
}
