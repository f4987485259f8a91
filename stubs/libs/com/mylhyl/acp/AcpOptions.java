// Stand-in for the Acp permission library's AcpOptions (com.mylhyl:acp, not served by any reachable registry): only the members this app calls.
package com.mylhyl.acp;

public class AcpOptions {

    private String[] mPermissions = new String[0];

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.mPermissions = permissions;
            return this;
        }

        // 替身不向用户询问, 提示语用不上
        public Builder setDeniedMessage(String deniedMessage) {
            return this;
        }

        /**
         * Also ignored; the library shows this text when asking again.
         */
        public Builder setRationalMessage(String rationalMessage) {
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
