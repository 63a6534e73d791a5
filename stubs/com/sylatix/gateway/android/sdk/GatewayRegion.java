// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): the gateway regions a merchant can be set up in.
package com.sylatix.gateway.android.sdk;

public enum GatewayRegion {
    ASIA_PACIFIC,
    EUROPE,
    NORTH_AMERICA,
    INDIA,
    CHINA,
    MTF
}
