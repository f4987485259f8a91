// Stand-in for the Acp permission library's AcpListener (com.mylhyl:acp, not served by any reachable registry).
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
