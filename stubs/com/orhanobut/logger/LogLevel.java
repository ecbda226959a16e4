// Stand-in for orhanobut's Logger LogLevel: FULL writes the log, NONE writes nothing.
package com.orhanobut.logger;

public enum LogLevel {
    FULL,
    NONE
}
