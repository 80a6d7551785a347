// Stand-in for the LINE login scopes, used by LineLoginRunnable (Scope.PROFILE).
package com.linecorp.linesdk;

public enum Scope {
    PROFILE
}
