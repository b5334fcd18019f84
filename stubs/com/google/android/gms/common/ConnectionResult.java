// Stand-in for Google Play services' ConnectionResult (the client needs the Play services app, which no
// machine here has): the two status codes the stand-ins report.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
