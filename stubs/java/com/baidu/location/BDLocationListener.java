// Stand-in for the Baidu location SDK's BDLocationListener: receives each fix from LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    /** onReceiveLocation(BDLocation). */
    void a(BDLocation location);
}
