// Stand-in for the Acp permission library's AcpOptions (com.mylhyl:acp, not served by any reachable registry): only the members this app calls.
package com.mylhyl.acp;

public class AcpOptions {

    private String[] mPermissions = new String[0];
    private String mDeniedMessage;
    private String mRationalMessage;

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.mPermissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            options.mDeniedMessage = deniedMessage;
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            options.mRationalMessage = rationalMessage;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
